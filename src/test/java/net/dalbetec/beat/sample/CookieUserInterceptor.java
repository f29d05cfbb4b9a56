/*
 * System interceptor that copies the "user" cookie's value into its target's user property. The
 * target can be an action or a user interceptor such as GreetingInterceptor, which is how a user
 * interceptor gets request data.
 */
package net.dalbetec.beat.sample;

import java.lang.annotation.Annotation;

import net.dalbetec.beat.action.ActionContext;
import net.dalbetec.beat.exception.InterceptorException;
import net.dalbetec.beat.interceptor.SystemInterceptor;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Sets the source's "user" property from the request's "user" cookie.
 */
public class CookieUserInterceptor implements SystemInterceptor
{
	public void intercept(Object ab, ActionContext action, Annotation ann)
			throws InterceptorException
	{
		try
		{
			// Any failure here, such as a target without a writable user property, becomes
			// InterceptorException.
			PropertyUtils.setProperty(ab, "user", action.getCookieMap().get("user").getValue());
		}
		catch (Exception e)
		{
			throw new InterceptorException(e);
		}
	}
}
