/*
 * Builds a multi-line debug dump of the request and writes it to the log only, never to the
 * response. The dump holds the URI, service id and type stored by PreSettingProcessor, any Tiles
 * and contents URLs, all headers and all parameter values. When a DataSet is present it also holds
 * the message id and the four parts. The whole body runs only when debug logging is enabled, so
 * otherwise the cost is one level check. Attributes are appended through
 * StringBuilder.append(Object), so an absent one prints as null.
 */
package com.calverel.framework.commons.processor;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.message.DataSet;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * Controller 공통 오브젝트 데이터 처리.
 * </pre>
 */
public class ResponseDataProcessor implements IProcessor {

  private static Logger logger = LoggerFactory.getLogger(ResponseDataProcessor.class);

  @SuppressWarnings({"rawtypes"})
  @Override
  public void processor(HttpServletRequest request, HttpServletResponse response) throws Exception {
    // Guarding the whole body avoids walking headers, parameters and the DataSet when the text
    // would be discarded.
    if (logger.isDebugEnabled()) {
      Enumeration e = null;

      StringBuilder renderInfo = new StringBuilder();
      renderInfo.append("RequestURI : ")
          .append(request.getAttribute(Const.MESSAGE_HEADER_KEY_REQUESTURI)).append("\n");
      renderInfo.append("SERVICE_ID : ")
          .append(request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID)).append("\n");
      renderInfo.append("SERVICE_TYPE : ")
          .append(request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE)).append("\n");

      // These rendering attributes are listed only when set, unlike the three keys above, which
      // always print.
      if (request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL) != null) {
        renderInfo.append("BODY_URL : ")
            .append(request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL)).append("\n");
      }

      if (request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_CONTENTS_PAGE_URL) != null) {
        renderInfo.append("CONTENTS_PAGE_URL : ")
            .append(request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_CONTENTS_PAGE_URL)).append("\n");
      }

      if (request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_TEMPLATE_PATTERN) != null) {
        renderInfo.append("TILES TEMPLATE PATTERN : ")
            .append(request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_TEMPLATE_PATTERN))
            .append("\n");
      }

      // 헤더
      renderInfo.append("HEADER : [").append("\n");
      // Writes one line per header name; request.getHeader returns only the first value of a
      // repeated header.
      for (e = request.getHeaderNames(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        renderInfo.append("\t" + key + " = " + request.getHeader(key) + "\n");
      }
      renderInfo.append("]\n");

      // 파라메터
      renderInfo.append("PARAMETER : [").append("\n");
      for (e = request.getParameterNames(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        // A multi-valued parameter produces one line per value, e.g. ids=1&ids=2 yields two ids
        // lines in request order.
        String[] values = request.getParameterValues(key);
        if (values != null) {
          for (int i = 0; i < values.length; i++) {
            renderInfo.append("\t" + key + " = " + values[i] + "\n");
          }
        }
      }
      renderInfo.append("]\n");

      // 데이터셋
      DataSet dataSet = (DataSet) request.getAttribute(Const.MV_MODELMAP_KEY_DATASET_KEY);
      if (dataSet != null) {
        renderInfo.append("DATASET : [").append("\n");

        renderInfo.append("\t[MESSAGE_ID][").append(dataSet.getMessageID()).append("]\n");

        // Each part prints a bracketed label, then either a closing bracket when the part is null
        // or its tab-indented toString on the following lines.
        renderInfo.append("\t[INCOMM][").append(dataSet.getInCommon() == null ? "]\n"
            : "\n" + dataSet.getInCommon().toString("\t") + "\n");
        renderInfo.append("\t[IN][").append(dataSet.getIn() == null ? "]\n"
            : "\n" + dataSet.getIn().toString("\t") + "\n");

        renderInfo.append("\t[OUTCOMM][").append(dataSet.getOutCommon() == null ? "]\n"
            : "\n" + dataSet.getOutCommon().toString("\t") + "\n");
        renderInfo.append("\t[OUT][").append(dataSet.getOut() == null ? "]\n"
            : "\n" + dataSet.getOut().toString("\t") + "\n");

        renderInfo.append("]\n");
      }

      logger.debug("######################################################################");
      // The dump is logged as a single message framed by banner lines, so its lines stay together.
      logger.debug("### FRAMEWORK RENDER INFO START\n" + renderInfo.toString());
      logger.debug("### FRAMEWORK RENDER INFO END");
      logger.debug("######################################################################");
    }

  }

}
