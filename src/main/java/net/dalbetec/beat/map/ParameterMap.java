/*
 * Copies the request parameters once into a private HashMap. Puts and removes change only that
 * copy, never the request. A parameter with one value is stored as a String, and one with several
 * values as its String array.
 */
package net.dalbetec.beat.map;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ParameterMap extends AbstractMap<String, Object> {

	private Map<String, Object> parameterMap;

	public ParameterMap(HttpServletRequest request) {
		this.parameterMap = new HashMap<String, Object>();
		Enumeration<?> parameterNames = request.getParameterNames();
		while(parameterNames.hasMoreElements()) {
			String name = (String)parameterNames.nextElement();
			String[] parameterValues = request.getParameterValues(name);
			// For ?a=1&b=2&b=3, a maps to "1" and b maps to the array {"2","3"}.
			if(parameterValues.length==1)
				parameterMap.put(name, parameterValues[0]);
			else
				parameterMap.put(name, parameterValues);
		}
	}

	@Override
	Object getAttribute(String name) {
		return parameterMap.get(name);
	}

	@Override
	Enumeration<String> getAttributeNames() {
		return Collections.enumeration(parameterMap.keySet());
	}

	@Override
	void removeAttribute(String name) {
		parameterMap.remove(name);
	}

	@Override
	void setAttribute(String name, Object value) {
		parameterMap.put(name, value);
	}
}
