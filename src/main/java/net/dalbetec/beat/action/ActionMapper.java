package net.dalbetec.beat.action;

import java.lang.annotation.Annotation;

import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.configuration.Config;
import net.dalbetec.beat.exception.ActionMappingException;

/**
 * Finds the action class of a servlet path and its default view.
 */
public class ActionMapper
{
	private ServletPathParser parser;
	private String actionPackage;

	/**
	 * @param servletPath "/board/list.do"
	 * @param suffix the path's extension, "do"
	 * @param actionPackage the actions' base package
	 */
	public ActionMapper(String servletPath, String suffix, String actionPackage)
	{
		this.parser = new ServletPathParser(servletPath, suffix);
		this.actionPackage = actionPackage;
	}

	/**
	 * "/board/list.do" in package "example" gives a new example.board.List.
	 */
	public Object getAction() throws ActionMappingException
	{
		try
		{
			return Class.forName(actionPackage + parser.getTargetClassName())
					.getConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new ActionMappingException(e);
		}
	}

	/**
	 * The forward used when the action declares no Result: "/board/list.do" gives
	 * "/board/list.jsp" for view type jsp.
	 */
	public Result getDefaultResult()
	{
		final String view = parser.getDefaultView(Config.viewType());
		return new Result()
		{
			public String name()
			{
				return "";
			}

			public String value()
			{
				return view;
			}

			public String type()
			{
				return "forward";
			}

			public String[] params()
			{
				return new String[0];
			}

			public String[] headers()
			{
				return new String[0];
			}

			public String contentType()
			{
				return "text/html";
			}

			public Class<? extends Annotation> annotationType()
			{
				return Result.class;
			}
		};
	}
}
