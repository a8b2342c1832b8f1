/*
 * Describes the table tes01 to jOOQ: eleven NOT NULL VARCHAR columns, each with a one-space
 * default and a column comment. Five record-keeping columns come first, followed by user and
 * organisation data. Schema and primary key come from Iplat and Keys. The static TES01 instance is
 * the default handle, and aliases and renamed copies get their own column objects bound to them.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.Tes01Record;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class Tes01 extends TableImpl<Tes01Record> {
	/**
	 * Deserialization rejects a serialized form whose class id differs from this value.
	 */
	private static final long serialVersionUID = 1257506117L;
	public static final Tes01 TES01 = new Tes01();

	@Override
	public Class<Tes01Record> getRecordType() {
		return Tes01Record.class;
	}

	/**
	 * Fields are created in declaration order, which becomes the column order of the table and of
	 * its records; the final string argument is the column comment.
	 */
	public final TableField<Tes01Record, String> REC_CREATOR = createField("REC_CREATOR",
			SQLDataType.VARCHAR.length(256).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"记录创建责任者");
	/**
	 * Creation and revision times are 14-character strings, not date types, so sorting or
	 * comparing them in SQL works on text.
	 */
	public final TableField<Tes01Record, String> REC_CREATE_TIME = createField("REC_CREATE_TIME",
			SQLDataType.VARCHAR.length(14).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"记录创建时刻");
	public final TableField<Tes01Record, String> REC_REVISOR = createField("REC_REVISOR",
			SQLDataType.VARCHAR.length(256).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"记录修改责任者");
	public final TableField<Tes01Record, String> REC_REVISE_TIME = createField("REC_REVISE_TIME",
			SQLDataType.VARCHAR.length(14).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"记录修改时刻");
	public final TableField<Tes01Record, String> ARCHIVE_FLAG = createField("ARCHIVE_FLAG",
			SQLDataType.VARCHAR.length(1).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"归档标记");
	/**
	 * USER_ID allows 255 characters here but only 20 in Tes01t, so a row copied between the two
	 * tables can be too long for the other one.
	 */
	public final TableField<Tes01Record, String> USER_ID = createField("USER_ID",
			SQLDataType.VARCHAR.length(255).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"用户标识");
	public final TableField<Tes01Record, String> USER_CNAME = createField("USER_CNAME",
			SQLDataType.VARCHAR.length(30).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"用户中文名称");
	/**
	 * ORG_CODE is 64 characters here, against 16 in Tes01t.
	 */
	public final TableField<Tes01Record, String> ORG_CODE = createField("ORG_CODE",
			SQLDataType.VARCHAR.length(64).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"组织机构代码");
	public final TableField<Tes01Record, String> ORG_NAME = createField("ORG_NAME",
			SQLDataType.VARCHAR.length(100).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"组织机构名称");
	public final TableField<Tes01Record, String> USER_CLASS = createField("USER_CLASS",
			SQLDataType.VARCHAR.length(100).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"用户分类");
	public final TableField<Tes01Record, String> IDCARD_NO = createField("IDCARD_NO",
			SQLDataType.VARCHAR.length(32).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"证件号码");

	/**
	 * Null is passed as the aliased table because this constructor builds TES01 itself, and that
	 * field is still null while the class initialises.
	 */
	public Tes01() {
		this("tes01", null);
	}

	public Tes01(String alias) {
		// An alias made this way names TES01 as its source table.
		this(alias, TES01);
	}

	private Tes01(String alias, Table<Tes01Record> aliased) {
		this(alias, aliased, null);
	}

	private Tes01(String alias, Table<Tes01Record> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, "");
	}

	public Schema getSchema() {
		return Iplat.IPLAT;
	}

	@Override
	public UniqueKey<Tes01Record> getPrimaryKey() {
		return Keys.KEY_TES01_PRIMARY;
	}

	@Override
	public List<UniqueKey<Tes01Record>> getKeys() {
		// The key list holds only the primary key.
		return Arrays.<UniqueKey<Tes01Record>> asList(Keys.KEY_TES01_PRIMARY);
	}

	@Override
	public Tes01 as(String alias) {
		return new Tes01(alias, this);
	}

	@Override
	public Tes01 rename(String name) {
		// Null as the aliased table makes the renamed copy a standalone table, unlike as, which
		// links back to this instance.
		return new Tes01(name, null);
	}
}
