/*
 * Tests DataSetXmlLoader, which reads *.service XML files below a folder into DataSet objects
 * registered with the DataSetHelper singleton. Each test writes two service files, one of them in
 * a subfolder, plus a non-service file into a temporary folder. A null detector loads everything
 * at initialize, while "LOCAL" reads a service the first time it is asked for. Reload, unknown ids
 * and the parsed metadata, pages and options are also checked.
 */
package com.calverel.framework.commons.message.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.message.DataSetHelper;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.util.FileCopyUtils;

public class DataSetXmlLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DataSetXmlLoader loader;

	/**
	 * The name contains a comma on purpose: the loaded service name has that comma turned into a
	 * space, which yields two spaces.
	 */
	private static String service(String id, String method) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<service id=\"" + id + "\" serviceClass=\"sampleController\">\n"
				+ "  <name>샘플, 서비스</name>\n"
				+ "  <method>" + method + "</method>\n"
				+ "  <viewname><screen id=\"main\" url=\"/sample/main\"/><screen id=\"popup\" url=\"/sample/popup\"/></viewname>\n"
				+ "  <options><option key=\"k1\" value=\"v1\"/><option key=\"k2\" value=\"v2\"/></options>\n"
				+ "</service>\n";
	}

	private void write(String path, String content) throws Exception {
		File file = new File(folder.getRoot(), path);
		// Parent folders are created so paths like "sub/B200.service" can be written.
		file.getParentFile().mkdirs();
		FileCopyUtils.copy(content.getBytes("UTF-8"), file);
	}

	private DataSetXmlLoader loader(String detector) {
		DataSetXmlLoader loader = new DataSetXmlLoader();
		loader.setEncoding("UTF-8");
		loader.setServiceMetaPath("file:" + folder.getRoot().getAbsolutePath());
		loader.setDetector(detector);
		loader.initialize();
		// The helper is a singleton, so each test replaces its loader. The helper calls in the
		// tests then reach this loader.
		DataSetHelper.getInstance().setDataSetLoader(loader);
		return loader;
	}

	@Before
	public void setUp() throws Exception {
		write("A100.service", service("A100", "echo"));
		write("sub/B200.service", service("B200", "list"));
		// A file without the .service extension must be ignored.
		write("README.txt", "not a service");
	}

	@Test
	public void fullLoadReadsEveryServiceBelowTheFolder() throws Exception {
		loader = loader(null);

		assertTrue(DataSetHelper.getInstance().contains("A100"));
		assertTrue(DataSetHelper.getInstance().contains("B200"));
		assertFalse(DataSetHelper.getInstance().contains("README"));

		DataSet dataSet = DataSetHelper.getInstance().getMessage("A100");
		assertTrue(dataSet.isUsingMeta());
		assertEquals("sampleController", dataSet.getMetaData().getServiceClass());
		assertEquals("echo", dataSet.getMethod());
		assertEquals("샘플  서비스", dataSet.getMetaData().getServiceName());
		// The single page name is the first screen's URL. The full list has no fixed order, which
		// is why it is sorted before comparing.
		assertEquals("/sample/main", dataSet.getPageName());
		String[] pages = dataSet.getPageNames();
		Arrays.sort(pages);
		assertArrayEquals(new String[] { "/sample/main", "/sample/popup" }, pages);
		assertEquals("v1", dataSet.getOption("k1"));
		assertEquals(2, dataSet.getOptions().size());

		// a login type of any length survives a copy
		dataSet.getMetaData().setLoginType(new int[] { 1 });
		assertArrayEquals(new int[] { 1 }, dataSet.clone().getLoginType());
	}

	@Test
	public void unknownServiceGivesAnEmptyDataSet() throws Exception {
		loader = loader(null);

		// An unknown id gives an empty DataSet carrying that id, not null, with isUsingMeta false.
		DataSet dataSet = loader.getMessage("ZZZ");
		assertEquals("ZZZ", dataSet.getMessageID());
		assertFalse(dataSet.isUsingMeta());
	}

	@Test
	public void reloadPicksUpChangedFiles() throws Exception {
		loader = loader(null);
		// Files are changed and added after the first load, so only reload can make the new method
		// and the C300 service visible.
		write("A100.service", service("A100", "changed"));
		write("C300.service", service("C300", "added"));

		assertTrue(DataSetHelper.getInstance().reload());
		assertEquals("changed", loader.getMessage("A100").getMethod());
		assertTrue(loader.contains("C300"));
	}

	@Test
	public void localModeLoadsOnFirstUse() throws Exception {
		// The upper-case extension is written before the loader starts, and the check at the end
		// shows local mode still finds it.
		write("D400.SERVICE", service("D400", "upper"));
		loader = loader("LOCAL");

		assertFalse(loader.getMessage("ZZZ").isUsingMeta());
		// B200 lives in a subfolder and is still found on first use.
		assertEquals("list", loader.getMessage("B200").getMethod());
		assertEquals("v2", loader.getMessage("B200").getOption("k2"));
		assertFalse(loader.contains("README"));
		assertNull(loader.getMessage("A100").getOption("none"));
		assertEquals("upper", loader.getMessage("D400").getMethod());
	}
}
