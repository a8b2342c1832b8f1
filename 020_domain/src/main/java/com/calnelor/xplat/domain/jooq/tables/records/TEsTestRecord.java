/*
 * Maps one row of the T_ES_TEST table to a jOOQ updatable record with eighteen slots, indexed 0 to
 * 17. Slot 0 is an Integer ID and every other slot is a String, including all time columns, so
 * this class does no date parsing or formatting. Each named getter and setter uses one fixed
 * index. The Record18 fieldN/valueN methods, values(...) and the full constructor expose the same
 * slots in the same order, where N is the index plus one. Slots 1 to 10 carry the same column
 * names as T_ES_TOKEN but shifted up by one, so copying between the two records by index puts
 * values in the wrong columns.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsTest;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record18;
import org.jooq.Row18;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Only the first type argument is Integer, for slot 0. The seventeen String arguments after it
 * accept each other's values without a compile error, so argument order is the only guard against
 * mixing columns up.
 */
public class TEsTestRecord extends UpdatableRecordImpl<TEsTestRecord> implements Record18<Integer, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String> {

    /**
     * Java serialization checks this value when deserializing, so changing it breaks reading
     * earlier serialized instances.
     */
    private static final long serialVersionUID = -1441067347;

    /**
     * Setter for <code>T_ES_TEST.ID</code>.
     */
    public void setId(Integer value) {
        set(0, value);
    }

    /**
     * Getter for <code>T_ES_TEST.ID</code>.
     */
    public Integer getId() {
        // The boxed Integer is null when the ID was never set. Unboxing that result into an int
        // throws a NullPointerException.
        return (Integer) get(0);
    }

    /**
     * Setter for <code>T_ES_TEST.TICKET</code>.
     */
    public void setTicket(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>T_ES_TEST.TICKET</code>.
     */
    public String getTicket() {
        // TICKET sits at index 1 here but at index 0 in TEsTokenRecord, because ID takes slot 0 in
        // this table.
        return (String) get(1);
    }

    /**
     * Setter for <code>T_ES_TEST.USER_NAME</code>.
     */
    public void setUserName(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>T_ES_TEST.USER_NAME</code>.
     */
    public String getUserName() {
        return (String) get(2);
    }

    /**
     * Setter for <code>T_ES_TEST.TICKET_CREATE_TIME</code>.
     */
    public void setTicketCreateTime(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>T_ES_TEST.TICKET_CREATE_TIME</code>.
     */
    public String getTicketCreateTime() {
        // The time is kept as the raw String stored in slot 3; any parsing or ordering by time is
        // left to callers.
        return (String) get(3);
    }

    /**
     * Setter for <code>T_ES_TEST.LAST_ACTIVE_TIME</code>.
     */
    public void setLastActiveTime(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>T_ES_TEST.LAST_ACTIVE_TIME</code>.
     */
    public String getLastActiveTime() {
        return (String) get(4);
    }

    /**
     * Setter for <code>T_ES_TEST.LOCATION</code>.
     */
    public void setLocation(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>T_ES_TEST.LOCATION</code>.
     */
    public String getLocation() {
        return (String) get(5);
    }

    /**
     * Setter for <code>T_ES_TEST.ROLE</code>.
     */
    public void setRole(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>T_ES_TEST.ROLE</code>.
     */
    public String getRole() {
        // Slot 6 holds ROLE as plain text; nothing here links it to any role table.
        return (String) get(6);
    }

    /**
     * Setter for <code>T_ES_TEST.TARGET</code>.
     */
    public void setTarget(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>T_ES_TEST.TARGET</code>.
     */
    public String getTarget() {
        return (String) get(7);
    }

    /**
     * Setter for <code>T_ES_TEST.APP_NAME</code>.
     */
    public void setAppName(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>T_ES_TEST.APP_NAME</code>.
     */
    public String getAppName() {
        return (String) get(8);
    }

    /**
     * Setter for <code>T_ES_TEST.TIME</code>.
     */
    public void setTime(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>T_ES_TEST.TIME</code>.
     */
    public String getTime() {
        return (String) get(9);
    }

    /**
     * Setter for <code>T_ES_TEST.SIGN</code>.
     */
    public void setSign(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>T_ES_TEST.SIGN</code>.
     */
    public String getSign() {
        return (String) get(10);
    }

    /**
     * Setter for <code>T_ES_TEST.STATUS</code>.
     */
    public void setStatus(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>T_ES_TEST.STATUS</code>.
     */
    public String getStatus() {
        // STATUS is an unchecked String; this class does not validate or restrict its values.
        return (String) get(11);
    }

    /**
     * Setter for <code>T_ES_TEST.CREATE_TIME</code>.
     */
    public void setCreateTime(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>T_ES_TEST.CREATE_TIME</code>.
     */
    public String getCreateTime() {
        // CREATE_TIME is slot 12 and is separate from TICKET_CREATE_TIME in slot 3. Each getter
        // returns only its own slot.
        return (String) get(12);
    }

    /**
     * Setter for <code>T_ES_TEST.CREATE_USER_ID</code>.
     */
    public void setCreateUserId(String value) {
        set(13, value);
    }

    /**
     * Getter for <code>T_ES_TEST.CREATE_USER_ID</code>.
     */
    public String getCreateUserId() {
        return (String) get(13);
    }

    /**
     * Setter for <code>T_ES_TEST.DELETE_USER_ID</code>.
     */
    public void setDeleteUserId(String value) {
        set(14, value);
    }

    /**
     * Getter for <code>T_ES_TEST.DELETE_USER_ID</code>.
     */
    public String getDeleteUserId() {
        return (String) get(14);
    }

    /**
     * Setter for <code>T_ES_TEST.DELETE_TIME</code>.
     */
    public void setDeleteTime(String value) {
        set(15, value);
    }

    /**
     * Getter for <code>T_ES_TEST.DELETE_TIME</code>.
     */
    public String getDeleteTime() {
        // DELETE_TIME is stored like the other columns; this record does not hide or filter rows
        // that have it set.
        return (String) get(15);
    }

    /**
     * Setter for <code>T_ES_TEST.UPDATE_TIME</code>.
     */
    public void setUpdateTime(String value) {
        set(16, value);
    }

    /**
     * Getter for <code>T_ES_TEST.UPDATE_TIME</code>.
     */
    public String getUpdateTime() {
        return (String) get(16);
    }

    /**
     * Setter for <code>T_ES_TEST.UPDATE_USER_ID</code>.
     */
    public void setUpdateUserId(String value) {
        set(17, value);
    }

    /**
     * Getter for <code>T_ES_TEST.UPDATE_USER_ID</code>.
     */
    public String getUpdateUserId() {
        // Slot 17 is the last of the eighteen slots, 0 to 17. A new column would take slot 18 and
        // move the class to Record19.
        return (String) get(17);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Integer> key() {
        // The key is cast to a one-value record of Integer, the only non-String type in this
        // class; read it with value1() on the result.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record18 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row18<Integer, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // Returns the eighteen column fields in slot order, typed to match the Record18 arguments.
        return (Row18) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row18<Integer, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String> valuesRow() {
        // Wraps the current values of all eighteen slots as a typed row, usable in comparisons
        // against fieldsRow().
        return (Row18) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Integer> field1() {
        // Returns the table's ID column object, not a value. fieldN maps to slot N-1 throughout
        // this class.
        return TEsTest.T_ES_TEST.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return TEsTest.T_ES_TEST.TICKET;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3() {
        return TEsTest.T_ES_TEST.USER_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return TEsTest.T_ES_TEST.TICKET_CREATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return TEsTest.T_ES_TEST.LAST_ACTIVE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return TEsTest.T_ES_TEST.LOCATION;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return TEsTest.T_ES_TEST.ROLE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8() {
        return TEsTest.T_ES_TEST.TARGET;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field9() {
        return TEsTest.T_ES_TEST.APP_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field10() {
        return TEsTest.T_ES_TEST.TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field11() {
        // field11 is SIGN, which is slot 10; the numbering is one ahead of the set/get index.
        return TEsTest.T_ES_TEST.SIGN;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field12() {
        return TEsTest.T_ES_TEST.STATUS;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field13() {
        return TEsTest.T_ES_TEST.CREATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field14() {
        return TEsTest.T_ES_TEST.CREATE_USER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field15() {
        return TEsTest.T_ES_TEST.DELETE_USER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field16() {
        return TEsTest.T_ES_TEST.DELETE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field17() {
        return TEsTest.T_ES_TEST.UPDATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field18() {
        // field18 ends the field list at UPDATE_USER_ID, the same column getUpdateUserId reads
        // from slot 17.
        return TEsTest.T_ES_TEST.UPDATE_USER_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value1() {
        // Delegates to getId, so the same null rule applies: nothing is set means null is
        // returned.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getTicket();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getUserName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getTicketCreateTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getLastActiveTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getLocation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getRole();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getTarget();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value9() {
        return getAppName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value10() {
        return getTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value11() {
        return getSign();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value12() {
        // value12 returns STATUS from slot 11 through the named getter.
        return getStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value13() {
        return getCreateTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value14() {
        return getCreateUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value15() {
        return getDeleteUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value16() {
        return getDeleteTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value17() {
        return getUpdateTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value18() {
        return getUpdateUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value1(Integer value) {
        // Sets slot 0 through setId and returns this for chaining, for example
        // record.value1(7).value2("t").
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value2(String value) {
        setTicket(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value3(String value) {
        setUserName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value4(String value) {
        setTicketCreateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value5(String value) {
        setLastActiveTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value6(String value) {
        setLocation(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value7(String value) {
        setRole(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value8(String value) {
        setTarget(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value9(String value) {
        setAppName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value10(String value) {
        setTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value11(String value) {
        setSign(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value12(String value) {
        setStatus(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value13(String value) {
        // value13 writes CREATE_TIME into slot 12, not TICKET_CREATE_TIME, which value4 writes.
        setCreateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value14(String value) {
        setCreateUserId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value15(String value) {
        setDeleteUserId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value16(String value) {
        setDeleteTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value17(String value) {
        setUpdateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord value18(String value) {
        setUpdateUserId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsTestRecord values(Integer value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16, String value17, String value18) {
        // Each call writes a distinct slot, so the sequence order has no effect on the result.
        // Null arguments store null rather than keeping earlier values.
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
        value11(value11);
        value12(value12);
        value13(value13);
        value14(value14);
        value15(value15);
        value16(value16);
        value17(value17);
        value18(value18);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TEsTestRecord
     */
    public TEsTestRecord() {
        // Ties the record to the T_ES_TEST table object but to no database configuration. Attach
        // it before any operation that reaches the database.
        super(TEsTest.T_ES_TEST);
    }

    /**
     * Create a detached, initialised TEsTestRecord
     */
    public TEsTestRecord(Integer id, String ticket, String userName, String ticketCreateTime, String lastActiveTime, String location, String role, String target, String appName, String time, String sign, String status, String createTime, String createUserId, String deleteUserId, String deleteTime, String updateTime, String updateUserId) {
        // Arguments fill slots 0 to 17 in parameter order, giving the same contents as values(...)
        // with identical arguments.
        super(TEsTest.T_ES_TEST);

        set(0, id);
        set(1, ticket);
        set(2, userName);
        set(3, ticketCreateTime);
        set(4, lastActiveTime);
        set(5, location);
        set(6, role);
        set(7, target);
        set(8, appName);
        set(9, time);
        set(10, sign);
        set(11, status);
        set(12, createTime);
        set(13, createUserId);
        set(14, deleteUserId);
        set(15, deleteTime);
        set(16, updateTime);
        set(17, updateUserId);
    }
}
