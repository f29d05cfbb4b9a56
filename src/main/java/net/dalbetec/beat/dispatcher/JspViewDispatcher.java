/*
 * Turns a Result annotation into a forward, redirect or stream. It fills ${name} placeholders from
 * the bean's properties, then passes the target and type to the inherited string dispatch.
 */
package net.dalbetec.beat.dispatcher;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;

import net.dalbetec.beat.action.PropertyCopy;
import net.dalbetec.beat.annotation.Result;

class JspViewDispatcher extends ViewDispatcher
{
	@Override
	public void dispatch(Result result, Object annotatedBean) 
			throws ServletException, IOException 
	{
		// Lower-casing makes the type match case-insensitive against the lower-case constants, so
		// "Forward" becomes "forward".
		String type = result.type().toLowerCase();
		
		if(type.equals(ViewDispatcher.FORWARD))
		{	
			// The view location of the mapping for the current namespace is prefixed, so
			// result.value() is relative to it.
			String relative = getViewPath() + result.value();
			
			System.out.println(relative);

			String to = interpretString(relative, PropertyCopy.beanToMap(annotatedBean));
		
			if(result.params() != null && result.params().length > 0)
			{
				String params = interpretString(
						arrayToParam(result.params()),
						PropertyCopy.beanToMap(annotatedBean));
				
				to += "?" + params;
			}
			
			dispatch(to, type);
		}
		else if(type.equals(ViewDispatcher.REDIRECT))
		{
			// Redirect targets are used as written, with no placeholder substitution.
			String to = result.value();
			
			dispatch(to, type);
		}
		else if(type.equals(ViewDispatcher.STREAM))
		{
			String to = interpretString(result.value(),
							PropertyCopy.beanToMap(annotatedBean));
			checkStreamPath(result.value(), to);
			
			response.setContentType(result.contentType());
			addHeaders(parseHeaders(result.headers(),
						PropertyCopy.beanToMap(annotatedBean)), response);
			
			System.out.println(result.contentType());
			dispatch(to, type);
		}
		else
		{
			throw new ServletException("can not dispath Result. unknown type - " + type);
		}		
	}

	/**
	 * Applies only when the template has "${" after a separator; the text up to that separator is
	 * the allowed directory. For example, template /data/${f} with f = ../etc/x resolves to
	 * /etc/x, which is outside /data/, so it is refused.
	 */
	private void checkStreamPath(String template, String path)
			throws ServletException, IOException
	{
		int var = template.indexOf("${");
		if(var < 0)
			return;
		int slash = Math.max(template.lastIndexOf('/', var),
				template.lastIndexOf(File.separatorChar, var));
		if(slash < 0)
			return;
		String base = new File(template.substring(0, slash + 1)).getCanonicalPath();
		if(!base.endsWith(File.separator))
			base += File.separator;
		String target = new File(path).getCanonicalPath();
		if(!target.startsWith(base))
		{
			throw new ServletException("stream path is outside its directory - " + path);
		}
	}
}
