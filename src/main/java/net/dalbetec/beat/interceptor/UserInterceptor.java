package net.dalbetec.beat.interceptor;

import java.lang.annotation.Annotation;

import net.dalbetec.beat.exception.InterceptorException;

/**
 * UserInterceptor interface
 *
 */
public interface UserInterceptor extends Interceptor
{
	/**
	 * intercept method
	 *
	 * @param annotatedBean annotatedBean
	 * @param annotation Annotation Object
	 * @return (false:  ActionServlet will skip this action )
	 * @throws InterceptorException
	 */
	public boolean intercept(Object annotatedBean, Annotation annotation)
		throws InterceptorException;
}
