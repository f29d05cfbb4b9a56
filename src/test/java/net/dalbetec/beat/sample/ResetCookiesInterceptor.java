package net.dalbetec.beat.sample;

import java.lang.annotation.Annotation;

import javax.servlet.http.Cookie;

import net.dalbetec.beat.action.ActionContext;
import net.dalbetec.beat.interceptor.SystemInterceptor;
import net.dalbetec.beat.map.CookieMap;

/**
 * Expires the cookie "absent" and every cookie of the request, then sets "visit=new".
 */
public class ResetCookiesInterceptor implements SystemInterceptor
{
	public void intercept(Object ab, ActionContext action, Annotation ann)
	{
		CookieMap cookies = action.getCookieMap();
		cookies.remove("absent");
		cookies.clear();
		cookies.put("visit", new Cookie("visit", "new"));
	}
}
