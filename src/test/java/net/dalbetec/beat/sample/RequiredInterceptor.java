package net.dalbetec.beat.sample;

import java.lang.annotation.Annotation;

import net.dalbetec.beat.action.ActionContext;
import net.dalbetec.beat.exception.ValidationException;
import net.dalbetec.beat.interceptor.SystemInterceptor;

/**
 * Records a validation error when the request has no "age" parameter.
 */
public class RequiredInterceptor implements SystemInterceptor
{
	public void intercept(Object ab, ActionContext action, Annotation ann)
	{
		if (action.getParameterMap().get("age") == null)
			action.setValidationError(new ValidationException("age is required"));
	}
}
