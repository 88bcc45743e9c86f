/*
 * Compares rollback behaviour after a checked exception: the row written under @Transaction must
 * be gone, while the row written under Spring's @Transactional stays.
 */
package com.alnerel.framework.core.transaction;

import static org.junit.Assert.assertEquals;

import com.alnerel.framework.core.test.SpringTxTestCase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class TransactionTest extends SpringTxTestCase {
	@Autowired
	private AccountService accountService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	private int count(String name) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM account WHERE name = ?", Integer.class, name);
	}

	@Test
	public void transactionRollsBackOnCheckedExceptionWhereTransactionalCommits() {
		// The exceptions are expected and swallowed so that both calls run and the rows can be
		// counted afterwards.
		try {
			accountService.insertWithTransaction("rolledBack");
		} catch (Exception expected) {
		}
		try {
			accountService.insertWithTransactional("committed");
		} catch (Exception expected) {
		}
		assertEquals(0, count("rolledBack"));
		// Spring's @Transactional rolls back by default only for unchecked exceptions, so this row
		// is committed.
		assertEquals(1, count("committed"));
	}
}
