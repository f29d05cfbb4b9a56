package net.dalbetec.beat.web.interceptor;

import java.lang.annotation.Annotation;
import java.util.Map;

import net.dalbetec.beat.action.ActionContext;
import net.dalbetec.beat.exception.InterceptorException;
import net.dalbetec.beat.interceptor.Interceptor;
import net.dalbetec.beat.interceptor.SystemInterceptor;
import net.dalbetec.beat.interceptor.UserInterceptor;

/**
 * Makes the interceptor of a Beat annotation and runs system interceptors.
 */
public class InterceptorFactory
{
	/**
	 * @Login in package com.x gives a new com.x.LoginInterceptor.
	 */
	public static Interceptor getInterceptor(Annotation annotation) throws InterceptorException
	{
		try
		{
			return (Interceptor) Class.forName(annotation.annotationType().getName() + "Interceptor")
					.getConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new InterceptorException(e);
		}
	}

	/**
	 * Hands the source and the context to each system interceptor with its annotation.
	 */
	public static void intercept(Object source, Map<SystemInterceptor, Annotation> systemInterceptors,
			ActionContext context) throws InterceptorException
	{
		for (SystemInterceptor interceptor : systemInterceptors.keySet())
			interceptor.intercept(source, context, systemInterceptors.get(interceptor));
	}

	/**
	 * Hands the user interceptor and the context to the annotation's interceptor when that is a
	 * system interceptor.
	 */
	public static void intercept(UserInterceptor userInterceptor, ActionContext context,
			Annotation annotation) throws InterceptorException
	{
		Interceptor interceptor = getInterceptor(annotation);
		if (interceptor instanceof SystemInterceptor)
			((SystemInterceptor) interceptor).intercept(userInterceptor, context, annotation);
	}
}
