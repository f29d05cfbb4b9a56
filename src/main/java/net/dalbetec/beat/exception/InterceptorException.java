/*
 * ServletException subtype carrying a wrapped exception or a message, so servlet methods can throw
 * it.
 */
package net.dalbetec.beat.exception;

import javax.servlet.ServletException;

/**
 * InterceptorException
 *
 */
public class InterceptorException extends ServletException 
{
	private static final long serialVersionUID = -5249499941214372351L;

	public InterceptorException(Exception e)
	{
		super(e);
	}
	
	public InterceptorException(String string)
	{
		super(string);
	}
}
