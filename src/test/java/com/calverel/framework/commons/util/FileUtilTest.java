/*
 * Exercises FileUtil's upload helpers against a JUnit temporary folder: the extension check per
 * FileType, saving a multipart upload under a generated name, copying without overwriting, and
 * formatting byte counts. Each test builds its own files under the folder rule, which gives every
 * test a fresh folder, so the tests share no state.
 */
package com.calverel.framework.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverel.framework.commons.util.FileUtil.FileType;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.FileCopyUtils;

public class FileUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every upload carries the same three bytes, so the size and content checks have a known
	 * answer.
	 */
	private static MockMultipartFile upload(String name) {
		return new MockMultipartFile("file", name, "application/octet-stream", new byte[] { 1, 2, 3 });
	}

	@Test
	public void extensionsFollowTheSettings() {
		// The uppercase PDF passes, so the check is expected to ignore case; png passes only under
		// IMAGE, not under FILE.
		assertTrue(FileUtil.getAllowExtensionCheck(upload("report.PDF"), FileType.FILE));
		assertFalse(FileUtil.getAllowExtensionCheck(upload("setup.exe"), FileType.FILE));
		assertFalse(FileUtil.getAllowExtensionCheck(upload("photo.png"), FileType.FILE));
		assertTrue(FileUtil.getAllowExtensionCheck(upload("photo.png"), FileType.IMAGE));
		// no Flash settings: anything passes
		assertTrue(FileUtil.getAllowExtensionCheck(upload("movie.swf"), FileType.FLASH));
	}

	@Test
	public void uploadsAreSavedUnderUniqueNames() throws Exception {
		String basePath = folder.getRoot().getAbsolutePath() + "/upload/";
		FileUtil.FileInfo info = FileUtil.saveAttachFiles(upload("report.pdf"), basePath, "/files/");

		// The saved name is expected to be 14 digits of timestamp, more digits, then the original
		// extension, under the given URL prefix, while fileName keeps the name the client sent.
		assertTrue(info.fileUrl, info.fileUrl.matches("/files/\\d{14}\\d+\\.pdf"));
		assertEquals("report.pdf", info.fileName);
		assertEquals(3, info.fileSize);
		// The URL prefix maps onto basePath, so stripping the prefix gives the file's place on
		// disk.
		File saved = new File(basePath + info.fileUrl.substring("/files/".length()));
		assertArrayEquals(new byte[] { 1, 2, 3 }, FileCopyUtils.copyToByteArray(saved));

		// Two names asked for the same file in quick succession must still differ.
		assertTrue(!FileUtil.uniqueFileName("a.txt").equals(FileUtil.uniqueFileName("a.txt")));
		// An empty upload and a name without an extension both yield null rather than a saved
		// file.
		assertNull(FileUtil.saveAttachFiles(new MockMultipartFile("file", new byte[0]), basePath, "/files/"));
		assertNull(FileUtil.saveAttachFiles(upload("README"), basePath, "/files/"));
	}

	@Test
	public void copyNeverOverwrites() throws Exception {
		String from = folder.newFolder("from").getAbsolutePath() + "/";
		String to = folder.getRoot().getAbsolutePath() + "/to/";
		FileCopyUtils.copy(new byte[] { 7 }, new File(from + "a.txt"));

		// Each copy onto an occupied name expects a bracketed index before the extension, counting
		// from 0: a.txt, then a[0].txt, then a[1].txt.
		assertEquals("a.txt", FileUtil.copy(from, to, "a.txt"));
		assertEquals("a[0].txt", FileUtil.copy(from, to, "a.txt"));
		assertEquals("a[1].txt", FileUtil.copy(from, to, "a.txt"));
		assertArrayEquals(new byte[] { 7 }, FileCopyUtils.copyToByteArray(new File(to + "a[1].txt")));
		// A missing source must raise IOException; reaching the assertTrue(false) line fails the
		// test.
		try {
			FileUtil.copy(from, to, "none.txt");
			assertTrue("copied a missing file", false);
		} catch (java.io.IOException expected) {
		}
	}

	@Test
	public void sizeStrings() {
		// 1024 stays in Bytes, so a unit is expected to switch only above its limit; 1536 is 1.5
		// KB shown with two decimals, while whole values such as 2097152 (2 MB) drop the decimals.
		assertEquals("1024Bytes", FileUtil.getFileSizeToString(1024));
		assertEquals("1.50KB", FileUtil.getFileSizeToString(1536));
		assertEquals("2MB", FileUtil.getFileSizeToString(2097152));
		assertEquals("1.50MB", FileUtil.getFileSizeToString(1572864));
		// The long literal keeps 3 GB from overflowing int.
		assertEquals("3GB", FileUtil.getFileSizeToString(3L * 1024 * 1024 * 1024));
	}
}
