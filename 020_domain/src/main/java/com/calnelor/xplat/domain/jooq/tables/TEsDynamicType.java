/*
 * Maps the t_es_dynamic_type table of the Iplat schema for jOOQ with three NOT NULL VARCHAR
 * columns: DYNAMIC_USERSET_TYPE up to 8 characters, and CLASS_NAME and METHOD_NAME up to 256 each.
 * Queries use the shared T_ES_DYNAMIC_TYPE instance or an alias from as(), and getPrimaryKey and
 * getKeys both report the same key constant from Keys.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsDynamicTypeRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

/**
 * DYNAMIC_USERSET_TYPE here has the same VARCHAR(8) width as the column of that name in
 * t_es_dynamic_authorization, so a value that fits one fits the other.
 */
public class TEsDynamicType extends TableImpl<TEsDynamicTypeRecord> {
  private static final long serialVersionUID = 52765760;

  /**
   * The reference instance of <code>iplat.t_es_dynamic_type</code>
   */
  public static final TEsDynamicType T_ES_DYNAMIC_TYPE = new TEsDynamicType();

  /**
   * The class holding records for this type
   */
  @Override
  public Class<TEsDynamicTypeRecord> getRecordType() {
    return TEsDynamicTypeRecord.class;
  }

  /**
   * The column <code>iplat.t_es_dynamic_type.DYNAMIC_USERSET_TYPE</code>.
   */
  public final TableField<TEsDynamicTypeRecord, String> DYNAMIC_USERSET_TYPE = createField("DYNAMIC_USERSET_TYPE", org.jooq.impl.SQLDataType.VARCHAR.length(8).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_dynamic_type.CLASS_NAME</code>.
   */
  public final TableField<TEsDynamicTypeRecord, String> CLASS_NAME = createField("CLASS_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_dynamic_type.METHOD_NAME</code>.
   */
  public final TableField<TEsDynamicTypeRecord, String> METHOD_NAME = createField("METHOD_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256).nullable(false), this, "");

  /**
   * Create a <code>iplat.t_es_dynamic_type</code> table reference
   */
  public TEsDynamicType() {
    // Uses the table's own name and no aliased table, and the static reference instance is created
    // through this path.
    this("t_es_dynamic_type", null);
  }

  /**
   * Create an aliased <code>iplat.t_es_dynamic_type</code> table reference
   */
  public TEsDynamicType(String alias) {
    this(alias, T_ES_DYNAMIC_TYPE);
  }

  private TEsDynamicType(String alias, Table<TEsDynamicTypeRecord> aliased) {
    this(alias, aliased, null);
  }

  private TEsDynamicType(String alias, Table<TEsDynamicTypeRecord> aliased, Field<?>[] parameters) {
    // The schema argument is null here, so schema qualification rests on the getSchema override
    // returning Iplat.IPLAT.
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
  public UniqueKey<TEsDynamicTypeRecord> getPrimaryKey() {
    return Keys.KEY_T_ES_DYNAMIC_TYPE_PRIMARY;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UniqueKey<TEsDynamicTypeRecord>> getKeys() {
    // The returned fixed-size list holds only the primary key and is rebuilt on each call.
    return Arrays.<UniqueKey<TEsDynamicTypeRecord>>asList(Keys.KEY_T_ES_DYNAMIC_TYPE_PRIMARY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TEsDynamicType as(String alias) {
    // Each alias wraps this instance and gets its own column fields bound to the new table.
    return new TEsDynamicType(alias, this);
  }

  /**
   * Rename this table
   */
  @Override
  public TEsDynamicType rename(String name) {
    return new TEsDynamicType(name, null);
  }
}
