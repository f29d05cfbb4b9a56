/*
 * Carries out a Result for one request. dispatch(Result, Object) turns the bean's readable
 * properties into a map and fills ${name} placeholders in the path and parameters from it. For a
 * stream it also checks that the path stays in its template's folder. It then passes the final URI
 * and type to dispatch(String, String), which redirects, forwards or copies a file to the
 * response.
 */
package net.dalbetec.beat.action;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.config.Config;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Controller에서 넘어온 요청을 각 Result Type별로 처리하는 클래스<br>
 * @see ServletDispatcher
 *
 */
public class ServletDispatcherImpl implements ServletDispatcher {
	private HttpServletRequest request;
	private HttpServletResponse response;
	private ServletContext context;

	private static final String REDIRECT = "redirect";
	private static final String FORWARD = "forward";
	private static final String STREAM = "stream";
	
	public ServletDispatcherImpl(ServletContext context, HttpServletRequest request, HttpServletResponse response) {
		this.context = context;
		this.request = request;
		this.response = response;
	}
	
	public String getRequestURI() {
		return this.request.getRequestURI();
	}

	public String getQueryString() {
		return this.request.getQueryString();
	}

	/**
	 * Type must match a lowercase constant exactly; any other non-null value raises
	 * ServletException.
	 */
	public void dispatch(String uri, String type) throws ServletException, IOException {
		if (type.equals(REDIRECT)) {
			this.response.sendRedirect(uri);
		} else if (type.equals(FORWARD)) {
			RequestDispatcher rd = this.context.getRequestDispatcher(uri);
			rd.forward(this.request, this.response);
		} else if (type.equals(STREAM)) {
			FileInputStream fis = new FileInputStream(uri);
			ServletOutputStream fos = this.response.getOutputStream();
			int readSize;
			byte[] buf = new byte[1024];
			try {
				// Copies in 1024-byte chunks, and the file is closed even when a write fails.
				while((readSize = fis.read(buf)) != -1) {
					fos.write(buf, 0, readSize);
				}
			} finally {
				fis.close();
			}
			fos.close();
		} else {
			throw new ServletException("can not dispath Result. unknown type - " + type);
		}

	}

	public void dispatch(Result result, Object bean) throws ServletException, IOException {
		// Lowercasing lets "Forward" or "STREAM" in the annotation match.
		String type = result.type().toLowerCase();
		if (type.equals(FORWARD)) {
			// With view_path "/WEB-INF/view", value "/user/${id}.jsp" and a bean whose id is 7,
			// the result is "/WEB-INF/view/user/7.jsp".
			String uri = Config.view_path() + result.value();
			System.out.println(uri);
			uri = interpretString(uri, actionToMap(bean));
			if (result.params() != null && result.params().length > 0) {
				// Parameters are joined with "&", filled from the same bean, then appended after
				// "?".
				String query = arrayToParam(result.params());
				query = interpretString(query, actionToMap(bean));
				uri += "?" + query;
			}
			dispatch(uri, type);
		} else if (type.equals(REDIRECT)) {
			// Redirect values are sent as written, with no view_path and no placeholder filling.
			dispatch(result.value(), type);
		} else if (type.equals(STREAM)) {
			String uri = interpretString(result.value(), actionToMap(bean));
			// The check uses the template, so a property value such as "../x" cannot lead out of
			// the template's folder.
			if (!isInsideTemplateFolder(result.value(), uri)) {
				throw new ServletException("can not dispath Result. stream path is outside of its folder - " + result.value());
			}
			response.setContentType(result.contentType());
			dispatch(uri, type);
		} else {
			throw new ServletException("can not dispath Result. unknown type - " + type);
		}
	}
	
	/**
	 * Cuts the template's text before the first "${" back to its last separator and requires the
	 * canonical target to lie under that folder. For "/data/files/${name}", "/data/etc/x" fails. A
	 * template with no placeholder passes.
	 */
	private boolean isInsideTemplateFolder(String template, String path) throws IOException {
		int idx = template.indexOf("${");
		if (idx < 0) {
			return true;
		}
		String prefix = template.substring(0, idx);
		int sep = Math.max(prefix.lastIndexOf('/'), prefix.lastIndexOf(File.separatorChar));
		String baseName = sep < 0 ? "." : prefix.substring(0, sep + 1);
		String basePath = new File(baseName).getCanonicalPath();
		String targetPath = new File(path).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return targetPath.startsWith(basePath);
	}

	private String interpretString(String s, Map<String, Object> bean) {
		for (String key: bean.keySet()) {
			System.out.println(key);
			Object value = bean.get(key);
			System.out.println(value);
			if ( value != null ) {
				// Each value's toString is quoted, so "$" or "\" stays literal; a null value
				// leaves its placeholder.
				s = s.replaceAll("\\$\\{"+key+"}", Matcher.quoteReplacement(value.toString()));
			}
		}
		return s;
	}

	/**
	 * If describe fails, the map is empty and no placeholders are filled. "class" is dropped
	 * because getClass counts as a property.
	 */
	private Map<String, Object> actionToMap(Object action) {
		Map<String, Object> map = null;
		
		try {
			map = PropertyUtils.describe(action);
			map.remove("class");
		} catch (Exception e) {
			map = new HashMap<String, Object>();
		}
		
		return map;
	}

	/**
	 * {"a=1","b=2"} gives "a=1&b=2", and an empty array gives "".
	 */
	private String arrayToParam(String[] s) {
		StringBuffer param = new StringBuffer();
		for (String str : s) {
			param.append(str+"&");
		}
		if (param.length() < 1) {
			return "";
		}
		return param.substring(0, param.length()-1);
	}
}
