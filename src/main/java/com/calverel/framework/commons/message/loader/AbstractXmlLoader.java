/*
 * Shared base for loaders that read dataset definitions from XML files on disk. Subclasses locate
 * a meta directory with findResource, collect files recursively with findFile and its extension
 * filter, and turn each file into a DataSetImpl through parseDataSet. parseDataSet wraps any
 * parser failure in a plain Exception whose text names the file; for a CommonException it also
 * carries the error code and a message resolved through the optional MessageSource. The encoding
 * is kept here for subclasses to pass to their parsers.
 */
package com.calverel.framework.commons.message.loader;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.message.DataSetImpl;
import com.calverel.framework.commons.message.field.GroupField;
import com.calverel.framework.commons.message.field.GroupFieldImpl;
import com.calverel.framework.commons.message.xml.IXmlDataSetParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.util.ResourceUtils;

/**
 * Loggers are named after the runtime subclass, because getClass() returns the concrete class.
 */
public abstract class AbstractXmlLoader implements IDataSetLoader {
	
	private final Logger logger = LoggerFactory.getLogger(getClass().getName());

	/**
	 * Defaults to the JVM's file.encoding property until setEncoding replaces it; subclasses read
	 * it through getEncoding when they build parsers.
	 */
	private String encoding = System.getProperty("file.encoding");
	
	private MessageSource messageSource;
	
	/**
	 * Locale used only when resolving error codes in getErrorMessage.
	 */
	private Locale defaultLocale = Locale.KOREA; 
	
	/**
	 * set Xml encoding
	 * @param encoding
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * get encoding
	 * @return
	 */
	public String getEncoding() {
		return encoding;
	}
	
	/**
	 * set message source
	 */
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	/**
	 * parse DataSet impl 
	 * @param prefixString
	 * @param metaFile
	 * @param parser
	 * @param messageFileMap
	 * @param structMap
	 * @return
	 * @throws Exception
	 */
	protected DataSetImpl parseDataSet(String prefixString, File metaFile, 
			IXmlDataSetParser parser, Map<String, File> messageFileMap, HashMap<String, GroupField> structMap) throws Exception {
		DataSetImpl dataSet = null;
		GroupField request = new GroupFieldImpl();
		GroupField response = new GroupFieldImpl();
		try {
			dataSet = parser.parse(metaFile);
			String fileName = metaFile.getName();
			
			// A name with no dot, or with a dot at index 0, skips the check. For "A100.service"
			// the part before the first dot, "A100", must equal the parsed message ID; a mismatch
			// is only logged and the dataset is still returned.
			if (fileName.indexOf(".") > 0) {
				
				if (!fileName.substring(0, fileName.indexOf(".")).equals(dataSet.getMessageID())) {
					logger.error(prefixString + " meta load error : dataset file[" + metaFile + "]" + 
							" filename & xml id mismatch fileName[" + fileName +"] xml id[" + dataSet.getMessageID() + "]");
				}
			}
		} catch (CommonException e) {
			throw new Exception("[" + e.getErrorCode() + "] " + prefixString + " meta load error : dataset "
					+ " file[" + metaFile + "]" + "[" + getErrorMessage(e) + "]");
		} catch (Exception e) {
			throw new Exception(prefixString + " meta load error : dataset file[" + metaFile + "]["
					+ e.toString() + "]");
		}
		// Whatever request and response groups the parser produced are replaced here by new empty
		// groups.
		dataSet.setIn(request);
		dataSet.setOut(response);
		return dataSet;
	}
	
	/**
	 * 리소스 찾기
	 * @param service
	 * @param metaPath
	 * @param defaultMetaPath
	 * @return
	 */
	protected URL findResource(String service, String metaPath, String defaultMetaPath) {
		URL resource = null;
		
		try {
			// A null or empty metaPath falls back to defaultMetaPath at once.
			resource = ResourceUtils.getURL(StringUtils.defaultIfEmpty(metaPath, defaultMetaPath));
		} catch (FileNotFoundException fe) {
			resource = null;
		}
		
		// A URL that resolves but names no existing file on disk also triggers the fallback to
		// defaultMetaPath; the result is null if that lookup fails too.
		if(resource == null || (!new File(resource.getFile()).exists())) {
			try {
				resource = ResourceUtils.getURL(defaultMetaPath);
			} catch (FileNotFoundException e) {
				resource = null;
			}
		}
		
		return resource;
	}
	
	/**
	 * find file
	 * @param fileList
	 * @param directory
	 * @param fileExt
	 */
	protected void findFile(List<File> fileList, File directory, String fileExt) {
		findFile(fileList, directory, fileExt, null);
	}
	
	/**
	 * find file
	 * @param fileList
	 * @param directory
	 * @param fileExt
	 * @param fileName
	 */
	protected void findFile(List<File> fileList, File directory, String fileExt, String fileName) {
		if (directory == null) {
			return;
		}
		
		if (directory.isDirectory()) {
			File[] listFiles = directory.listFiles(new FileExtensionFilter(fileExt));
			for (File file : listFiles) {
				// Directories always pass the filter, so the search descends into every subfolder.
				if (file.isDirectory()) {
					findFile(fileList, file, fileExt, fileName);
				}else {
					if (fileName != null) {
						// The base name is cut at the first occurrence of fileExt, in any case:
						// "A100.service" or "A100.SERVICE" with ".service" gives "A100".
						String fname = file.getName().substring(0, file.getName().toLowerCase().indexOf(fileExt));
						if (fname.equals(fileName)) {
							fileList.add(file);
							// Only the first match in this directory is added, but the loops in
							// parent directories keep scanning their remaining entries.
							return;
						}
					}else {
						fileList.add(file);
					}
				}
			}
		}
	}
	
	/**
	 * convert list to map
	 * @param fileList
	 * @param fileExt
	 * @return
	 */
	protected Map<String, File> convertList2Map(List<File> fileList, String fileExt){
		Map<String, File> map = new HashMap<String, File>();
		if (fileList == null || fileList.isEmpty()) {
			return map;
		}
		
		for (File file : fileList) {
			if (file.getName().indexOf(fileExt) > -1) {
				// The key is the name before the first case-sensitive occurrence of fileExt, so
				// "A100.service" gives "A100"; names without fileExt are skipped, and a later file
				// with the same key replaces an earlier one.
				map.put(file.getName().substring(0, file.getName().indexOf(fileExt)), file);
			}
		}
		
		return map;
	}
	
	/**
	 * service XmlService Parser filter 
	 */
	class FileExtensionFilter implements FilenameFilter {
		
		private String fileExt;
		
		private FileExtensionFilter(String fileExt) {
			this.fileExt = fileExt;
		}

		@Override
		public boolean accept(File dir, String name) {
			if (new File(dir, name).isDirectory()) {
				return true;
			}
			// The name is lower-cased but fileExt is not, so only a lower-case extension such as
			// ".service" can match.
			return name.toLowerCase().endsWith(fileExt);
		}
	}
	
	/**
	 * get error Message
	 * @param e
	 * @return
	 */
	private String getErrorMessage(CommonException e) {
		if (messageSource != null) {
			String message = null;
			try {
				message = messageSource.getMessage(e.getErrorCode(), e.getMessageValue(), defaultLocale);
			} catch (Exception ee) {
				message = e.toString();
			}

			// Only the first line is kept, but a message that begins with a newline is returned
			// whole because pos must be above zero.
			int pos = message.indexOf("\n");
			if (pos > 0) {
				return message.substring(0, pos);
			} else {
				return message;
			}
		}else {
			return e.toString();
		}
	}
}
