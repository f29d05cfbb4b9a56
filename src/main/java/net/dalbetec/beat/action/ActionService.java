/*
 * Runs one web request through an action object: it builds an InterceptorStack from the action's
 * annotations, runs system interceptors, copies request parameters into the action, then runs user
 * interceptors, the annotated lifecycle methods, the action's execute method and the view
 * dispatch. Every step shares one ActionContext built in the constructor from the request,
 * response and servlet context. A validation error after parameter copying dispatches the "input"
 * result and stops. If any before interceptor returns false, the after interceptors run and
 * execute is skipped.
 */
package net.dalbetec.beat.action;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.exception.InterceptorException;
import net.dalbetec.beat.interceptor.SystemInterceptor;
import net.dalbetec.beat.interceptor.UserInterceptor;
import net.dalbetec.beat.web.interceptor.InterceptorFactory;

/**
 * web 요청 로직 처리해 주는 클래스
 */
public class ActionService
{
	/**
	 * Shared request state handed to the dispatcher and to each interceptor; it wraps one request,
	 * so a service instance serves a single request.
	 */
	private ActionContext context;

	public ActionService(ServletContext context, HttpServletRequest request,
			HttpServletResponse response) throws ServletException
	{
		this.context = new ActionContext(request, response, context);
	}

	/**
	 * before() before methodInterceptor before medthod interceptor return view afte -
	 * methodInterceptor after
	 * 
	 * @throws ServletException
	 */
	public void doService(Object action, ActionMapper mapper) throws ServletException
	{
		InterceptorStack inteStack = new InterceptorStack(action);

		// System interceptors run before parameter binding, so they see the action before request
		// values are copied into it.
		executeSystemInterceptor(action, inteStack.getSystemInterceptors());

		PropertyCopy.mapToBean(context.getParameterMap(), action);

		// Checked only after binding; on error no user interceptor, lifecycle method or execute
		// runs, and only the input view is dispatched.
		if (this.context.hasValidationError())
		{
			returnToInput(action, inteStack.getResult("input"));
			return;
		}

		// Both maps are initialised before any interceptor runs, so after interceptors are ready
		// even on the skip path below; an interceptor present in both maps is initialised twice.
		this.initInterceptors(inteStack.getBeforeInterceptors());
		this.initInterceptors(inteStack.getAfterInterceptors());

		// Every before interceptor is called even after one returns false; a single false skips
		// the before method, execute and view dispatch, though after interceptors still run.
		if (!executeInterceptors(action, inteStack.getBeforeInterceptors()))
		{
			// FIXME 인터셉터에서 스킵한경우 실행되었다고 하는것이 맞을까?
			executeInterceptors(action, inteStack.getAfterInterceptors());
			return;
		}

		invokeMethod(action, inteStack.getBeforeMethod());
		String name = executeAction(action);
		Result result;
		// With any Result annotations, the name from execute must match one or getResult throws
		// ResultException; with none, the mapper's default is used and the name is ignored. E.g.
		// execute returns "success" and @Result(name="success", value="/ok.jsp") exists, so
		// /ok.jsp is dispatched.
		if (inteStack.hasResults())
		{
			result = inteStack.getResult(name);
		}
		else
		{
			result = mapper.getDefaultResult();
		}

		// Runs before beanToMap so fields it sets reach the request map the view reads.
		invokeMethod(action, inteStack.getBeforeResultMethod());
		PropertyCopy.beanToMap(action, context.getRequestMap());
		dispatchView(result, action);

		// Reached only when dispatch returned without an exception.
		invokeMethod(action, inteStack.getAfterMethod());
		executeInterceptors(action, inteStack.getAfterInterceptors());
	}

	/**
	 * For each user interceptor, finds the Beat-marked annotations on the interceptor's own class
	 * and interfaces and hands each to InterceptorFactory with the shared context.
	 */
	private void initInterceptors(Map<UserInterceptor, Annotation> interceptors)
			throws InterceptorException
	{
		for (UserInterceptor inter : interceptors.keySet())
		{
			AnnotationFinder finder = new AnnotationFinder(inter.getClass());
			finder.find();
			List<Annotation> annos = finder.getAnnotations();

			for (Annotation anno : annos)
				InterceptorFactory.intercept(inter, this.context, anno);

		}
	}

	private void dispatchView(Result result, Object action) throws ServletException
	{
		try
		{
			this.context.getDispatcher().dispatch(result, action);
		}
		catch (IOException e)
		{
			throw new ServletException(e);
		}
	}

	private void returnToInput(Object action, Result inputResult) throws ServletException
	{
		if (inputResult == null){
			throw new ServletException("can not found Result annotation for input.");
		}
		// Copies action fields into the request map first so the input view can read the bound
		// values.
		PropertyCopy.beanToMap(action, context.getRequestMap());
		try
		{
			this.context.getDispatcher().dispatch(inputResult, action);
		}
		catch (IOException e)
		{
			throw new ServletException(e);
		}
	}

	private void invokeMethod(Object action, Method method)
			throws ServletException
	{
		try
		{
			// A null method means no method carried that annotation, so the step is skipped.
			if (method != null)
				method.invoke(action);
		}
		catch (Exception e)
		{
			throw new ServletException("Can not execute Method");
		}

	}

	private void executeSystemInterceptor(Object source,
			Map<SystemInterceptor, Annotation> interceptors) throws InterceptorException
	{
		InterceptorFactory.intercept(source, interceptors, this.context);
	}

	private boolean executeInterceptors(Object action, Map<UserInterceptor, Annotation> interceptors)
			throws ServletException
	{
		// Returns true only when all interceptors returned true, and true for an empty map;
		// calling order follows HashMap iteration and is not defined.
		boolean result = true;
		for (UserInterceptor intercept : interceptors.keySet())
		{
			if (!intercept.intercept(action, interceptors.get(intercept)))
				result = false;
		}
		return result;
	}

	/**
	 * 액션의 execute 메소드를 호출하고 결과 이름을 돌려준다.
	 * 
	 * @param action
	 * @throws ServletException
	 */
	private String executeAction(Object action) throws ServletException
	{
		try
		{
			// Needs a public no-argument execute method; its return value is cast to String as the
			// result name, so a non-String return surfaces as ServletException.
			return (String) action.getClass().getMethod("execute").invoke(action);
		}
		catch (Exception e)
		{
			throw new ServletException(e);

		}
	}
}
