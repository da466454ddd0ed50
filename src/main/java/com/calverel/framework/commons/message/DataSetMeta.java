package com.calverel.framework.commons.message;

import java.util.List;
import java.util.Map;

/**
 * Meta information of a {@code DataSet} message.
 */
public interface DataSetMeta
{
    /**
     * 애플리케이션 아이디를 리턴한다.
     * @return applicationID
     */
	public String getApplicationID();

	/**
	 * Options are a plain string map; the implementation hands out its live map, and a lookup of
	 * an absent key yields null.
	 */
	public Map<String, String> getOptions();
	public void setOptions(Map<String, String> options);

    /**
     * 애플리케이션 아이디를 설정한다.
     * @param applicationID
     * 		the string applicationID
     */
	public void setApplicationID(String applicationID);

	/**
     * 서비스 그룹명을 리턴한다.
     * 
     * @return contextGroup
     *            str
     */
    public String getContextGroup();

    /**
     * 서비스 그룹명을 설정한다.
     *
     * @param contextGroup
     *      the string contextGroup
     */
    public void setContextGroup(String contextGroup);

    /**
     * 서비스 클래스명을 리턴한다.
     *
     * @return the string serviceClass
     */
    public String getServiceClass();

    /**
     * 서비스 클래스명을 설정한다.
     *
     * @param serviceClass
     *      the string serviceClass
     */
    public void setServiceClass(String serviceClass);

    /**
	 * Returns int timeout.
	 * @return
	 *     the timeout to use
	 */
	public int getTimeout();

    /**
	 * Set the int timeout.
	 * @param timeout
	 *     the timeout to use
	 */
	public void setTimeout(int timeout);

	/**
	 * Returns the log level.
	 * @return
	 *     the string loglevel
	 */
	public String getLoglevel();

    /**
     * @param loglevel
     *      the string loglevel
     */
    public void setLoglevel(String loglevel);

	/**
     * @return boolean
     *      if it is an transaction, it returns {@code true} or
     *      it returns {@code false}.
     */
    public boolean isTransaction();

    /**
     * The string form sets true only for "true" in any case; anything else, null included, gives
     * false.
     */
    public void setTransaction(String transaction);

    public void setTransaction(boolean transaction);

    /**
	 * @return
	 *      if use the session information, it returns {@code true} or
	 *      if not, returns {@code false}
	 */
	public boolean isUsedSession();

    /**
     * Sets whether the session information is used.
     * @param usedSession
     *      the boolean usedSession
     */
    public void setUsedSession(boolean usedSession);

    /**
     * Parsed the same way as setTransaction(String).
     */
    public void setUsedSession(String usedSession);

    /**
     * Sets whether OTP is used, parsed from the string.
     * @param useOtp
     *      the string useOtp
     */
    public void setUseOtp(String useOtp);

    /**
     * If OTP is used then returns {@code true} or returns {@code false}.
     * @return boolean
     */
    public boolean isUseOtp();

    /**
     * Sets the login types.
     * @param loginType
     *      the int[] loginType
     */
    public void setLoginType(int[] loginType);
    
    /**
     * Returns the login types.
     * @return 
     *      the int[] loginType
     */
    public int[] getLoginType();

    /**
     * Returns the header ID.
     * @return the string headerID
     */
    public String getHeaderID();
    /**
     * A null header ID is stored as an empty string.
     */
    public void setHeaderID(String headerID);

    /**
     * Returns the response ID.
     * @return the string responseID
     */
    public String getResponseID();

    /**
     * A null response ID is stored as an empty string.
     */
    public void setResponseID(String responseID);

    /**
     * Returns the request ID.
     * @return the string requestID
     */
    public String getRequestID();

    /**
     * Sets the request ID.
     * @param requestID
     *      the string requestID
     */
    public void setRequestID(String requestID);

    /**
     * Returns a page name.
     * @return the string pageName
     */
    public String getPageName();

    /**
     * Returns a page names.
     * @return String[]
     */
    public String[] getPageNames();

    /**
     * Looks up the page name registered under the given key by setPageInfo; null if none.
     */
    public String getPageInfo(String pageGubun);

    /**
     * Sets the method.
     * @param method
     *      the string method
     */
    public void setMethod(String method);

    /**
     * Returns the method.
     * @return
     *      the string method
     */
    public String getMethod();

    /**
     * Sets the page name.
     * @param pageName
     *      the string pageName
     */
    public void setPageName(String pageName);
    /**
     * Selects the current page name from the names registered by setPageInfo; a null, empty or
     * unknown ID leaves no page name.
     */
    public void setPageID(String id);

    /**
     * @param id
     *      the string page id
     * @param pageName
     *      the string pageName
     */
    public void setPageInfo(String id, String pageName);

    /**
     * Returns a context name of the string.
     * @return
     *      the string contextName
     */
    public String getContextName();

    /**
     * Set the string contextName.
     * @param contextName
     *      the string contextName
     */
    public void setContextName(String contextName);

    /**
     * 채널아이디를 리턴한다.
     *
     * @return
     *      the string channelID
     */
    public String getChannelID();
    public void setChannelID(String channelID);
    public String getOperation();
    public void setOperation(String operation);
    /**
     * Back-end services form an ordered list that keeps duplicates; getBackEndSvc returns the live
     * list.
     */
    public void addBackEndSvc(String backEnd);
    public List<String> getBackEndSvc();
    public boolean containsBackEndSvc(String serviceID);
    /**
     * The service times are kept as given, with no parsing or checks.
     */
    public void setBizdaySvcTime(String bizdaySvcTime);
    public String getBizdaySvcTime();
    public void setSaturdaySvcTime(String saturdaySvcTime);
    public String getSaturdaySvcTime();
    public void setSundaySvcTime(String sundaySvcTime);
    public String getSundaySvcTime();
    public void setHolidaySvcTime(String holidaySvcTime);
    public String getHolidaySvcTime();

    public String getServiceName();
    /**
     * A null service name is stored as an empty string.
     */
    public void setServiceName(String serviceName);
    
    /**
     * An empty return SID is stored as null.
     */
    public void setReturnSid(String returnSid);
    public String getReturnSid();

    /**
     * The copy gets its own page map, back-end list, options map and login type array, so later
     * changes to either side's collections do not reach the other.
     */
    public DataSetMeta clone();

    public String toString();
}
