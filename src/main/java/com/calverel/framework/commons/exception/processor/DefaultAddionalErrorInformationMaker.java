/*
 * Fills an ExceptionResultVo with where an exception came from and which server produced it. The
 * constructor works out a short server tag once and keeps it in serverInfo. setAdditionalErrorInfo
 * copies that tag into the result, walks the exception's stack trace to record the top frame, a
 * business frame and a program name, and copies fields from BaseException, UnexpectedException or
 * ServiceException when the exception has that type. The outer catch swallows any failure, so the
 * same result object is returned holding whatever was set before the failure.
 */
package com.calverel.framework.commons.exception.processor;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.exception.BaseException;
import com.calverel.framework.commons.exception.ServiceException;
import com.calverel.framework.commons.exception.UnexpectedException;
import com.calverel.framework.commons.util.WasUtil;

import java.net.InetAddress;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAddionalErrorInformationMaker implements IAdditionalErrorInfomationMaker{
	private final transient Logger logger = LoggerFactory.getLogger(DefaultAddionalErrorInformationMaker.class);

	/**
	 * Computed once per instance; stays empty when neither the address nor the container name
	 * could be found.
	 */
	private String serverInfo = "";
	public DefaultAddionalErrorInformationMaker(){
		String address = "";
		String containerName = null;

		try {
			address = InetAddress.getLocalHost().getHostAddress();
			if( address != null ){
				String[] addressParts = address.split("\\.");
				if( addressParts != null && addressParts.length > 0) address = addressParts[0] + "." + addressParts[addressParts.length-1];
			}
			containerName = WasUtil.getContainerName();
			// Only the last two characters of the container name are kept; a name of two
			// characters or fewer is used whole.
			if( containerName != null && containerName.length() > 2 )	containerName = containerName.substring( containerName.length() - 2);
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// If the address lookup failed, address stays empty and serverInfo gets only the container
		// part, such as "-07".
		if( address != null && !address.trim().equals("") ){
			serverInfo = address;
		}

		// With both parts present the tag reads like "10.45-07".
		if( containerName != null  ) {
			serverInfo += "-" + containerName;
		}
	}
	@Override
	public ExceptionResultVo setAdditionalErrorInfo(HttpServletRequest request, Exception e, ExceptionResultVo exceptionResultVo) {
		logger.trace( "START ADDITIONAL ERROR INFO");
		exceptionResultVo.setServerInfo(serverInfo);

		try{
			/*
			 * Error 발생 EIP 어플리케이션 정보를 저장한다.
			 */
			StackTraceElement[] se = e.getStackTrace();
			// Frame zero is the point where the exception was thrown.
			if( se !=null && se.length > 0) {
				exceptionResultVo.setOrgClassName( se[0].getClassName());
				exceptionResultVo.setOrgMethodName( se[0].getMethodName());
				exceptionResultVo.setOrgLineNumber( se[0].getLineNumber());
			}

			/*
			 * Error 발생 업무 EIP 정보를 저장한다.
			 */
			String lastClassName = "";
			int lastLineNumber = -1;
			String methodName = "";
			try{
				for( StackTraceElement st: se){

					// The first pass stops at the first frame whose class name contains the
					// configured base business class text, which is the business frame nearest the
					// throw point; if that text is null, indexOf throws and the inner catch leaves
					// the frame fields at their defaults.
					if( st.getClassName().indexOf( exceptionResultVo.getBaseBizClass()) != -1){
						lastLineNumber = st.getLineNumber();
						lastClassName = st.getClassName();
						methodName = st.getMethodName();
						logger.trace( "FIND ORIGIN BIZ CLASS : {}", lastClassName);
						break;
				}
			}
				if( lastLineNumber == -1 ) {
					// The fallback pass has no break, so the last framework frame, the one
					// furthest from the throw point, is the one recorded.
					for( StackTraceElement st: se){
						if( st.getClassName().indexOf( "com.calverel.framework") != -1){
							lastLineNumber = st.getLineNumber();
							lastClassName = st.getClassName();
							methodName = st.getMethodName();
							logger.trace( "FIND ORIGIN BIZ CLASS : {}", lastClassName);
						}
					}
				}

			} catch(Exception traceEx) {
				traceEx.printStackTrace();
			}

			// When no frame matched, these become "", -1 and "".
			exceptionResultVo.setBizClassName( lastClassName );
			exceptionResultVo.setBizLineNumber( lastLineNumber );
			exceptionResultVo.setBizMethodName( methodName );

			if( e instanceof BaseException) {
				exceptionResultVo.setExceptionCause(((BaseException) e).getExceptionCause());
				exceptionResultVo.setExceptionCommon(((BaseException) e).getExceptionCommon());
			}
			if( e instanceof UnexpectedException){
				exceptionResultVo.setExceptionCause(((BaseException) e).getExceptionCause());
				exceptionResultVo.setExceptionCommon(((BaseException) e).getExceptionCommon());
				// The uuid is copied only when non-null, so a guid already in the result is kept
				// otherwise.
				if( ((UnexpectedException) e).getUuid() != null) {
					exceptionResultVo.setBackendChannelGuid(((UnexpectedException) e).getUuid());
				}
			}

			if( e instanceof ServiceException ){
				// A ServiceException carries backend program name and line, so these are used in
				// place of local stack data.
				exceptionResultVo.setBackendServiceId(((ServiceException) e).getBackendServiceId());
				exceptionResultVo.setProgramName( ((ServiceException) e).getBackendProgramName());
				exceptionResultVo.setProgramLine(  ((ServiceException) e).getBackendProgramLineNumber());
				if( ((ServiceException) e).getUuid() != null) {
					exceptionResultVo.setBackendChannelGuid( ((ServiceException) e).getUuid() );
				}
			} else {
				// Otherwise programLine is the top frame's line as text, and programName is
				// "serviceId:SimpleClassName" from the business frame if one was found, else from
				// the top frame; serviceId SVC01 with class a.b.OrderService gives
				// "SVC01:OrderService". Any failure while building the name leaves programName
				// unset.
				exceptionResultVo.setProgramLine( String.valueOf(se[0].getLineNumber()));
				String serviceId = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID);
				try {
					String className = null;
					if( lastLineNumber != -1) {
						className = exceptionResultVo.getBizClassName();
					} else {
						className = se[0].getClassName();
					}
					String[] classNameParts = className.split("\\.");
					String programName = serviceId + ":" + classNameParts[classNameParts.length - 1];
					exceptionResultVo.setProgramName(programName);
				}catch(Exception ex) {
				}
			}

			logger.trace( "ProgramName : {}", exceptionResultVo.getProgramName());
			logger.trace( "ProgramLine : {}", exceptionResultVo.getProgramLine());
			logger.trace( "SERVER INFO : {}", exceptionResultVo.getServerInfo());
			logger.trace( "END ADDITIONAL ERROR INFO");
		}catch(Exception ex){

		}
		return exceptionResultVo;
	}
}
