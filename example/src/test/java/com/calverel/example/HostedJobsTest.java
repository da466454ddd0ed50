/*
 * Boots the framework's dispatcher servlet once over the example webapp and its Spring XML. Each
 * test sends mock GET requests straight into service and checks the forwarded layout, request
 * attributes, JSON and XML bodies, and error headers; other tests cover menu rendering, common
 * code tags, JMX reloads and the log file name. The servlet and its context are static and shared
 * by every test. A test that changes loaded state, as the JMX reload does, must put it back before
 * it ends.
 */
package com.calverel.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calverel.framework.commons.exception.AuthenticationException;
import com.calverel.framework.commons.menu.MenuHelper;
import com.calverel.framework.commons.message.DataSetHelper;
import com.calverel.framework.commons.tags.CommonCodeTag;
import com.calverel.framework.web.servlet.FrameworkDispatcherServlet;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URLDecoder;

import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.servlet.DispatcherServlet;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.core.FileAppender;

/**
 * The hosted jobs, through the servlet and Spring XML that web.xml names. MockMvc cannot host the
 * framework's DispatcherServlet subclass, so the servlet itself gets spring-test's mock requests.
 */
public class HostedJobsTest {

	/**
	 * Shared with every request the tests build, so forwards and resources resolve against
	 * src/main/webapp.
	 */
	private static MockServletContext servletContext;
	private static FrameworkDispatcherServlet servlet;

	@BeforeClass
	public static void startServlet() throws Exception {
		// The base path is resolved against the working directory through the file system loader,
		// so the tests must run from the example module's folder.
		servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		MockServletConfig config = new MockServletConfig(servletContext, "dispatcher");
		config.addInitParameter("contextConfigLocation", "/WEB-INF/dispatcher-servlet.xml");
		servlet = new FrameworkDispatcherServlet();
		// init builds the web application context from dispatcher-servlet.xml. The servlet's
		// initStrategies then requires an IPageMoveStrategy bean in that context.
		servlet.init(config);
	}

	private static MockHttpServletRequest request(String uri) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", uri);
		// The servlet path is set to the whole URI, as a mapping by extension would give it.
		request.setServletPath(uri);
		return request;
	}

	private static MockHttpServletResponse perform(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse() {
			// as containers do; the mock refuses a null header value
			@Override
			public void setHeader(String name, String value) {
				if (value != null) {
					super.setHeader(name, value);
				}
			}
		};
		// Calling service goes through FrameworkDispatcherServlet.doService, so the pre-setting
		// processor and the added interceptor run as they would in a container.
		servlet.service(request, response);
		return response;
	}

	@Test
	public void servicePageEchoesTheParameter() throws Exception {
		MockHttpServletRequest request = request("/sample/A100.view");
		request.addParameter("message", "hello");
		MockHttpServletResponse response = perform(request);

		// A .view request forwards to the view layout, with the service's screen in BODY_URL.
		assertEquals("/WEB-INF/jsp/layout/view.jsp", response.getForwardedUrl());
		assertEquals("/WEB-INF/jsp/sample/echo.jsp", request.getAttribute("BODY_URL"));
		assertEquals("hello", request.getAttribute("message"));
		// 5 is the length that echo computes for "hello".
		assertEquals(5, request.getAttribute("length"));
	}

	@Test
	public void fragmentUsesTheFragTemplate() throws Exception {
		MockHttpServletRequest request = request("/sample/A100.frag");
		request.addParameter("message", "hi");
		MockHttpServletResponse response = perform(request);

		// Same service and screen as the .view test; only the suffix switches the layout to
		// frag.jsp.
		assertEquals("/WEB-INF/jsp/layout/frag.jsp", response.getForwardedUrl());
		assertEquals("/WEB-INF/jsp/sample/echo.jsp", request.getAttribute("BODY_URL"));
	}

	@Test
	public void commandAnswersJson() throws Exception {
		// Both suffixes must give the same JSON body and content type.
		for (String uri : new String[] { "/sample/A100.cmd", "/sample/A100.json" }) {
			MockHttpServletRequest request = request(uri);
			request.addParameter("message", "hi");
			MockHttpServletResponse response = perform(request);

			assertTrue(response.getContentType().startsWith("application/json"));
			// The exact string fixes the key order, length before message, so a change in the JSON
			// writer's ordering fails this test.
			assertEquals("{\"length\":2,\"message\":\"hi\"}", response.getContentAsString());
		}
	}

	@Test
	public void xmlAnswersXml() throws Exception {
		MockHttpServletRequest request = request("/sample/A100.xml");
		request.addParameter("message", "hi");
		String xml = perform(request).getContentAsString();

		// The XML is checked by fragments, so whitespace and the document header may vary.
		assertTrue(xml, xml.contains("<result>"));
		assertTrue(xml, xml.contains("<message>hi</message>"));
		assertTrue(xml, xml.contains("<length>2</length>"));
	}

	@Test
	public void pageOnlyServiceShowsItsPage() throws Exception {
		MockHttpServletRequest request = request("/sample/P100.view");
		MockHttpServletResponse response = perform(request);

		assertEquals("/WEB-INF/jsp/layout/view.jsp", response.getForwardedUrl());
		assertEquals("/WEB-INF/jsp/sample/page.jsp", request.getAttribute("BODY_URL"));
	}

	@Test
	public void contentsPagesRenderInTheContainer() throws Exception {
		MockHttpServletRequest request = request("/contents/intro.thtml");
		MockHttpServletResponse response = perform(request);
		assertEquals("/WEB-INF/jsp/layout/view.jsp", response.getForwardedUrl());
		assertEquals("/WEB-INF/jsp/common/contents_container.jsp", request.getAttribute("BODY_URL"));
		// A .thtml name maps into /html/content, and a .tjsp name (below) into /jsp/content, both
		// shown inside the contents container page.
		assertEquals("/html/content/intro.html", request.getAttribute("CONTENTS_PAGE_URL"));

		request = request("/contents/about.tjsp");
		perform(request);
		assertEquals("/jsp/content/about.jsp", request.getAttribute("CONTENTS_PAGE_URL"));

		try {
			// This request has no CHANNEL_PROTOCOL header, so the refusal propagates out of
			// service with the AuthenticationException as the cause. The failing helper sends the
			// same path with the header and gets error headers instead.
			perform(request("/contents/WEB-INF/web.tjsp"));
			fail("WEB-INF was served");
		} catch (Exception e) {
			assertEquals("NA11006", ((AuthenticationException) e.getCause()).getErrorCode());
		}
	}

	private static MockHttpServletRequest failing(String uri) {
		MockHttpServletRequest request = request(uri);
		// With this header, the failures below come back as error output rather than thrown
		// exceptions. A-1 is the order value that cancel puts first in its message values.
		request.addHeader("CHANNEL_PROTOCOL", "HTTP");
		request.addParameter("order", "A-1");
		return request;
	}

	@Test
	public void serviceErrorsComeBackAsErrorOutput() throws Exception {
		// The expected text carries the two values cancel passes, "A-1" and "shipped".
		String message = "주문 A-1은(는) shipped 상태라 취소할 수 없습니다.";

		MockHttpServletResponse response = perform(failing("/sample/E100.cmd"));
		// cancel throws code E-ORDER-01, while the answer carries SB1001, so the code the client
		// sees is not the thrown one.
		assertEquals("SB1001", response.getHeader("ERROR_CODE"));
		// The header value is URL-encoded, so it is decoded as UTF-8 before comparing.
		assertEquals(message, URLDecoder.decode(response.getHeader("ERROR_MESSAGE"), "UTF-8"));
		assertEquals("E100:SampleController", response.getHeader("ERROR_PROGRAM_NAME"));
		String json = response.getContentAsString();
		assertTrue(json, json.contains("\"ERROR_CODE\":\"SB1001\""));
		assertTrue(json, json.contains("\"ERROR_MESSAGE\":\"" + message + "\""));

		String xml = perform(failing("/sample/E100.xml")).getContentAsString();
		assertTrue(xml, xml.contains("<ERROR_CODE>SB1001</ERROR_CODE>"));

		MockHttpServletRequest request = failing("/sample/E100.frag");
		response = perform(request);
		// A failing frag request forwards to the error JSP, with the message as a request
		// attribute.
		assertEquals("/WEB-INF/jsp/common/error.jsp", response.getForwardedUrl());
		assertEquals(message, request.getAttribute("ERROR_MESSAGE"));

		// With the channel header, the same WEB-INF path no longer throws and answers with NA11006
		// in the headers.
		response = perform(failing("/contents/WEB-INF/web.tjsp"));
		assertEquals("NA11006", response.getHeader("ERROR_CODE"));
		assertEquals("접근할 수 없는 페이지입니다.", URLDecoder.decode(response.getHeader("ERROR_MESSAGE"), "UTF-8"));
	}

	@Test
	public void emptyNameIsAnsweredWithTheAlertPage() throws Exception {
		MockHttpServletRequest request = request("/sample/A200.view");
		request.addParameter("name", "");
		// An empty name makes register return getAlertView, which appears as the alert include in
		// BODY_URL with the required-name message.
		perform(request);

		assertEquals("/WEB-INF/jsp/include/alert.jsp", request.getAttribute("BODY_URL"));
		assertEquals("이름을 입력하세요.", request.getAttribute("message"));

		// A fresh request is needed, because the first one still holds the alert attributes.
		request = request("/sample/A200.view");
		request.addParameter("name", "Kim");
		perform(request);
		assertEquals("/WEB-INF/jsp/sample/echo.jsp", request.getAttribute("BODY_URL"));
		// The registered message, with the name filled in as its one argument.
		assertEquals("Kim 님이 등록되었습니다.", request.getAttribute("message"));
	}

	@Test
	public void menuRendersThroughVelocity() throws Exception {
		MockHttpServletRequest request = request("/sample/T100.view");
		// The request is given the servlet's web application context under the attribute that
		// DispatcherServlet sets, as it would hold inside a dispatched request.
		request.setAttribute(DispatcherServlet.WEB_APPLICATION_CONTEXT_ATTRIBUTE, servlet.getWebApplicationContext());

		String html = MenuHelper.getInstance().getMenuHTML("gnb", "1000", "100030", "menu.vm", request);
		assertTrue(html, html.contains("<li><a href=\"/sample/P100.view\">Page only</a></li>"));
		assertTrue(html, html.contains("<li class=\"on\"><a href=\"/sample/T100.view\">Tags</a></li>"));
		// A URL with a query string still finds its menu id: 100010 for A100.view.
		assertEquals("100010", MenuHelper.getInstance().getMenuIdByUrl("/sample/A100.view?message=hello"));
	}

	@Test
	public void commonCodeTagReadsTheAppCodeSource() throws Exception {
		// A null domain id still resolves the status codes, and the sample domain gives color R as
		// Red. Each value is exactly what the tag writes.
		assertEquals("Finished", renderCode(null, "status", "20"));
		assertEquals("Ready", renderCode(null, "status", "10"));
		assertEquals("Red", renderCode("sample", "color", "R"));
	}

	private String renderCode(String domainId, String groupId, String codeId) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		CommonCodeTag tag = new CommonCodeTag();
		// Each tag gets its own response, so the content is only that tag's output.
		tag.setPageContext(new MockPageContext(servletContext, request("/sample/T100.view"), response));
		tag.setDomainId(domainId);
		tag.setGroupId(groupId);
		tag.setCodeId(codeId);
		tag.doEndTag();
		return response.getContentAsString();
	}

	@Test
	public void loadersReloadOverJmx() throws Exception {
		// The files are written into the classpath folders the loaders read.
		// ClassPathResource.getFile needs those folders as real directories, not entries in a jar.
		File service = new File(new ClassPathResource("META-INF/meta/application").getFile(), "Z900.service");
		File menu = new File(new ClassPathResource("META-INF/menu").getFile(), "extra.xml");
		ObjectName dataSetLoader = new ObjectName("calverel:name=DataSetXmlLoader");
		ObjectName menuLoader = new ObjectName("calverel:name=MenuXmlLoader");
		try {
			FileCopyUtils.copy(("<service id=\"Z900\" serviceClass=\"pageViewController\"><method>execute</method>"
					+ "<viewname><screen id=\"main\" url=\"/sample/page\"/></viewname></service>").getBytes("UTF-8"), service);
			FileCopyUtils.copy(("<menu id=\"9000\" label=\"Extra\"><submenus>"
					+ "<menu id=\"9001\" url=\"/extra.view\" link=\"N\"/></submenus></menu>").getBytes("UTF-8"), menu);
			// Writing the file alone does not register Z900; only the JMX initialize calls below
			// do.
			assertFalse(DataSetHelper.getInstance().contains("Z900"));

			// initialize takes no arguments and is invoked through the platform MBean server under
			// the loaders' registered names.
			ManagementFactory.getPlatformMBeanServer().invoke(dataSetLoader, "initialize", null, null);
			ManagementFactory.getPlatformMBeanServer().invoke(menuLoader, "initialize", null, null);

			assertTrue(DataSetHelper.getInstance().contains("Z900"));
			assertEquals("Extra", MenuHelper.getInstance().getMenuInfo("extra").get("label"));
			assertEquals("9001", MenuHelper.getInstance().getMenuIdByUrl("/extra.view"));

			// a malformed file fails the reload and keeps the menus loaded before
			FileCopyUtils.copy("<menu id=".getBytes("UTF-8"), menu);
			try {
				ManagementFactory.getPlatformMBeanServer().invoke(menuLoader, "initialize", null, null);
				fail("a malformed menu file was reloaded");
			} catch (Exception expected) {
			}
			assertEquals("Extra", MenuHelper.getInstance().getMenuInfo("extra").get("label"));
		} finally {
			// The files are deleted and both loaders reloaded even when an assert fails, so later
			// tests see the original services and menus.
			service.delete();
			menu.delete();
			ManagementFactory.getPlatformMBeanServer().invoke(dataSetLoader, "initialize", null, null);
			ManagementFactory.getPlatformMBeanServer().invoke(menuLoader, "initialize", null, null);
		}
		// After cleanup the extra service and menu are gone, so a reload replaces the loaded set
		// rather than adding to it.
		assertFalse(DataSetHelper.getInstance().contains("Z900"));
		assertNull(MenuHelper.getInstance().getMenuInfo("extra"));
		assertNull(MenuHelper.getInstance().getMenuIdByUrl("/extra.view"));
	}

	@Test
	public void logbackNamesItsFilesThroughTheDefiners() {
		Logger root = (Logger) org.slf4j.LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
		FileAppender<?> file = (FileAppender<?>) root.getAppender("FILE");
		assertNotNull(file);
		// The FILE appender's path comes from logback's configuration through its property
		// definers, so this checks the value they produced in this JVM.
		assertEquals("target/logs/example-unknown.log", file.getFile());
	}
}
