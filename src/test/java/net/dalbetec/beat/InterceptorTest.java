/*
 * Tests the action lifecycle through the embedded server: lifecycle hooks around execute and the
 * view, a before interceptor that can veto the action, system interceptors that feed user
 * interceptors from the request context, and validation errors routed to the input result.
 */
package net.dalbetec.beat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.dalbetec.beat.sample.AuditInterceptor;
import net.dalbetec.beat.sample.ns.Lifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Lifecycle methods, interceptors and validation through ActionServlet in embedded Jetty.
 */
public class InterceptorTest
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

	@Test
	public void runsLifecycleMethodsAroundExecuteAndView() throws Exception
	{
		String body = server.get("/ns/lifecycle.do").content;
		// The view only sees the log up to beforeResult; after runs once the forward is done,
		// which BeatServer's wait makes visible in afterLog.
		assertTrue(body, body.contains("\nlog=before,execute,beforeResult,"));
		assertEquals("before,execute,beforeResult,after", Lifecycle.afterLog);
	}

	@Test
	public void refusingBeforeInterceptorSkipsActionAndView() throws Exception
	{
		// log is static and shared by every request, so it is cleared before each check.
		AuditInterceptor.log.setLength(0);
		assertTrue(server.get("/ns/audited.do?allow=true").content.startsWith("/views/ns/audited.jsp"));
		assertEquals("audit,execute,audit,", AuditInterceptor.log.toString());
		AuditInterceptor.log.setLength(0);
		assertEquals("", server.get("/ns/audited.do?allow=false").content);
		// A refused action leaves an empty body, yet audit is still logged twice, once before and
		// once after.
		assertEquals("audit,audit,", AuditInterceptor.log.toString());
	}

	@Test
	public void systemInterceptorsGetTheContext() throws Exception
	{
		String body = server.request("GET /ns/welcome.do HTTP/1.0\r\nCookie: user=alice\r\n\r\n").content;
		assertTrue(body, body.contains("\nuser=alice"));
		assertTrue(body, body.contains("\ngreeting=hi alice"));
		body = server.request("GET /ns/welcome.do?user=bob HTTP/1.0\r\nCookie: user=alice\r\n\r\n").content;
		// The cookie sets user first and the bound parameter then overwrites it with bob.
		assertTrue("parameters are bound after system interceptors: " + body, body.contains("\nuser=bob"));
		BeatServer.Reply reply = server.request("GET /ns/reset.do HTTP/1.0\r\nCookie: user=alice; theme=dark\r\n\r\n");
		assertEquals(200, reply.status);
		// The two request cookies come back expired with Max-Age=0, followed by the newly set
		// visit cookie.
		assertEquals(Arrays.asList("theme=dark; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0",
				"user=alice; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0", "visit=new"),
				reply.headers("Set-Cookie"));
	}

	@Test
	public void validationErrorGoesToInput() throws Exception
	{
		String body = server.get("/ns/signup.do").content;
		assertTrue(body, body.startsWith("/views/input.jsp"));
		assertTrue(body, body.contains("\nstate=new"));
		assertTrue(server.get("/ns/signup.do?age=20").content.startsWith("/views/done.jsp"));
		// noInput.do is expected to end as 500.
		assertEquals(500, server.get("/ns/noInput.do").status);
	}
}
