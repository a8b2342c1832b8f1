/*
 * Runs JooqDao against table t_es_test in the started application. The first test inserts three
 * rows under a unique user name and checks the generated id and the create time. It compares the
 * encrypted column as stored with its value read back, then pages, counts and uses a named SQL
 * template. Finally it marks one row deleted with status 9 and then removes it by key. The second
 * test caps row counts through DaoSettings and captures executed SQL with an extra listener. It
 * also expects an update or delete without a real where clause to throw.
 */
package com.calnelor.xplat.framework;

import static com.calnelor.xplat.domain.jooq.tables.TEsTest.T_ES_TEST;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.data.api.jooq.JooqDao;
import com.calnelor.xplat.data.jooq.configuration.DaoSettings;
import com.calnelor.xplat.data.jooq.configuration.JooqUpdateOrDeleteWithoutWhereListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.Data;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.ExecuteContext;
import org.jooq.ExecuteListenerProvider;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultExecuteListener;
import org.jooq.impl.DefaultExecuteListenerProvider;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * F2：JooqDao 在 iplat 表 t_es_test 上的增删改查、分页、批量、审计字段、加密列、SQL 模板与各监听器
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JooqDaoTest {

    @Autowired
    private JooqDao dao;

    @Autowired
    private DSLContext create;

    @Autowired
    private DaoSettings daoSettings;

    @Autowired
    private DataSource dataSource;

    @Test
    void crudPagingBatchAuditAndEncryptionOnIplatTable() {
        // Every condition filters on this unique user name, so rows left by earlier runs never
        // change the counts.
        String user = "f2-" + System.nanoTime();
        List<Condition> byUser = Collections.singletonList(T_ES_TEST.USER_NAME.eq(user));
        TestRow row = row(user, "t1");
        assertThat(dao.insert(T_ES_TEST, row)).isEqualTo(1);
        // insert writes the generated id back into the bean, and later steps use it as the key.
        assertThat(row.getId()).isNotNull();
        assertThat(row.getCreateTime()).hasSize(17);
        dao.insertBatch(T_ES_TEST, Arrays.asList(row(user, "t2"), row(user, "t3")));

        // 加密列：库中为密文，读出为明文
        String stored = new JdbcTemplate(dataSource).queryForObject("select APP_NAME from t_es_test where ID = ?", String.class, row.getId());
        assertThat(stored).isNotEqualTo("测试有限公司");
        List<TestRow> rows = dao.query(T_ES_TEST, TestRow.class, byUser, Collections.singletonList(T_ES_TEST.ID.asc()));
        assertThat(rows).extracting(TestRow::getAppName).containsOnly("测试有限公司");
        // Rows are ordered t1, t2, t3 by id, and the arguments 1, 1 select the single row t2.
        assertThat(dao.query(T_ES_TEST, TestRow.class, byUser, Collections.singletonList(T_ES_TEST.ID.asc()), 1, 1))
                .extracting(TestRow::getTicket).containsExactly("t2");
        assertThat(dao.count(T_ES_TEST, byUser)).isEqualTo(3);
        // Runs the named template "f2.countByUser" with the user bound. The first column of the
        // first record holds the count, 3.
        assertThat(dao.query("f2.countByUser", user).get(0).get(0, Integer.class)).isEqualTo(3);

        // 状态改为 9 视为标记删除，填写删除时间
        row.setTicket("t9");
        row.setStatus("9");
        row.setDeleteUserId("tester");
        assertThat(dao.update(T_ES_TEST, row)).isEqualTo(1);
        // The row is re-read from the database, so the check sees the delete time filled during
        // the update, not the in-memory bean.
        TestRow marked = dao.getByPrimaryKey(T_ES_TEST, TestRow.class, row.getId()).get();
        assertThat(marked.getTicket()).isEqualTo("t9");
        assertThat(marked.getDeleteTime()).hasSize(17);

        assertThat(dao.deleteByPrimaryKey(T_ES_TEST, row.getId())).isEqualTo(1);
        // Three rows minus the one deleted by key leaves 2.
        assertThat(dao.count(T_ES_TEST, byUser)).isEqualTo(2);
    }

    @Test
    void listenersLimitRowsCommentSqlAndRefuseWriteWithoutWhere() {
        String user = "f2l-" + System.nanoTime();
        dao.insertBatch(T_ES_TEST, Arrays.asList(row(user, "a"), row(user, "b")));
        // With the cap at 1, a query matching two rows returns one. DaoSettings is a shared bean
        // in the cached test context, so the cap is restored in finally.
        daoSettings.setMaxSelectRows(1);
        try {
            assertThat(dao.query(T_ES_TEST, TestRow.class, Collections.singletonList(T_ES_TEST.USER_NAME.eq(user)))).hasSize(1);
        } finally {
            daoSettings.setMaxSelectRows(DaoSettings.DEFAULT_MAX_SELECT_ROWS);
        }

        List<String> executed = new ArrayList<>();
        // The existing providers are copied with one extra slot. The derived configuration
        // therefore keeps the configured listeners, including the one that adds the SQL comment,
        // and adds the capturing listener last without changing create's own configuration.
        ExecuteListenerProvider[] providers = Arrays.copyOf(create.configuration().executeListenerProviders(),
                create.configuration().executeListenerProviders().length + 1);
        providers[providers.length - 1] = new DefaultExecuteListenerProvider(new DefaultExecuteListener() {
            @Override
            public void executeEnd(ExecuteContext ctx) {
                executed.add(ctx.sql());
            }
        });
        DSL.using(create.configuration().derive(providers)).fetchCount(T_ES_TEST);
        // The captured SQL starts with a block comment placed directly before the select.
        assertThat(executed.get(0)).startsWith("/*").contains("*/select count(*)");

        assertThatThrownBy(() -> create.update(T_ES_TEST).set(T_ES_TEST.TICKET, "x").execute())
                .isInstanceOf(JooqUpdateOrDeleteWithoutWhereListener.DeleteOrUpdateWithoutWhereException.class);
        // A literal "true" condition is still treated as having no effective where clause and is
        // refused.
        assertThatThrownBy(() -> create.deleteFrom(T_ES_TEST).where("true").execute())
                .isInstanceOf(JooqUpdateOrDeleteWithoutWhereListener.DeleteOrUpdateWithoutWhereException.class);
        // The count of 2 shows the refused delete removed none of this run's rows.
        assertThat(dao.count(T_ES_TEST, Collections.singletonList(T_ES_TEST.USER_NAME.eq(user)))).isEqualTo(2);
    }

    private static TestRow row(String user, String ticket) {
        TestRow row = new TestRow();
        row.setUserName(user);
        row.setTicket(ticket);
        row.setStatus("1");
        row.setAppName("测试有限公司");
        row.setCreateUserId("tester");
        row.setUpdateUserId("tester");
        return row;
    }

    @Data
    public static class TestRow {
        private Integer id;
        private String ticket;
        private String userName;
        private String appName;
        private String status;
        private String createTime;
        private String createUserId;
        private String updateUserId;
        private String deleteUserId;
        private String deleteTime;
    }
}
