/*
 * Loads each resource path from the mapping as a properties file on the file system, in order. get
 * returns the value from the first file that holds the key, or null if none does. A file that
 * cannot be opened or read is skipped after its stack trace is printed.
 */
package net.dalbetec.beat.message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.dalbetec.beat.configuration.ActionMapping;
import net.dalbetec.beat.configuration.Config;

public class GetResource {
	private List<Properties> properties = new ArrayList<Properties>();

	public GetResource(ActionMapping mapping) {
		for(String resource : mapping.getResources()) {
			Properties p;
			try (FileInputStream in = new FileInputStream(resource)) {
				p = new Properties();
				p.load(in);
				// Added only after load succeeds, so a file that fails partway contributes none of
				// its keys.
				properties.add(p);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public GetResource() {
	    this(Config.defaultMapping());
	}

	public String get(String key) {
		for(Properties p : properties) {
			Object obj = p.get(key);
			if(obj!=null)
				return (String)obj;
		}
		return null;
	}

}
