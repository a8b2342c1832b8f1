/*
 * Maps the t_es_role table of the Iplat schema for jOOQ with two NOT NULL VARCHAR(128) columns,
 * AUTHZ_NODE_NAME and ROLE_NAME. Queries use the static T_ES_ROLE instance or an alias from as(),
 * and the primary key and the key list both come from the one Keys constant.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsRoleRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

public class TEsRole extends TableImpl<TEsRoleRecord> {
  private static final long serialVersionUID = -1544663435;

  /**
   * The reference instance of <code>iplat.t_es_role</code>
   */
  public static final TEsRole T_ES_ROLE = new TEsRole();

  /**
   * The class holding records for this type
   */
  @Override
  public Class<TEsRoleRecord> getRecordType() {
    return TEsRoleRecord.class;
  }

  /**
   * The column <code>iplat.t_es_role.AUTHZ_NODE_NAME</code>.
   */
  public final TableField<TEsRoleRecord, String> AUTHZ_NODE_NAME = createField("AUTHZ_NODE_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_role.ROLE_NAME</code>.
   */
  public final TableField<TEsRoleRecord, String> ROLE_NAME = createField("ROLE_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * Create a <code>iplat.t_es_role</code> table reference
   */
  public TEsRole() {
    this("t_es_role", null);
  }

  /**
   * Create an aliased <code>iplat.t_es_role</code> table reference
   */
  public TEsRole(String alias) {
    // Aliases point back at T_ES_ROLE, which class initialization has set before any caller
    // reaches this constructor.
    this(alias, T_ES_ROLE);
  }

  private TEsRole(String alias, Table<TEsRoleRecord> aliased) {
    this(alias, aliased, null);
  }

  private TEsRole(String alias, Table<TEsRoleRecord> aliased, Field<?>[] parameters) {
    // TableImpl gets a null schema, and getSchema returns Iplat.IPLAT in its place.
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
  public UniqueKey<TEsRoleRecord> getPrimaryKey() {
    return Keys.KEY_T_ES_ROLE_PRIMARY;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UniqueKey<TEsRoleRecord>> getKeys() {
    // Only the primary key is listed, in a new fixed-size list on each call.
    return Arrays.<UniqueKey<TEsRoleRecord>>asList(Keys.KEY_T_ES_ROLE_PRIMARY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TEsRole as(String alias) {
    // Each alias carries its own AUTHZ_NODE_NAME and ROLE_NAME fields, created as instance fields
    // bound to the new table.
    return new TEsRole(alias, this);
  }

  /**
   * Rename this table
   */
  @Override
  public TEsRole rename(String name) {
    // The renamed table has no aliased table, so it is a separate table reference called name.
    return new TEsRole(name, null);
  }
}
