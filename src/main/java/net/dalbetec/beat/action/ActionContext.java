package net.dalbetec.beat.action;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.dispatcher.ViewDispatcher;
import net.dalbetec.beat.map.ParameterMap;
import net.dalbetec.beat.map.RequestMap;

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

	public ActionContext(HttpServletRequest request, HttpServletResponse response,
			ServletContext servletContext) throws ServletException
	{
		this.request = request;
		this.response = response;
		this.servletContext = servletContext;
		this.parameterMap = new ParameterMap(request);
		this.requestMap = new RequestMap(request);
	}

	public ParameterMap getParameterMap()
	{
		return parameterMap;
	}

	public RequestMap getRequestMap()
	{
		return requestMap;
	}

	public ViewDispatcher getDispatcher() throws ServletException
	{
		return ViewDispatcher.create(servletContext, request, response);
	}

	public boolean hasValidationError()
	{
		return false;
	}
}
