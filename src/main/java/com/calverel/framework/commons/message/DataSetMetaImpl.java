/*
 * Holds the per-message settings that DataSetImpl delegates to: service routing names, flags,
 * login types, a page-ID-to-name map, back-end service IDs, service-time strings and free-form
 * options. The constructor creates empty collections so that adding and lookup need no null
 * checks. Some setters normalise input: null header, request and response IDs become "", a null
 * service name becomes "", an empty return SID becomes null, and string flags go through
 * Boolean.parseBoolean. clone copies every collection into a new one, while Strings are shared.
 */
package com.calverel.framework.commons.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DataSetMetaImpl implements DataSetMeta
{
    private String applicationID;
    private String contextGroup;
    private String serviceClass;
    private int timeout;
    private String loglevel;
    private boolean transaction;
    private boolean usedSession;
    private boolean useOtp;
    /**
     * setLoginType stores the caller's array and getLoginType returns that same array. Only clone
     * makes a separate copy.
     */
    private int[] loginType;

    private String pageName;
    private String method;
    /**
     * Maps a page ID to a page name. setPageID selects pageName from it, and getPageNames returns
     * its values.
     */
    private HashMap<String, String> pageInfo;

    private String contextName;
    private String channelID;
    private String operation;
    private String headerID;
    private String requestID;
    private String responseID;
    /**
     * Back-end service IDs in the order they were added. Duplicates are kept.
     */
    private List<String> backEndList;
    private String bizdaySvcTime;
    private String saturdaySvcTime;
    private String sundaySvcTime;
    private String holidaySvcTime;
    private String serviceName;
    private String returnSid;

    /**
     * Free-form key/value options, read by DataSetImpl.getOption.
     */
    private Map<String, String> options;

    /**
     * pageInfo, backEndList and options start empty and serviceName starts as "". All other
     * Strings start null, timeout starts at 0 and every flag starts false.
     */
    public DataSetMetaImpl()
    {
        super();
        this.pageInfo = new HashMap<String, String>();
        this.backEndList = new ArrayList<String>();
        this.serviceName = "";
        this.options = new HashMap<String, String>();
    }
    
    @Override
	public String getApplicationID()
    {
        return this.applicationID;
    }

    public Map<String, String> getOptions()
    {
        return options;
    }

    public void setOptions(Map<String, String> options)
    {
        // Stores the given map itself, which may be null. clone then leaves the copy with the
        // empty map made by its constructor.
        this.options = options;
    }

    @Override
	public void setApplicationID(String applicationID)
    {
        this.applicationID = applicationID;
    }

    @Override
    public String getContextGroup()
    {
        return this.contextGroup;
    }

    @Override
    public void setContextGroup(String contextGroup)
    {
        this.contextGroup = contextGroup;
    }

    @Override
	public String getServiceClass()
    {
        return this.serviceClass;
    }

    @Override
	public void setServiceClass(String serviceClass)
    {
        this.serviceClass = serviceClass;
    }

    @Override
	public int getTimeout()
    {
        return this.timeout;
    }

    @Override
	public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    @Override
	public String getLoglevel()
    {
        return this.loglevel;
    }

    @Override
    public void setLoglevel(String loglevel)
    {
        this.loglevel = loglevel;
    }

    @Override
    public boolean isTransaction()
    {
        return this.transaction;
    }

    @Override
    public void setTransaction(String transaction)
    {
        // parseBoolean gives true only for "true" in any letter case. Inputs such as null, "Y" or
        // "1" give false.
        this.transaction = Boolean.parseBoolean(transaction);
    }

    @Override
    public void setTransaction(boolean transaction)
    {
        this.transaction = transaction;
    }

    @Override
	public boolean isUsedSession()
    {
        return this.usedSession;
    }

    @Override
    public void setUsedSession(boolean usedSession)
    {
        this.usedSession = usedSession;
    }

    @Override
    public void setUsedSession(String usedSession)
    {
        // Uses the same parsing rule as setTransaction(String), so anything other than "true" (in
        // any case) clears the flag.
        this.usedSession = Boolean.parseBoolean(usedSession);
    }

    @Override
    public void setUseOtp(String useOtp)
    {
        // Uses the same parsing rule: only "true", ignoring case, turns OTP on.
        this.useOtp = Boolean.parseBoolean(useOtp);
    }

    @Override
    public boolean isUseOtp()
    {
        return this.useOtp;
    }

    @Override
    public void setLoginType(int[] loginType)
    {
        this.loginType = loginType;
    }

    @Override
    public int[] getLoginType()
    {
        return this.loginType;
    }

    @Override
	public String getHeaderID()
    {
        return this.headerID;
    }

    @Override
    public void setHeaderID(String headerID)
    {
        // Null becomes "", so the getter returns null only if this setter was never called.
        this.headerID = (headerID == null) ? "" : headerID;
    }

    @Override
    public String getRequestID()
    {
        return this.requestID;
    }

    @Override
    public void setRequestID(String requestID)
    {
        // Null is stored as "", as with headerID.
        this.requestID = (requestID == null) ? "" : requestID;
    }

    @Override
    public String getResponseID()
    {
        return this.responseID;
    }

    @Override
	public void setResponseID(String responseID)
    {
        // Null is stored as "", as with headerID.
        this.responseID = (responseID == null) ? "" : responseID;
    }

    @Override
    public String getPageName()
    {
        return this.pageName;
    }

    @Override
	public String[] getPageNames()
    {
        // Values come out in HashMap iteration order, not insertion order. The array is empty when
        // no page info is set.
        return this.pageInfo.values().toArray(new String[this.pageInfo.size()]);
    }

    @Override
    public String getPageInfo(String pageGubun)
    {
        return this.pageInfo.get(pageGubun);
    }

    @Override
    public void setMethod(String method)
    {
        this.method = method;
    }

    @Override
	public String getMethod()
    {
        return this.method;
    }

    @Override
    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    @Override
    public void setPageID(String id)
    {
        // A null or empty ID clears pageName. An unknown ID also leaves pageName null, because the
        // map lookup finds nothing. Example: after setPageInfo("01", "main"), setPageID("01")
        // gives "main" and setPageID("02") gives null.
        if (id == null || id.length() == 0)
        {
            this.pageName = null;
        }
        else
        {
            this.pageName = pageInfo.get(id);
        }
    }

    @Override
    public void setPageInfo(String id, String pageName)
    {
        // A repeated ID replaces its earlier name. The current pageName does not change until
        // setPageID is called again.
        this.pageInfo.put(id, pageName);
    }

    @Override
    public String getContextName()
    {
        return this.contextName;
    }

    @Override
    public void setContextName(String contextName)
    {
        this.contextName = contextName;
    }

    @Override
    public String getChannelID()
    {
        return this.channelID;
    }

    @Override
    public void setChannelID(String channelID)
    {
        this.channelID = channelID;
    }

    @Override
    public String getOperation()
    {
        return operation;
    }

    @Override
	public void setOperation(String operation)
    {
        this.operation = operation;
    }

    @Override
	public void addBackEndSvc(String backEnd)
    {
        this.backEndList.add(backEnd);
    }

    @Override
	public List<String> getBackEndSvc()
    {
        return this.backEndList;
    }

    @Override
	public boolean containsBackEndSvc(String serviceID)
    {
        // Matching uses String.equals on each listed ID.
        return this.backEndList.contains(serviceID);
    }

    @Override
	public void setBizdaySvcTime(String bizdaySvcTime)
    {
        this.bizdaySvcTime = bizdaySvcTime;
    }

    @Override
	public String getBizdaySvcTime()
    {
        return this.bizdaySvcTime;
    }

    @Override
	public void setSaturdaySvcTime(String saturdaySvcTime)
    {
        this.saturdaySvcTime = saturdaySvcTime;
    }

    @Override
	public String getSaturdaySvcTime()
    {
        return this.saturdaySvcTime;
    }

    @Override
	public void setSundaySvcTime(String sundaySvcTime)
    {
        this.sundaySvcTime = sundaySvcTime;
    }

    @Override
	public String getSundaySvcTime()
    {
        return this.sundaySvcTime;
    }

    @Override
	public void setHolidaySvcTime(String holidaySvcTime)
    {
        this.holidaySvcTime = holidaySvcTime;
    }

    @Override
	public String getHolidaySvcTime()
    {
        return this.holidaySvcTime;
    }

    @Override
	public String getServiceName()
    {
        return this.serviceName;
    }

    @Override
    public void setServiceName(String serviceName)
    {
        // defaultString turns null into "", so getServiceName never returns null.
        this.serviceName = StringUtils.defaultString(serviceName);
    }

    @Override
	public void setReturnSid(String returnSid)
    {
        // An empty string is stored as null, while null and non-empty values are stored as given.
        // The getter therefore returns either null or a non-empty string.
        this.returnSid = (returnSid != null && returnSid.length() == 0) ? null : returnSid;
    }

    @Override
	public String getReturnSid()
    {
        return this.returnSid;
    }

    @Override
	@SuppressWarnings("unchecked")
	public DataSetMeta clone()
    {
        // The fresh instance already has new empty collections. Scalar and String fields are
        // copied one by one below, so Strings are shared with the original.
        DataSetMetaImpl meta = new DataSetMetaImpl();
        meta.applicationID = this.applicationID;
        meta.contextGroup = this.contextGroup;
        meta.contextName = this.contextName;
        meta.serviceClass = this.serviceClass;
        meta.timeout = this.timeout;
        meta.loglevel = this.loglevel;
        meta.transaction = this.transaction;
        meta.usedSession = this.usedSession;
        meta.useOtp = this.useOtp;
        meta.method = this.method;
        meta.pageName = this.pageName;
        // HashMap.clone makes a new map holding the same String entries, so setPageInfo on the
        // copy leaves the original's map untouched.
        meta.pageInfo = (HashMap<String, String>) this.pageInfo.clone();
        meta.channelID = this.channelID;
        meta.headerID = this.headerID;
        meta.requestID = this.requestID;
        meta.responseID = this.responseID;
        // A new list, so addBackEndSvc on the copy does not affect the original.
        meta.backEndList = new ArrayList<String>(this.backEndList);
        meta.bizdaySvcTime = this.bizdaySvcTime;
        meta.saturdaySvcTime = this.saturdaySvcTime;
        meta.sundaySvcTime = this.sundaySvcTime;
        meta.holidaySvcTime = this.holidaySvcTime;
        meta.serviceName = this.serviceName;
        meta.returnSid = returnSid;
        // Every login type is copied into a new array.
        if ( loginType != null)
        {
            meta.loginType = loginType.clone();
        }

        // When options is null, the copy keeps the empty map from its constructor rather than
        // null.
        if ( options != null)
        {
            meta.options = new HashMap<String, String>();
            meta.options.putAll(options);
        }

        meta.operation = this.operation;

        return meta;
    }

    @Override
    public String toString()
    {
        // Lists only some fields. It leaves out useOtp, loginType, the header, request and
        // response IDs, channel, context name, operation, service name, return SID and options.
        StringBuffer buf = new StringBuffer(600);

        buf.append("[DATASET META]\n");
        buf.append("[applicationID][" + applicationID + "]\n");
        buf.append("[contextGroup][" + contextGroup + "]\n");
        buf.append("[serviceClass][" + serviceClass + "]\n");
        buf.append("[timeout][" + timeout + "]\n");
        buf.append("[loglevel][" + loglevel + "]\n");
        buf.append("[transaction][" + transaction + "]\n");
        buf.append("[usedSession][" + usedSession + "]\n");
        buf.append("[method][" + method + "]\n");
        buf.append("[pageName][" + pageName + "]\n");
        buf.append("[pageInfo][" + pageInfo + "]\n");

        buf.append("[backEndList][" + backEndList + "]\n");
        buf.append("[bizdaySvcTime][" + bizdaySvcTime + "]\n");
        buf.append("[saturdaySvcTime][" + saturdaySvcTime + "]\n");
        buf.append("[sundaySvcTime][" + sundaySvcTime + "]\n");
        buf.append("[holidaySvcTime][" + holidaySvcTime + "]\n");

        return buf.toString();
    }
}
