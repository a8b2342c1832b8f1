/*
 * Describes the t_es_config table of the Iplat schema to jOOQ as a name/value table with two NOT
 * NULL VARCHAR columns, CONFIG_NAME up to 256 characters and CONFIG_VALUE up to 512. Queries use
 * the static T_ES_CONFIG instance or an alias from as(), and each instance builds its own column
 * fields bound to itself.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.tables.records.TEsConfigRecord;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.TableImpl;

/**
 * This table class overrides neither getPrimaryKey nor getKeys, so the TableImpl defaults stand
 * and no key is declared.
 */
public class TEsConfig extends TableImpl<TEsConfigRecord> {
  private static final long serialVersionUID = -634380297;

  /**
   * The reference instance of <code>iplat.t_es_config</code>
   */
  public static final TEsConfig T_ES_CONFIG = new TEsConfig();

  /**
   * The class holding records for this type
   */
  @Override
  public Class<TEsConfigRecord> getRecordType() {
    return TEsConfigRecord.class;
  }

  /**
   * The column
   * <code>iplat.t_es_config.CONFIG_NAME</code>.
   */
  public final TableField<TEsConfigRecord, String> CONFIG_NAME = createField("CONFIG_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256).nullable(false), this, "");

  /**
   * The column
   * <code>iplat.t_es_config.CONFIG_VALUE</code>.
   */
  public final TableField<TEsConfigRecord, String> CONFIG_VALUE = createField("CONFIG_VALUE", org.jooq.impl.SQLDataType.VARCHAR.length(512).nullable(false), this, "");

  /**
   * Create a <code>iplat.t_es_config</code> table reference
   */
  public TEsConfig() {
    this("t_es_config", null);
  }

  /**
   * Create an aliased <code>iplat.t_es_config</code> table reference
   */
  public TEsConfig(String alias) {
    // Every alias points back at T_ES_CONFIG, and class initialization sets that field before any
    // caller can reach this constructor.
    this(alias, T_ES_CONFIG);
  }

  private TEsConfig(String alias, Table<TEsConfigRecord> aliased) {
    this(alias, aliased, null);
  }

  private TEsConfig(String alias, Table<TEsConfigRecord> aliased, Field<?>[] parameters) {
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
  public TEsConfig as(String alias) {
    return new TEsConfig(alias, this);
  }

  /**
   * Rename this table
   */
  @Override
  public TEsConfig rename(String name) {
    // The renamed table is built with no aliased table, so it is a table of its own rather than an
    // alias of this one.
    return new TEsConfig(name, null);
  }
}
