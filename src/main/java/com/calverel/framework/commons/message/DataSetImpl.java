/*
 * Holds one message's ID, its four GroupField sections and its DataSetMeta. The method, page,
 * option, view and login-type methods all delegate to metaData, so they need a non-null meta
 * object. clone builds an independent copy by cloning each section and the metadata. toString
 * gives only the ID, while display prints every section.
 */
package com.calverel.framework.commons.message;

import com.calverel.framework.commons.message.field.GroupField;
import com.calverel.framework.commons.message.field.GroupFieldImpl;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataSetImpl implements DataSet
{
    private String messageID;
    private GroupField inCommon;
    private GroupField outCommon;
    private GroupField in;
    private GroupField out;
    /**
     * Every metadata-backed accessor below reads or writes this object. The five-argument
     * constructor leaves it null until setMetaData assigns it.
     */
    protected DataSetMeta metaData;

    private boolean isInternalSvc = false;
    private boolean isUsingMeta = false;

    /**
     * getClass() returns the runtime class, so a subclass logs under its own name.
     */
    private final transient Logger logger = LoggerFactory.getLogger(getClass().getName());

    /**
     * Supplies empty GroupFieldImpl sections and a fresh DataSetMetaImpl, so every getter and
     * every delegating method works straight away.
     */
    public DataSetImpl(String messageID)
    {
        this(messageID, new GroupFieldImpl(), new GroupFieldImpl(), new GroupFieldImpl(), new GroupFieldImpl(),
                new DataSetMetaImpl());
    }

    /**
     * Passes null metadata, so only same-package code can give this object a meta through
     * setMetaData.
     */
    public DataSetImpl(String messageID, GroupFieldImpl inCommon, GroupFieldImpl outCommon, GroupFieldImpl in, GroupFieldImpl out)
    {
        this(messageID, inCommon, outCommon, in, out, null);
    }

    public DataSetImpl(String messageID, GroupFieldImpl inCommon, GroupFieldImpl outCommon, GroupFieldImpl in, GroupFieldImpl out,
            DataSetMetaImpl metaData)
    {
        this.messageID = messageID;
        this.inCommon = inCommon;
        this.outCommon = outCommon;
        this.in = in;
        this.out = out;
        this.metaData = metaData;
    }

    /**
     * @return messageID
     */
    public String getMessageID()
    {
        return messageID;
    }

    /**
     * Replaces both common sections in one call. These setters take GroupFieldImpl, while setIn
     * and setOut accept any GroupField.
     */
    public void setCommon(GroupFieldImpl inCommon, GroupFieldImpl outCommon)
    {
        this.inCommon = inCommon;
        this.outCommon = outCommon;
    }

    public void setBody(GroupFieldImpl in, GroupFieldImpl out)
    {
        this.in = in;
        this.out = out;
    }

    /**
     * @return inCommon
     */
    public GroupField getInCommon()
    {
        return inCommon;
    }

    public void setInCommon(GroupFieldImpl inCommon)
    {
        this.inCommon = inCommon;
    }

    /**
     * @return outCommon
     */
    public GroupField getOutCommon()
    {
        return outCommon;
    }

    public void setOutCommon(GroupFieldImpl outCommon)
    {
        this.outCommon = outCommon;
    }

    /**
     * @return in
     */
    public GroupField getIn()
    {
        return in;
    }

    public void setIn(GroupField in)
    {
        this.in = in;
    }

    /**
     * @return out
     */
    public GroupField getOut()
    {
        return out;
    }

    public void setOut(GroupField out)
    {
        this.out = out;
    }

    /**
     * Package-private, so only classes in this package can swap the metadata.
     */
    void setMetaData(DataSetMeta meta)
    {
        this.metaData = meta;
    }

    public DataSetMeta getMetaData()
    {
        return this.metaData;
    }

    public String getMethod()
    {
        return metaData.getMethod();
    }

    public String getPageName()
    {
        return metaData.getPageName();
    }

    public String[] getPageNames()
    {
        return metaData.getPageNames();
    }

    public Map<String, String> getOptions()
    {
        return metaData.getOptions();
    }

    /**
     * Returns whatever the options map holds for the key, or null if the key is absent.
     */
    public String getOption(String key)
    {
        return metaData.getOptions().get(key);
    }

    /**
     * Writes the page name directly. setViewID and setPageID instead resolve an ID through the
     * metadata's page-info map.
     */
    public void setViewName(String viewName)
    {
        metaData.setPageName(viewName);
    }

    /**
     * Has the same effect as setPageID: it looks up the ID in the page-info map and makes the
     * result the current page name.
     */
    public void setViewID(String id)
    {
        metaData.setPageID(id);
    }

    public int[] getLoginType()
    {
        return metaData.getLoginType();
    }

    public void setPageID(String pageId)
    {
        metaData.setPageID(pageId);
    }

    public boolean isInternalSvc()
    {
        return this.isInternalSvc;
    }

    public void setInternalSvc(boolean isInternalSvc)
    {
        this.isInternalSvc = isInternalSvc;
    }

    public boolean isUsingMeta()
    {
        return isUsingMeta;
    }

    public void setUsingMeta(boolean isUsingMeta)
    {
        this.isUsingMeta = isUsingMeta;
    }

    public DataSet clone()
    {
        // Starts from the one-argument constructor and then overwrites its default sections. Each
        // non-null section is cloned and each null section stays null, so the copy shares no
        // GroupField with the original.
        DataSetImpl dataSet = new DataSetImpl(this.messageID);
        dataSet.inCommon = (this.inCommon != null) ? this.inCommon.clone() : null;
        dataSet.outCommon = (this.outCommon != null) ? this.outCommon.clone() : null;
        dataSet.in = (this.in != null) ? this.in.clone() : null;
        dataSet.out = (this.out != null) ? this.out.clone() : null;
        // DataSetMetaImpl.clone copies the page map, the back-end list, the login types and the
        // options into new objects.
        dataSet.metaData = this.metaData.clone();
        dataSet.isInternalSvc = this.isInternalSvc;
        dataSet.isUsingMeta = this.isUsingMeta;
        return dataSet;
    }

    @Override
    public String toString()
    {
        // Identifies the message only. Use display for the section contents.
        return "[DATASET_ID][" + this.messageID + "]";
    }

    public String display()
    {
        StringBuilder buf = new StringBuilder();

        try
        {
            // Sections print in the order INCOMM, IN, OUTCOMM, OUT.
            buf.append("\n[MESSAGE_ID][").append(messageID).append("]\n");

            // A null section prints "\t[INCOMM][]" followed by an empty line. A non-null section
            // prints "\t[INCOMM][", a newline, then its tab-indented text and a newline.
            buf.append("\t[INCOMM][").append(inCommon == null ? "]\n" : "\n").append(inCommon == null ? "" : inCommon.toString("\t")).append("\n");

            buf.append("\t[IN][").append(in == null ? "]\n" : "\n").append(in == null ? "" : in.toString("\t")).append("\n");

            buf.append("\t[OUTCOMM][").append(outCommon == null ? "]\n" : "\n").append(outCommon == null ? "" : outCommon.toString("\t")).append("\n");

            buf.append("\t[OUT][").append(out == null ? "]\n" : "\n").append(out == null ? "" : out.toString("\t")).append("\n");

            buf.append("]\n");

            return buf.toString();
        }
        catch (Exception e)
        {
            this.logger.error(e.getMessage());
            return "DISPLAY ERROR";
        }
    }
}
