/*
 * Picks the handler method from request attributes instead of URL patterns. The service ID
 * attribute selects a DataSet message, and the service type attribute decides between a fixed
 * content bean and the service class and method named in that DataSet's meta data.
 * getMappingForMethod returns null, so nothing is registered on the usual RequestMappingInfo path
 * and all resolution happens in getHandlerInternal. Both attributes must be on the request before
 * this mapping runs.
 */
package com.calverel.framework.web.servlet.mvc.method.annotation;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.message.DataSetHelper;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.RequestMappingInfoHandlerMapping;

/**
 * <pre>
 * 서비스 ID / 서비스 유형 요청 속성과 DataSet 메타 정보로 핸들러 메소드를 찾는 HandlerMapping.
 * </pre>
 */ 
public class DataSetHandlerMapping extends RequestMappingInfoHandlerMapping {

	private Logger logger = LoggerFactory.getILoggerFactory().getLogger(getClass().getName());

	public void afterPropertiesSet() {
		super.afterPropertiesSet();
	}

	protected boolean isHandler(Class<?> beanType) {
		return (AnnotationUtils.findAnnotation(beanType, Controller.class) != null);
	}
	
	protected HandlerMethod getHandlerInternal(HttpServletRequest request) throws Exception {
		String serviceID = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID);
		String serviceType = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE);
		Object bean = null;
		Method method = null;
		// Looked up before the type check, although only the meta-data branch reads it.
		DataSet dataSet = DataSetHelper.getInstance().getMessage(serviceID);

		if (Const.CONST_SERVICE_TYPE_HTMLCONTENTS.equals(serviceType) || Const.CONST_SERVICE_TYPE_JSPCONTENTS.equals(serviceType)) {
			// HTML and JSP content requests all go to the bean named content and its execute
			// method with the fewest parameters.
			bean = getApplicationContext().getBean("content");
			method = BeanUtils.findMethodWithMinimalParameters(bean.getClass(), "execute");
		} else {
			if (!dataSet.isUsingMeta()) {
				// metaserver 사용 안함. 매핑할 핸들러 없음..
				return null;
			} else {
				// 메타 정보에 설정된 서비스 클래스/메소드를 사용한다.
				// injection 이 걸려 있어야 하므로 getBean으로 얻는다.
				// serviceClass is a bean name, or else the class name of a bean.
				if (getApplicationContext().containsBean(dataSet.getMetaData().getServiceClass()))
					bean = getApplicationContext().getBean(dataSet.getMetaData().getServiceClass());
				// When the service class is not a bean name, it is loaded as a fully qualified
				// class name and the bean of that type is fetched, so neither matching makes
				// Class.forName or getBean throw.
				if (bean == null)
					bean = getApplicationContext().getBean(Class.forName(dataSet.getMetaData().getServiceClass()));
				
				// Among methods sharing the configured name, the one with the fewest parameters is
				// chosen.
				method = BeanUtils.findMethodWithMinimalParameters(bean.getClass(), dataSet.getMetaData().getMethod());
			}
		}
		HandlerMethod handlerMethod = createHandlerMethod(bean, method);
		// The handler is already a bean instance, so createWithResolvedBean has no bean name to
		// resolve.
		return (handlerMethod != null ? handlerMethod.createWithResolvedBean() : null);
	}

	protected RequestMappingInfo getMappingForMethod(Method method, Class<?> handlerType) {
		return null; 
	}	

}
