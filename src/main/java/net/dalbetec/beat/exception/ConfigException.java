/*
 * ServletException subtype carrying a message or a cause, so servlet methods can throw it.
 */
package net.dalbetec.beat.exception;

import javax.servlet.ServletException;

public class ConfigException extends ServletException
{
	private static final long serialVersionUID = 7392525501410016676L;

	public ConfigException(String message) 
	{
		super(message);
	}

	public ConfigException(Throwable cause) 
	{
		super(cause);
	}	
}
