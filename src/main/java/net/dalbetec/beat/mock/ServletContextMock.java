/*
 * A test ServletContext whose attributes and init parameters live in the two maps passed in, which
 * are used directly without copying. Resources are loaded from the classpath relative to this
 * class, and real paths resolve against the process working directory. Log output goes to standard
 * output. Most other lookups return null, and both version numbers are 0.
 */
package net.dalbetec.beat.mock;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class ServletContextMock implements ServletContext {
	private Map<String, Object> context;
	private Map<String, String> parameter;

	public ServletContextMock(Map<String,Object> context, Map<String,String> parameter) {
		this.context = context;
		this.parameter = parameter;
	}
	@Override
	public Object getAttribute(String name) {
		return context.get(name);
	}

	@Override
	public Enumeration getAttributeNames() {
		// The Hashtable copy makes the enumeration a snapshot. It also means the map must contain
		// no null keys or values.
		return new Hashtable<String,Object>(context).keys();
	}

	@Override
	public ServletContext getContext(String uripath) {
		return null;
	}

	@Override
	public String getInitParameter(String name) {
		return parameter.get(name);
	}

	@Override
	public Enumeration getInitParameterNames() {
		// Same snapshot approach as the attribute names, applied to the init parameter map.
		return new Hashtable<String,String>(parameter).keys();
	}

	@Override
	public int getMajorVersion() {
		return 0;
	}

	@Override
	public String getMimeType(String file) {
		return null;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public RequestDispatcher getNamedDispatcher(String name) {
		return null;
	}

	@Override
	public String getRealPath(String path) {
		// A relative path resolves against the working directory, so "WEB-INF/a" becomes that
		// directory plus "/WEB-INF/a". A path that is already absolute, such as "/WEB-INF/a" on
		// Unix, is returned as it is.
		return new File(path).getAbsolutePath();
	}

	@Override
	public RequestDispatcher getRequestDispatcher(String path) {
		return null;
	}

	@Override
	public URL getResource(String path) throws MalformedURLException {
		// Class.getResource treats "/app.properties" as a classpath root path. Without the leading
		// slash it looks under net/dalbetec/beat/mock instead.
		return getClass().getResource(path);
	}

	@Override
	public InputStream getResourceAsStream(String path) {
		return getClass().getResourceAsStream(path);
	}

	@Override
	public Set getResourcePaths(String path) {
		return null;
	}

	@Override
	public String getServerInfo() {
		// getServerInfo and getServletContextName return the same constant.
		return "ServletContextMock";
	}

	@Override
	public Servlet getServlet(String name) throws ServletException {
		return null;
	}

	@Override
	public String getServletContextName() {
		return "ServletContextMock";
	}

	@Override
	public Enumeration getServletNames() {
		return null;
	}

	@Override
	public Enumeration getServlets() {
		return null;
	}

	@Override
	public void log(String message) {
		System.out.println(message);
	}

	@Override
	public void log(Exception exception, String message) {
		// The message goes to standard output, while printStackTrace writes the trace to standard
		// error, so the two may show up apart.
		System.out.println(message);
		exception.printStackTrace();
	}

	@Override
	public void log(String message, Throwable throwable) {
		System.out.println(message);
		throwable.printStackTrace();
	}

	@Override
	public void removeAttribute(String name) {
		context.remove(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		// Writes through to the caller's context map, so the test can inspect stored attributes
		// directly.
		context.put(name, value);
	}
}
