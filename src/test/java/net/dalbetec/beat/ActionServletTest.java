/*
 * End-to-end tests that send raw HTTP requests through BeatServer and read the echo view, whose
 * body starts with the forwarded path and lists request attributes as name=value lines. Each test
 * starts a fresh server with the jsp view type and stops it afterwards. They cover configuration
 * loading, parameter binding, default and named results, redirects, file streaming, message
 * resources and the other view types.
 */
package net.dalbetec.beat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;

import javax.servlet.ServletException;

import net.dalbetec.beat.action.ServletDispatcherImpl;
import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.configuration.Config;
import net.dalbetec.beat.message.GetResource;
import net.dalbetec.beat.sample.ns.Fetch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

/**
 * Requests through ActionServlet in embedded Jetty.
 */
public class ActionServletTest
{
	private BeatServer server;

	@Before
	public void start() throws Exception
	{
		server = new BeatServer(BeatServer.config("jsp"));
	}

	@After
	public void stop() throws Exception
	{
		server.stop();
	}

	private String body(String uri) throws Exception
	{
		BeatServer.Reply response = server.get(uri);
		// Asserts 200 before returning the body, so tests that expect an error status call
		// server.get directly.
		assertEquals(200, response.status);
		return response.content;
	}

	@Test
	public void readsConfigurationAtStart() throws Exception
	{
		assertEquals("jsp", Config.viewType());
		// Config is static, so once the server has started it holds exactly what
		// BeatServer.config("jsp") wrote.
		assertEquals("/default", Config.defaultMapping().getViewLocation());
		assertEquals(Arrays.asList("src/test/resources/first.properties",
				"src/test/resources/second.properties"), Config.defaultMapping().getResources());
		assertEquals("/views", Config.getMapping("/ns").getViewLocation());
		// /none matches no mapping-location, so getMapping falls back to the default mapping.
		assertEquals(Config.defaultMapping(), Config.getMapping("/none"));
		try
		{
			// An unclosed beat element must make the start throw, because the servlet is
			// initialised while the server starts.
			new BeatServer("<beat>");
			fail("a broken configuration file must stop the start");
		}
		catch (Exception expected)
		{
		}
	}

	@Test
	public void bindsParametersAndRunsExecute() throws Exception
	{
		String body = body("/ns/plain.do?name=kim&tags=a&tags=b&count=3");
		// Each attribute is preceded by a newline in the view output; tags arrives twice and is
		// expected joined as a,b.
		assertTrue(body, body.contains("\nname=kim"));
		assertTrue(body, body.contains("\njoined=a,b"));
		assertTrue(body, body.contains("\ncount=3"));
		// missing.do is expected to find no action and end as 500.
		assertEquals(500, server.get("/ns/missing.do").status);
	}

	@Test
	public void forwardsUnderTheMappingsViewLocation() throws Exception
	{
		String body = body("/ns/page.do?page=detail&count=7");
		// Under /ns the view comes from the /views location, and the query string shows the
		// forward carried count=7.
		assertTrue(body, body.startsWith("/views/ns/detail.jsp?count=7"));
		assertTrue(body, body.contains("\npage=detail"));
		// /other matches no mapping, so the default mapping's /default location is used.
		assertTrue(body("/other/page.do").startsWith("/default/page.jsp"));
	}

	@Test
	public void forwardsToTheDefaultViewWithoutResult() throws Exception
	{
		assertTrue(body("/ns/plain.do").startsWith("/views/ns/plain.jsp"));
	}

	@Test
	public void picksTheResultByName() throws Exception
	{
		assertTrue(body("/ns/choose.do?pick=edit").startsWith("/views/edit.jsp"));
		assertEquals(500, server.get("/ns/choose.do?pick=delete").status);
	}

	@Test
	public void redirects() throws Exception
	{
		BeatServer.Reply response = server.get("/ns/go.do");
		assertEquals(302, response.status);
		assertTrue(response.header("Location").endsWith("/elsewhere.html"));
	}

	@Test
	public void streamsAFileInsideItsFolder() throws Exception
	{
		new File("/tmp/beat-stream").mkdirs();
		Files.write(new File("/tmp/beat-stream/a.txt").toPath(), "streamed".getBytes("UTF-8"));
		// secret.txt sits one folder above the streamed folder, so asking for ../secret.txt must
		// fail with 500.
		Files.write(new File("/tmp/secret.txt").toPath(), "secret".getBytes("UTF-8"));
		BeatServer.Reply response = server.get("/ns/download.do?file=a.txt");
		assertEquals("streamed", response.content);
		assertTrue(response.header("Content-Type").startsWith("text/plain"));
		assertEquals("a.txt", response.header("X-File"));
		response = server.get("/ns/download.do?file=../secret.txt");
		assertEquals(500, response.status);
		// The older dispatcher keeps a template that starts with its placeholder in the working folder.
		Fetch fetch = new Fetch();
		fetch.setFile("/tmp/secret.txt");
		try
		{
			new ServletDispatcherImpl(null, null, null).dispatch(Fetch.class.getAnnotation(Result.class), fetch);
			fail("a stream outside the working folder must be refused");
		}
		catch (ServletException expected)
		{
		}
	}

	@Test
	public void readsResourcesOfTheDefaultMapping() throws Exception
	{
		String body = body("/ns/greet.do");
		assertTrue(body, body.contains("\ngreeting=hello"));
		assertTrue(body, body.contains("\nshared=first"));
		assertTrue(body, body.contains("\nonly=second"));
		assertTrue(body, body.contains("\nmissing=none"));
		// Every message reads the resource files: none of them may stay open.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		// Descriptors are counted before 100 messages are made; growth below 50 allows for
		// unrelated files opened meanwhile.
		long open = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 100; i++)
			new GetResource();
		assertTrue(os.getOpenFileDescriptorCount() < open + 50);
	}

	@Test
	public void dispatchesEveryKnownViewTypeThroughJsp() throws Exception
	{
		// Each view type restarts the server with a fresh configuration: velocity and freemaker
		// must forward to a path ending in their own name, thymeleaf must end as 500.
		for (String viewType : new String[] { "velocity", "freemaker", "thymeleaf" })
		{
			server.stop();
			server = new BeatServer(BeatServer.config(viewType));
			BeatServer.Reply response = server.get("/ns/plain.do");
			if (viewType.equals("thymeleaf"))
				assertEquals(500, response.status);
			else
				assertTrue(response.content.startsWith("/views/ns/plain." + viewType));
		}
	}
}
