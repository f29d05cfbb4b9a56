/*
 * Exposes the servlet context's attributes as a String-keyed map. Every operation passes straight
 * to the ServletContext given at construction, so changes show up for every other holder of that
 * context, and theirs show up here.
 */
package net.dalbetec.beat.map;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletContext;

public class ApplicationMap extends AbstractMap<String, Object> implements Map<String,Object> {

	private ServletContext servletContext;

	public ApplicationMap(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	@Override
	Enumeration<String> getAttributeNames() {
		return servletContext.getAttributeNames();
	}

	@Override
	void removeAttribute(String name) {
		servletContext.removeAttribute(name);
	}

	@Override
	Object getAttribute(String name) {
		return servletContext.getAttribute(name);
	}

	@Override
	void setAttribute(String name, Object value) {
		servletContext.setAttribute(name, value);
	}
}
