/*
 * Maps one row of the T_ES_RESOURCESET table to a jOOQ updatable record with ten slots, indexed 0
 * to 9. Each named getter and setter reads or writes one slot by its fixed index. The valueN and
 * fieldN methods expose the same slots in the same order through the Record10 interface.
 * values(...) and the full constructor fill all ten slots at once. A slot's index, its position in
 * the Record10 type list, its fieldN/valueN number minus one and its constructor parameter
 * position must stay aligned; for example, SORT_INDEX is slot 3, type 4, field4/value4 and the
 * fourth argument.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsResourceset;

import java.math.BigInteger;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The ten type arguments follow slot order, and only the fourth is BigInteger, matching
 * SORT_INDEX. Changing a column's type or position means editing the type list, the getter cast,
 * the setter parameter, fieldN, valueN, values(...) and the constructor together.
 */
public class TEsResourcesetRecord extends UpdatableRecordImpl<TEsResourcesetRecord> implements Record10<String, String, String, BigInteger, String, String, String, String, String, String> {

    /**
     * Java serialization compares this value when reading back a serialized record, so changing it
     * makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -216441602;

    /**
     * Setter for <code>T_ES_RESOURCESET.NAME</code>.
     */
    public void setName(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.NAME</code>.
     */
    public String getName() {
        // Reads slot 0 and casts it to String; the result is null when the slot was never set or
        // holds a database NULL.
        return (String) get(0);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.DISPLAY_NAME</code>.
     */
    public void setDisplayName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.DISPLAY_NAME</code>.
     */
    public String getDisplayName() {
        return (String) get(1);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.DESC_INFO</code>.
     */
    public void setDescInfo(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.DESC_INFO</code>.
     */
    public String getDescInfo() {
        return (String) get(2);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.SORT_INDEX</code>.
     */
    public void setSortIndex(BigInteger value) {
        set(3, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.SORT_INDEX</code>.
     */
    public BigInteger getSortIndex() {
        // Slot 3 is cast to BigInteger rather than a primitive, so the sort index has no fixed
        // size limit and can come back null. Callers that unbox or compare it must handle null.
        return (BigInteger) get(3);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.ATTRIBUTE</code>.
     */
    public void setAttribute(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.ATTRIBUTE</code>.
     */
    public String getAttribute() {
        return (String) get(4);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.PROPERTY</code>.
     */
    public void setProperty(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.PROPERTY</code>.
     */
    public String getProperty() {
        return (String) get(5);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.EXT1</code>.
     */
    public void setExt1(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.EXT1</code>.
     */
    public String getExt1() {
        return (String) get(6);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.EXT2</code>.
     */
    public void setExt2(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.EXT2</code>.
     */
    public String getExt2() {
        return (String) get(7);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.EXT3</code>.
     */
    public void setExt3(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.EXT3</code>.
     */
    public String getExt3() {
        return (String) get(8);
    }

    /**
     * Setter for <code>T_ES_RESOURCESET.RESSET_TYPE</code>.
     */
    public void setRessetType(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>T_ES_RESOURCESET.RESSET_TYPE</code>.
     */
    public String getRessetType() {
        // Slot 9 is the last of the ten slots, 0 to 9. A new column would take slot 10 and move
        // the class to Record11.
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
        // super.key() is cast to a one-value record of String, so callers read the key's single
        // value with value1() on the result.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record10 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row10<String, String, String, BigInteger, String, String, String, String, String, String> fieldsRow() {
        // Returns the table's column fields as a typed ten-column row, in slot order. It is useful
        // for building row-value expressions against this table.
        return (Row10) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row10<String, String, String, BigInteger, String, String, String, String, String, String> valuesRow() {
        // Wraps the record's current slot values, not the column definitions, as a typed row. For
        // example, it can be compared with fieldsRow() in a query predicate.
        return (Row10) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field1() {
        // Returns the static column object of the T_ES_RESOURCESET table, not a value. fieldN
        // always refers to slot N-1, so field1 is slot 0.
        return TEsResourceset.T_ES_RESOURCESET.NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return TEsResourceset.T_ES_RESOURCESET.DISPLAY_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3() {
        return TEsResourceset.T_ES_RESOURCESET.DESC_INFO;
    }

    /**
     * {@inheritDoc}
     */
    public Field<BigInteger> field4() {
        // Typed Field<BigInteger>, matching the fourth type argument and the BigInteger cast in
        // getSortIndex.
        return TEsResourceset.T_ES_RESOURCESET.SORT_INDEX;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return TEsResourceset.T_ES_RESOURCESET.ATTRIBUTE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return TEsResourceset.T_ES_RESOURCESET.PROPERTY;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return TEsResourceset.T_ES_RESOURCESET.EXT1;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8() {
        return TEsResourceset.T_ES_RESOURCESET.EXT2;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field9() {
        return TEsResourceset.T_ES_RESOURCESET.EXT3;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field10() {
        return TEsResourceset.T_ES_RESOURCESET.RESSET_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value1() {
        // Delegates to the named getter, so both routes read the same slot; moving a getter's
        // index moves this value too.
        return getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getDisplayName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getDescInfo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigInteger value4() {
        return getSortIndex();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getAttribute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getProperty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getExt1();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getExt2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value9() {
        return getExt3();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value10() {
        return getRessetType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value1(String value) {
        // Writes through the named setter and returns this, so calls chain: new
        // TEsResourcesetRecord().value1("a").value4(BigInteger.ONE) fills slots 0 and 3.
        setName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value2(String value) {
        setDisplayName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value3(String value) {
        setDescInfo(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value4(BigInteger value) {
        // Accepts null like the other setters, which stores null in slot 3.
        setSortIndex(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value5(String value) {
        setAttribute(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value6(String value) {
        setProperty(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value7(String value) {
        setExt1(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value8(String value) {
        setExt2(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value9(String value) {
        setExt3(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord value10(String value) {
        // Writes slot 9, the last one. Together with value1 to value9, every slot can be set this
        // way.
        setRessetType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TEsResourcesetRecord values(String value1, String value2, String value3, BigInteger value4, String value5, String value6, String value7, String value8, String value9, String value10) {
        // Each call writes its own slot, so the order of these calls does not change the result. A
        // null argument stores null in that slot; it does not leave the old value in place.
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
     * Create a detached TEsResourcesetRecord
     */
    public TEsResourcesetRecord() {
        // Binds the record to the T_ES_RESOURCESET table object without any database
        // configuration. Operations that reach the database need the record attached to one first,
        // for example through a DSLContext.
        super(TEsResourceset.T_ES_RESOURCESET);
    }

    /**
     * Create a detached, initialised TEsResourcesetRecord
     */
    public TEsResourcesetRecord(String name, String displayName, String descInfo, BigInteger sortIndex, String attribute, String property, String ext1, String ext2, String ext3, String ressetType) {
        // Arguments go straight into slots 0 to 9 in parameter order. This gives the same slot
        // contents as calling values(...) with the same ten arguments.
        super(TEsResourceset.T_ES_RESOURCESET);

        set(0, name);
        set(1, displayName);
        set(2, descInfo);
        set(3, sortIndex);
        set(4, attribute);
        set(5, property);
        set(6, ext1);
        set(7, ext2);
        set(8, ext3);
        set(9, ressetType);
    }
}
