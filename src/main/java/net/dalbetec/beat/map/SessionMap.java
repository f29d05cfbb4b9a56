/*
 * Exposes the attributes of one HttpSession as a map. Every read and write goes straight to the
 * session, so other holders of that session see changes made here.
 */
package net.dalbetec.beat.map;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

public class SessionMap extends AbstractMap<String, Object> {

	private HttpSession session;

	public SessionMap(HttpSession session) {
		this.session = session;
	}

	@Override
	Object getAttribute(String name) {
		return session.getAttribute(name);
	}

	@Override
	Enumeration<String> getAttributeNames() {
		return session.getAttributeNames();
	}

	@Override
	void removeAttribute(String name) {
		session.removeAttribute(name);
	}

	@Override
	void setAttribute(String name, Object value) {
		session.setAttribute(name, value);
	}
}
