/*
 * Caps how many rows a read query can return by setting the JDBC max-rows limit on each statement
 * just after jOOQ prepares it, with the limit taken from the DAO settings.
 */
package com.calnelor.xplat.data.jooq.configuration;

import java.sql.SQLException;

import org.jooq.ExecuteContext;
import org.jooq.ExecuteType;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DefaultExecuteListener;

/**
 * 查询语句自动限制返回行数，上限为xplat.dao.max-select-rows
 */
public class JooqAutoLimitExecuteListener extends DefaultExecuteListener {
    private DaoSettings daoSettings;

    public JooqAutoLimitExecuteListener(DaoSettings daoSettings) {
        this.daoSettings = daoSettings;
    }

    @Override
    public void prepareEnd(ExecuteContext ctx) {
        // Only READ executions that have a prepared statement are limited, so writes and
        // executions without a statement pass through untouched.
        if (ctx.type() == ExecuteType.READ && ctx.statement() != null) {
            try {
                ctx.statement().setMaxRows(daoSettings.getMaxSelectRows());
            } catch (SQLException e) {
                // The checked SQLException is wrapped in jOOQ's unchecked DataAccessException so
                // it can be thrown from the overridden callback.
                throw new DataAccessException("setMaxRows failed", e);
            }
        }
    }
}
