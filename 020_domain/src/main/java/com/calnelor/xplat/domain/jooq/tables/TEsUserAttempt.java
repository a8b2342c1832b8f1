/*
 * Maps t_es_user_attempt in the Iplat schema for jOOQ. It has three columns: NAME, LOGINATTEMPTS
 * as a BIGINT read as Long, and ATTEMPTTIME stored as up to 17 characters of text. Like the other
 * table classes, it offers a shared instance, aliasing and renaming, and links to the Iplat schema
 * and the primary key in Keys.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUserAttemptRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.TableImpl;

/**
 * NAME and LOGINATTEMPTS are NOT NULL but declare defaults of two spaces and 0, so a row inserted
 * without them starts its count at 0. ATTEMPTTIME also declares a two-space default. Because it is
 * text, comparing it with another time is a string comparison.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class TEsUserAttempt extends TableImpl<TEsUserAttemptRecord> {

    // Fixed Java serialization version; changing it stops instances serialized earlier from being
    // read back.
    private static final long serialVersionUID = 1657132038;

    /**
     * The reference instance of <code>iplat.t_es_user_attempt</code>
     */
    public static final TEsUserAttempt T_ES_USER_ATTEMPT = new TEsUserAttempt();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TEsUserAttemptRecord> getRecordType() {
        return TEsUserAttemptRecord.class;
    }

    /**
     * The column <code>iplat.t_es_user_attempt.NAME</code>.
     */
    public final TableField<TEsUserAttemptRecord, String> NAME = createField("NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false).defaultValue(org.jooq.impl.DSL.inline("  ", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>iplat.t_es_user_attempt.LOGINATTEMPTS</code>.
     */
    public final TableField<TEsUserAttemptRecord, Long> LOGINATTEMPTS = createField("LOGINATTEMPTS", org.jooq.impl.SQLDataType.BIGINT.nullable(false).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>iplat.t_es_user_attempt.ATTEMPTTIME</code>.
     */
    public final TableField<TEsUserAttemptRecord, String> ATTEMPTTIME = createField("ATTEMPTTIME", org.jooq.impl.SQLDataType.VARCHAR.length(17).defaultValue(org.jooq.impl.DSL.inline("  ", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * Create a <code>iplat.t_es_user_attempt</code> table reference
     */
    public TEsUserAttempt() {
        this("t_es_user_attempt", null);
    }

    /**
     * Create an aliased <code>iplat.t_es_user_attempt</code> table reference
     */
    public TEsUserAttempt(String alias) {
        // Wraps the shared T_ES_USER_ATTEMPT; a query over this alias must use its own column
        // fields.
        this(alias, T_ES_USER_ATTEMPT);
    }

    private TEsUserAttempt(String alias, Table<TEsUserAttemptRecord> aliased) {
        this(alias, aliased, null);
    }

    private TEsUserAttempt(String alias, Table<TEsUserAttemptRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null and getSchema supplies it. The empty string is the table
        // comment.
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
    public UniqueKey<TEsUserAttemptRecord> getPrimaryKey() {
        // jOOQ uses this key to target the row in a record's update, delete and refresh, and to
        // choose insert or update in store().
        return Keys.KEY_T_ES_USER_ATTEMPT_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UniqueKey<TEsUserAttemptRecord>> getKeys() {
        // Builds a new fixed-size list on each call; the primary key is the only unique key
        // reported.
        return Arrays.<UniqueKey<TEsUserAttemptRecord>>asList(Keys.KEY_T_ES_USER_ATTEMPT_PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsUserAttempt as(String alias) {
        // Passes this instance as the aliased table.
        return new TEsUserAttempt(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public TEsUserAttempt rename(String name) {
        // A null aliased table gives a plain table called name with the same columns.
        return new TEsUserAttempt(name, null);
    }
}
