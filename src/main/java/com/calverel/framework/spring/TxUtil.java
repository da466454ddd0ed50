package com.calverel.framework.spring;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Keeps one TransactionStatus per thread, so commit and rollback act on the transaction that the
 * calling thread most recently started through this object.
 */
public class TxUtil {
	private DataSourceTransactionManager txManager;
	private final ThreadLocal<TransactionStatus> status = new ThreadLocal<TransactionStatus>();

	public void setTxManager(DataSourceTransactionManager txManager) {
		this.txManager = txManager;
	}

	@Autowired
	public TxUtil(DataSourceTransactionManager txManager) {
		setTxManager(txManager);
	}

	public void startTransaction() {
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		// REQUIRED joins a transaction already bound to the thread rather than opening a new one.
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		synchronized(txManager) {
			status.set(txManager.getTransaction(def));
		}
	}

	public void commitTransaction() {
		synchronized(txManager) {
			// A TransactionException from commit reaches the caller.
			txManager.commit(status.get());
		}
	}

	public void rollbackTransaction() {
		synchronized(txManager) {
			try {
				txManager.rollback(status.get());
			} catch (TransactionException e) { /* ignore */ }
		}
	}
}
