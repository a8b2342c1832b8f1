/*
 * Maps the user table t_es_user in the Iplat schema for jOOQ. It lists each column with its SQL
 * type, length, nullability and default, so queries, inserts and fetched TEsUserRecord rows are
 * checked against them. Code normally reaches it through the shared T_ES_USER instance. as() and
 * the public alias constructor wrap an existing reference under another name, for example for
 * self-joins, and rename() gives a plain reference to another table name. getSchema, getPrimaryKey
 * and getKeys tie the table to the Iplat schema and to the primary key in Keys, which jOOQ uses
 * when it qualifies names and stores or deletes records.
 */
package com.calnelor.xplat.domain.jooq.tables;

import com.calnelor.xplat.domain.jooq.Iplat;
import com.calnelor.xplat.domain.jooq.Keys;
import com.calnelor.xplat.domain.jooq.tables.records.TEsUserRecord;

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
 * VALID and SORT_INDEX are DECIMAL_INTEGER with precision 22 and arrive as BigInteger. Every other
 * column maps to String, including date and time columns such as CREATE_DATE (up to 32 characters)
 * and REC_CREATE_TIME (up to 17), so these sort and compare as text. Only NAME, DISPLAY_NAME,
 * CODED_PASSWORD and CREATE_DATE are declared NOT NULL. Lengths vary: GENDER allows 2 characters,
 * ARCHIVE_FLAG 1, USER_CODE and ORG_CODE 16, REC_CREATOR and REC_REVISOR 10, DEPT 100, ADDR 200,
 * and most of the rest 255. A longer value is rejected or cut by the database, not by this class.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class TEsUser extends TableImpl<TEsUserRecord> {

    // Fixed Java serialization version for this table reference; changing it stops instances that
    // were serialized earlier from being read back.
    private static final long serialVersionUID = -1565096326;

    /**
     * The reference instance of <code>iplat.t_es_user</code>
     */
    public static final TEsUser T_ES_USER = new TEsUser();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TEsUserRecord> getRecordType() {
        // jOOQ instantiates this class for each row it fetches from t_es_user, so rows come back
        // typed as TEsUserRecord and not as a generic record.
        return TEsUserRecord.class;
    }

    /**
     * The column <code>iplat.t_es_user.NAME</code>.
     */
    public final TableField<TEsUserRecord, String> NAME = createField("NAME", org.jooq.impl.SQLDataType.VARCHAR.length(128).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_user.DISPLAY_NAME</code>.
     */
    public final TableField<TEsUserRecord, String> DISPLAY_NAME = createField("DISPLAY_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(255).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_user.CODED_PASSWORD</code>.
     */
    public final TableField<TEsUserRecord, String> CODED_PASSWORD = createField("CODED_PASSWORD", org.jooq.impl.SQLDataType.VARCHAR.length(255).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_user.DESC_INFO</code>.
     */
    public final TableField<TEsUserRecord, String> DESC_INFO = createField("DESC_INFO", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.LAST_NAME</code>.
     */
    public final TableField<TEsUserRecord, String> LAST_NAME = createField("LAST_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.FIRST_NAME</code>.
     */
    public final TableField<TEsUserRecord, String> FIRST_NAME = createField("FIRST_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.MIDDLE_NAME</code>.
     */
    public final TableField<TEsUserRecord, String> MIDDLE_NAME = createField("MIDDLE_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.NICK_NAME</code>.
     */
    public final TableField<TEsUserRecord, String> NICK_NAME = createField("NICK_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.TITLE</code>.
     */
    public final TableField<TEsUserRecord, String> TITLE = createField("TITLE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.INITIALS</code>.
     */
    public final TableField<TEsUserRecord, String> INITIALS = createField("INITIALS", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.FULL_NAME</code>.
     */
    public final TableField<TEsUserRecord, String> FULL_NAME = createField("FULL_NAME", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.PROF</code>.
     */
    public final TableField<TEsUserRecord, String> PROF = createField("PROF", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.POSITION</code>.
     */
    public final TableField<TEsUserRecord, String> POSITION = createField("POSITION", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.DEPT</code>.
     */
    public final TableField<TEsUserRecord, String> DEPT = createField("DEPT", org.jooq.impl.SQLDataType.VARCHAR.length(100), this, "");

    /**
     * The column <code>iplat.t_es_user.ACCOUNT</code>.
     */
    public final TableField<TEsUserRecord, String> ACCOUNT = createField("ACCOUNT", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.ID_NUMBER</code>.
     */
    public final TableField<TEsUserRecord, String> ID_NUMBER = createField("ID_NUMBER", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.WORK_NUMBER</code>.
     */
    public final TableField<TEsUserRecord, String> WORK_NUMBER = createField("WORK_NUMBER", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.GENDER</code>.
     */
    public final TableField<TEsUserRecord, String> GENDER = createField("GENDER", org.jooq.impl.SQLDataType.VARCHAR.length(2).defaultValue(org.jooq.impl.DSL.inline(" ", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>iplat.t_es_user.BIRTHDAY</code>.
     */
    public final TableField<TEsUserRecord, String> BIRTHDAY = createField("BIRTHDAY", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.COUNTRY</code>.
     */
    public final TableField<TEsUserRecord, String> COUNTRY = createField("COUNTRY", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.PROVINCE</code>.
     */
    public final TableField<TEsUserRecord, String> PROVINCE = createField("PROVINCE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.CITY</code>.
     */
    public final TableField<TEsUserRecord, String> CITY = createField("CITY", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.STREET</code>.
     */
    public final TableField<TEsUserRecord, String> STREET = createField("STREET", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.ADDR</code>.
     */
    public final TableField<TEsUserRecord, String> ADDR = createField("ADDR", org.jooq.impl.SQLDataType.VARCHAR.length(200), this, "");

    /**
     * The column <code>iplat.t_es_user.HOME_ADDR</code>.
     */
    public final TableField<TEsUserRecord, String> HOME_ADDR = createField("HOME_ADDR", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.OFFICE_ADDR</code>.
     */
    public final TableField<TEsUserRecord, String> OFFICE_ADDR = createField("OFFICE_ADDR", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.BUSINESS_ADDR</code>.
     */
    public final TableField<TEsUserRecord, String> BUSINESS_ADDR = createField("BUSINESS_ADDR", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.OTHER_ADDR</code>.
     */
    public final TableField<TEsUserRecord, String> OTHER_ADDR = createField("OTHER_ADDR", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.POSTAL_CODE</code>.
     */
    public final TableField<TEsUserRecord, String> POSTAL_CODE = createField("POSTAL_CODE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.POST_BOX</code>.
     */
    public final TableField<TEsUserRecord, String> POST_BOX = createField("POST_BOX", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.WEB_SITE</code>.
     */
    public final TableField<TEsUserRecord, String> WEB_SITE = createField("WEB_SITE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.EMAIL</code>.
     */
    public final TableField<TEsUserRecord, String> EMAIL = createField("EMAIL", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.IM</code>.
     */
    public final TableField<TEsUserRecord, String> IM = createField("IM", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.DOMAIN</code>.
     */
    public final TableField<TEsUserRecord, String> DOMAIN = createField("DOMAIN", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.MAIN_PHONE</code>.
     */
    public final TableField<TEsUserRecord, String> MAIN_PHONE = createField("MAIN_PHONE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.HOME_PHONE</code>.
     */
    public final TableField<TEsUserRecord, String> HOME_PHONE = createField("HOME_PHONE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.MOBILE_PHONE</code>.
     */
    public final TableField<TEsUserRecord, String> MOBILE_PHONE = createField("MOBILE_PHONE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.OFFICE_PHONE</code>.
     */
    public final TableField<TEsUserRecord, String> OFFICE_PHONE = createField("OFFICE_PHONE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.BUSINESS_PHONE</code>.
     */
    public final TableField<TEsUserRecord, String> BUSINESS_PHONE = createField("BUSINESS_PHONE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.OTHER_PHONE</code>.
     */
    public final TableField<TEsUserRecord, String> OTHER_PHONE = createField("OTHER_PHONE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.FAX</code>.
     */
    public final TableField<TEsUserRecord, String> FAX = createField("FAX", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.USER_TYPE</code>.
     */
    public final TableField<TEsUserRecord, String> USER_TYPE = createField("USER_TYPE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.USER_CODE</code>.
     */
    public final TableField<TEsUserRecord, String> USER_CODE = createField("USER_CODE", org.jooq.impl.SQLDataType.VARCHAR.length(16), this, "");

    /**
     * The column <code>iplat.t_es_user.ORG_CODE</code>.
     */
    public final TableField<TEsUserRecord, String> ORG_CODE = createField("ORG_CODE", org.jooq.impl.SQLDataType.VARCHAR.length(16).defaultValue(org.jooq.impl.DSL.inline(" ", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>iplat.t_es_user.CREATE_DATE</code>.
     */
    public final TableField<TEsUserRecord, String> CREATE_DATE = createField("CREATE_DATE", org.jooq.impl.SQLDataType.VARCHAR.length(32).nullable(false), this, "");

    /**
     * The column <code>iplat.t_es_user.EXPIRE_DATE</code>.
     */
    public final TableField<TEsUserRecord, String> EXPIRE_DATE = createField("EXPIRE_DATE", org.jooq.impl.SQLDataType.VARCHAR.length(32), this, "");

    /**
     * The column <code>iplat.t_es_user.PWD_EXPIRE_DATE</code>.
     */
    public final TableField<TEsUserRecord, String> PWD_EXPIRE_DATE = createField("PWD_EXPIRE_DATE", org.jooq.impl.SQLDataType.VARCHAR.length(32), this, "");

    /**
     * The column <code>iplat.t_es_user.PROPERTY_UPDATE_DATE</code>.
     */
    public final TableField<TEsUserRecord, String> PROPERTY_UPDATE_DATE = createField("PROPERTY_UPDATE_DATE", org.jooq.impl.SQLDataType.VARCHAR.length(32), this, "");

    /**
     * The column <code>iplat.t_es_user.PWD_UPDATE_DATE</code>.
     */
    public final TableField<TEsUserRecord, String> PWD_UPDATE_DATE = createField("PWD_UPDATE_DATE", org.jooq.impl.SQLDataType.VARCHAR.length(32), this, "");

    /**
     * The column <code>iplat.t_es_user.LAST_LOGIN_DATE</code>.
     */
    public final TableField<TEsUserRecord, String> LAST_LOGIN_DATE = createField("LAST_LOGIN_DATE", org.jooq.impl.SQLDataType.VARCHAR.length(32), this, "");

    /**
     * The column <code>iplat.t_es_user.ERROR_LOGIN_DATE</code>.
     */
    public final TableField<TEsUserRecord, String> ERROR_LOGIN_DATE = createField("ERROR_LOGIN_DATE", org.jooq.impl.SQLDataType.VARCHAR.length(32), this, "");

    /**
     * The column <code>iplat.t_es_user.VALID</code>.
     */
    public final TableField<TEsUserRecord, BigInteger> VALID = createField("VALID", org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(22), this, "");

    /**
     * The column <code>iplat.t_es_user.SORT_INDEX</code>.
     */
    public final TableField<TEsUserRecord, BigInteger> SORT_INDEX = createField("SORT_INDEX", org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(22), this, "");

    /**
     * The column <code>iplat.t_es_user.ATTRIBUTE</code>.
     */
    public final TableField<TEsUserRecord, String> ATTRIBUTE = createField("ATTRIBUTE", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.PROPERTY</code>.
     */
    public final TableField<TEsUserRecord, String> PROPERTY = createField("PROPERTY", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.EXT1</code>.
     */
    public final TableField<TEsUserRecord, String> EXT1 = createField("EXT1", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.EXT2</code>.
     */
    public final TableField<TEsUserRecord, String> EXT2 = createField("EXT2", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.EXT3</code>.
     */
    public final TableField<TEsUserRecord, String> EXT3 = createField("EXT3", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * The column <code>iplat.t_es_user.ARCHIVE_FLAG</code>. 验证(邮箱，手机)
     */
    public final TableField<TEsUserRecord, String> ARCHIVE_FLAG = createField("ARCHIVE_FLAG", org.jooq.impl.SQLDataType.VARCHAR.length(1), this, "验证(邮箱，手机)");

    /**
     * The column <code>iplat.t_es_user.REC_CREATE_TIME</code>.
     */
    public final TableField<TEsUserRecord, String> REC_CREATE_TIME = createField("REC_CREATE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(17), this, "");

    /**
     * The column <code>iplat.t_es_user.REC_CREATOR</code>.
     */
    public final TableField<TEsUserRecord, String> REC_CREATOR = createField("REC_CREATOR", org.jooq.impl.SQLDataType.VARCHAR.length(10), this, "");

    /**
     * The column <code>iplat.t_es_user.REC_REVISE_TIME</code>.
     */
    public final TableField<TEsUserRecord, String> REC_REVISE_TIME = createField("REC_REVISE_TIME", org.jooq.impl.SQLDataType.VARCHAR.length(17), this, "");

    /**
     * The column <code>iplat.t_es_user.REC_REVISOR</code>.
     */
    public final TableField<TEsUserRecord, String> REC_REVISOR = createField("REC_REVISOR", org.jooq.impl.SQLDataType.VARCHAR.length(10), this, "");

    /**
     * The column <code>iplat.t_es_user.CATEGORY</code>.
     */
    public final TableField<TEsUserRecord, String> CATEGORY = createField("CATEGORY", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * Create a <code>iplat.t_es_user</code> table reference
     */
    public TEsUser() {
        // Uses the bare table name and no aliased table; this is how T_ES_USER is built. The
        // column fields are instance fields created with this, so each new instance owns its own
        // set of TableField objects bound to it.
        this("t_es_user", null);
    }

    /**
     * Create an aliased <code>iplat.t_es_user</code> table reference
     */
    public TEsUser(String alias) {
        // Because the columns belong to each instance, a query over an alias u must use u.NAME and
        // not T_ES_USER.NAME, or that column is qualified with the unaliased table. T_ES_USER is
        // already set here, since the no-argument constructor never reads it.
        this(alias, T_ES_USER);
    }

    private TEsUser(String alias, Table<TEsUserRecord> aliased) {
        // A null parameter array marks a plain table and not a table-valued function call.
        this(alias, aliased, null);
    }

    private TEsUser(String alias, Table<TEsUserRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null and getSchema supplies it. The empty string is the table
        // comment. Column comments come from the last createField argument, which is empty for
        // every column except ARCHIVE_FLAG. GENDER and ORG_CODE are declared with a single-space
        // default, so a row inserted without them may read back as a space and not as null.
        super(alias, null, aliased, parameters, "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // The constructor passed a null schema, so this override is where the table is placed in
        // Iplat. jOOQ calls it whenever it needs the schema, such as when it qualifies the table
        // name.
        return Iplat.IPLAT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<TEsUserRecord> getPrimaryKey() {
        // UpdatableRecord methods such as store, update, delete and refresh build their WHERE
        // clause from this key's columns, and store decides between insert and update from it. The
        // key's columns are defined in Keys.
        return Keys.KEY_T_ES_USER_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UniqueKey<TEsUserRecord>> getKeys() {
        // Builds a new fixed-size list on each call, and adding to it throws
        // UnsupportedOperationException. The primary key is the only unique key this table reports
        // to jOOQ.
        return Arrays.<UniqueKey<TEsUserRecord>>asList(Keys.KEY_T_ES_USER_PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsUser as(String alias) {
        // Passes this instance, not T_ES_USER, as the table being aliased, so the result wraps
        // whatever reference as() was called on.
        return new TEsUser(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public TEsUser rename(String name) {
        // A null aliased table makes the result a plain table called name rather than an alias of
        // this one. It keeps all the column definitions and the same schema and keys.
        return new TEsUser(name, null);
    }
}
