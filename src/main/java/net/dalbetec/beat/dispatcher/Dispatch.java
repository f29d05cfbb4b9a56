/*
 * Contract for a response dispatcher. It exposes the request URI and query string, and sends
 * either to a target with a named type or from a Result annotation and its bean.
 */
package net.dalbetec.beat.dispatcher;

import java.io.IOException;

import javax.servlet.ServletException;

import net.dalbetec.beat.annotation.Result;

/**
 * dispatcher interface definition
 *
 */
public interface Dispatch 
{
	public abstract String getRequestURI();
	public abstract String getQueryString();
	public abstract void dispatch(String target, String type) 
						throws ServletException, IOException;
	public abstract void dispatch(Result result, Object annotatedBean)
						throws ServletException, IOException;
}
