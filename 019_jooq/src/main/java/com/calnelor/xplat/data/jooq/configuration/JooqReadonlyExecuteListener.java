/*
 * A Spring component listener that stops any statement whose ExecuteType is not READ before it
 * runs, by throwing a DataAccessException that names the SQL.
 */
package com.calnelor.xplat.data.jooq.configuration;

import org.jooq.ExecuteContext;
import org.jooq.ExecuteType;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DefaultExecuteListener;
import org.springframework.stereotype.Component;

/**
 * 只读模式的监听器,会在执行非select查询的时候抛出异常
 */
@Component
public class JooqReadonlyExecuteListener extends DefaultExecuteListener {

    @Override
    public void executeStart(ExecuteContext ctx) {
        // WRITE, DDL, BATCH, ROUTINE and OTHER statements all fail here.
        if (ctx.type() != ExecuteType.READ) {
            throw new DataAccessException("No privilege to execute " + ctx.sql());
        }
    }
}
