/*
 * An in-memory HttpSession for tests that reads and writes the caller's map directly, so the
 * caller sees every change. Creation and last-access times start at construction. isNew is always
 * true, and there is no servlet or session context. Only getAttribute and setAttribute refresh the
 * last-access time. getValue, putValue and the remove methods do not.
 */
package net.dalbetec.beat.mock;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

public class HttpSessionMock implements HttpSession {
	private Map<String,Object> session;
	private long creationTime;
	private int maxInactiveInterval;
	private long lastAccessedTime;
	
	public HttpSessionMock(Map<String,Object> session) {
		this.session = session;
		// Both timestamps come from a single clock read, so they start equal.
		creationTime = lastAccessedTime = System.currentTimeMillis();
	}
	
	public Map<String,Object> getSessionMap() {
		return session;
	}
	
	@Override
	public Object getAttribute(String name) {
		setLastAccessedTime();
		return session.get(name);
	}

	private void setLastAccessedTime() {
		lastAccessedTime = System.currentTimeMillis();
	}

	@Override
	public Enumeration getAttributeNames() {
		// The keys are copied into a Hashtable, so the enumeration is a snapshot. Hashtable
		// rejects nulls, so the map must hold no null keys or values here.
		return new Hashtable<String,Object>(session).keys();
	}

	@Override
	public long getCreationTime() {
		return creationTime;
	}

	@Override
	public String getId() {
		// The id is the creation time in milliseconds as text: a creation time of 1234 gives
		// "1234". Two mocks made in the same millisecond share an id.
		return String.valueOf(creationTime);
	}

	@Override
	public long getLastAccessedTime() {
		return lastAccessedTime;
	}

	@Override
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	@Override
	public ServletContext getServletContext() {
		return null;
	}

	@Override
	public HttpSessionContext getSessionContext() {
		return null;
	}

	@Override
	public Object getValue(String name) {
		return session.get(name);
	}

	@Override
	public String[] getValueNames() {
		return session.keySet().toArray(new String[session.size()]);
	}

	@Override
	public void invalidate() {
		// Clears the caller's map itself. The mock stays usable afterwards.
		session.clear();
	}

	@Override
	public boolean isNew() {
		return true;
	}

	@Override
	public void putValue(String name, Object value) {
		session.put(name,value);
	}

	@Override
	public void removeAttribute(String name) {
		session.remove(name);
	}

	@Override
	public void removeValue(String name) {
		session.remove(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		setLastAccessedTime();
		session.put(name, value);
	}

	@Override
	public void setMaxInactiveInterval(int maxInactiveInterval) {
		// Only stored and returned. Nothing here expires the session when the interval passes.
		this.maxInactiveInterval = maxInactiveInterval;
	}

}
