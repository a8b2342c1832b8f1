/*
 * Prefixes each rendered SQL statement with a block comment built from the user name, operation
 * name and invoker info that a ContextService supplies. jOOQ calls renderEnd after it renders the
 * SQL and before it executes it, so the string set on ctx replaces the SQL sent to the database.
 * Comment delimiters inside the context text are broken up so the prefix cannot close early.
 */
package com.calnelor.xplat.data.jooq.configuration;

import com.calnelor.xplat.galaxy.framework.context.ContextKeys;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jooq.ExecuteContext;
import org.jooq.impl.DefaultExecuteListener;
import org.jooq.tools.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JooqPrependContextExecuteListener extends DefaultExecuteListener {
    private static Logger logger = LoggerFactory.getLogger(JooqPrependContextExecuteListener.class);
    private ContextService contextService;

    public JooqPrependContextExecuteListener(ContextService contextService) {
        this.contextService = contextService;
    }

    @Override
    public void renderEnd(ExecuteContext ctx) {
        // If the SQL is null, the labelled block lets the method break out and leave ctx
        // unchanged.
        last:
        {
            String sql = ctx.sql();
            if (sql == null) {
                break last;
            }

            String info = null;
            try {
                // Null values are dropped before joining, so with only USERNAME "alice" and
                // INVOKER_INFO "svc" set, info becomes "alice,svc".
                info = Stream.of((String) contextService.get(ContextKeys.StringKeys.USERNAME)
                        , (String) contextService.get(ContextKeys.StringKeys.OPERATION_NAME)
                        , (String) contextService.get(ContextKeys.StringKeys.INVOKER_INFO)).filter(Objects::nonNull)
                        .collect(Collectors.joining(","));
            } catch (Exception e) {
                // Only the first stack frame is logged, and info stays null, so the statement
                // still runs with the placeholder prefix.
                logger.warn("{} {}", e.getStackTrace()[0], "获取上下文失败");
            }

            ctx.sql("/*" + (StringUtils.isBlank(info) ? "--" : escapeCommentText(info)) + "*/" + sql);
        }
    }

    private static String escapeCommentText(String text) {
        String escaped = text.replace("*/", "* /").replace("/*", "/ *");
        return escaped.endsWith("/") ? escaped + " " : escaped;
    }
}
