/*
 * A ViewDispatcher whose Result-based dispatch does nothing, leaving only the inherited
 * string-based dispatch.
 */
package net.dalbetec.beat.dispatcher;

import java.io.IOException;

import javax.servlet.ServletException;

import net.dalbetec.beat.annotation.Result;

class VelocityViewDispatcher extends ViewDispatcher
{

	@Override
	public void dispatch(Result result, Object annotatedBean)
			throws ServletException, IOException 
	{
	}
}
