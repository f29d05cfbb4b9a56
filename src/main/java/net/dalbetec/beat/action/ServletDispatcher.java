/*
 * Defines how a Result is carried out: it reports the current request's URI and query, and answers
 * by redirect, forward or file stream.
 */
package net.dalbetec.beat.action;

import java.io.IOException;

import javax.servlet.ServletException;

import net.dalbetec.beat.annotation.Result;

/**
 * {@link Result}의 수행을 위한 역할을 하는 인터페이스.<br>
 * @see ServletDispatcherImpl
 */
public interface ServletDispatcher {
	public String getRequestURI();
	public String getQueryString();
	public void dispatch(String uri, String type) throws ServletException, IOException;
	public void dispatch(Result result, Object action) throws ServletException, IOException;
}
