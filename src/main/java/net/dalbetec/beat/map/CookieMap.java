package net.dalbetec.beat.map;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookies keyed by name, copied from the request. The response gets a cookie when an entry is put
 * or removed.
 */
public class CookieMap extends AbstractMap<String,Cookie> {

	private HttpServletResponse response;
	private HashMap<String, Cookie> cookies;

	public CookieMap(Cookie[] requestCookies, HttpServletResponse response) {
		cookies = new HashMap<String, Cookie>();
        // A later cookie with the same name overwrites an earlier one.
        for(Cookie requestCookie : requestCookies) {
            cookies.put(requestCookie.getName(), requestCookie);
        }

        this.response = response;
	}

	@Override
    Cookie getAttribute(String key) {
    	return cookies.get(key);
    }

    @Override
    Enumeration<String> getAttributeNames() {
    	return Collections.enumeration(cookies.keySet());
    }

    @Override
    void removeAttribute(String key) {    	// 쿠키를 만료시켜 response에 담는다
    	Cookie cookie = cookies.remove(key);
    	// Max age 0 makes the browser delete the cookie when the response arrives.
    	if(cookie != null) {
    		cookie.setMaxAge(0);
    		response.addCookie(cookie);
    	}
    }

    @Override
    void setAttribute(String name, Cookie cookie) {	// 새 쿠키를 저장하고 response에 담는다
    	cookies.put(name, cookie);
    	response.addCookie(cookie);
    }
}
