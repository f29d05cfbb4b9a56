/*
 * ServletException subtype carrying a wrapped exception or a message, so servlet methods can throw
 * it.
 */
package net.dalbetec.beat.exception;

import javax.servlet.ServletException;

public class ResultException extends ServletException 
{
	private static final long serialVersionUID = -2931188668951278782L;

	public ResultException(Exception e)
	{
		super(e);
	}
	
	public ResultException(String string)
	{
		super(string);
	}
}
