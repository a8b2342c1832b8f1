/*
 * Maps the t_es_resourceset_member table of the Iplat schema for jOOQ with three NOT NULL VARCHAR
 * columns: SET_NAME and MEMBER_NAME up to 128 characters, and MEMBER_TYPE up to 8. Queries build
 * on the static T_ES_RESOURCESET_MEMBER instance or an alias of it from as(), and the table's
 * single declared key is the primary key from Keys.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsResourcesetMemberRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

/**
 * SET_NAME has the same 128-character width as NAME in t_es_resourceset. This class declares no
 * foreign key between the two, so jOOQ learns of no such link through it.
 */
public class TEsResourcesetMember extends TableImpl<TEsResourcesetMemberRecord> {
  private static final long serialVersionUID = 267566552;

  /**
   * The reference instance of <code>iplat.t_es_resourceset_member</code>
   */
  public static final TEsResourcesetMember T_ES_RESOURCESET_MEMBER = new TEsResourcesetMember();

  /**
   * The class holding records for this type
   */
  @Override
  public Class<TEsResourcesetMemberRecord> getRecordType() {
    return TEsResourcesetMemberRecord.class;
  }

  /**
   * The column <code>iplat.t_es_resourceset_member.SET_NAME</code>.
   */
  public final TableField<TEsResourcesetMemberRecord, String> SET_NAME = createField("SET_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_resourceset_member.MEMBER_NAME</code>.
   */
  public final TableField<TEsResourcesetMemberRecord, String> MEMBER_NAME = createField("MEMBER_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

  /**
   * The column <code>iplat.t_es_resourceset_member.MEMBER_TYPE</code>.
   */
  public final TableField<TEsResourcesetMemberRecord, String> MEMBER_TYPE = createField("MEMBER_TYPE", org.jooq.impl.SQLDataType.VARCHAR.length(8).nullable(false), this, "");

  /**
   * Create a <code>iplat.t_es_resourceset_member</code> table reference
   */
  public TEsResourcesetMember() {
    // The reference instance is built here, with the table's own name and no aliased table.
    this("t_es_resourceset_member", null);
  }

  /**
   * Create an aliased <code>iplat.t_es_resourceset_member</code> table reference
   */
  public TEsResourcesetMember(String alias) {
    this(alias, T_ES_RESOURCESET_MEMBER);
  }

  private TEsResourcesetMember(String alias, Table<TEsResourcesetMemberRecord> aliased) {
    this(alias, aliased, null);
  }

  private TEsResourcesetMember(String alias, Table<TEsResourcesetMemberRecord> aliased, Field<?>[] parameters) {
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
  public UniqueKey<TEsResourcesetMemberRecord> getPrimaryKey() {
    // The primary key is the shared constant from Keys, the same object for every instance and
    // alias.
    return Keys.KEY_T_ES_RESOURCESET_MEMBER_PRIMARY;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UniqueKey<TEsResourcesetMemberRecord>> getKeys() {
    // On each call the key is wrapped in a new fixed-size list that holds only that key.
    return Arrays.<UniqueKey<TEsResourcesetMemberRecord>>asList(Keys.KEY_T_ES_RESOURCESET_MEMBER_PRIMARY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TEsResourcesetMember as(String alias) {
    return new TEsResourcesetMember(alias, this);
  }

  /**
   * Rename this table
   */
  @Override
  public TEsResourcesetMember rename(String name) {
    // Renaming gives an unaliased table called name rather than an alias of this one.
    return new TEsResourcesetMember(name, null);
  }
}
