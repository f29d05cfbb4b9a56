/*
 * Sends a hand-built multipart POST with a title field, two tags fields and a text file to
 * /ns/upload.do, then checks the bound fields, the FormFile details and the saved file.
 * target/uploads is created first because it serves as save-dir in BeatServer.config.
 */
package net.dalbetec.beat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Multipart requests through ActionServlet in embedded Jetty.
 */
public class UploadTest
{
	private BeatServer server;

	@Before
	public void start() throws Exception
	{
		new File("target/uploads").mkdirs();
		server = new BeatServer(BeatServer.config("jsp"));
	}

	@After
	public void stop() throws Exception
	{
		server.stop();
	}

	private BeatServer.Reply post(String content) throws Exception
	{
		String body = "--XX\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nreport\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"tags\"\r\n\r\na\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"tags\"\r\n\r\nb\r\n"
				+ "--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"hello.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + content + "\r\n--XX--\r\n";
		// Content-Length uses the string length, which equals the byte count only because every
		// character is ASCII.
		return server.request("POST /ns/upload.do HTTP/1.0\r\n"
				+ "Content-Type: multipart/form-data; boundary=XX\r\n"
				+ "Content-Length: " + body.length() + "\r\n\r\n" + body);
	}

	@Test
	public void bindsFieldsAndSavesTheFile() throws Exception
	{
		String body = post("hello upload").content;
		assertTrue(body, body.contains("\ntitle=report"));
		assertTrue(body, body.contains("\njoined=a,b"));
		// 12 is the length of "hello upload", and txt is the suffix of hello.txt.
		assertTrue(body, body.contains("\nsummary=file,text/plain,12,hello.txt,txt"));
		assertEquals("hello upload",
				new String(Files.readAllBytes(new File("target/uploads/hello.txt").toPath()), "UTF-8"));
		char[] large = new char[2000];
		Arrays.fill(large, 'x');
		// 2000 bytes exceed max-size 1000, so parsing fails and the request ends as 500.
		assertEquals(500, post(new String(large)).status);
	}
}
