/*
 * Checked exception carrying a message or a wrapped cause; callers must catch or declare it.
 */
package net.dalbetec.beat.exception;

public class ServletPathParseException extends Exception
{
	private static final long serialVersionUID = -1472132376320270003L;

	public ServletPathParseException(String msg) 
	{
		super(msg);
	}
	
	public ServletPathParseException(Exception e)
	{
		super(e);
	}
}
