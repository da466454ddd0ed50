/*
 * Defines a message definition identified by a message ID. It carries four GroupField sections
 * (incoming common, outgoing common, incoming body, outgoing body) and a DataSetMeta. The page,
 * method, option and login-type accessors expose settings from that metadata.
 */
package com.calverel.framework.commons.message;

import com.calverel.framework.commons.message.field.GroupField;

import java.util.Map;

public interface DataSet
{
    public String getMessageID();

    public GroupField getInCommon();

    public GroupField getOutCommon();

    public GroupField getIn();

    public GroupField getOut();

    public DataSetMeta getMetaData();

    public String getMethod();

    public String getPageName();

    public String[] getPageNames();

    public Map<String, String> getOptions();

    public String getOption(String key);

    public void setViewName(String viewName);

    public void setViewID(String id);

    public int[] getLoginType();

    public void setPageID(String pageId);

    public boolean isInternalSvc();

    public void setInternalSvc(boolean isInternalSvc);

    /**
     * 메타정보 사용여부를 리턴한다.
     *
     * @return 메타정보 사용여부
     */
    public boolean isUsingMeta();

    /**
     * 메타정보 사용여부를 설정한다.
     *
     * @param isUsingMeta
     *            메타정보 사용여부
     */
    public void setUsingMeta(boolean isUsingMeta);

    /**
     * Narrows the return type of Object.clone to DataSet, so callers get a DataSet without a cast.
     */
    public DataSet clone();

    public String toString();

    public String display();
}
