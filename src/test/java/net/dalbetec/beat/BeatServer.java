/*
 * Test harness that writes a configuration file into a temporary web root, mounts ActionServlet on
 * *.do and an echo View on /, and serves requests through Jetty's in-memory LocalConnector. A
 * semaphore released after every handled request lets request() wait until the whole handler
 * chain, including work done after a forward, has finished before the reply is parsed. Reply
 * splits the raw HTTP text into status, header lines and body.
 */
package net.dalbetec.beat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.servlet.ServletException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.dalbetec.beat.action.ActionServlet;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Runs ActionServlet in embedded Jetty with the given configuration file, actions from
 * net.dalbetec.beat.sample and a view that prints its path and the request attributes.
 */
public class BeatServer
{
	private Server server = new Server();
	private LocalConnector connector = new LocalConnector(server);
	/**
	 * Starts with no permits: each request acquires the one permit its own handling releases.
	 */
	private Semaphore handled = new Semaphore(0);

	public BeatServer(String config) throws Exception
	{
		// Each server gets its own root, so the configuration files of different tests do not mix.
		File root = Files.createTempDirectory("beat").toFile();
		new File(root, "WEB-INF").mkdir();
		Files.write(new File(root, "WEB-INF/beat.xml").toPath(), config.getBytes("UTF-8"));
		ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
		handler.setResourceBase(root.getPath());
		// setInitOrder(0) makes Jetty initialise the servlet during start, so a broken
		// configuration fails the constructor itself.
		ServletHolder holder = handler.addServlet(ActionServlet.class, "*.do");
		holder.setInitParameter("config", "/WEB-INF/beat.xml");
		holder.setInitParameter("package", "net.dalbetec.beat.sample");
		holder.setInitOrder(0);
		// Forwards from actions land here, since ActionServlet takes only *.do paths.
		handler.addServlet(View.class, "/");
		// A forward closes the response before the action's After hooks run: wait for them.
		HandlerWrapper wrapper = new HandlerWrapper()
		{
			@Override
			public void handle(String target, Request baseRequest, HttpServletRequest request,
					HttpServletResponse response) throws IOException, ServletException
			{
				try
				{
					super.handle(target, baseRequest, request, response);
				}
				finally
				{
					// Released in finally so that a failed request still lets request() return
					// instead of blocking.
					handled.release();
				}
			}
		};
		wrapper.setHandler(handler);
		server.addConnector(connector);
		server.setHandler(wrapper);
		try
		{
			server.start();
		}
		catch (Exception e)
		{
			// Stopped before rethrowing so a half-started server is not left running.
			server.stop();
			throw e;
		}
	}

	/**
	 * The configuration the tests share, indented: namespace /ns has its own view location.
	 */
	public static String config(String viewType)
	{
		return "<beat>\n\t<view-type>" + viewType + "</view-type>\n"
				+ "\t<upload><save-dir>target/uploads</save-dir><max-size>1000</max-size>\n"
				+ "\t\t<buffer-size>100</buffer-size></upload>\n"
				+ "\t<!-- namespace /ns has its own view location -->\n"
				+ "\t<action-mapping><default-mapping><view-location>/default</view-location>\n"
				+ "\t\t<resources><resource>src/test/resources/first.properties</resource>\n"
				+ "\t\t\t<resource>src/test/resources/second.properties</resource></resources>\n"
				+ "\t\t</default-mapping><mapping><view-location>/views</view-location>\n"
				+ "\t\t<mapping-location>/ns</mapping-location></mapping></action-mapping>\n</beat>\n";
	}

	public Reply request(String request) throws Exception
	{
		String raw = connector.getResponse(request);
		// getResponse has already returned the raw text; this waits for the handler's release
		// before parsing.
		handled.acquire();
		return new Reply(raw);
	}

	public Reply get(String uri) throws Exception
	{
		// HTTP/1.0 keeps each exchange to one request and one response on the connection.
		return request("GET " + uri + " HTTP/1.0\r\n\r\n");
	}

	public void stop() throws Exception
	{
		server.stop();
	}

	/**
	 * A raw HTTP response split into status, header lines and content.
	 */
	public static class Reply
	{
		public final int status;
		public final String content;
		private String[] headers;

		Reply(String raw)
		{
			int end = raw.indexOf("\r\n\r\n");
			headers = raw.substring(0, end).split("\r\n");
			// The three status digits follow the nine characters of "HTTP/1.x ", so "HTTP/1.0 302
			// Found" gives 302.
			status = Integer.parseInt(headers[0].substring(9, 12));
			content = raw.substring(end + 4);
		}

		public String header(String name)
		{
			List<String> values = headers(name);
			return values.isEmpty() ? null : values.get(0);
		}

		public List<String> headers(String name)
		{
			List<String> values = new ArrayList<String>();
			for (String line : headers)
			{
				// Header names match without case; the value is the text after "name:" trimmed,
				// kept in header order.
				if (line.toLowerCase().startsWith(name.toLowerCase() + ":"))
					values.add(line.substring(name.length() + 1).trim());
			}
			return values;
		}
	}

	public static class View extends HttpServlet
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected void service(HttpServletRequest request, HttpServletResponse response)
				throws IOException
		{
			StringBuilder out = new StringBuilder(request.getServletPath());
			if (request.getQueryString() != null)
				out.append('?').append(request.getQueryString());
			for (String name : Collections.list(request.getAttributeNames()))
			{
				// Attribute names with a dot are skipped, which leaves out container attributes
				// such as the javax.servlet.forward ones.
				if (name.indexOf('.') < 0)
					out.append('\n').append(name).append('=').append(request.getAttribute(name));
			}
			response.getWriter().print(out);
		}
	}
}
