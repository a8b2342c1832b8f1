/*
 * Maps one row of the T_ES_TOKEN table to a jOOQ updatable record with ten String slots, indexed 0
 * to 9. The named getters and setters each use a fixed index. The Record10 fieldN/valueN methods,
 * values(...) and the constructor address the same slots in the same order, where N is the index
 * plus one. Its column names match slots 1 to 10 of TEsTestRecord, one index lower, and its
 * CREATE_TIME sits where that record keeps TICKET_CREATE_TIME.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsToken;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * All ten type arguments are String, so the compiler cannot catch swapped arguments in values(...)
 * or the constructor. Only parameter order keeps columns apart.
 */
public class TEsTokenRecord extends UpdatableRecordImpl<TEsTokenRecord> implements Record10<String, String, String, String, String, String, String, String, String, String> {

    /**
     * Serialization compares this value when reading a record back, so changing it makes earlier
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 419965387;

    /**
     * Setter for <code>T_ES_TOKEN.TICKET</code>.
     */
    public void setTicket(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.TICKET</code>.
     */
    public String getTicket() {
        // TICKET is slot 0 here, one lower than in TEsTestRecord. Keep this in mind when moving
        // values between the two records.
        return (String) get(0);
    }

    /**
     * Setter for <code>T_ES_TOKEN.USER_NAME</code>.
     */
    public void setUserName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.USER_NAME</code>.
     */
    public String getUserName() {
        return (String) get(1);
    }

    /**
     * Setter for <code>T_ES_TOKEN.CREATE_TIME</code>.
     */
    public void setCreateTime(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.CREATE_TIME</code>.
     */
    public String getCreateTime() {
        // CREATE_TIME is slot 2 and is kept as a raw String; no time conversion happens in this
        // class.
        return (String) get(2);
    }

    /**
     * Setter for <code>T_ES_TOKEN.LAST_ACTIVE_TIME</code>.
     */
    public void setLastActiveTime(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.LAST_ACTIVE_TIME</code>.
     */
    public String getLastActiveTime() {
        return (String) get(3);
    }

    /**
     * Setter for <code>T_ES_TOKEN.LOCATION</code>.
     */
    public void setLocation(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.LOCATION</code>.
     */
    public String getLocation() {
        return (String) get(4);
    }

    /**
     * Setter for <code>T_ES_TOKEN.ROLE</code>.
     */
    public void setRole(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.ROLE</code>.
     */
    public String getRole() {
        return (String) get(5);
    }

    /**
     * Setter for <code>T_ES_TOKEN.TARGET</code>.
     */
    public void setTarget(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.TARGET</code>.
     */
    public String getTarget() {
        return (String) get(6);
    }

    /**
     * Setter for <code>T_ES_TOKEN.APP_NAME</code>.
     */
    public void setAppName(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.APP_NAME</code>.
     */
    public String getAppName() {
        return (String) get(7);
    }

    /**
     * Setter for <code>T_ES_TOKEN.TIME</code>.
     */
    public void setTime(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.TIME</code>.
     */
    public String getTime() {
        return (String) get(8);
    }

    /**
     * Setter for <code>T_ES_TOKEN.SIGN</code>.
     */
    public void setSign(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>T_ES_TOKEN.SIGN</code>.
     */
    public String getSign() {
        // Slot 9 is the last of the ten slots; a new column would need slot 10 and a Record11
        // type.
        return (String) get(9);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<String> key() {
        // The key is cast to a one-value record of String; callers read it with value1() on the
        // returned record.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record10 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row10<String, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // Returns the ten column fields in slot order, as a typed row for building queries.
        return (Row10) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row10<String, String, String, String, String, String, String, String, String, String> valuesRow() {
        // Wraps the current slot values rather than the column definitions, in the same order as
        // fieldsRow().
        return (Row10) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field1() {
        // Returns the TICKET column object of the T_ES_TOKEN table; fieldN always maps to slot
        // N-1.
        return TEsToken.T_ES_TOKEN.TICKET;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return TEsToken.T_ES_TOKEN.USER_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3() {
        return TEsToken.T_ES_TOKEN.CREATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return TEsToken.T_ES_TOKEN.LAST_ACTIVE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return TEsToken.T_ES_TOKEN.LOCATION;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return TEsToken.T_ES_TOKEN.ROLE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return TEsToken.T_ES_TOKEN.TARGET;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8() {
        return TEsToken.T_ES_TOKEN.APP_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field9() {
        return TEsToken.T_ES_TOKEN.TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field10() {
        return TEsToken.T_ES_TOKEN.SIGN;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value1() {
        // Delegates to getTicket, so both routes read slot 0.
        return getTicket();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getUserName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getCreateTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getLastActiveTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getLocation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getRole();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getTarget();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getAppName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value9() {
        return getTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value10() {
        return getSign();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value1(String value) {
        // Writes slot 0 through setTicket and returns this, so calls can chain like
        // value1("t").value2("u").
        setTicket(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value2(String value) {
        setUserName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value3(String value) {
        setCreateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value4(String value) {
        setLastActiveTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value5(String value) {
        setLocation(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value6(String value) {
        setRole(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value7(String value) {
        setTarget(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value8(String value) {
        setAppName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value9(String value) {
        setTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord value10(String value) {
        setSign(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTokenRecord values(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10) {
        // Each call targets its own slot, so reordering these lines changes nothing. A null
        // argument stores null in its slot.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TEsTokenRecord
     */
    public TEsTokenRecord() {
        // Bound to the T_ES_TOKEN table object only; attach a configuration before any operation
        // that reaches the database.
        super(TEsToken.T_ES_TOKEN);
    }

    /**
     * Create a detached, initialised TEsTokenRecord
     */
    public TEsTokenRecord(String ticket, String userName, String createTime, String lastActiveTime, String location, String role, String target, String appName, String time, String sign) {
        // Arguments fill slots 0 to 9 in order, the same result as values(...) with the same ten
        // Strings.
        super(TEsToken.T_ES_TOKEN);

        set(0, ticket);
        set(1, userName);
        set(2, createTime);
        set(3, lastActiveTime);
        set(4, location);
        set(5, role);
        set(6, target);
        set(7, appName);
        set(8, time);
        set(9, sign);
    }
}
