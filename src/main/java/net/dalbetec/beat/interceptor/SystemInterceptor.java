package net.dalbetec.beat.interceptor;

import java.lang.annotation.Annotation;

import net.dalbetec.beat.action.ActionContext;
import net.dalbetec.beat.exception.InterceptorException;

/**
 * SystemInterceptor interface
 */
public interface SystemInterceptor extends Interceptor
{
	/**
	 * intercept method.
	 * In this method you can catch Annotated action bean 
	 * and action context(request & response & session).
	 * 
	 * @param Object annotatedBean -- annotated bean.
	 * @param ActionContext context
	 * @param Annotation annotation
	 */
	public void intercept(Object annotatedBean, ActionContext context, Annotation annotation) 
					throws InterceptorException;
	
}
