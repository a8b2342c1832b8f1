/*
 * Maps one row of the T_ES_ROLE table to a jOOQ updatable record with two String slots: slot 0 for
 * AUTHZ_NODE_NAME and slot 1 for ROLE_NAME. The named accessors, the Record2 value1/value2 and
 * field1/field2 methods, values(...) and the constructor all use these two indexes in the same
 * order.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsRole;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Both type arguments are String, so a swapped pair of arguments compiles without error. Argument
 * order alone decides which column gets which value.
 */
public class TEsRoleRecord extends UpdatableRecordImpl<TEsRoleRecord> implements Record2<String, String> {

    private static final long serialVersionUID = 503703873;

    /**
     * Setter for <code>T_ES_ROLE.AUTHZ_NODE_NAME</code>.
     */
    public void setAuthzNodeName(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>T_ES_ROLE.AUTHZ_NODE_NAME</code>.
     */
    public String getAuthzNodeName() {
        return (String) get(0);
    }

    /**
     * Setter for <code>T_ES_ROLE.ROLE_NAME</code>.
     */
    public void setRoleName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>T_ES_ROLE.ROLE_NAME</code>.
     */
    public String getRoleName() {
        return (String) get(1);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record2<String, String> key() {
        // The key is typed as a pair of Strings; read its parts with value1() and value2() on the
        // result.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // Record2 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row2<String, String> fieldsRow() {
        return (Row2) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row2<String, String> valuesRow() {
        // Wraps the two current slot values as a typed row, in the same order as fieldsRow().
        return (Row2) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field1() {
        return TEsRole.T_ES_ROLE.AUTHZ_NODE_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return TEsRole.T_ES_ROLE.ROLE_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value1() {
        return getAuthzNodeName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getRoleName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsRoleRecord value1(String value) {
        setAuthzNodeName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsRoleRecord value2(String value) {
        setRoleName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsRoleRecord values(String value1, String value2) {
        // Sets slot 0 and then slot 1; each call writes a separate slot, so their order does not
        // matter.
        value1(value1);
        value2(value2);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TEsRoleRecord
     */
    public TEsRoleRecord() {
        super(TEsRole.T_ES_ROLE);
    }

    /**
     * Create a detached, initialised TEsRoleRecord
     */
    public TEsRoleRecord(String authzNodeName, String roleName) {
        // Parameter order matches slot order: authzNodeName goes to 0 and roleName to 1. This
        // gives the same result as values(authzNodeName, roleName).
        super(TEsRole.T_ES_ROLE);

        set(0, authzNodeName);
        set(1, roleName);
    }
}
