/*
 * Maps the table t_es_userset in the Iplat schema for jOOQ, giving typed columns for queries and
 * for TEsUsersetRecord rows. Code reaches it through T_ES_USERSET. as() and the public alias
 * constructor wrap an existing reference under another name, and rename() points the same column
 * definitions at another table name. The schema and key overrides tie it to Iplat and to the
 * primary key held in Keys, which jOOQ uses when it stores, updates or deletes records.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUsersetRecord;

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
 * There are fifteen columns. SORT_INDEX is DECIMAL_INTEGER with precision 22, read as BigInteger
 * and declared NOT NULL, unlike the SORT_INDEX of t_es_user. Every other column is a VARCHAR read
 * as String. NAME (up to 128 characters) and DISPLAY_NAME (up to 256) are also NOT NULL.
 * REC_CREATE_TIME and REC_REVISE_TIME allow only 14 characters, against 17 in t_es_user, and
 * compare as text. ARCHIVE_FLAG allows one character, and the rest allow 256. No column declares a
 * default.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class TEsUserset extends TableImpl<TEsUsersetRecord> {

    // Fixed Java serialization version; changing it stops instances serialized earlier from being
    // read back.
    private static final long serialVersionUID = -602216507;

    /**
     * The reference instance of <code>iplat.t_es_userset</code>
     */
    public static final TEsUserset T_ES_USERSET = new TEsUserset();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TEsUsersetRecord> getRecordType() {
        // jOOQ creates an instance of this class for each row it fetches from the table.
        return TEsUsersetRecord.class;
    }

    /**
     * The column <code>iplat.t_es_userset.NAME</code>.
     */
    public final TableField<TEsUsersetRecord, String> NAME = createField("NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_userset.DISPLAY_NAME</code>.
     */
    public final TableField<TEsUsersetRecord, String> DISPLAY_NAME = createField("DISPLAY_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(256).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_userset.DESC_INFO</code>.
     */
    public final TableField<TEsUsersetRecord, String> DESC_INFO = createField("DESC_INFO", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.SORT_INDEX</code>.
     */
    public final TableField<TEsUsersetRecord, BigInteger> SORT_INDEX = createField("SORT_INDEX", org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(22).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_userset.ATTRIBUTE</code>.
     */
    public final TableField<TEsUsersetRecord, String> ATTRIBUTE = createField("ATTRIBUTE", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.PROPERTY</code>.
     */
    public final TableField<TEsUsersetRecord, String> PROPERTY = createField("PROPERTY", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.EXT1</code>.
     */
    public final TableField<TEsUsersetRecord, String> EXT1 = createField("EXT1", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.EXT2</code>.
     */
    public final TableField<TEsUsersetRecord, String> EXT2 = createField("EXT2", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.EXT3</code>.
     */
    public final TableField<TEsUsersetRecord, String> EXT3 = createField("EXT3", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.USERSET_TYPE</code>.
     */
    public final TableField<TEsUsersetRecord, String> USERSET_TYPE = createField("USERSET_TYPE", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.REC_CREATOR</code>.
     */
    public final TableField<TEsUsersetRecord, String> REC_CREATOR = createField("REC_CREATOR", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.REC_CREATE_TIME</code>.
     */
    public final TableField<TEsUsersetRecord, String> REC_CREATE_TIME = createField("REC_CREATE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(14), this, "");

    /**
     * The column <code>iplat.t_es_userset.REC_REVISOR</code>.
     */
    public final TableField<TEsUsersetRecord, String> REC_REVISOR = createField("REC_REVISOR", org.jooq.impl.SQLDataType.VARCHAR.length(256), this, "");

    /**
     * The column <code>iplat.t_es_userset.REC_REVISE_TIME</code>.
     */
    public final TableField<TEsUsersetRecord, String> REC_REVISE_TIME = createField("REC_REVISE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(14), this, "");

    /**
     * The column <code>iplat.t_es_userset.ARCHIVE_FLAG</code>.
     */
    public final TableField<TEsUsersetRecord, String> ARCHIVE_FLAG = createField("ARCHIVE_FLAG", org.jooq.impl.SQLDataType.VARCHAR.length(1), this, "");

    /**
     * Create a <code>iplat.t_es_userset</code> table reference
     */
    public TEsUserset() {
        this("t_es_userset", null);
    }

    /**
     * Create an aliased <code>iplat.t_es_userset</code> table reference
     */
    public TEsUserset(String alias) {
        // Wraps the shared T_ES_USERSET. Columns must be taken from this alias instance, such as
        // s.NAME, or they are qualified with the unaliased table. The static field is already set
        // because the no-argument constructor never reads it.
        this(alias, T_ES_USERSET);
    }

    private TEsUserset(String alias, Table<TEsUsersetRecord> aliased) {
        this(alias, aliased, null);
    }

    private TEsUserset(String alias, Table<TEsUsersetRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null and getSchema supplies it. The empty string is the table
        // comment, and every column comment is empty as well.
        super(alias, null, aliased, parameters, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Called whenever jOOQ needs the table's schema, for example when it qualifies the name as
        // iplat.t_es_userset.
        return Iplat.IPLAT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<TEsUsersetRecord> getPrimaryKey() {
        // UpdatableRecord operations build their WHERE clause from this key, and store() uses it
        // to choose between insert and update. The key's columns are defined in Keys.
        return Keys.KEY_T_ES_USERSET_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UniqueKey<TEsUsersetRecord>> getKeys() {
        // Builds a new fixed-size list on each call, so adding to it throws
        // UnsupportedOperationException. The primary key is the only unique key reported.
        return Arrays.<UniqueKey<TEsUsersetRecord>>asList(Keys.KEY_T_ES_USERSET_PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsUserset as(String alias) {
        // Passes this instance, not T_ES_USERSET, as the aliased table.
        return new TEsUserset(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public TEsUserset rename(String name) {
        // A null aliased table makes the result a plain table called name, with the same columns,
        // schema and keys.
        return new TEsUserset(name, null);
    }
}
