package net.dalbetec.beat.dispatcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.configuration.Config;

/**
 * ViewDispatcher Class
 * 
 * It process view statement. 
 */
public abstract class ViewDispatcher 
		implements Dispatch
{
	/**
	 * Set by create() right after construction, never through a constructor.
	 */
	protected ServletContext context;
	protected HttpServletRequest request;
	protected HttpServletResponse response;

	protected final static String REDIRECT = "redirect";
	protected final static String FORWARD  = "forward";
	protected final static String STREAM   = "stream";
	
	/**
	 * create method
	 * 
	 * @param context ServletContext.
	 * @param request HttpServletRequest.
	 * @param response HttpServletResponse.
	 * 
	 * @return ViewDispatcher a JspViewDispatcher for every supported view type. 
	 * @throws ServletException if the configured view type is unknown.
	 */
	public static ViewDispatcher create(ServletContext context,
						HttpServletRequest request, HttpServletResponse response) 
							throws ServletException
	{	
		ViewDispatcher dispatcher;
		
		// Matching is exact and case-sensitive. A null view type ends in the exception.
		if("jsp".equals(Config.viewType()))
		{
			dispatcher = new JspViewDispatcher();
		}
		else if("velocity".equals(Config.viewType()))
		{
			dispatcher = new JspViewDispatcher();
		}
		else if("freemaker".equals(Config.viewType()))
		{
			dispatcher = new JspViewDispatcher();
		}
		else
		{
		  throw new ServletException("can not found dispatcher. check configuration file");
		}
		dispatcher.context = context;
		dispatcher.request = request;
		dispatcher.response = response;
		
		return dispatcher;	
	}

	/**
	 * Dispatch a target string which is location(absolute or relative) and type
	 * 
	 * @param target String uri.
	 * @param type String dispatch method. 
	 */ 
	@Override
	public void dispatch(String target, String type) 
			throws ServletException, IOException 
	{
		// Type must already be exactly lower-case.
		if(type.equals(REDIRECT))
		{
			response.sendRedirect(target);
		}
		else if(type.equals(FORWARD))
		{
			// The target is resolved against the servlet context, so it must start with "/".
			RequestDispatcher dispatcher =
				context.getRequestDispatcher(target);
			
			dispatcher.forward(request, response);
		}
		else if(type.equals(STREAM))
		{
			System.out.println("abcd" + target);

			sendStream(target, response.getOutputStream());
		}
		else
		{
			throw new ServletException("can not dispath Result. unknown type - " + type);
		}
	}

	/**
	 * @param path String -- source path
	 * @param stream OutputStream 
	 */
	private void sendStream(String path, OutputStream stream) throws IOException
	{
		FileInputStream fis = new FileInputStream(path);
		
		// Copies in chunks of up to 2048 bytes. Only the count actually read is written.
		byte[] b = new byte[2048];
		
		try
		{
			for(int readed = 0; (readed = fis.read(b)) != -1;)
			{
				stream.write(b, 0, readed);
			}
		}
		finally
		{
			fis.close();
		}
		// Closes the response stream, so nothing more can be written after a stream result.
		stream.close();
	}
	
	
	/* (non-Javadoc)
	 * @see net.dalbetec.beat.dispatcher.Dispatch#getQueryString()
	 */
	@Override
	public String getQueryString() 
	{
		return request.getQueryString();
	}

	/* (non-Javadoc)
	 * @see net.dalbetec.beat.dispatcher.Dispatch#getRequestURI()
	 */
	@Override
	public String getRequestURI() 
	{
		return request.getRequestURI();
	}
	
	/**
	 * Returns root path to mapping
	 * 
	 * @return String the servlet path up to its second '/'.
	 */
	protected String getNamespace()
	{
		String servletPath = request.getServletPath();
		
		// "/board/list.do" gives "/board". With no second '/', indexOf returns -1 and substring
		// throws StringIndexOutOfBoundsException.
		return servletPath.substring(0, servletPath.indexOf('/', 1));
	}	

	/**
	 * Replaces any text surrounded by '${' and '}' with the value retrieved 
	 * from the action map.
	 * 
	 * @param String string -- pre-interpreted string.
	 * @param Map<String, Object> valueMap
	 * @return String -- string replaced variable.
	 */
	protected String interpretString(final String string, Map<String, Object> valueMap)
	{
		String to = string;

		// Placeholders with no key, or whose value is null, stay in the text literally.
		for(String key : valueMap.keySet())
		{
			Object value = valueMap.get(key);
			
			if(value != null)
			{
				to = to.replace("${" + key + "}", value.toString());
			}
		}
		
		return to;
	}
	
	/**
	 * Array to String param
	 * 
	 * @param String[] array.
	 * @return String result.  
	 */
	protected String arrayToParam(String[] array)
	{
		return arrayToParam(array, "&");
	}

	/**
	 * Array to String param
	 * 
	 * @param String[] array.
	 * @return String result.  
	 */
	protected String arrayToParam(String[] array, String separator)
	{
		StringBuffer sb = new StringBuffer();
		
		for (String string : array) 
		{
			// {"a=1","b=2"} builds "a=1&b=2&", and the last character is cut to give "a=1&b=2".
			// Only one character is removed, so the separator must be one character. An empty
			// array gives "".
			sb.append(string + separator);
		}
		
		if(sb.length() < 1)
			return "";
		
		return sb.substring(0, sb.length() - 1);
	}
	
	protected String[] parseHeaders(String[] headers, Map<String, Object> actionMap)
	{
		// Headers are joined by newline so one interpretString pass covers them all, then split
		// back apart.
		return interpretString(arrayToParam(headers, "\n"), actionMap).split("\n");
	}
	
	protected void addHeaders(String[] headers, HttpServletResponse response)
	{
		for (String string : headers) {
			// Splits at the first colon only: "X-A: b:c" gives name "X-A" and value " b:c". Lines
			// with no colon are skipped.
			String[] str = string.split(":", 2);
			if (str.length == 2) {
				response.addHeader(str[0], str[1]);
			}
		}
	}
	
	protected String getViewPath()
	{
		return Config.getMapping(getNamespace()).getViewLocation();
	}
}
