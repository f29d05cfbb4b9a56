/*
 * Finds the request cookie named COOKIE_SESSION, or makes one with a null value when none is
 * present. It then serializes the empty session map through a GZIP stream into an in-memory
 * buffer. The request cookie array must not be null, because the constructor iterates it directly.
 */
package net.dalbetec.beat.map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class CookieSessionMap {
	private Cookie sessionCookie;
	private HashMap<String, Cookie> session = new HashMap<String, Cookie>();
	
	private ByteArrayOutputStream baos;
	private ObjectOutputStream oos;

	public CookieSessionMap(Cookie[] requestCookies, HttpServletResponse response) throws IOException {
        for(Cookie requestCookie : requestCookies) {
        	// If several cookies share this name, the last one in the array is kept.
        	if(requestCookie.getName().equals("COOKIE_SESSION"))
        		sessionCookie = requestCookie;
        }
        
        if(sessionCookie==null) {
        	sessionCookie = new Cookie("COOKIE_SESSION", null);
        }

        baos = new ByteArrayOutputStream();
        
		// Until the object stream is flushed or closed, compressed bytes can stay inside the
		// deflater, so baos need not yet hold the whole serialized map.
		oos = new ObjectOutputStream(new GZIPOutputStream(baos));
        oos.writeObject(session);	//TODO flush해야 할까
        
	}
	
	public void aaa() throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream("aaa".getBytes());
		GZIPInputStream gzis = new GZIPInputStream(bais);
		ObjectInputStream ois = new ObjectInputStream(gzis);
		ois.available();
		
	}
}
