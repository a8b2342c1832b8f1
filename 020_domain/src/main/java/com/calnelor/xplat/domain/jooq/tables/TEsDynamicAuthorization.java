/*
 * Maps the t_es_dynamic_authorization table of the Iplat schema for jOOQ. It has five NOT NULL
 * VARCHAR columns: DYNAMIC_USERSET_NAME and OBJECT_NAME up to 128 characters, and
 * DYNAMIC_USERSET_TYPE, OBJECT_TYPE and OPT up to 8. Callers build queries from the shared
 * T_ES_DYNAMIC_AUTHORIZATION instance or from an alias made by as(), and the primary key it
 * reports comes from the Keys class.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsDynamicAuthorizationRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

public class TEsDynamicAuthorization extends TableImpl<TEsDynamicAuthorizationRecord> {
  private static final long serialVersionUID = 273751534;

  /**
   * The reference instance of <code>iplat.t_es_dynamic_authorization</code>
   */
  public static final TEsDynamicAuthorization T_ES_DYNAMIC_AUTHORIZATION = new TEsDynamicAuthorization();

  /**
   * The class holding records for this type
   */
  @Override
  public Class<TEsDynamicAuthorizationRecord> getRecordType() {
    return TEsDynamicAuthorizationRecord.class;
  }

  /**
   * The column
   * <code>iplat.t_es_dynamic_authorization.DYNAMIC_USERSET_NAME</code>.
   */
  public final TableField<TEsDynamicAuthorizationRecord, String> DYNAMIC_USERSET_NAME = createField("DYNAMIC_USERSET_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * The column
   * <code>iplat.t_es_dynamic_authorization.DYNAMIC_USERSET_TYPE</code>.
   */
  public final TableField<TEsDynamicAuthorizationRecord, String> DYNAMIC_USERSET_TYPE = createField("DYNAMIC_USERSET_TYPE", org.jooq.impl.SQLDataType.VARCHAR.length(8).nullable(false), this, "");

  /**
   * The column
   * <code>iplat.t_es_dynamic_authorization.OBJECT_NAME</code>.
   */
  public final TableField<TEsDynamicAuthorizationRecord, String> OBJECT_NAME = createField("OBJECT_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * The column
   * <code>iplat.t_es_dynamic_authorization.OBJECT_TYPE</code>.
   */
  public final TableField<TEsDynamicAuthorizationRecord, String> OBJECT_TYPE = createField("OBJECT_TYPE", org.jooq.impl.SQLDataType.VARCHAR.length(8).nullable(false), this, "");

  /**
   * The column
   * <code>iplat.t_es_dynamic_authorization.OPT</code>.
   */
  public final TableField<TEsDynamicAuthorizationRecord, String> OPT = createField("OPT", org.jooq.impl.SQLDataType.VARCHAR.length(8).nullable(false), this, "");

  /**
   * Create a <code>iplat.t_es_dynamic_authorization</code> table reference
   */
  public TEsDynamicAuthorization() {
    // Passes null for the aliased table and never reads T_ES_DYNAMIC_AUTHORIZATION, which is what
    // lets the static field itself be built by calling this constructor.
    this("t_es_dynamic_authorization", null);
  }

  /**
   * Create an aliased <code>iplat.t_es_dynamic_authorization</code> table reference
   */
  public TEsDynamicAuthorization(String alias) {
    // Every alias made here points at the shared reference instance, whatever instance the caller
    // holds; as() points at this instead.
    this(alias, T_ES_DYNAMIC_AUTHORIZATION);
  }

  private TEsDynamicAuthorization(String alias, Table<TEsDynamicAuthorizationRecord> aliased) {
    this(alias, aliased, null);
  }

  private TEsDynamicAuthorization(String alias, Table<TEsDynamicAuthorizationRecord> aliased, Field<?>[] parameters) {
    // TableImpl receives a null schema, parameters that are null on every path shown, and an empty
    // comment; the schema comes from getSchema instead.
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
  public UniqueKey<TEsDynamicAuthorizationRecord> getPrimaryKey() {
    // The primary key is the one constant held in Keys, so the table and all its aliases return
    // the same object.
    return Keys.KEY_T_ES_DYNAMIC_AUTHORIZATION_PRIMARY;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UniqueKey<TEsDynamicAuthorizationRecord>> getKeys() {
    // Arrays.asList builds a new fixed-size list on each call, and its only element is that
    // primary key, so the table declares no other unique key.
    return Arrays.<UniqueKey<TEsDynamicAuthorizationRecord>>asList(Keys.KEY_T_ES_DYNAMIC_AUTHORIZATION_PRIMARY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TEsDynamicAuthorization as(String alias) {
    return new TEsDynamicAuthorization(alias, this);
  }

  /**
   * Rename this table
   */
  @Override
  public TEsDynamicAuthorization rename(String name) {
    // Renaming drops any alias link: the result is a fresh table reference called name with no
    // aliased table.
    return new TEsDynamicAuthorization(name, null);
  }
}
