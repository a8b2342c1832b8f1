/*
 * Describes the table tes01t to jOOQ with the same eleven column names as Tes01, in the same
 * order, but without column comments. Five columns are shorter here: REC_CREATOR, REC_REVISOR,
 * USER_ID, ORG_CODE and USER_CLASS. Every column is NOT NULL VARCHAR with a one-space default, the
 * schema is Iplat, and the primary key comes from Keys. The static TES01T instance, the aliases
 * and the renamed copies relate to one another as in Tes01.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.Tes01tRecord;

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

public class Tes01t extends TableImpl<Tes01tRecord> {
	/**
	 * Deserialization checks this fixed class id against the id recorded in the serialized form.
	 */
	private static final long serialVersionUID = 1865060100L;
	public static final Tes01t TES01T = new Tes01t();

	@Override
	public Class<Tes01tRecord> getRecordType() {
		return Tes01tRecord.class;
	}

	/**
	 * REC_CREATOR and REC_REVISOR allow 20 characters here, against 256 in Tes01.
	 */
	public final TableField<Tes01tRecord, String> REC_CREATOR = createField("REC_CREATOR",
			SQLDataType.VARCHAR.length(20).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	/**
	 * Times are 14-character strings, the same length as in Tes01, so they compare as text.
	 */
	public final TableField<Tes01tRecord, String> REC_CREATE_TIME = createField("REC_CREATE_TIME",
			SQLDataType.VARCHAR.length(14).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this, "");
	public final TableField<Tes01tRecord, String> REC_REVISOR = createField("REC_REVISOR",
			SQLDataType.VARCHAR.length(20).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	public final TableField<Tes01tRecord, String> REC_REVISE_TIME = createField("REC_REVISE_TIME",
			SQLDataType.VARCHAR.length(14).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this, "");
	/**
	 * ARCHIVE_FLAG holds a single character, so its one-space default fills it exactly.
	 */
	public final TableField<Tes01tRecord, String> ARCHIVE_FLAG = createField("ARCHIVE_FLAG",
			SQLDataType.VARCHAR.length(1).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this, "");
	/**
	 * USER_ID is limited to 20 characters, while Tes01 allows 255.
	 */
	public final TableField<Tes01tRecord, String> USER_ID = createField("USER_ID",
			SQLDataType.VARCHAR.length(20).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this, "");
	public final TableField<Tes01tRecord, String> USER_CNAME = createField("USER_CNAME",
			SQLDataType.VARCHAR.length(30).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	/**
	 * ORG_CODE allows 16 characters, against 64 in Tes01.
	 */
	public final TableField<Tes01tRecord, String> ORG_CODE = createField("ORG_CODE",
			SQLDataType.VARCHAR.length(16).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	public final TableField<Tes01tRecord, String> ORG_NAME = createField("ORG_NAME",
			SQLDataType.VARCHAR.length(100).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	/**
	 * USER_CLASS allows 10 characters, against 100 in Tes01, so longer class values from that
	 * table do not fit.
	 */
	public final TableField<Tes01tRecord, String> USER_CLASS = createField("USER_CLASS",
			SQLDataType.VARCHAR.length(10).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	public final TableField<Tes01tRecord, String> IDCARD_NO = createField("IDCARD_NO",
			SQLDataType.VARCHAR.length(32).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");

	public Tes01t() {
		// Null is passed as the aliased table because this constructor creates TES01T itself
		// during class initialisation.
		this("tes01t", null);
	}

	public Tes01t(String alias) {
		// Aliases made here point back to TES01T as their source.
		this(alias, TES01T);
	}

	private Tes01t(String alias, Table<Tes01tRecord> aliased) {
		this(alias, aliased, null);
	}

	/**
	 * As in the other tables, a null schema defers the schema to getSchema, and null parameters
	 * make this a plain table.
	 */
	private Tes01t(String alias, Table<Tes01tRecord> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, "");
	}

	public Schema getSchema() {
		return Iplat.IPLAT;
	}

	@Override
	public UniqueKey<Tes01tRecord> getPrimaryKey() {
		return Keys.KEY_TES01T_PRIMARY;
	}

	@Override
	public List<UniqueKey<Tes01tRecord>> getKeys() {
		// Only the primary key is listed, so no other unique key is known for this table.
		return Arrays.<UniqueKey<Tes01tRecord>> asList(Keys.KEY_TES01T_PRIMARY);
	}

	@Override
	public Tes01t as(String alias) {
		return new Tes01t(alias, this);
	}

	@Override
	public Tes01t rename(String name) {
		// The renamed copy gets a null aliased table, so it is a standalone table rather than an
		// alias of this one.
		return new Tes01t(name, null);
	}
}
