/*
 * Rejects rendered UPDATE or DELETE statements that have no WHERE clause, or whose WHERE is a
 * literal TRUE, by throwing an unchecked exception from renderEnd before they execute.
 */
package com.calnelor.xplat.data.jooq.configuration;

import org.jooq.ExecuteContext;
import org.jooq.impl.DefaultExecuteListener;

/**
 * <p>update/delete没有where条件或者where条件为TRUE的语句，直接抛错，防止更新全表数据。</p>
 */
public class JooqUpdateOrDeleteWithoutWhereListener extends DefaultExecuteListener {

    /**
     * Case-insensitive, anchored at the start; the lookahead fails if " WHERE " with surrounding
     * spaces appears anywhere later.
     */
    private final static String REGEX_DELETE_OR_UPDATE_WITHOUT_WHERE = "^(?i:(UPDATE|DELETE)(?!.* WHERE ).*)$";
    /**
     * Matches, for example, "delete from t where true" or "UPDATE t SET a = 1 WHERE (TRUE)".
     */
    private final static String REGEX_DELETE_OR_UPDATE_WITHOUT_WHERE_TRUE = "^(?i:(UPDATE|DELETE).* WHERE\\s*(TRUE|\\(TRUE\\)).*)$";

    @Override
    public void renderEnd(ExecuteContext ctx) {
        if (ctx.sql().matches(REGEX_DELETE_OR_UPDATE_WITHOUT_WHERE) || ctx.sql().matches(REGEX_DELETE_OR_UPDATE_WITHOUT_WHERE_TRUE)) {
            throw new DeleteOrUpdateWithoutWhereException(ctx.sql());
        }
    }

    public class DeleteOrUpdateWithoutWhereException extends RuntimeException {
        DeleteOrUpdateWithoutWhereException(String message) {
            super(message);
        }
    }
}
