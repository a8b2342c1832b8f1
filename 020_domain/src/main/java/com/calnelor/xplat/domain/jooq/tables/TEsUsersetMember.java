/*
 * Describes the table t_es_userset_member to jOOQ: three NOT NULL VARCHAR columns, the Iplat
 * schema and a primary key taken from Keys. Queries use the shared instance or copies made by as,
 * rename or the alias constructor. Each copy builds its own column objects bound to itself, so a
 * column renders with the name of the table copy it came from.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUsersetMemberRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class TEsUsersetMember extends TableImpl<TEsUsersetMemberRecord> {
	private static final long serialVersionUID = 1059476204L;
	/**
	 * Shared instance built at class load through the no-arg constructor; aliases made by the
	 * public alias constructor name it as their source.
	 */
	public static final TEsUsersetMember T_ES_USERSET_MEMBER = new TEsUsersetMember();

	@Override
	public Class<TEsUsersetMemberRecord> getRecordType() {
		return TEsUsersetMemberRecord.class;
	}

	public final TableField<TEsUsersetMemberRecord, String> SET_NAME = createField("SET_NAME",
			SQLDataType.VARCHAR.length(128).nullable(false), this, "");
	public final TableField<TEsUsersetMemberRecord, String> MEMBER_NAME = createField("MEMBER_NAME",
			SQLDataType.VARCHAR.length(128).nullable(false), this, "");
	public final TableField<TEsUsersetMemberRecord, String> MEMBER_TYPE = createField("MEMBER_TYPE",
			SQLDataType.VARCHAR.length(8).nullable(false), this, "");

	public TEsUsersetMember() {
		this("t_es_userset_member", null);
	}

	public TEsUsersetMember(String alias) {
		this(alias, T_ES_USERSET_MEMBER);
	}

	private TEsUsersetMember(String alias, Table<TEsUsersetMemberRecord> aliased) {
		this(alias, aliased, null);
	}

	/**
	 * Schema goes to the superclass as null, so the schema comes from getSchema; null parameters
	 * make this a plain table rather than a table-valued function call.
	 */
	private TEsUsersetMember(String alias, Table<TEsUsersetMemberRecord> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, "");
	}

	public Schema getSchema() {
		return Iplat.IPLAT;
	}

	@Override
	public UniqueKey<TEsUsersetMemberRecord> getPrimaryKey() {
		return Keys.KEY_T_ES_USERSET_MEMBER_PRIMARY;
	}

	@Override
	public List<UniqueKey<TEsUsersetMemberRecord>> getKeys() {
		return Arrays.<UniqueKey<TEsUsersetMemberRecord>> asList(Keys.KEY_T_ES_USERSET_MEMBER_PRIMARY);
	}

	@Override
	public TEsUsersetMember as(String alias) {
		return new TEsUsersetMember(alias, this);
	}

	/**
	 * Passing null as the aliased table makes the result a separate table under the new name,
	 * whereas as keeps this instance as its source.
	 */
	@Override
	public TEsUsersetMember rename(String name) {
		return new TEsUsersetMember(name, null);
	}
}
