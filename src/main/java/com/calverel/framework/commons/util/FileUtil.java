package com.calverel.framework.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.multipart.MultipartFile;

public class FileUtil {
	
	public static void makeBasePath(String path) {
		File dir = new File(path);

		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * fromPath and toPath are joined directly to fileName, so both must end with a separator.
	 * Returns the name actually written, which may carry a "[n]" suffix.
	 */
	public static String copy(String fromPath, String toPath, String fileName) throws IOException {
		File fromFile = new File(fromPath + fileName);

		if (!fromFile.exists()) {
			throw new IOException("FileCopy: " + "no such source file: " + fromPath + fileName);
		}
		if (!fromFile.isFile()) {
			throw new IOException("FileCopy: " + "can't copy directory: " + fromPath + fileName);
		}
		if (!fromFile.canRead()) {
			throw new IOException("FileCopy: " + "source file is unreadable: " + fromPath + fileName);
		}

		{ // copy
			// Creates the target directory first, then picks a name that does not overwrite an
			// existing file.
			makeBasePath(toPath);

			String toFileName = getWritableFileName(toPath, fileName);

			File toFile = new File(toPath + toFileName);

			FileInputStream from = null;
			FileOutputStream to = null;
			try {
				from = new FileInputStream(fromFile);
				to = new FileOutputStream(toFile);
				byte[] buffer = new byte[4096];
				int bytesRead;

				while ((bytesRead = from.read(buffer)) != -1)
					to.write(buffer, 0, bytesRead); // write
			} finally {
				if (from != null)
					try {
						from.close();
					} catch (IOException e) {
						;
					}
				if (to != null)
					try {
						to.close();
					} catch (IOException e) {
						;
					}
			}
			return toFileName;
		}
	}

	/**
	 * 파일을 저장한다
	 *
	 * @param file 원본 파일 객체
	 * @param basePath 저장 경로
	 * @param fileName 파일저장명
	 * @return 저장
	 * @throws IOException
	 */
	public static String saveFile(File file, String basePath, String fileName) throws IOException {
		// Read the file data.
		if (null != file && !file.getName().equals("") && file.length() > 0) {
			// The fileName argument only supplies the extension; the stored name comes from
			// uniqueFileName. Returns null for a null, nameless or zero-length file.
			makeBasePath(basePath);

			String actualFileName = uniqueFileName(fileName);
			String serverFullPath = basePath + actualFileName;
			try (FileInputStream inputStream = new FileInputStream(file);
					FileOutputStream outputStream = new FileOutputStream(serverFullPath)) {
				int bytesRead = 0;
				byte[] buffer = new byte[1024];
				while ((bytesRead = inputStream.read(buffer, 0, 1024)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
			}

			return actualFileName;
		} else {
			return null;
		}

	}

	/**
	 * 저장하고자 하는 파일명이 저장속성을 갖고 있는지 파악, 해당 파일이 존재할 경우 [0] 부터 번호를 붙여서 확장자 앞에 붙여 반환 예) test.gif
	 * --> test[0].gif
	 *
	 * @param basePath 파일 확인 경로
	 * @param fileName 파일저명
	 * @return 생성되어진 파일명
	 */
	public static String getWritableFileName(String basePath, String fileName) {
		String writableName = fileName;
		String name = null;
		String ext = null;
		File writeFile = new File(basePath + writableName) ;
		int i = 0;

		// fileName must contain a '.'; otherwise substring(-1) throws
		// StringIndexOutOfBoundsException.
		name = fileName.substring(0, fileName.lastIndexOf('.'));
		ext = fileName.substring(fileName.lastIndexOf('.'));

		// Suffixes are always built from the original name: test.gif, then test[0].gif,
		// test[1].gif, and so on, until one is free.
		while (writeFile.exists()) {
			writableName = name + "[" + Integer.toString(i) + "]" + ext;
			writeFile = new File(basePath + writableName) ;
			i++;
		}
		return writableName;
	}
	
	/**
	 * Returns null for an empty name. The result is a 14-digit timestamp (yyyyMMddHHmmss), then
	 * System.nanoTime(), then the original extension including its dot. The name must contain a
	 * '.'.
	 */
	public static String uniqueFileName(String fileName){
		String newFileName = "";
		if(StringUtils.isEmpty(fileName)){
			return null;
		}else{
			
			// 1. 확장자
			String fileExt = fileName.substring(fileName.lastIndexOf("."));
			if(fileExt == null || fileExt.equals("")){
				return null;
			}
			
			// 2. 날짜
			newFileName = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", Calendar.getInstance());
			
			// 3. System.Number
			newFileName = newFileName + System.nanoTime();
			
			// 4. Ext
			newFileName = newFileName + fileExt;
			
			return newFileName;
		}
		
	}
	/**
	 * 파일 byte 단위 사이즈
	 * 
	 * @param strAbsoluteFilePath
	 * @return
	 */
	public static Double getFileSizeOriginal(String strAbsoluteFilePath) {
		// 파일의 절대경로를을 받아서 파일의 사이즈를 리턴하는 메소드
		long lngSize = new File(strAbsoluteFilePath).length();
		// Size in bytes; a missing file gives 0.0.
		return new Double(lngSize);
	}

	/**
	 * 파일 KB 단위 사이즈
	 * 
	 * @param strAbsoluteFilePath
	 * @return
	 */
	public static Double getFileSize(String strAbsoluteFilePath) {
		// 파일의 절대경로를을 받아서 파일의 사이즈를 리턴하는 메소드
		long lngSize = new File(strAbsoluteFilePath).length();
		// Kilobytes rounded to two decimals: 1000 bytes gives 97.65625, rounded to 98, so 0.98.
		long lngVal = Math.round(((double) lngSize / 1024) * 100);
		return new Double(((double) lngVal) / 100);
	}

	/**
	 * 첨부파일을 저장한다.
	 *
	 * @param file
	 * @param basePath
	 * @param baseUrl
	 * @return
	 */
	public static FileInfo saveAttachFiles(MultipartFile file, String basePath, String baseUrl) {

		FileInfo fileInfo = null;
		String actualFileName;
		try {
			if (file != null && !file.isEmpty() && file.getSize() > 0) {

				// Files are stored under a generated name; fileName keeps the uploader's original
				// name. Any exception, such as one for a name without an extension, is printed and
				// the method returns null.
				actualFileName = saveFile(file, basePath, file.getOriginalFilename());

				fileInfo = new FileInfo();
				fileInfo.fileUrl = baseUrl + actualFileName;
				fileInfo.fileName = file.getOriginalFilename();
				fileInfo.contentType = file.getContentType();
				fileInfo.fileSize = file.getSize();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileInfo;
	}

	@Deprecated
	public static boolean getAllowExtensionCheck(MultipartFile file , String type){
		// valueOf needs the constant name ("FILE", "IMAGE", "FLASH"), not the getString text such
		// as "File". Any other name throws IllegalArgumentException.
		FileType fileType = FileType.valueOf(type);
		return getAllowExtensionCheck(file, fileType);
	}

	/**
	 * 해당 확장자가 등록 확장자에 존재하는지 여부 확인
	 * @param file
	 * @param fileType
	 * @return 정상 or 비정상
	 */
	public static boolean getAllowExtensionCheck(MultipartFile file , FileType fileType){
		// Any exception, including one from a null file or a missing property, makes the result
		// false.
		boolean result = true;

		try {
			if ((file != null && !file.isEmpty()) || (file.getSize() > 0)) {
				// Text after the last '.'; a name without a dot is taken whole as the extension.
				String ext = file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf('.') + 1);
				String allowedExtensions = null;
				String deniedExtensions = null;

				// A null or unlisted fileType leaves both lists null, so the file passes.
				if(FileType.FILE.equals(fileType)){
					allowedExtensions = PropertiesHelper.getString("attach.upload.editor.AllowedExtensionsFile");
					deniedExtensions = PropertiesHelper.getString("attach.upload.editor.DeniedExtensionsFile");
				}else if(FileType.IMAGE.equals(fileType)){
					allowedExtensions = PropertiesHelper.getString("attach.upload.editor.AllowedExtensionsImage");
					deniedExtensions = PropertiesHelper.getString("attach.upload.editor.DeniedExtensionsImage");
				}else if(FileType.FLASH.equals(fileType)){
					allowedExtensions = PropertiesHelper.getString("attach.upload.editor.AllowedExtensionsFlash");
					deniedExtensions = PropertiesHelper.getString("attach.upload.editor.DeniedExtensionsFlash");
				}

				// 1. 등록하지 않는 파일 확장자인지 체크
				if(! (deniedExtensions == null || "".equals(deniedExtensions))){
					// Denied 인 경우 체크
					if( ( "|" + deniedExtensions + "|").toLowerCase().indexOf("|" + ext.toLowerCase() + "|") > -1){
						// Lists are '|'-separated and compared case-insensitively. The surrounding
						// pipes force whole-token matches: "jpg|png" matches "PNG" but not "pn".
						result = false;
					}
				}


				// 2. Allow의 확장자인지 체크
				if(result){
					// The denied list is checked first. An empty allowed list accepts anything
					// that is not denied.
					if( !( allowedExtensions == null || "".equals(allowedExtensions) ) ){
						// Allow 가 있는 경우 체크
						if( ("|" + allowedExtensions + "|").toLowerCase().indexOf("|" + ext.toLowerCase() + "|") < 0){
							result = false;
						}
					}
				}



			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Same naming rules as saveFile(File); transferTo writes the upload straight to the target
	 * path.
	 */
	private static String saveFile(MultipartFile file, String basePath, String fileName) throws IOException {
		// Read the file data.
		if (file != null && !file.isEmpty() && file.getSize() != 0) {
			makeBasePath(basePath);

			String actualFileName = uniqueFileName(fileName);
			String serverFullPath = basePath + actualFileName;

			File _file = new File(serverFullPath);
			file.transferTo(_file);

			return actualFileName;
		} else {
			return null;
		}

	}
	
	/**
	 * 파일 사이즈 용량수를 문자열 표시
	 * @param fileSize
	 * @return
	 */
	public static String getFileSizeToString(long fileSize){
		String result = "";
		
		// Thresholds are strict, so exactly 1024 bytes prints "1024Bytes". 1572864 bytes gives
		// "1.50MB", and 2097152 gives "2.00", trimmed to "2MB".
		if( 1024d*1024d*1024d < fileSize){
			//GB
			result =
					""
					+( new BigDecimal( Math.round((fileSize/(1024d*1024d*1024d))*100d) 
							/ 100d) )
					.setScale(2, BigDecimal.ROUND_HALF_UP );
			if(result.endsWith(".00")){
				result = result.replace(".00", "");
			}
	        result = result +"GB";
		}else if( (1024*1024) < fileSize ){
			//MB
			result =
					""
					+( new BigDecimal( Math.round((fileSize/(1024d*1024d))*100d) / 100d) )
							.setScale(2, BigDecimal.ROUND_HALF_UP );
			
			if(result.endsWith(".00")){
				result = result.replace(".00", "");
			}
	        result = result +"MB";
		}else if( (1024) < fileSize ){
			//KB
			result =
					""
					+( new BigDecimal( Math.round((fileSize/(1024d))*100d) / 100d) )
							.setScale(2, BigDecimal.ROUND_HALF_UP );
			if(result.endsWith(".00")){
				result = result.replace(".00", "");
			}
	        result = result +"KB";
		}else{
			result = fileSize + "Bytes";
		}
		return result;
	}

	/**
	 * Holds the public URL (baseUrl plus the generated name) together with the upload's original
	 * name, type and size.
	 */
	public static class FileInfo {
		public String fileUrl = "";
		public String fileName = "";
		public String contentType = "";
		public long fileSize = 0;
	}

	public enum FileType{
		FILE("File"),IMAGE("Image"),FLASH("Flash");

		private String fileType;

		private FileType(String fileType) {
			this.fileType = fileType;
		}

		public String getString() {
			return fileType;
		}
	};



}
