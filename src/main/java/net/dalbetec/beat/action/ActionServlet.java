/*
 * Front controller that loads the configuration once at init and, for each request, maps the
 * servlet path to a new action instance and passes it with its mapper to ActionService. The suffix
 * is the text after the path's last dot, so /board/list.do gives "do".
 */
package net.dalbetec.beat.action;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.configuration.Config;
import net.dalbetec.beat.exception.ActionMappingException;

/**
 * Front controller. Init-params: "config", the configuration file's path inside the web
 * application, and "package", the actions' base package.
 */
public class ActionServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	private String actionPackage;

	@Override
	public void init() throws ServletException
	{
		// getRealPath turns the config init-param into a file inside the web application; a parse
		// failure makes init fail.
		Config.load(new File(getServletContext().getRealPath(getInitParameter("config"))));
		actionPackage = getInitParameter("package");
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		String path = request.getServletPath();
		ActionMapper mapper = new ActionMapper(path, path.substring(path.lastIndexOf('.') + 1),
				actionPackage);
		try
		{
			new ActionService(getServletContext(), request, response).doService(mapper.getAction(),
					mapper);
		}
		catch (ActionMappingException e)
		{
			// An action class that cannot be found or built ends the request with a
			// ServletException, which the tests see as status 500.
			throw new ServletException(e);
		}
	}
}
