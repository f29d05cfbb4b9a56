/*
 * Builds, once per action instance, the plan ActionService follows: the Result list, user
 * interceptors split into before and after maps, system interceptors, and at most one method each
 * for Before, BeforeResult and After. Class annotations come from AnnotationFinder; each is a
 * Result, a Results group, or otherwise resolved to an interceptor through InterceptorFactory.
 * Methods are scanned from the action's public methods, inherited ones included. Result values are
 * checked here, so a bad path fails before request processing.
 */
package net.dalbetec.beat.action;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalbetec.beat.annotation.After;
import net.dalbetec.beat.annotation.Before;
import net.dalbetec.beat.annotation.BeforeResult;
import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.annotation.Results;
import net.dalbetec.beat.exception.InterceptorException;
import net.dalbetec.beat.exception.ResultException;
import net.dalbetec.beat.interceptor.AfterInterceptor;
import net.dalbetec.beat.interceptor.BeforeInterceptor;
import net.dalbetec.beat.interceptor.Interceptor;
import net.dalbetec.beat.interceptor.SystemInterceptor;
import net.dalbetec.beat.interceptor.UserInterceptor;
import net.dalbetec.beat.web.interceptor.InterceptorFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InterceptorStack
{
	private Log logger = LogFactory.getLog(InterceptorStack.class);
	/**
	 * Kept in discovery order; getResult returns the first entry with a matching name.
	 */
	private List<Result> results = new ArrayList<Result>();
	/**
	 * Keyed by interceptor instance; one implementing both before and after types sits in both
	 * maps with the same annotation.
	 */
	private Map<UserInterceptor, Annotation> beforeInterceptors = new HashMap<UserInterceptor, Annotation>();
	private Map<UserInterceptor, Annotation> afterInterceptors = new HashMap<UserInterceptor, Annotation>();
	private Map<SystemInterceptor, Annotation> systemInterceptors = new HashMap<SystemInterceptor, Annotation>();
	private Method beforeMethod;
	private Method afterMethod;
	private Method beforeResultMethod;

	public InterceptorStack(Object action) throws ResultException
	{
		AnnotationFinder finder = new AnnotationFinder(action.getClass());
		finder.find();
		for (Annotation anno : finder.getAnnotations())
		{
			classifyAnnotations(anno);
		}

		classifyMethods(action.getClass().getMethods());
	}

	private void classifyMethods(Method[] methods)
	{
		for (Method method : methods)
		{
			Before before = method.getAnnotation(Before.class);
			After after = method.getAnnotation(After.class);
			BeforeResult beforeResult = method.getAnnotation(BeforeResult.class);
			// Only the first method found keeps each role, and the else-if chain gives a method
			// one role: one with both Before and After becomes the before method only. getMethods
			// order is unspecified, so which of two Before methods wins is not defined.
			if (before != null && beforeMethod == null)
				beforeMethod = method;
			else if (beforeResult != null && beforeResultMethod == null)
				beforeResultMethod = method;
			else if (after != null && afterMethod == null)
				afterMethod = method;
		}
	}

	private void classifyAnnotations(Annotation anno) throws ResultException
	{
		if (anno instanceof Result)
		{
			addResult((Result) anno);
		}
		else if (anno instanceof Results)
		{
			for (Result ret : ((Results) anno).value())
				addResult(ret);
		}
		else
		{
			classifyInterceptors(anno);
		}
	}

	private void addResult(Result result) throws ResultException
	{
		// E.g. "/list.jsp" passes and "list.jsp" throws ResultException; an empty value makes
		// charAt throw StringIndexOutOfBoundsException.
		if (result.value().charAt(0) != '/')
			throw new ResultException("value is must start at '/' in Result annotation");
		this.results.add(result);
	}

	private void classifyInterceptors(Annotation anno)
	{
		try
		{

			// Annotations InterceptorFactory cannot resolve are logged below and dropped, so
			// construction still succeeds.
			Interceptor intercept = InterceptorFactory.getInterceptor(anno);
			if (intercept instanceof SystemInterceptor)
			{
				this.systemInterceptors.put((SystemInterceptor) intercept, anno);
			}
			else
			{
				if (intercept instanceof BeforeInterceptor)
					this.beforeInterceptors.put((UserInterceptor) intercept, anno);
				if (intercept instanceof AfterInterceptor)
					this.afterInterceptors.put((UserInterceptor) intercept, anno);
			}
		}
		catch (InterceptorException e)
		{
			logger.error(e);
		}
	}

	public List<Result> getResults()
	{
		return results;
	}

	public boolean hasResults()
	{
		return this.results.size() > 0;
	}

	/**
	 * Linear search by name; a missing name throws ResultException rather than returning null,
	 * e.g. asking for "input" with no such Result.
	 */
	public Result getResult(String resultName) throws ResultException
	{
		for (Result result : this.results)
		{
			if (result.name().equals(resultName))
				return result;
		}
		throw new ResultException("can not found Result for name=" + resultName);
	}

	public Map<SystemInterceptor, Annotation> getSystemInterceptors()
	{
		return systemInterceptors;
	}

	public Map<UserInterceptor, Annotation> getBeforeInterceptors()
	{
		return beforeInterceptors;
	}

	public Map<UserInterceptor, Annotation> getAfterInterceptors()
	{
		return afterInterceptors;
	}

	public Method getBeforeMethod()
	{
		return beforeMethod;
	}

	public Method getAfterMethod()
	{
		return afterMethod;
	}

	public Method getBeforeResultMethod()
	{
		return this.beforeResultMethod;
	}

}
