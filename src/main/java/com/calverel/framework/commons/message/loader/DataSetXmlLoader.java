/*
 * Loads service dataset definitions from ".service" XML files and hands out copies by message ID.
 * initialize finds the meta directory and either scans it fully (server mode) or leaves the maps
 * empty so that getMessage loads each ID on first request (LOCAL mode, chosen by setDetector).
 * dataSetMap, inMap and outMap share message IDs as keys. getMessage clones the cached dataset and
 * its groups, and an unknown ID yields an empty placeholder rather than an exception. reload
 * simply reruns initialize.
 */
package com.calverel.framework.commons.message.loader;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.message.DataSetImpl;
import com.calverel.framework.commons.message.DataSetMeta;
import com.calverel.framework.commons.message.field.GroupField;
import com.calverel.framework.commons.message.field.GroupFieldImpl;
import com.calverel.framework.commons.message.xml.XmlDataSetServiceParser;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * <pre>
 * XML로 작성된 DataSet 로딩 관리 로더 
 * DataSet 로딩은 서비스 XML만 로딩 한다.
 * 
 * 로딩 방식 LOCAL, 개별 Service 단위
 * </pre>
 */
@ManagedResource(objectName="DataSetXmlLoader", description="DataSetXmlLoader")
public class DataSetXmlLoader extends AbstractXmlLoader {

	private final Logger logger = LoggerFactory.getLogger(getClass().getName());

	/** 헤더 저장 맵 */
	private HashMap<String, GroupField> headerMap = new HashMap<String, GroupField>();

	/** 메시지 저장 */
	private HashMap<String, DataSet> dataSetMap = new HashMap<String, DataSet>();

	/** InField Map */
	private HashMap<String, GroupField> inMap = new HashMap<String, GroupField>();
	
	/** outField Map */
	private HashMap<String, GroupField> outMap = new HashMap<String, GroupField>();

	/** 전문 meta 디렉토리 */
	private File metaResourceFile = null;
	
	/** Service meta 경로 */
	private String serviceMetaPath;

	/** order */
	private int order = 0;
	
	/** Local 단일 전문 탐색 설정*/
	private boolean isLocal = false;
	
	/** 파서의 prefix path 사용 여부 */
	private boolean usePrefixPath = false;
	
	/** 전문 식별 Prefix */
	private String prefixString = "Service ";
	
	/**
	 * 로딩
	 */
	@Override
	@ManagedOperation(description="DataSet Reload")
	public void initialize() {
		// New maps are filled first and assigned to the fields only at the end, so the old maps
		// stay in use until loading finishes.
		HashMap<String, DataSet> _dataSetMap = new HashMap<String, DataSet>();
		HashMap<String, GroupField> _inMap = new HashMap<String, GroupField>();
		HashMap<String, GroupField> _outMap = new HashMap<String, GroupField>();

		URL metaResource = super.findResource(prefixString, serviceMetaPath, "classpath:META-INF/meta/application");
		// If no meta directory is found, neither mode runs and all three maps end up empty.
		metaResourceFile = (metaResource != null) ? new File(metaResource.getFile()) : null;

		if(metaResourceFile != null) {
			if(isLocal) {
				logger.info(prefixString + " DataSet Loader [LOCAL] mode start.");
				initializeLocalLoading();
			}else {
				logger.info(prefixString + " DataSet Loader [SERVER] mode start.");
				initializeFullLoading(metaResourceFile, _dataSetMap, _inMap, _outMap);
			}
		}
		
		// In LOCAL mode these assignments also replace the maps that were just cleared, leaving
		// empty maps for lazy loading.
		dataSetMap = _dataSetMap;
		inMap = _inMap;
		outMap = _outMap;
	}
	
	/**
	 * 로컬 로딩
	 * 설정 파일 및 메시지, 헤더 로딩 리스트 초기화 
	 */
	private void initializeLocalLoading() {
		logger.info(prefixString + " meta load start. [" +  metaResourceFile.toString() + "]");
		dataSetMap.clear();
		inMap.clear();
		outMap.clear();
	}
	
	/**
	 * 전문 로딩 
	 * @param messageID
	 */
	private void loadLocalMessage(String messageID) throws CommonException{
		
		if(messageID == null || messageID.trim().length() == 0) {
			logger.info("[Local] " + prefixString + "local meta load error [" + messageID + "]");
			return;
		}
		
		List<File> backend = new ArrayList<File>();
		XmlDataSetServiceParser serviceParser = new XmlDataSetServiceParser(getEncoding(), usePrefixPath);
		DataSetImpl dataSet = null;
		GroupField request = new GroupFieldImpl();
		GroupField response = new GroupFieldImpl();
		
		// The file name before ".service" must equal messageID exactly, and only the first file
		// found is parsed.
		super.findFile(backend, metaResourceFile, ".service", messageID);
		if(backend.size() == 0) {
			return;
		}
		
		// Parsing here bypasses parseDataSet, so the file-name check is skipped and a
		// CommonException from the parser reaches the caller of getMessage.
		dataSet = serviceParser.parse(backend.get(0));
		dataSet.setIn(request);
		dataSet.setOut(response);
		dataSetMap.put(dataSet.getMessageID(), dataSet);
		inMap.put(dataSet.getMessageID(), dataSet.getIn());
		outMap.put(dataSet.getMessageID(), dataSet.getOut());
		logger.info("[Local] " + prefixString + " meta load [" + messageID + "]");
	}
	
	/**
	 * 전체 로딩
	 * @param resourceFile
	 * @param _dataSetMap
	 * @param _inMap
	 * @param _outMap
	 */
	private void initializeFullLoading(File resourceFile, HashMap<String, DataSet> _dataSetMap, 
			HashMap<String, GroupField> _inMap, HashMap<String, GroupField> _outMap) {
		logger.info(prefixString + " meta load start. [" + resourceFile + "]");
		
		List<File> serviceFileList = new ArrayList<File>();
		List<String> serviceAuthErrorList = new ArrayList<String>();
		List<String> serviceTimeErrorList = new ArrayList<String>();

		super.findFile(serviceFileList, resourceFile, ".service");

		XmlDataSetServiceParser backendParser = new XmlDataSetServiceParser(getEncoding(), usePrefixPath);

		int count = 0;		//Service Count 파악
		
		for (File serviceFile : serviceFileList) {
			DataSet dataSet = null;

			try {
				dataSet = super.parseDataSet(prefixString, serviceFile, backendParser, null, null);

				// When two files carry the same message ID, the later one replaces the earlier one
				// but inherits its internalSvc flag.
				if(_dataSetMap.get(dataSet.getMessageID()) != null) {
					dataSet.setInternalSvc(_dataSetMap.get(dataSet.getMessageID()).isInternalSvc());
				}

				_dataSetMap.put(dataSet.getMessageID(), dataSet);
				_inMap.put(dataSet.getMessageID(), dataSet.getIn());
				_outMap.put(dataSet.getMessageID(), dataSet.getOut());

				// Only files parsed without error are counted; a failing file is logged in the
				// catch and skipped.
				count++;
				
				// 고객 세션을 이용하는 서비스의 등록시간과 인증유무확인 [START]
				if(!dataSet.isInternalSvc() && dataSet.getMetaData().isUsedSession()) {

					int loginType[] = dataSet.getMetaData().getLoginType();
					boolean flag = false;
					
					for(int loginTypeValue : loginType) {
						// More than one positive login type is an error: {0,1,0} passes, while
						// {1,2,0} is recorded once with its array text, as in "A100[1, 2, 0]".
						if(loginTypeValue > 0) {
							if(!flag) {
								flag = true;
							}
							else {
								serviceAuthErrorList.add(dataSet.getMessageID() + Arrays.toString(loginType));
								break;
							}
						}
					}
					
					// All four service-time values must be set; any null adds the ID to the time
					// error list.
					if(dataSet.getMetaData().getBizdaySvcTime() == null ||
							dataSet.getMetaData().getSaturdaySvcTime() == null ||
							dataSet.getMetaData().getSundaySvcTime() == null ||
							dataSet.getMetaData().getHolidaySvcTime() == null) {

						serviceTimeErrorList.add(dataSet.getMessageID());
					}
				}
				// 고객 세션을 이용하는 서비스의 등록시간과 인증유무확인 [END]

			} catch (Exception e) {
				logger.error(prefixString + e.toString());
			}
		}
		// Validation problems are only logged after the loop and do not keep the dataset out of
		// the maps.
		for(String serviceID : serviceAuthErrorList) {
			logger.info(prefixString + " [" + serviceID + "]" + " service login type value is not correct");
		}
		
		for(String serviceID : serviceTimeErrorList) {
			logger.info(prefixString + " [" + serviceID + "]" + " service time value is not correct");
		}
		
		logger.info(prefixString + " meta load finished. [" + count + "]");

	}

	/**
	 * check DataSet Contain
	 */
	@Override
	public boolean contains(String messageID) {
		try {
			// Calling getMessage first lets LOCAL mode load the ID from disk; any exception,
			// including a parse failure, yields false.
			getMessage(messageID);
			return dataSetMap.containsKey(messageID);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * get Message, messageID 를 기반으로 DataSet를 클리닝하여 제공
	 */
	@Override
	public DataSet getMessage(String messageID) throws CommonException {
		// In LOCAL mode a missing ID triggers a disk search on every call until a file for it is
		// found.
		if(this.isLocal && !dataSetMap.containsKey(messageID)) {
			this.loadLocalMessage(messageID);
		}
		
		return getInternalMessage(messageID);
	}
	
	/**
	 * 내부 메시지 선언
	 * @param messageID
	 * @return
	 * @throws CommonException
	 */
	private DataSet getInternalMessage(String messageID) throws CommonException{
		DataSetImpl dataSet = null;

		// An unknown ID returns a new dataset with empty common and body groups instead of null;
		// contains is the way to tell it apart from a loaded one.
		if(dataSetMap.get(messageID) == null) {
			dataSet = new DataSetImpl(messageID);
			dataSet.setCommon(new GroupFieldImpl(), new GroupFieldImpl());
			dataSet.setBody(new GroupFieldImpl(), new GroupFieldImpl());
		} else {
			dataSet = (DataSetImpl)dataSetMap.get(messageID).clone();

			if(dataSet != null) {
				//헤더 설정
				if(headerMap.get(dataSet.getMetaData().getHeaderID()) != null) {
					dataSet.setCommon((GroupFieldImpl)headerMap.get(dataSet.getMetaData().getHeaderID()).clone(),
							(GroupFieldImpl)headerMap.get(dataSet.getMetaData().getHeaderID()).clone());
				}

				//메시지 설정
				if(inMap.get(dataSet.getMessageID()) != null && outMap.get(dataSet.getMessageID()) != null) {
					dataSet.setBody((GroupFieldImpl)inMap.get(dataSet.getMessageID()).clone(), 
							(GroupFieldImpl)outMap.get(dataSet.getMessageID()).clone());
				}

				// Only cloned cached datasets are marked as using meta; the empty placeholder is
				// not.
				dataSet.setUsingMeta(true);
			}
		}
		
		return dataSet;
	}

	/**
	 * 매시지 메타 정보 선언
	 */
	public DataSetMeta getMessageMeta(String messageID) throws CommonException {
		// For an unknown ID this returns whatever metadata the empty placeholder carries rather
		// than failing.
		return getMessage(messageID).getMetaData();
	}

	/**
	 * Message 리로드 
	 */
	@Override
	public void reload() {
		initialize();
	}
	
	/**
	 * setMetaPath
	 * @param serviceMetaPath
	 */
	public void setServiceMetaPath(String serviceMetaPath) {
		this.serviceMetaPath = serviceMetaPath;
	}
	
	/**
	 * 탐지기 설정
	 * @param detector
	 */
	public void setDetector(String detector) {
		// Only the exact string "LOCAL" enables lazy loading; any other value, including "local"
		// or null, selects full loading.
		if (detector != null && "LOCAL".equals(detector)){
			isLocal = true;
		} else {
			isLocal = false;			
		}
	}
	
	/**
	 * set Order
	 * @param order
	 */
	public void setOrder (int order){
		this.order = order;
	}
	
	/**
	 * set Prefix Path
	 * @param usePrefixPath
	 */
	public void setUsePrefixPath(boolean usePrefixPath) {
		this.usePrefixPath = usePrefixPath;
	}
	
	/**
	 * Order get
	 */
	public int getOrder() {
		return this.order;
	}
}
