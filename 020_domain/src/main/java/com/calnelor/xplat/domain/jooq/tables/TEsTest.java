/*
 * Maps the t_es_test table of the Iplat schema for jOOQ: an INTEGER ID, NOT NULL TICKET and
 * USER_NAME columns, a set of mostly nullable VARCHAR(256) columns, and status and audit columns
 * that carry column comments. Unlike the other table classes here, it also reports an identity
 * from Keys alongside its primary key. APP_NAME passes through EncryptConverter between the
 * database value and the record value. Several columns declare default values as inline literals.
 * Queries build on T_ES_TEST or an alias from as().
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsTestRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

/**
 * The column names status, update_time and update_user_id are passed to createField in lowercase
 * while their Java fields are uppercase; jOOQ renders that string, so it has to match the database
 * column. LOCATION, status, CREATE_TIME and CREATE_USER_ID declare defaults through DSL.inline, so
 * each default is held as literal SQL text rather than a bind value, and the last three of them
 * pair it with NOT NULL. The time columns are VARCHAR, so ordering and comparison on them are
 * textual. The last seven columns pass a column comment as the fourth createField argument.
 */
public class TEsTest extends TableImpl<TEsTestRecord> {
  private static final long serialVersionUID = 456199387;

  /**
   * The reference instance of <code>iplat.t_es_test</code>
   */
  public static final TEsTest T_ES_TEST = new TEsTest();

  /**
   * The class holding records for this type
   */
  @Override
  public Class<TEsTestRecord> getRecordType() {
    return TEsTestRecord.class;
  }

  /**
   * The column <code>iplat.t_es_test.ID</code>.
   */
  public final TableField<TEsTestRecord, Integer> ID = createField("ID", org.jooq.impl.SQLDataType.INTEGER.nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_test.TICKET</code>.
   */
  public final TableField<TEsTestRecord, String> TICKET = createField("TICKET", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_test.USER_NAME</code>.
   */
  public final TableField<TEsTestRecord, String> USER_NAME = createField("USER_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_test.TICKET_CREATE_TIME</code>.
   */
  public final TableField<TEsTestRecord, String> TICKET_CREATE_TIME = createField("TICKET_CREATE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_test.LAST_ACTIVE_TIME</code>.
   */
  public final TableField<TEsTestRecord, String> LAST_ACTIVE_TIME = createField("LAST_ACTIVE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_test.LOCATION</code>.
   */
  public final TableField<TEsTestRecord, String> LOCATION = createField("LOCATION", org.jooq.impl.SQLDataType.VARCHAR.length(256).defaultValue(org.jooq.impl.DSL.inline("test", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

  /**
   * The column <code>iplat.t_es_test.ROLE</code>.
   */
  public final TableField<TEsTestRecord, String> ROLE = createField("ROLE", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_test.TARGET</code>.
   */
  public final TableField<TEsTestRecord, String> TARGET = createField("TARGET", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_test.APP_NAME</code>.
   */
  public final TableField<TEsTestRecord, String> APP_NAME = createField("APP_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "", new com.calnelor.xplat.domain.generator.EncryptConverter());

  /**
   * The column <code>iplat.t_es_test.TIME</code>.
   */
  public final TableField<TEsTestRecord, String> TIME = createField("TIME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_test.SIGN</code>.
   */
  public final TableField<TEsTestRecord, String> SIGN = createField("SIGN", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_test.status</code>. 状态
   */
  public final TableField<TEsTestRecord, String> STATUS = createField("status", org.jooq.impl.SQLDataType.VARCHAR.length(2).nullable(false).defaultValue(org.jooq.impl.DSL.inline("1", org.jooq.impl.SQLDataType.VARCHAR)), this, "状态");

  /**
   * The column <code>iplat.t_es_test.CREATE_TIME</code>. 创建时间
   */
  public final TableField<TEsTestRecord, String> CREATE_TIME = createField("CREATE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(17).nullable(false).defaultValue(org.jooq.impl.DSL.inline("", org.jooq.impl.SQLDataType.VARCHAR)), this, "创建时间");

  /**
   * The column <code>iplat.t_es_test.CREATE_USER_ID</code>. 创建操作账号
   */
  public final TableField<TEsTestRecord, String> CREATE_USER_ID = createField("CREATE_USER_ID", org.jooq.impl.SQLDataType.VARCHAR.length(20).nullable(false).defaultValue(org.jooq.impl.DSL.inline("", org.jooq.impl.SQLDataType.VARCHAR)), this, "创建操作账号");

  /**
   * The column <code>iplat.t_es_test.DELETE_USER_ID</code>. 删除操作账号
   */
  public final TableField<TEsTestRecord, String> DELETE_USER_ID = createField("DELETE_USER_ID", org.jooq.impl.SQLDataType.VARCHAR.length(20), this, "删除操作账号");

  /**
   * The column <code>iplat.t_es_test.DELETE_TIME</code>. 删除时间
   */
  public final TableField<TEsTestRecord, String> DELETE_TIME = createField("DELETE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(17), this, "删除时间");

  /**
   * The column <code>iplat.t_es_test.update_time</code>. 修改时间
   */
  public final TableField<TEsTestRecord, String> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.VARCHAR.length(17), this, "修改时间");

  /**
   * The column <code>iplat.t_es_test.update_user_id</code>. 修改操作账号
   */
  public final TableField<TEsTestRecord, String> UPDATE_USER_ID = createField("update_user_id", org.jooq.impl.SQLDataType.VARCHAR.length(20), this, "修改操作账号");

  /**
   * Create a <code>iplat.t_es_test</code> table reference
   */
  public TEsTest() {
    // The unaliased reference uses the name t_es_test and no aliased table, and T_ES_TEST is built
    // this way.
    this("t_es_test", null);
  }

  /**
   * Create an aliased <code>iplat.t_es_test</code> table reference
   */
  public TEsTest(String alias) {
    // Aliases wrap T_ES_TEST, and each alias gets its own set of the eighteen column fields.
    this(alias, T_ES_TEST);
  }

  private TEsTest(String alias, Table<TEsTestRecord> aliased) {
    this(alias, aliased, null);
  }

  private TEsTest(String alias, Table<TEsTestRecord> aliased, Field<?>[] parameters) {
    // TableImpl receives a null schema and an empty comment, and getSchema supplies Iplat.IPLAT.
    super(alias, null, aliased, parameters, "");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Schema getSchema() {
    return Iplat.IPLAT;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Identity<TEsTestRecord, Integer> getIdentity() {
    // The identity comes from Keys and is typed Integer; ID is the table's only Integer column.
    return Keys.IDENTITY_T_ES_TEST;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UniqueKey<TEsTestRecord> getPrimaryKey() {
    // The primary key is the shared Keys constant, the same object for the table and all its
    // aliases.
    return Keys.KEY_T_ES_TEST_PRIMARY;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UniqueKey<TEsTestRecord>> getKeys() {
    // getKeys lists only that primary key, in a new fixed-size list on each call, so no further
    // unique key is declared.
    return Arrays.<UniqueKey<TEsTestRecord>>asList(Keys.KEY_T_ES_TEST_PRIMARY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TEsTest as(String alias) {
    return new TEsTest(alias, this);
  }

  /**
   * Rename this table
   */
  @Override
  public TEsTest rename(String name) {
    // Renaming gives an unaliased table called name, not an alias of this one.
    return new TEsTest(name, null);
  }
}
