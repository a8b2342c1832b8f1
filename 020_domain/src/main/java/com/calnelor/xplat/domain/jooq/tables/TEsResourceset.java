/*
 * Maps the t_es_resourceset table of the Iplat schema for jOOQ, with ten columns in all. NAME
 * (128), DISPLAY_NAME (256) and SORT_INDEX are NOT NULL. DESC_INFO, ATTRIBUTE, PROPERTY, EXT1,
 * EXT2, EXT3 and RESSET_TYPE are VARCHAR(256) without nullable(false), so they admit NULL. Queries
 * go through T_ES_RESOURCESET or an alias from as(), and the key comes from the Keys class.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsResourcesetRecord;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

/**
 * SORT_INDEX is a DECIMAL_INTEGER of precision 22, so it maps to BigInteger rather than Long. A
 * 22-digit value such as 9999999999999999999999 is far above Long.MAX_VALUE, 9223372036854775807,
 * which has only 19 digits. Because the values are BigInteger objects, code must compare them with
 * compareTo or equals, not ==.
 */
public class TEsResourceset extends TableImpl<TEsResourcesetRecord> {
  private static final long serialVersionUID = 1337391067;

  /**
   * The reference instance of <code>iplat.t_es_resourceset</code>
   */
  public static final TEsResourceset T_ES_RESOURCESET = new TEsResourceset();

  /**
   * The class holding records for this type
   */
  @Override
  public Class<TEsResourcesetRecord> getRecordType() {
    return TEsResourcesetRecord.class;
  }

  /**
   * The column <code>iplat.t_es_resourceset.NAME</code>.
   */
  public final TableField<TEsResourcesetRecord, String> NAME = createField("NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.DISPLAY_NAME</code>.
   */
  public final TableField<TEsResourcesetRecord, String> DISPLAY_NAME = createField("DISPLAY_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.DESC_INFO</code>.
   */
  public final TableField<TEsResourcesetRecord, String> DESC_INFO = createField("DESC_INFO", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.SORT_INDEX</code>.
   */
  public final TableField<TEsResourcesetRecord, BigInteger> SORT_INDEX = createField("SORT_INDEX", org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(22).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.ATTRIBUTE</code>.
   */
  public final TableField<TEsResourcesetRecord, String> ATTRIBUTE = createField("ATTRIBUTE", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.PROPERTY</code>.
   */
  public final TableField<TEsResourcesetRecord, String> PROPERTY = createField("PROPERTY", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.EXT1</code>.
   */
  public final TableField<TEsResourcesetRecord, String> EXT1 = createField("EXT1", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.EXT2</code>.
   */
  public final TableField<TEsResourcesetRecord, String> EXT2 = createField("EXT2", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.EXT3</code>.
   */
  public final TableField<TEsResourcesetRecord, String> EXT3 = createField("EXT3", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * The column <code>iplat.t_es_resourceset.RESSET_TYPE</code>.
   */
  public final TableField<TEsResourcesetRecord, String> RESSET_TYPE = createField("RESSET_TYPE", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

  /**
   * Create a <code>iplat.t_es_resourceset</code> table reference
   */
  public TEsResourceset() {
    // The unaliased reference takes the table's own name and a null aliased table.
    this("t_es_resourceset", null);
  }

  /**
   * Create an aliased <code>iplat.t_es_resourceset</code> table reference
   */
  public TEsResourceset(String alias) {
    // An alias always wraps the static T_ES_RESOURCESET instance, even when it is called from code
    // holding another alias.
    this(alias, T_ES_RESOURCESET);
  }

  private TEsResourceset(String alias, Table<TEsResourcesetRecord> aliased) {
    this(alias, aliased, null);
  }

  private TEsResourceset(String alias, Table<TEsResourcesetRecord> aliased, Field<?>[] parameters) {
    // A null schema and null parameters go to TableImpl, and getSchema supplies the schema
    // instead.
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
  public UniqueKey<TEsResourcesetRecord> getPrimaryKey() {
    // The primary key constant comes from Keys, and the columns it covers are defined there.
    return Keys.KEY_T_ES_RESOURCESET_PRIMARY;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UniqueKey<TEsResourcesetRecord>> getKeys() {
    // getKeys lists only that primary key, in a new fixed-size list on each call.
    return Arrays.<UniqueKey<TEsResourcesetRecord>>asList(Keys.KEY_T_ES_RESOURCESET_PRIMARY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TEsResourceset as(String alias) {
    return new TEsResourceset(alias, this);
  }

  /**
   * Rename this table
   */
  @Override
  public TEsResourceset rename(String name) {
    // The renamed reference has no aliased table, so it no longer refers back to this instance.
    return new TEsResourceset(name, null);
  }
}
