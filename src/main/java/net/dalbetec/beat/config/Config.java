/*
 * Holds framework settings in static fields, which keep their built-in defaults until load
 * replaces them from a properties file on the classpath.
 */
package net.dalbetec.beat.config;

import java.util.Properties;

public class Config {
	private static String temp_dir = "";
	private static int max_upload_size = 100;
	private static boolean dev_mode = true;
	private static String view_path = "/";
	
	public static void load(Class<? extends Object> klass) {
		Properties p = new Properties();
		try {
			// A missing resource hands load a null stream, which throws and leads to the packaged
			// fallback.
			p.load(klass.getResourceAsStream("/beat.properties"));
		} catch (Exception e) {
			try {
				p.load(klass.getResourceAsStream("/net/dalbetec/beat/config/beat.properties"));
			} catch (Exception e1) {
				throw new RuntimeException("Can not loading properties file. use Default configuration.");
			}
		}
		temp_dir = p.getProperty("temp_dir");
		// A missing max_upload_size throws NumberFormatException, and a missing dev_mode becomes
		// false.
		max_upload_size = new Integer(p.getProperty("max_upload_size"));
		dev_mode = new Boolean(p.getProperty("dev_mode"));
		view_path = p.getProperty("view_path");

	}
	
	public static String temp_dir() {
		return temp_dir;
	}
	
	public static int max_upload_size() {
		return max_upload_size;
	}
	
	public static boolean dev_mode() {
		return dev_mode;
	}

	public static String view_path() {
		// "/" maps to "", so prefixing a value that starts with "/" gives no double slash.
		if ( view_path.equals("/")) {
			return "";
		} else {
			return view_path;
		}
	}
}
