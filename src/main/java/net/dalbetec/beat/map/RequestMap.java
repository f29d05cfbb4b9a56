/*
 * Exposes the attributes of one HTTP request as a map. Each operation is forwarded to the request,
 * so values set here are visible to anything that later reads that request.
 */
package net.dalbetec.beat.map;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class RequestMap extends AbstractMap<String, Object> {

	private HttpServletRequest request;

	public RequestMap(HttpServletRequest request) {
		this.request = request;
	}

	@Override
	Object getAttribute(String name) {
		return request.getAttribute(name);
	}

	@Override
	Enumeration<String> getAttributeNames() {
		return request.getAttributeNames();
	}

	@Override
	void removeAttribute(String name) {
		request.removeAttribute(name);
	}

	@Override
	void setAttribute(String name, Object value) {
		request.setAttribute(name, value);
	}
}
