package com.calverel.framework.commons.message.xml;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.message.DataSetImpl;
import com.calverel.framework.commons.message.DataSetMetaImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @ClassName:     XmlDataSetServiceParser.java
 * @Description:   Service DatSet 파서
 */
public class XmlDataSetServiceParser implements IXmlDataSetConstants, IXmlDataSetParser{
	/** 로거. **/
	private final Logger logger = LoggerFactory.getLogger(getClass().getName());
	
	/** 어플리케이션에서 사용하는 문자셋. **/
	private String encoding;
	/**
	 * 전문 id에 path정보를 포함하는 옵션. <br>
	 *  <br> true : path + messageID <br> false : messageID
	 **/
	private boolean usePrefixPath;
	/**
	 * 생성자. <br>DataFIeldMappingXML에서 사용하는 문자셋 , <br>path정보를 포함하는 옵션 정보를 받는다.
	 * 
	 * @param encoding 어플리케이션에서 사용하는 문자셋
	 * @param usePrefixPath 전문 id에 path정보를 포함하는 옵션.
	 */
	public XmlDataSetServiceParser(String encoding, boolean usePrefixPath) {
		this.encoding = encoding;
		this.usePrefixPath = usePrefixPath;
	}
	/**
	 * XML파일 객체를 파싱한다.
	 * 
	 * @MethodName: XmlDataSetServiceParser.java
	 * @Description: XML파일 객체를 파싱한다.
	 *
	 * @param serviceXml
	 * @return
	 * @throws CommonException
	 */
	@Override
	public DataSetImpl parse(File serviceXml) throws CommonException {
		// A null file yields null, but a file that cannot be opened is reported as
		// CommonException.
		if(serviceXml == null){
			return null;
		}
		try (FileInputStream in = new FileInputStream(serviceXml)) {
			return parse(in);
		} catch (IOException e) {
			throw new CommonException("NC20010", e); 
		}
	}
	/**
	 * InputStream객체를 파싱한다.
	 * 
	 * @MethodName: XmlDataSetServiceParser.java
	 * @Description: InputStream객체를 파싱한다.
	 *
	 * @param in
	 * @return
	 * @throws CommonException
	 */
	public DataSetImpl parse(InputStream in) throws CommonException{
		if(in == null){
			return null;
		}
		DataSetImpl message = null;
		/** JAVA DOM API **/
		SAXBuilder builder = new SAXBuilder();
		// 외부 엔티티 및 외부 DTD 로딩 차단
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		InputStreamReader reader = null;

		try {
			// The configured encoding decodes the stream. An unknown charset name ends in the
			// UnsupportedEncodingException branch below.
			reader = new InputStreamReader(in, encoding);
			/** 파싱 & Dom 메모리에 적재 **/
			Document document = builder.build(reader);
			/** 1. 최상위 Element 찾기.  **/
			Element root = document.getRootElement();

			if (root == null) {
				return null;
			}
			// Any root other than "service" yields null rather than an exception, so a wrong file
			// type is silently skipped.
			if(!"service".equals(root.getName())){
				 return null;
			}
			/** 2. ID 가져오기 **/
			String messageID = root.getAttributeValue(ID_IDENTIFIER);
			if (usePrefixPath) {
				// Path comes from the child element text, not an attribute, and is joined with no
				// separator: path "/acct/" and id "A001" give "/acct/A001".
				messageID = StringUtils.defaultString(root.getChildText(ID_FILEPATH)) + messageID;
			}
			/** 3. DataSet 객체 생성 **/
			message = new DataSetImpl(messageID);
			message.setUsingMeta(true);
			DataSetMetaImpl metaData = (DataSetMetaImpl)message.getMetaData();
			
			metaData.setHeaderID(root.getAttributeValue(ID_HEDERID));
			metaData.setApplicationID(root.getAttributeValue(ID_APPLICATION_ID));
			metaData.setServiceClass(root.getAttributeValue(ID_SERVICE_CLASS));
			metaData.setContextGroup(root.getAttributeValue(ID_CONTEXT_GROUP));
			metaData.setContextName(root.getAttributeValue(ID_CONTEXT_NAME));

			metaData.setTransaction(root.getAttributeValue(ID_TRANSACTION));
			// Some values are read from root attributes and others, from here on, from child
			// element text. Moving a value between attribute and element in the XML makes it read
			// as null.
			metaData.setLoginType(makeLoginTypeToArr(root.getAttributeValue(ID_LOGIN_TYPE)));

			metaData.setUsedSession(root.getChildText(ID_SESSION_CHECK));
			/**
			 * 전문명에 포함된 ',' 특수문자는 공백으로 치환
			 */
			metaData.setServiceName(StringUtils.defaultString(root.getChildText("name")).replaceAll(",", " "));

			metaData.setUseOtp(root.getChildText(ID_USE_OTP));
			metaData.setMethod(root.getChildText(ID_SVCMETHOD));
			metaData.setReturnSid(root.getChildText(ID_RETURN_SID));
			
			Element node = null;
			// 뷰 정보 획득 (Multiple)
			node = root.getChild(ID_VIEWNAME);
			
			if (node != null) {
				@SuppressWarnings("unchecked")
				List<Element> children = node.getChildren();
				// Every view is put into the page map by id and url. Only the first listed view's
				// url becomes the page name.
				boolean first = true;
				for (Element child : children) {
					/** View List를 Map으로 저장 **/
					metaData.setPageInfo(child.getAttributeValue(ID_IDENTIFIER), child
							.getAttributeValue(ID_VIEWSCREEN_URL));
					// 첫 번째 값 사용.
					if(first){
						metaData.setPageName(child.getAttributeValue(ID_VIEWSCREEN_URL));
						first = false;
					}
				}
			}
			// 프론트 클라이언트 설정 정보 획득
			node = root.getChild(ID_FRONT_SVC);
			if (node != null) {
				/** FrontSrv명. **/
				if (node.getChild(ID_REQUEST) instanceof Element) {
					metaData.setRequestID(node.getChild(ID_REQUEST)
							.getAttributeValue(ID_IDENTIFIER));
				}
				/** RESPONSE명. **/
				if (node.getChild(ID_RESPONSE) instanceof Element) {
					metaData.setResponseID(node.getChild(ID_RESPONSE)
							.getAttributeValue(ID_IDENTIFIER));

				}
			}

			node = root.getChild(ID_BACKEND_LIST);
			if (node != null) {
				/** BackendSrv명. **/
				@SuppressWarnings("unchecked")
				List<Element> children = node.getChildren();
				for (Element child : children) {
					// Backend ids are added in document order, one per child whatever its tag
					// name.
					metaData.addBackEndSvc((child.getAttributeValue(ID_IDENTIFIER)));
				}
			}
			// 거래 시간 정보

			node = root.getChild(ID_BUSINESSHORS);
			if (node != null) {
				// A missing day element passes null for that day's service time.
				metaData.setBizdaySvcTime(node.getChildText(ID_BIZDAY));
				metaData.setSaturdaySvcTime(node.getChildText(ID_SATURDAY));
				metaData.setSundaySvcTime(node.getChildText(ID_SUNDAY));
				metaData.setHolidaySvcTime(node.getChildText(ID_HOLIDAY));
			}

			node = root.getChild(ID_OPTIONS);
			if (node != null) {
				@SuppressWarnings("unchecked")
				List<Element> children = node.getChildren();
				for (Element child : children) {
					metaData.getOptions().put(child.getAttributeValue(ID_OPTION_KEY), child.getAttributeValue(ID_OPTION_VALUE));
				}
			}
			
			
		} catch (UnsupportedEncodingException e) {
			// All of these come from opening or building the document, before message is assigned.
			// They are logged rather than rethrown, so the caller receives null.
			logger.error("[XmlDataSetServiceParser][parse][UnsupportedEncodingException]", e);
		} catch (FileNotFoundException e) {
			logger.error("[XmlDataSetServiceParser][parse][FileNotFoundException]", e);
		} catch (JDOMException e) {
			logger.error("[XmlDataSetServiceParser][parse][JDOMException]", e);
		} catch (IOException e) {
			logger.error("[XmlDataSetServiceParser][parse][IOException]", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {

				}
			}
		}
		return message;
	}
	
	/**
	 * loginType 값을 2진수 자리별 int 배열로 변환한다. (파싱 오류 시 1 사용)
	 * 
	 * @param loginType
	 * @return
	 */
	private int[] makeLoginTypeToArr(String loginType) {
		int[] typeArr = new int[3];// usedSubmSvc, usedLoginCheck, usedOnceLogin
		int typeValue = 1;   // 2진법 : 0(미사용),1(로그인체크),2(직원로그인),3(인증체크)
		
		try {
			// A null, empty or non-numeric loginType keeps the default 1 and yields {1,0,0}.
			typeValue = Integer.parseInt(loginType);
		} catch (Exception e) {
		}
		
		int index = 0;
		
		do{
			// Bits are stored least significant first. "6" (binary 110) gives {0,1,1}, "5" gives
			// {1,0,1}, and "0" gives {0,0,0} because the do-while body runs at least once.
			typeArr[index++] = typeValue % 2;
			typeValue = typeValue / 2;
		}while(typeValue != 0);
		
		return typeArr;
	}

}
