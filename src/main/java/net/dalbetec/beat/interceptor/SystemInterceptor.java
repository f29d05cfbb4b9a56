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
	 * @param Object ab -- annotated bean.
	 * @param ActionContext action
	 * @param Annotation annotation
	 */
	public void intercept(Object ab, ActionContext action, Annotation ann) 
					throws InterceptorException;
	
}
