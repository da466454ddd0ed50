/*
 * Lets controller methods take and return a DataSet. As an argument resolver, it loads the DataSet
 * for the request's service ID and fills its input with the request parameters. As a return value
 * handler, it copies the returned DataSet's output into the MVC model and into request attributes
 * for the view. Both roles match any parameter or return type assignable to DataSet.
 */
package com.calverel.framework.web.servlet.mvc.method.annotation;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.message.DataSetHelper;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;

public class DataSetMethodProcessor implements HandlerMethodArgumentResolver, HandlerMethodReturnValueHandler {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Return true for DataSet parameters; false otherwise.
	 */
	public boolean supportsParameter(MethodParameter parameter) {
		return DataSet.class.isAssignableFrom(parameter.getParameterType());
	}

	/**
	 * Return the {@link DataSet} as the command.
	 */
	public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, //
			WebDataBinderFactory binderFactory) throws Exception {

		// The service ID comes from a request-scoped attribute set earlier in the request, not
		// from a request parameter.
		String messageID = (String) webRequest.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID, RequestAttributes.SCOPE_REQUEST);
		DataSet dataSet = DataSetHelper.getInstance().getMessage(messageID);
		// Storing the ID in the common input lets the handler read it from the DataSet it
		// receives.
		dataSet.getInCommon().setValue(Const.MESSAGE_HEADER_KEY_SERVICE_ID, messageID);

		// Request Parameter IN 설정
		String key;
		for (Iterator<String> iterator = webRequest.getParameterNames(); iterator.hasNext();) {
			key = iterator.next();
			String[] values = webRequest.getParameterValues(key);
			if (values != null) {
				// A parameter sent once is stored as a single String and one sent several times as
				// the whole array; e.g. ?id=7&tag=a&tag=b gives id -> "7" and tag -> {"a","b"}.
				dataSet.getIn().put(key, (values.length > 1 ? values : values[0]));
			}
		}

		// Published only after every parameter is copied, so the request map the view sees holds
		// the complete input.
		webRequest.setAttribute(Const.MV_MODELMAP_KEY_REQUEST_MAP_KEY, dataSet.getIn().toMap(), RequestAttributes.SCOPE_REQUEST);

		return dataSet;
	}

	/**
	 * Return true for DataSet return values; false otherwise.
	 */
	public boolean supportsReturnType(MethodParameter returnType) {
		return DataSet.class.isAssignableFrom(returnType.getParameterType());
	}

	/**
	 * Handle DataSet return values
	 */
	@SuppressWarnings("unchecked")
	public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer, //
			NativeWebRequest webRequest) throws Exception {

		DataSet dataSet = (DataSet) returnValue;

		// MVC 모델용
		mavContainer.addAllAttributes(dataSet.getOut().toMap());

		// 뷰반환
		webRequest.setAttribute(Const.MV_MODELMAP_KEY_COMMON_MAP_KEY, dataSet.getOutCommon().toMap(), RequestAttributes.SCOPE_REQUEST);
		// The output map goes both into the model above and into this request attribute, and the
		// DataSet itself is stored next, so views can read whichever form they need.
		webRequest.setAttribute(Const.MV_MODELMAP_KEY_RESULT_MAP_KEY, dataSet.getOut().toMap(), RequestAttributes.SCOPE_REQUEST);
		webRequest.setAttribute(Const.MV_MODELMAP_KEY_DATASET_KEY, dataSet, RequestAttributes.SCOPE_REQUEST);

	}

}
