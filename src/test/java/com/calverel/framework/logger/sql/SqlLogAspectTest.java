/*
 * Checks SqlLogAspect by proxying an ItemDao with AspectJProxyFactory and capturing the SQL_LOG
 * logger's events in a ListAppender. setUp puts a service id in ThreadMapUtil so that it shows up
 * in the line. The tests expect one comma-separated line per DAO call whose first argument is a
 * String, ending in true on success and in false when the call throws, with the exception passed
 * on.
 */
package com.calverel.framework.logger.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.util.ThreadMapUtil;
import com.calverel.framework.logger.sql.dao.ItemDao;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class SqlLogAspectTest {

	private Logger sqlLog = (Logger) LoggerFactory.getLogger("SQL_LOG");
	private ListAppender<ILoggingEvent> lines = new ListAppender<ILoggingEvent>();
	private ItemDao dao;

	@Before
	public void setUp() {
		// TRACE makes sure no level filter hides the aspect's lines.
		sqlLog.setLevel(Level.TRACE);
		lines.start();
		sqlLog.addAppender(lines);
		AspectJProxyFactory factory = new AspectJProxyFactory(new ItemDao());
		factory.addAspect(new SqlLogAspect());
		// Calls must go through the proxy; calling the ItemDao directly would bypass the aspect.
		dao = factory.getProxy();
		ThreadMapUtil.set(Collections.singletonMap(Const.THREAD_LOCAL_MAP_KEY_SERVICE_ID, "Q999"));
	}

	@After
	public void tearDown() {
		// Detaching keeps this appender from collecting lines in later tests, each of which gets a
		// new appender from the field.
		sqlLog.detachAppender(lines);
	}

	@Test
	public void writesALinePerTimedDaoCall() {
		assertEquals("row of item.select", dao.select("item.select"));
		assertEquals(1, lines.list.size());
		String line = lines.list.get(0).getFormattedMessage();
		// Expected fields: a 14-digit timestamp, the join point's signature, the elapsed time, the
		// service id twice, FWTEST, and the success flag.
		assertTrue(line, line.matches("\\d{14},execution\\(String com\\.calverel\\.framework\\.logger\\.sql\\.dao\\.ItemDao\\.select\\(String\\)\\),\\d+,Q999,Q999,FWTEST,true"));

		// calls without a String first argument are not timed
		assertEquals(3, dao.count());
		assertEquals(1, lines.list.size());
	}

	@Test
	public void aFailedCallIsLoggedAndRethrown() {
		try {
			dao.fail("item.delete");
			fail("the DAO exception was swallowed");
		} catch (IllegalStateException expected) {
			assertEquals("item.delete", expected.getMessage());
		}
		// The failed call still writes its line, with false as the last field.
		assertTrue(lines.list.get(0).getFormattedMessage().endsWith(",false"));
	}
}
