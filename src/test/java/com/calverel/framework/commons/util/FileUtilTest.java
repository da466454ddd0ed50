package com.calverel.framework.commons.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverel.framework.commons.util.FileUtil.FileType;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

public class FileUtilTest {

	private static MockMultipartFile upload(String name) {
		return new MockMultipartFile("file", name, "application/octet-stream", new byte[] { 1, 2, 3 });
	}

	@Test
	public void extensionsFollowTheSettings() {
		assertTrue(FileUtil.getAllowExtensionCheck(upload("report.PDF"), FileType.FILE));
		assertFalse(FileUtil.getAllowExtensionCheck(upload("setup.exe"), FileType.FILE));
		assertFalse(FileUtil.getAllowExtensionCheck(upload("photo.png"), FileType.FILE));
		assertTrue(FileUtil.getAllowExtensionCheck(upload("photo.png"), FileType.IMAGE));
		// no Flash settings: anything passes
		assertTrue(FileUtil.getAllowExtensionCheck(upload("movie.swf"), FileType.FLASH));
	}
}
