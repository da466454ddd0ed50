/*
 * Times DAO method calls whose first argument is a String and logs them: a debug summary on the
 * class logger and, at trace level, a comma-separated record on the logger named SQL_LOG. The
 * around advice log runs the call and hands start time, elapsed time and outcome to postLog, which
 * can skip the record for fast calls when onlyDelayQueryWrite is set.
 */
package com.calverel.framework.logger.sql;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.message.DataSetHelper;
import com.calverel.framework.commons.util.PropertiesHelper;
import com.calverel.framework.commons.util.ThreadMapUtil;

import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Aspect
public class SqlLogAspect {
	private Logger			logger					= LoggerFactory.getILoggerFactory().getLogger(getClass().getName());
	private Logger			sqlLogger				= LoggerFactory.getILoggerFactory().getLogger("SQL_LOG");
	private String			datePattern				= "yyyyMMddHHmmss";
	private Locale			locale					= new Locale("ko");
	private FastDateFormat	df						= FastDateFormat.getInstance(datePattern, null, locale);
	/**
	 * Read once when the class loads and shared by every instance.
	 */
	private static final String	APPLICATION_GROUP_ID		= PropertiesHelper.getProperty("APPLICATION_GROUP_ID");
	private boolean			useYn					= true;
	private boolean			onlyDelayQueryWrite		= false;
	private long			queryDelayTime			= 30 * 1000;

	/**
	 * Matches every method of the types directly inside any package named dao.
	 */
	@Pointcut("execution(* *..dao.*.*(..))")
	public void targetMethod() {
	}

	@Around("targetMethod()")
	public Object log(ProceedingJoinPoint joinPoint) throws Throwable {

		if (joinPoint.getArgs() == null || joinPoint.getArgs().length == 0 || !(joinPoint.getArgs()[0] instanceof String)) {

			return joinPoint.proceed();

		} else {

			if (!useYn) return joinPoint.proceed();

			long _startTime = 0;
			Object result = null;
			long _processingTime = 0;
			boolean success = false;

			try {
				_startTime = System.currentTimeMillis();
				result = joinPoint.proceed();
				success = true;
			} catch (Exception e) {
				throw e;
			} finally {
				// Failures while logging are caught here so they never replace the call's result
				// or its exception.
				try {
					_processingTime = System.currentTimeMillis() - _startTime;
					postLog(joinPoint, _startTime, _processingTime, success);
				} catch (Exception e) {
					logger.error(e.getMessage());
					if(logger.isDebugEnabled()) {
						e.printStackTrace();
					}
				}
			}

			return result;
		}

	}

	private void postLog(ProceedingJoinPoint joinPoint, long _startTime, long _processingTime, boolean success) {

		String sqlId = joinPoint.toString();

		if (logger.isDebugEnabled()) {

			logger.debug("***************** SQL LOG START *********************");
			logger.debug("START TIME : {}",df.format(_startTime));
			// Elapsed milliseconds divided by 1000, so 1500 becomes 1.5 sec.
			logger.debug("PROCESSING TIME : {} sec",(double)_processingTime/1000);
			logger.debug("SQL ID : {}",sqlId);
			logger.debug("SERVICE ID : {}",ThreadMapUtil.get(Const.THREAD_LOCAL_MAP_KEY_SERVICE_ID));
			logger.debug((success?"SQL EXECUTE SUCCESS":"SQL EXECUTE FAIL"));
			logger.debug("***************** SQL LOG END *********************");

		}

		// With the default 30000 ms threshold a 1200 ms call is skipped and a 30000 ms call is
		// written, because only calls strictly faster than queryDelayTime are dropped.
		if (onlyDelayQueryWrite && queryDelayTime > _processingTime) {

			if (logger.isDebugEnabled()) logger.debug("SKIP SQL LOG PROCESSING TIME IS {} ",_processingTime);
			return;

		}

		String serviceId = (String)ThreadMapUtil.get(Const.THREAD_LOCAL_MAP_KEY_SERVICE_ID);
		// A missing service id is written as the text null.
		if (serviceId == null) serviceId = "null";
		String formattedStartTime = df.format(_startTime);
		String serviceName = serviceId;
		// The service name stays the service id when the message has no meta data or the lookup
		// throws.
		try {

			DataSet dataSet = DataSetHelper.getInstance().getMessage(serviceId);
			if (dataSet.isUsingMeta()) serviceName = dataSet.getMetaData().getServiceName();

		} catch (Exception e) {

			// ignore;

		}

		// Seven fields in order: start time, join point text, elapsed ms, service id, service
		// name, application group id and success flag.
		if (sqlLogger.isTraceEnabled())
			sqlLogger.trace("{},{},{},{},{},{},{}", new String[]{formattedStartTime,sqlId,String.valueOf(_processingTime),serviceId,serviceName,APPLICATION_GROUP_ID,String.valueOf(success)});
	}

	public boolean isUseYn() {
		return useYn;
	}

	public void setUseYn(boolean useYn) {
		this.useYn = useYn;
	}

	public String getDatePattern() {
		return datePattern;
	}

	public void setDatePattern(String datePattern) {
		// The formatter is rebuilt here because df, not the pattern field, formats the start
		// times.
		this.datePattern = datePattern;
		this.df = FastDateFormat.getInstance(datePattern, null, locale);
	}

	public boolean isOnlyDelayQueryWrite() {
		return onlyDelayQueryWrite;
	}

	public void setOnlyDelayQueryWrite(boolean onlyDelayQueryWrite) {
		this.onlyDelayQueryWrite = onlyDelayQueryWrite;
	}

	public long getQueryDelayTime() {
		return queryDelayTime;
	}

	public void setQueryDelayTime(long queryDelayTime) {
		this.queryDelayTime = queryDelayTime;
	}
}
