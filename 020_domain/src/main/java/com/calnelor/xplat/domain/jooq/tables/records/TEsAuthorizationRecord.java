/*
 * Maps one row of T_ES_AUTHORIZATION as a jOOQ updatable record of five string columns. Each named
 * setter and getter reads or writes a fixed index from 0 to 4. The Record5 methods fieldN, valueN
 * and valueN(String) route position N to index N-1 through those accessors, so typed access and
 * named access always see the same slot.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsAuthorization;

import org.jooq.Field;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

public class TEsAuthorizationRecord extends UpdatableRecordImpl<TEsAuthorizationRecord>
    implements Record5<String, String, String, String, String> {

    private static final long serialVersionUID = 2017375219L;

    /**
     * Indexes 0 to 4 must follow the column order of T_ES_AUTHORIZATION; if the table's columns
     * were reordered, every setter and getter here would read or write the wrong column.
     */
    public void setSubjectName(String value) {
        set(0, value);
    }

    public String getSubjectName() {
        return (String) get(0);
    }

    public void setSubjectType(String value) {
        set(1, value);
    }

    public String getSubjectType() {
        return (String) get(1);
    }

    public void setObjectName(String value) {
        set(2, value);
    }

    public String getObjectName() {
        return (String) get(2);
    }

    public void setObjectType(String value) {
        set(3, value);
    }

    public String getObjectType() {
        return (String) get(3);
    }

    public void setOpt(String value) {
        set(4, value);
    }

    public String getOpt() {
        return (String) get(4);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record5<String, String, String, String, String> key() {
        // The cast presumes the table's primary key has five string fields; super.key() supplies a
        // record holding the current values of the key columns.
        return (Record5) super.key();
    }

    // -------------------------------------------------------------------------
    // Record5 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row5<String, String, String, String, String> fieldsRow() {
        return (Row5) super.fieldsRow();
    }

    @Override
    public Row5<String, String, String, String, String> valuesRow() {
        return (Row5) super.valuesRow();
    }

    /**
     * field1 through field5 return the table's column constants in the same order as indexes 0 to
     * 4, which keeps fieldsRow and valuesRow aligned.
     */
    @Override
    public Field<String> field1() {
        return TEsAuthorization.T_ES_AUTHORIZATION.SUBJECT_NAME;
    }

    @Override
    public Field<String> field2() {
        return TEsAuthorization.T_ES_AUTHORIZATION.SUBJECT_TYPE;
    }

    @Override
    public Field<String> field3() {
        return TEsAuthorization.T_ES_AUTHORIZATION.OBJECT_NAME;
    }

    @Override
    public Field<String> field4() {
        return TEsAuthorization.T_ES_AUTHORIZATION.OBJECT_TYPE;
    }

    @Override
    public Field<String> field5() {
        return TEsAuthorization.T_ES_AUTHORIZATION.OPT;
    }

    @Override
    public String value1() {
        return getSubjectName();
    }

    @Override
    public String value2() {
        return getSubjectType();
    }

    @Override
    public String value3() {
        return getObjectName();
    }

    @Override
    public String value4() {
        return getObjectType();
    }

    @Override
    public String value5() {
        return getOpt();
    }

    /**
     * Writes through the matching named setter and returns this so that positional writes can be
     * chained.
     */
    @Override
    public TEsAuthorizationRecord value1(String value) {
        setSubjectName(value);
        return this;
    }

    @Override
    public TEsAuthorizationRecord value2(String value) {
        setSubjectType(value);
        return this;
    }

    @Override
    public TEsAuthorizationRecord value3(String value) {
        setObjectName(value);
        return this;
    }

    @Override
    public TEsAuthorizationRecord value4(String value) {
        setObjectType(value);
        return this;
    }

    @Override
    public TEsAuthorizationRecord value5(String value) {
        setOpt(value);
        return this;
    }

    /**
     * Applies the five values in position order, so values("a", "b", "c", "d", "e") leaves
     * subjectName "a", subjectType "b", objectName "c", objectType "d" and opt "e".
     */
    @Override
    public TEsAuthorizationRecord values(String value1, String value2, String value3, String value4, String value5) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TEsAuthorizationRecord
     */
    public TEsAuthorizationRecord() {
        // Binds the record to the table definition only; it has no Configuration, so it must be
        // attached before store or delete can reach a database.
        super(TEsAuthorization.T_ES_AUTHORIZATION);
    }

    /**
     * Create a detached, initialised TEsAuthorizationRecord
     */
    public TEsAuthorizationRecord(String subjectName, String subjectType, String objectName, String objectType, String opt) {
        // Writes by index in the same order as the parameters; if a caller swaps two string
        // arguments, the code still compiles but fills the wrong columns.
        super(TEsAuthorization.T_ES_AUTHORIZATION);

        set(0, subjectName);
        set(1, subjectType);
        set(2, objectName);
        set(3, objectType);
        set(4, opt);
    }
}
