/*
 * Turns a filled ExceptionResultVo into the HTTP error response. makeOutput first writes the error
 * fields as response headers. It then returns a ModelAndView for the configured error view when
 * the request is a fragment request, and otherwise an XML or JSON view over a map of the same
 * fields. isSupported limits this maker to requests whose channel protocol header has the HTTP
 * value, and order is kept for callers that rank output makers.
 */
package com.calverel.framework.commons.exception.processor;

import com.calverel.framework.commons.Const;
import com.calverel.framework.web.servlet.view.XmlMarshallingView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJacksonJsonView;

public class DefaultExceptionOutputMaker implements IExceptionOutputMaker {
	private final transient Logger logger= LoggerFactory.getLogger( DefaultExceptionOutputMaker.class);

	private int						order = 100;

	public DefaultExceptionOutputMaker( ){

	}

	@Override
	public Object makeOutput(HttpServletRequest request, HttpServletResponse response, ExceptionResultVo exceptionResultVo) throws Exception {

		// When the error code was changed by site policy, the converted code and message are sent;
		// otherwise the raw ones are.
		String msg = exceptionResultVo.isErrorCodeChanged()?exceptionResultVo.getConvertedErrorMessage():exceptionResultVo.getErrorMessage();
		String errorCode = exceptionResultVo.isErrorCodeChanged()?exceptionResultVo.getConvertedErrorCode():exceptionResultVo.getErrorCode();

		response.setHeader( Const.HTTP_ATTRIBUTE_KEY_ERROR_CODE, errorCode);
		// Messages are URL-encoded as UTF-8 before going into headers: spaces become "+" and
		// non-ASCII text becomes %XX sequences.
		response.setHeader(Const.HTTP_ATTRIBUTE_KEY_ERROR_MESSAGE, URLEncoder.encode( msg, "UTF-8") );
		response.setHeader(Const.HTTP_ATTRIBUTE_KEY_ERROR_PROGRAM_NAME, exceptionResultVo.getProgramName());
		response.setHeader(Const.HTTP_ATTRIBUTE_KEY_ERROR_PROGRAM_LINE, exceptionResultVo.getProgramLine());
		response.setHeader( Const.HTTP_ATTRIBUTE_KEY_ERROR_SERVER_INFO, exceptionResultVo.getServerInfo());
		response.setHeader( Const.HTTP_ATTRIBUTE_KEY_ORG_ERROR_CODE,exceptionResultVo.getOrgErrorCode());
		response.setHeader( Const.HTTP_ATTRIBUTE_KEY_ORG_ERROR_MESSAGE, URLEncoder.encode( exceptionResultVo.getOrgErrorMessage(),"UTF-8"));
		response.setHeader( Const.HTTP_ATTRIBUTE_KEY_ERROR_RETURN_SERVICE_ID, exceptionResultVo.getReturnServiceId() );

		// The service type request attribute chooses the output form; fragment requests also get
		// the code and message as request attributes for the error view.
		if( Const.CONST_SERVICE_TYPE_FRAG.equals( request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE) ) ){
			request.setAttribute( Const.HTTP_ATTRIBUTE_KEY_ERROR_CODE, errorCode);
			request.setAttribute( Const.HTTP_ATTRIBUTE_KEY_ERROR_MESSAGE, msg);
			ModelAndView mv = new ModelAndView();
			mv.addObject( Const.PROPERTIES_KEY_ERROR_CODE, errorCode);
			mv.addObject( Const.PROPERTIES_KEY_ERROR_MESSAGE, msg);
			mv.setViewName( exceptionResultVo.getErrorViewName());
			return mv;

		} else {
			Map<String, String > returnMap = new HashMap<String, String >();
			returnMap.put( Const.HTTP_ATTRIBUTE_KEY_ERROR_CODE, errorCode);
			returnMap.put( Const.HTTP_ATTRIBUTE_KEY_ORG_ERROR_CODE,exceptionResultVo.getOrgErrorCode());
			returnMap.put( Const.HTTP_ATTRIBUTE_KEY_ERROR_MESSAGE, msg);
			returnMap.put( Const.HTTP_ATTRIBUTE_KEY_ERROR_PROGRAM_NAME, exceptionResultVo.getProgramName() );
			returnMap.put( Const.HTTP_ATTRIBUTE_KEY_ERROR_PROGRAM_LINE, exceptionResultVo.getProgramLine());
			returnMap.put( Const.HTTP_ATTRIBUTE_KEY_ERROR_SERVER_INFO, exceptionResultVo.getServerInfo());
			returnMap.put( Const.HTTP_ATTRIBUTE_KEY_ERROR_RETURN_SERVICE_ID, exceptionResultVo.getReturnServiceId());

			// XML is chosen only when the service type equals the XML constant; any other value,
			// or none, gives JSON.
			if( Const.CONST_SERVICE_TYPE_XML.equals( request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE))) {
				XmlMarshallingView xv = new XmlMarshallingView();
				xv.setAttributesMap(returnMap);
				return new ModelAndView(xv);
			} else {
				MappingJacksonJsonView jv = new MappingJacksonJsonView();
				// No JSON prefix is added, so the body is the plain map.
				jv.setPrefixJson(false);
				jv.setAttributesMap(returnMap);
				return  new ModelAndView(jv);
			}
		}

	}
	@Override
	public boolean isSupported(HttpServletRequest request, ExceptionResultVo exceptionResultVo) {
		String protocol = request.getHeader( Const.PROPERTIES_KEY_INPUT_CHANNEL_PROTOCOL );

		// A missing or different protocol header means this maker is not used.
		if( Const.PROPERTIES_VALUE_INPUT_CHANNEL_PROTOCOL_HTTP.equals( protocol ) ) {
			return true;
		} else {
			return false;
		}
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
