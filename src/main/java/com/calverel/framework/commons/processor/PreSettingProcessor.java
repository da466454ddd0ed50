/*
 * Derives a service type from the request URI's extension and a service id from its last path
 * segment. It publishes both as request attributes, with the trimmed URI, and puts the id in a new
 * thread-local map. ResponseDataProcessor later reads the id, type and URI from the same
 * attributes, so this processor must run before it for that log to show values.
 */
package com.calverel.framework.commons.processor;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.util.ThreadMapUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.util.UrlPathHelper;

/**
 * <pre>
 * Controller 초기 설정 작업.
 * </pre>
 */
public class PreSettingProcessor implements IProcessor {

  private final static UrlPathHelper urlPathHelper = new UrlPathHelper();

  @Override
  public void processor(HttpServletRequest request, HttpServletResponse response) throws Exception {
    String requestUri = urlPathHelper.getRequestUri(request);

    // SERVICE_ID, SERVICE_TYPE 설정
    String serviceType = "";

    // Matching is by case-sensitive suffix only; an unknown or missing extension leaves the type
    // empty, e.g. /a/list.htm gives "".
    if (requestUri.endsWith(".view") || requestUri.endsWith(".do")) {
      serviceType = Const.CONST_SERVICE_TYPE_VIEW;
    } else if (requestUri.endsWith(".frag")) {
      serviceType = Const.CONST_SERVICE_TYPE_FRAG;
    } else if (requestUri.endsWith(".cmd") || requestUri.endsWith(".json")) {
      serviceType = Const.CONST_SERVICE_TYPE_CMD;
    } else if (requestUri.endsWith(".xml")) {
      serviceType = Const.CONST_SERVICE_TYPE_XML;
    } else if (requestUri.endsWith(".thtml")) {
      serviceType = Const.CONST_SERVICE_TYPE_HTMLCONTENTS;
    } else if (requestUri.endsWith(".tjsp")) {
      serviceType = Const.CONST_SERVICE_TYPE_JSPCONTENTS;
    }

    // view에 붙은 확장자 삭제
    if (requestUri.indexOf('.', requestUri.lastIndexOf('/')) > -1) {
      requestUri = requestUri.substring(0, requestUri.lastIndexOf('.'));
    }

    // For example, /shop/order/list.do yields the id list, and a URI ending in a slash yields an
    // empty id.
    String serviceId = requestUri.substring(requestUri.lastIndexOf('/') + 1);

    // 서비스ID 저장
    request.setAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID, serviceId);
    // The type is stored under two separate keys, so readers of either key see the same value.
    request.setAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE, serviceType);
    request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_SERVICE_TYPE, serviceType);
    request.setAttribute(Const.MESSAGE_HEADER_KEY_REQUESTURI, requestUri);

    // ThreadLocal
    HashMap<String, String> map = new HashMap<String, String>();
    map.put(Const.THREAD_LOCAL_MAP_KEY_SERVICE_ID, serviceId);
    // A new map is built for each request and holds only the service id.
    ThreadMapUtil.set(map);

  }

}
