/*
 * Tests PreSettingProcessor, which reads the request URI and stores a service type, a service id
 * and the URI without its extension as request attributes. The service id also goes into the
 * thread-local map.
 */
package com.calverel.framework.commons.processor;

import static org.junit.Assert.assertEquals;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.util.ThreadMapUtil;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class PreSettingProcessorTest {

	private MockHttpServletRequest process(String uri) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		// A null response is passed, since these checks need only the request.
		new PreSettingProcessor().processor(request, null);
		return request;
	}

	private void assertServiceType(String uri, String type) throws Exception {
		MockHttpServletRequest request = process(uri);
		// Both attribute keys must hold the same type, and the URI is used as the failure message
		// so the failing case is easy to spot.
		assertEquals(uri, type, request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE));
		assertEquals(uri, type, request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_SERVICE_TYPE));
	}

	@Test
	public void serviceTypeFollowsTheExtension() throws Exception {
		assertServiceType("/a/A100.view", "view");
		// ".do" is treated like ".view" and ".json" like ".cmd". A URI with no extension gives "".
		assertServiceType("/a/A100.do", "view");
		assertServiceType("/a/A100.frag", "frag");
		assertServiceType("/a/A100.cmd", "cmd");
		assertServiceType("/a/A100.json", "cmd");
		assertServiceType("/a/A100.xml", "xml");
		assertServiceType("/contents/a.thtml", "thtml");
		assertServiceType("/contents/a.tjsp", "tjsp");
		assertServiceType("/a/A100", "");
	}

	@Test
	public void serviceIdIsTheLastSegmentWithoutExtension() throws Exception {
		MockHttpServletRequest request = process("/shop/v1.2/A100.view");
		// The id is the last path segment without its extension, and the stored URI drops only
		// that final extension.
		assertEquals("A100", request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID));
		assertEquals("/shop/v1.2/A100", request.getAttribute(Const.MESSAGE_HEADER_KEY_REQUESTURI));
		// The id is also placed in a thread-local map, so it stays visible to other code running
		// on the same thread.
		assertEquals("A100", ThreadMapUtil.get(Const.THREAD_LOCAL_MAP_KEY_SERVICE_ID));

		// a dot in a folder name is not an extension
		request = process("/shop/v1.2/B200");
		assertEquals("B200", request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID));
		assertEquals("/shop/v1.2/B200", request.getAttribute(Const.MESSAGE_HEADER_KEY_REQUESTURI));
	}
}
