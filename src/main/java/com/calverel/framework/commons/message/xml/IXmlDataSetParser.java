package com.calverel.framework.commons.message.xml;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.message.DataSetImpl;

import java.io.File;

/**
 * Turns one XML definition file into a DataSetImpl and reports failures as CommonException.
 */
public interface IXmlDataSetParser {

  /**
   * @MethodName: IXmlDataSetParser.java
   * @Description: XML파일 객체를 파싱한다.
   *
   * @param dataFieldXml
   * @return
   * @throws CommonException 
   */
  public DataSetImpl parse(File dataFieldXml) throws CommonException;

}
