/*
 * Describes the table t_es_token in the Iplat schema to jOOQ so that queries and records can refer
 * to its columns in a type-checked way. Most code uses the shared T_ES_TOKEN instance. as() and
 * the public alias constructor wrap an existing reference under another name, and rename() builds
 * an unaliased reference to a table of another name with the same columns. getSchema,
 * getPrimaryKey and getKeys link the table to the Iplat schema and to the key held in Keys, which
 * jOOQ uses to qualify names and to store or delete records.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsTokenRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

/**
 * There are ten columns, each VARCHAR and read as String. Only TICKET (up to 128 characters) and
 * USER_NAME (up to 256) are declared NOT NULL; the others allow 256. CREATE_TIME, LAST_ACTIVE_TIME
 * and TIME hold text, so sorting or comparing them is by character and not by time.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class TEsToken extends TableImpl<TEsTokenRecord> {

    // Fixed Java serialization version for this table reference; changing it stops instances that
    // were serialized earlier from being read back.
    private static final long serialVersionUID = 1079817057;

    /**
     * The reference instance of <code>iplat.t_es_token</code>
     */
    public static final TEsToken T_ES_TOKEN = new TEsToken();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TEsTokenRecord> getRecordType() {
        // jOOQ creates an instance of this class for each row it fetches from the table.
        return TEsTokenRecord.class;
    }

    /**
     * The column <code>iplat.t_es_token.TICKET</code>.
     */
    public final TableField<TEsTokenRecord, String> TICKET = createField("TICKET", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_token.USER_NAME</code>.
     */
    public final TableField<TEsTokenRecord, String> USER_NAME = createField("USER_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_token.CREATE_TIME</code>.
     */
    public final TableField<TEsTokenRecord, String> CREATE_TIME = createField("CREATE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_token.LAST_ACTIVE_TIME</code>.
     */
    public final TableField<TEsTokenRecord, String> LAST_ACTIVE_TIME = createField("LAST_ACTIVE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_token.LOCATION</code>.
     */
    public final TableField<TEsTokenRecord, String> LOCATION = createField("LOCATION", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_token.ROLE</code>.
     */
    public final TableField<TEsTokenRecord, String> ROLE = createField("ROLE", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_token.TARGET</code>.
     */
    public final TableField<TEsTokenRecord, String> TARGET = createField("TARGET", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_token.APP_NAME</code>.
     */
    public final TableField<TEsTokenRecord, String> APP_NAME = createField("APP_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_token.TIME</code>.
     */
    public final TableField<TEsTokenRecord, String> TIME = createField("TIME", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_token.SIGN</code>.
     */
    public final TableField<TEsTokenRecord, String> SIGN = createField("SIGN", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * Create a <code>iplat.t_es_token</code> table reference
     */
    public TEsToken() {
        this("t_es_token", null);
    }

    /**
     * Create an aliased <code>iplat.t_es_token</code> table reference
     */
    public TEsToken(String alias) {
        // T_ES_TOKEN is already set when this runs, because the no-argument constructor that
        // builds it never reads the static field.
        this(alias, T_ES_TOKEN);
    }

    private TEsToken(String alias, Table<TEsTokenRecord> aliased) {
        this(alias, aliased, null);
    }

    private TEsToken(String alias, Table<TEsTokenRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here, and the getSchema override supplies the schema. The
        // empty string is the table comment.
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
    public UniqueKey<TEsTokenRecord> getPrimaryKey() {
        // jOOQ builds the WHERE clause of a record's update, delete and refresh from this key, and
        // store() uses it to choose between insert and update.
        return Keys.KEY_T_ES_TOKEN_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UniqueKey<TEsTokenRecord>> getKeys() {
        // Builds a new fixed-size list on each call; adding to it throws
        // UnsupportedOperationException. The primary key is the only unique key the table reports.
        return Arrays.<UniqueKey<TEsTokenRecord>>asList(Keys.KEY_T_ES_TOKEN_PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsToken as(String alias) {
        // Passes this instance, not T_ES_TOKEN, as the table being aliased.
        return new TEsToken(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public TEsToken rename(String name) {
        // A null aliased table makes the result a plain table called name rather than an alias,
        // with the same column definitions.
        return new TEsToken(name, null);
    }
}
