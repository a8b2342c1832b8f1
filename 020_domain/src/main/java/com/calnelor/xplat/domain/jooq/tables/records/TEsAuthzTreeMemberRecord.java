/*
 * Maps one row of T_ES_AUTHZ_TREE_MEMBER as a jOOQ updatable record of four string columns:
 * orgName, userName, type and position at indexes 0 to 3. The Record4 methods reach the same slots
 * through the named accessors, so positional and named access never diverge. key() exposes a
 * primary key made of two string fields.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeMember;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

public class TEsAuthzTreeMemberRecord extends UpdatableRecordImpl<TEsAuthzTreeMemberRecord>
    implements Record4<String, String, String, String> {

    private static final long serialVersionUID = -168196813L;

    /**
     * Indexes 0 to 3 must follow the table's column order, and field1 to field4 below name the
     * columns in that same order.
     */
    public void setOrgName(String value) {
        set(0, value);
    }

    public String getOrgName() {
        return (String) get(0);
    }

    public void setUserName(String value) {
        set(1, value);
    }

    public String getUserName() {
        return (String) get(1);
    }

    public void setType(String value) {
        set(2, value);
    }

    public String getType() {
        return (String) get(2);
    }

    public void setPosition(String value) {
        set(3, value);
    }

    public String getPosition() {
        return (String) get(3);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record2<String, String> key() {
        // The cast to Record2 presumes a primary key of two string fields, returned with their
        // current values.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row4<String, String, String, String> fieldsRow() {
        return (Row4) super.fieldsRow();
    }

    @Override
    public Row4<String, String, String, String> valuesRow() {
        return (Row4) super.valuesRow();
    }

    /**
     * Position N of the typed row maps to index N-1, so field1 names the column that setOrgName
     * writes.
     */
    @Override
    public Field<String> field1() {
        return TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER.ORG_NAME;
    }

    @Override
    public Field<String> field2() {
        return TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER.USER_NAME;
    }

    @Override
    public Field<String> field3() {
        return TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER.TYPE;
    }

    @Override
    public Field<String> field4() {
        return TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER.POSITION;
    }

    @Override
    public String value1() {
        return getOrgName();
    }

    @Override
    public String value2() {
        return getUserName();
    }

    @Override
    public String value3() {
        return getType();
    }

    @Override
    public String value4() {
        return getPosition();
    }

    /**
     * Writes through the named setter and returns this so that positional writes can be chained.
     */
    @Override
    public TEsAuthzTreeMemberRecord value1(String value) {
        setOrgName(value);
        return this;
    }

    @Override
    public TEsAuthzTreeMemberRecord value2(String value) {
        setUserName(value);
        return this;
    }

    @Override
    public TEsAuthzTreeMemberRecord value3(String value) {
        setType(value);
        return this;
    }

    @Override
    public TEsAuthzTreeMemberRecord value4(String value) {
        setPosition(value);
        return this;
    }

    /**
     * Applies the four values in position order, so values("o", "u", "t", "p") gives orgName "o",
     * userName "u", type "t" and position "p".
     */
    @Override
    public TEsAuthzTreeMemberRecord values(String value1, String value2, String value3, String value4) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TEsAuthzTreeMemberRecord
     */
    public TEsAuthzTreeMemberRecord() {
        // A detached record is tied to the table definition but not to a Configuration, so it must
        // be attached before store or delete.
        super(TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER);
    }

    /**
     * Create a detached, initialised TEsAuthzTreeMemberRecord
     */
    public TEsAuthzTreeMemberRecord(String orgName, String userName, String type, String position) {
        // Sets the indexes directly in parameter order, the same slots the setters use; two
        // swapped string arguments still compile but land in each other's columns.
        super(TEsAuthzTreeMember.T_ES_AUTHZ_TREE_MEMBER);

        set(0, orgName);
        set(1, userName);
        set(2, type);
        set(3, position);
    }
}
