/*
 * Checked exception carrying a wrapped cause or a message; callers must catch or declare it.
 */
package net.dalbetec.beat.exception;

/**
 * ValidationException
 */
public class ValidationException extends Exception
{
	private static final long serialVersionUID = -2635061228878146929L;

	public ValidationException(Exception e)
	{
		super(e);
	}
	
	public ValidationException(String string)
	{
		super(string);
	}
}
