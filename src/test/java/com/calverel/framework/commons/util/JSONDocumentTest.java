/*
 * Tests JSONDocument against a throwaway JDK HttpServer on a free local port, started before and
 * stopped after each test. The /echo context answers with the request method and the URL-decoded
 * form body as JSON, /list answers with a fixed JSON array, and /missing answers 404 with no body.
 * The tests check that parameters go out as a POST form body, that maps and lists of maps are read
 * back, and that a failed request gives empty results.
 */
package com.calverel.framework.commons.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.util.StreamUtils;

public class JSONDocumentTest {

	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; url is read back from the bound address after
		// start.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// answers with the posted form body, wrapped as JSON
		server.createContext("/echo", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Decoding the body lets the assertion compare against the unencoded parameter
				// text.
				String body = URLDecoder.decode(StreamUtils.copyToString(exchange.getRequestBody(), Charset.forName("UTF-8")), "UTF-8");
				byte[] answer = ("{\"method\":\"" + exchange.getRequestMethod() + "\",\"body\":\"" + body + "\"}").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.createContext("/list", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] answer = "[{\"a\":1},{\"b\":\"two\"}]".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.createContext("/missing", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// A response length of -1 sends the 404 with no body.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postsParamsAndReadsAMap() {
		JSONDocument doc = new JSONDocument();
		doc.addRequestParam("name", "홍길동");
		doc.setRequestUrl(url + "/echo");

		Map<String, Object> map = doc.deserialize();
		assertEquals("POST", map.get("method"));
		// Both the request method and a non-ASCII form value come back through the echo, so the
		// encoding of the value is checked as well.
		assertEquals("name=홍길동", map.get("body"));
	}

	@Test
	public void readsAListOfMaps() {
		List<Map<String, Object>> list = new JSONDocument(url + "/list").listDeserialize();
		assertEquals(2, list.size());
		// The number is expected back as an Integer, since assertEquals here compares a boxed 1
		// with the map value.
		assertEquals(1, list.get(0).get("a"));
		assertEquals("two", list.get(1).get("b"));
	}

	@Test
	public void aFailedPostGivesAnEmptyMapAndAnEmptyList() {
		JSONDocument doc = new JSONDocument();
		doc.setRequestUrl(url + "/missing");

		// The 404 is expected to be absorbed: both readers return an empty collection, not null
		// and not an exception.
		assertEquals(0, doc.deserialize().size());
		assertEquals(0, doc.listDeserialize().size());
	}
}
