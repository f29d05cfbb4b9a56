/*
 * Checked exception carrying either a wrapped cause or a message; callers must catch or declare
 * it.
 */
package net.dalbetec.beat.exception;

/**
 * ActionMappingException
 *
 */
public class ActionMappingException extends Exception
{
	private static final long serialVersionUID = -6617333507014351486L;

	public ActionMappingException(Exception e)
	{
		super(e);
	}
	
	public ActionMappingException(String string)
	{
		super(string);
	}
}
