/*
 * Holds what one request exposes to the framework and its interceptors: the servlet request,
 * response and context, plus map views of parameters, request attributes, session, application and
 * cookies. The constructor builds the parameter map first and, for a multipart request, adds the
 * parsed form fields and saved files to it before the other maps are made. Interceptors read these
 * maps, and a validation error they store decides whether execute runs.
 */
package net.dalbetec.beat.action;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.configuration.Config;
import net.dalbetec.beat.dispatcher.ViewDispatcher;
import net.dalbetec.beat.exception.ValidationException;
import net.dalbetec.beat.map.ApplicationMap;
import net.dalbetec.beat.map.CookieMap;
import net.dalbetec.beat.map.ParameterMap;
import net.dalbetec.beat.map.RequestMap;
import net.dalbetec.beat.map.SessionMap;
import net.dalbetec.beat.upload.FormFileImpl;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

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
		// Made before parsing because parseMultipart puts fields and files into this same map.
		this.parameterMap = new ParameterMap(request);
		if (ServletFileUpload.isMultipartContent(request))
			parseMultipart();
		this.requestMap = new RequestMap(request);
		this.applicationMap = new ApplicationMap(servletContext);
		Cookie[] cookies = request.getCookies();
		// getCookies returns null when the request carries no cookies, so an empty array stands in
		// and CookieMap never sees null.
		this.cookieMap = new CookieMap(cookies == null ? new Cookie[0] : cookies, response);
	}

	/**
	 * Form fields join the parameters, one value a String and several a String[]. Each file is
	 * saved under save-dir by its file name and joins them as a FormFile.
	 */
	private void parseMultipart() throws ServletException
	{
		// Items up to bufferSize bytes stay in memory while parsed and larger ones go to save-dir;
		// setSizeMax makes parseRequest fail once the whole request passes maxSize. In the tests
		// maxSize is 1000, so a 2000-character file gives status 500.
		ServletFileUpload upload = new ServletFileUpload(
				new DiskFileItemFactory(Config.bufferSize(), new File(Config.saveDir())));
		upload.setSizeMax(Config.maxSize());
		// Values are gathered per field name first, so repeated fields such as tags=a and tags=b
		// become one list before they reach the parameter map.
		Map<String, List<String>> fields = new HashMap<String, List<String>>();
		try
		{
			for (FileItem item : upload.parseRequest(request))
			{
				if (item.isFormField())
				{
					if (!fields.containsKey(item.getFieldName()))
						fields.put(item.getFieldName(), new ArrayList<String>());
					fields.get(item.getFieldName()).add(item.getString());
				}
				else
				{
					FormFileImpl file = new FormFileImpl(item);
					// The file goes under save-dir by its bare client file name: an upload named
					// hello.txt lands at save-dir/hello.txt, and the FormFile describing it, not
					// its bytes, is the parameter value.
					item.write(new File(Config.saveDir(), file.getFileName()));
					parameterMap.put(item.getFieldName(), file);
				}
			}
		}
		catch (Exception e)
		{
			// Any parse or write failure, including a request over maxSize, becomes a
			// ServletException; the collected text fields are then never added.
			throw new ServletException(e);
		}
		for (String name : fields.keySet())
		{
			List<String> values = fields.get(name);
			// title=report is stored as "report", while tags=a and tags=b are stored as {"a","b"}.
			parameterMap.put(name, values.size() == 1 ? values.get(0)
					: values.toArray(new String[values.size()]));
		}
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
		// A new dispatcher is made on every call rather than kept in a field.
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
