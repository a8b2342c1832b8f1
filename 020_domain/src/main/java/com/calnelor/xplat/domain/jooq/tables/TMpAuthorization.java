/*
 * Describes the table t_mp_authorization to jOOQ: three NOT NULL VARCHAR columns, each declaring a
 * one-space default, the Iplat schema, and a primary key from Keys. A table comment is handed to
 * the superclass. The static instance is the default handle, and as and the alias constructor
 * build copies that name it as their source table.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TMpAuthorizationRecord;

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

public class TMpAuthorization extends TableImpl<TMpAuthorizationRecord> {
	private static final long serialVersionUID = -1874950187L;
	public static final TMpAuthorization T_MP_AUTHORIZATION = new TMpAuthorization();

	@Override
	public Class<TMpAuthorizationRecord> getRecordType() {
		return TMpAuthorizationRecord.class;
	}

	/**
	 * The declared default is a single space, and DSL.inline makes it render as an SQL literal
	 * rather than as a bind value.
	 */
	public final TableField<TMpAuthorizationRecord, String> APP_CODE = createField("APP_CODE",
			SQLDataType.VARCHAR.length(255).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	public final TableField<TMpAuthorizationRecord, String> SUBJECT_NAME = createField("SUBJECT_NAME",
			SQLDataType.VARCHAR.length(128).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this,
			"");
	public final TableField<TMpAuthorizationRecord, String> SUBJECT_TYPE = createField("SUBJECT_TYPE",
			SQLDataType.VARCHAR.length(8).nullable(false).defaultValue(DSL.inline(" ", SQLDataType.VARCHAR)), this, "");

	public TMpAuthorization() {
		this("t_mp_authorization", null);
	}

	public TMpAuthorization(String alias) {
		this(alias, T_MP_AUTHORIZATION);
	}

	private TMpAuthorization(String alias, Table<TMpAuthorizationRecord> aliased) {
		this(alias, aliased, null);
	}

	private TMpAuthorization(String alias, Table<TMpAuthorizationRecord> aliased, Field<?>[] parameters) {
		// The last argument is the table comment, and every constructor path ends here, so aliased
		// and renamed copies carry it too.
		super(alias, null, aliased, parameters, "应用授权数据表");
	}

	public Schema getSchema() {
		return Iplat.IPLAT;
	}

	@Override
	public UniqueKey<TMpAuthorizationRecord> getPrimaryKey() {
		return Keys.KEY_T_MP_AUTHORIZATION_PRIMARY;
	}

	@Override
	public List<UniqueKey<TMpAuthorizationRecord>> getKeys() {
		// Only the primary key is listed, so jOOQ knows of no other unique key on this table.
		return Arrays.<UniqueKey<TMpAuthorizationRecord>> asList(Keys.KEY_T_MP_AUTHORIZATION_PRIMARY);
	}

	@Override
	public TMpAuthorization as(String alias) {
		return new TMpAuthorization(alias, this);
	}

	@Override
	public TMpAuthorization rename(String name) {
		// With null as the aliased table, the renamed copy stands alone instead of referring back
		// to this instance.
		return new TMpAuthorization(name, null);
	}
}
