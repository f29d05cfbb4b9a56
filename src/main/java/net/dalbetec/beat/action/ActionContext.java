package net.dalbetec.beat.action;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.dispatcher.ViewDispatcher;
import net.dalbetec.beat.exception.ValidationException;
import net.dalbetec.beat.map.ApplicationMap;
import net.dalbetec.beat.map.CookieMap;
import net.dalbetec.beat.map.ParameterMap;
import net.dalbetec.beat.map.RequestMap;
import net.dalbetec.beat.map.SessionMap;

/**
 * What one request hands to the framework and its interceptors.
 */
public class ActionContext
{
	private HttpServletRequest request;
	private HttpServletResponse response;
	private ServletContext servletContext;
	private ParameterMap parameterMap;
	private RequestMap requestMap;
	private SessionMap sessionMap;
	private ApplicationMap applicationMap;
	private CookieMap cookieMap;
	private ValidationException validationError;

	public ActionContext(HttpServletRequest request, HttpServletResponse response,
			ServletContext servletContext) throws ServletException
	{
		this.request = request;
		this.response = response;
		this.servletContext = servletContext;
		this.parameterMap = new ParameterMap(request);
		this.requestMap = new RequestMap(request);
		this.applicationMap = new ApplicationMap(servletContext);
		Cookie[] cookies = request.getCookies();
		this.cookieMap = new CookieMap(cookies == null ? new Cookie[0] : cookies, response);
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public HttpServletResponse getResponse()
	{
		return response;
	}

	public ParameterMap getParameterMap()
	{
		return parameterMap;
	}

	public RequestMap getRequestMap()
	{
		return requestMap;
	}

	/**
	 * The session is made on the first call, not for every request.
	 */
	public SessionMap getSessionMap()
	{
		if (sessionMap == null)
			sessionMap = new SessionMap(request.getSession());
		return sessionMap;
	}

	public ApplicationMap getApplicationMap()
	{
		return applicationMap;
	}

	public CookieMap getCookieMap()
	{
		return cookieMap;
	}

	public ViewDispatcher getDispatcher() throws ServletException
	{
		return ViewDispatcher.create(servletContext, request, response);
	}

	/**
	 * Recorded by a system interceptor: the request then goes to the "input" result and
	 * execute() is not run.
	 */
	public void setValidationError(ValidationException validationError)
	{
		this.validationError = validationError;
	}

	public boolean hasValidationError()
	{
		return validationError != null;
	}
}
