/*
 * Test service whose two methods each insert an account row and then throw a checked exception,
 * differing only in which transaction annotation they carry.
 */
package com.alnerel.framework.core.transaction;

import com.alnerel.framework.core.transaction.annotation.Transaction;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * 测试用服务：插入一行后抛出受检异常
 */
public class AccountService {
	/**
	 * Injected through the setter; both methods use it, so it must be set before either is called.
	 */
	private JdbcTemplate jdbcTemplate;

	@Transaction
	public void insertWithTransaction(String name) throws Exception {
		jdbcTemplate.update("INSERT INTO account (name) VALUES (?)", name);
		throw new Exception("checked");
	}

	@Transactional
	public void insertWithTransactional(String name) throws Exception {
		jdbcTemplate.update("INSERT INTO account (name) VALUES (?)", name);
		throw new Exception("checked");
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
