/*
 * Tests TxUtil against an in-memory H2 database through a DataSourceTransactionManager.
 * JdbcTemplate calls made between startTransaction and commitTransaction or rollbackTransaction
 * join the transaction, so the row count after each end shows whether it took effect. The tests
 * cover rollback and commit, two threads each ending their own transaction, and a commit whose
 * connection was closed.
 */
package com.calverel.framework.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.TransactionException;

public class TxUtilTest {

	private DriverManagerDataSource dataSource;
	private JdbcTemplate jdbc;
	private TxUtil tx;

	@Before
	public void setUp() {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the
		// table is created once and emptied for each test.
		dataSource = new DriverManagerDataSource("jdbc:h2:mem:txutil;DB_CLOSE_DELAY=-1", "sa", "");
		jdbc = new JdbcTemplate(dataSource);
		jdbc.execute("CREATE TABLE IF NOT EXISTS item (name VARCHAR(20))");
		jdbc.execute("DELETE FROM item");
		// A new TxUtil per test, so no transaction state carries over.
		tx = new TxUtil(new DataSourceTransactionManager(dataSource));
	}

	private int count() {
		return jdbc.queryForObject("SELECT COUNT(*) FROM item", Integer.class);
	}

	@Test
	public void rollbackUndoesAndCommitKeeps() {
		tx.startTransaction();
		jdbc.update("INSERT INTO item (name) VALUES (?)", "rolled back");
		tx.rollbackTransaction();
		assertEquals(0, count());

		tx.startTransaction();
		jdbc.update("INSERT INTO item (name) VALUES (?)", "committed");
		tx.commitTransaction();
		assertEquals(1, count());
		assertEquals("committed", jdbc.queryForObject("SELECT name FROM item", String.class));
	}

	@Test
	public void eachThreadEndsItsOwnTransaction() throws Exception {
		final CountDownLatch inserted = new CountDownLatch(1);
		final CountDownLatch committed = new CountDownLatch(1);
		// The other thread inserts within its own transaction, waits until main has committed,
		// then rolls back; only main's row may remain.
		Thread other = new Thread() {
			public void run() {
				tx.startTransaction();
				jdbc.update("INSERT INTO item (name) VALUES (?)", "other");
				inserted.countDown();
				try {
					committed.await();
				} catch (InterruptedException e) {
				}
				tx.rollbackTransaction();
			}
		};
		tx.startTransaction();
		jdbc.update("INSERT INTO item (name) VALUES (?)", "main");
		other.start();
		// Waiting for the other insert keeps both transactions open at once before main commits.
		inserted.await();
		tx.commitTransaction();
		committed.countDown();
		other.join();
		assertEquals("main", jdbc.queryForObject("SELECT name FROM item", String.class));
	}

	@Test
	public void aFailedCommitReachesTheCaller() throws Exception {
		tx.startTransaction();
		jdbc.update("INSERT INTO item (name) VALUES (?)", "lost");
		// the connection is lost before the commit
		DataSourceUtils.getConnection(dataSource).close();
		try {
			tx.commitTransaction();
			fail("the failed commit was taken for a success");
		} catch (TransactionException expected) {
		}
		// Nothing from the broken transaction is stored.
		assertEquals(0, count());
	}
}
