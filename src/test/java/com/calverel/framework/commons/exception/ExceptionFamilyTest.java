/*
 * Tests the framework exception hierarchy and the static code tables in ExceptionCodeHolder. Error
 * codes are translated through an error-code table and message codes through a message table, and
 * a code with no entry passes through unchanged. Each exception reports a TYPE and records the
 * class, method and line where it, or its cause, was thrown. The tables are static, so every test
 * clears them afterwards.
 */
package com.calverel.framework.commons.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calverel.framework.commons.exception.BaseException.TYPE;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class ExceptionFamilyTest {

	/**
	 * Clearing after each test keeps one test's tables from leaking into another, whatever order
	 * JUnit runs them in.
	 */
	@After
	public void clearTables() {
		ExceptionCodeHolder.setErrorCodeproperties(null);
		ExceptionCodeHolder.setMessageCodeproperties(null);
	}

	@Test
	public void codesPassThroughTheTables() {
		// With no tables installed, the given code comes back as the error code.
		assertEquals("E01", new BizException("E01").getErrorCode());

		Properties errorCodes = new Properties();
		errorCodes.setProperty("E01", "X01");
		// A class-name key supplies the default error code for that exception class, as the S9999
		// check below shows.
		errorCodes.setProperty(ServiceException.class.getName(), "S9999");
		Properties messageCodes = new Properties();
		messageCodes.setProperty("E01", "msg.e01");
		ExceptionCodeHolder.setErrorCodeproperties(errorCodes);
		ExceptionCodeHolder.setMessageCodeproperties(messageCodes);

		BizException e = new BizException("E01", new String[] { "v" });
		assertEquals("X01", e.getErrorCode());
		assertEquals("msg.e01", e.getMessageCode());
		assertArrayEquals(new String[] { "v" }, e.getMessageValue());
		// A code missing from the table keeps its own value, and a null code stays null.
		assertEquals("E02", new WebException("E02").getErrorCode());
		assertNull(new UserException(null).getErrorCode());

		ServiceException service = new ServiceException("E01", "backend down");
		assertEquals("X01", service.getErrorCode());
		// The untranslated code stays available as orgErrorCode after E01 has become X01.
		assertEquals("E01", service.getOrgErrorCode());
		// The service exception's second constructor argument becomes its only message value.
		assertArrayEquals(new String[] { "backend down" }, service.getMessageValue());

		// With no class entry, BizException and CommonException get B9999 and C9999, while
		// UnexpectedException gets a bare 9999.
		assertEquals("B9999", ExceptionCodeHolder.getDefaultErrorCode(e));
		assertEquals("S9999", ExceptionCodeHolder.getDefaultErrorCode(service));
		assertEquals("C9999", ExceptionCodeHolder.getDefaultErrorCode(new CommonException("C")));
		assertEquals("9999", ExceptionCodeHolder.getDefaultErrorCode(new UnexpectedException("U")));
	}

	@Test
	public void typesAndThrowingLocation() {
		assertEquals(TYPE.BIZ, new BizException("E").getType());
		assertEquals(TYPE.SERVICE, new ServiceException("E", "m").getType());
		assertEquals(TYPE.WEB, new RestrictException("E").getType());
		assertEquals(TYPE.AUTH, new AuthenticationException("E").getType());
		assertEquals(TYPE.USER, new UserException("E").getType());
		assertEquals(TYPE.COMMON, new UnexpectedException("E").getType());

		BizException e = new BizException("E");
		// Without a cause, the location is the frame that constructed the exception: this test
		// class and method.
		assertEquals(ExceptionFamilyTest.class.getName(), e.getExceptionClassName());
		assertEquals("typesAndThrowingLocation", e.getExceptionThrowingMethodName());

		// with a cause, the location is where the cause was thrown
		IllegalStateException cause = new IllegalStateException();
		cause.setStackTrace(new StackTraceElement[] { new StackTraceElement("a.Dao", "select", "Dao.java", 42) });
		WebException wrapped = new WebException("E", cause);
		assertEquals("a.Dao", wrapped.getExceptionClassName());
		assertEquals(42, wrapped.getExceptionThrowingLineNumber());
		// With no message table installed, the original message code is simply the code given.
		assertEquals("E", wrapped.getOrgMessageCode());
	}
}
