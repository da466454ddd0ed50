package com.calverel.framework.spring;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class TxUtilTest {

	private JdbcTemplate jdbc;
	private TxUtil tx;

	@Before
	public void setUp() {
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:txutil;DB_CLOSE_DELAY=-1", "sa", "");
		jdbc = new JdbcTemplate(dataSource);
		jdbc.execute("CREATE TABLE IF NOT EXISTS item (name VARCHAR(20))");
		jdbc.execute("DELETE FROM item");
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
}
