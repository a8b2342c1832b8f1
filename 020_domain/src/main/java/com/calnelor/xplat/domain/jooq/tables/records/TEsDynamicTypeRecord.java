/*
 * Maps one row of T_ES_DYNAMIC_TYPE, three String columns holding a dynamic userset type, a class
 * name and a method name, onto a jOOQ updatable record. The accessors use slots 0 to 2, and the
 * Record3 methods delegate to them. key narrows the inherited primary key to a single String
 * column, and both constructors leave the record detached.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsDynamicType;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.UpdatableRecordImpl;

public class TEsDynamicTypeRecord extends UpdatableRecordImpl<TEsDynamicTypeRecord>
    implements Record3<String, String, String> {

  private static final long serialVersionUID = 1908084074;

  public void setDynamicUsersetType(String value) {
    set(0, value);
  }

  public String getDynamicUsersetType() {
    return (String)get(0);
  }

  public void setClassName(String value) {
    set(1, value);
  }

  public String getClassName() {
    return (String)get(1);
  }

  public void setMethodName(String value) {
    set(2, value);
  }

  public String getMethodName() {
    return (String)get(2);
  }

  @Override
  public Record1<String> key() {
    // The raw cast is not checked by the compiler. It is only correct while the table's primary
    // key has exactly one String column.
    return (Record1) super.key();
  }

  @Override
  public Row3<String, String, String> fieldsRow() {
    return (Row3) super.fieldsRow();
  }

  @Override
  public Row3<String, String, String> valuesRow() {
    return (Row3) super.valuesRow();
  }

  public Field<String> field1() {
    return TEsDynamicType.T_ES_DYNAMIC_TYPE.DYNAMIC_USERSET_TYPE;
  }

  public Field<String> field2() {
    return TEsDynamicType.T_ES_DYNAMIC_TYPE.CLASS_NAME;
  }

  public Field<String> field3() {
    return TEsDynamicType.T_ES_DYNAMIC_TYPE.METHOD_NAME;
  }

  @Override
  public String value1() {
    // value1 delegates to getDynamicUsersetType, so the generic and named views always read slot 0
    // together.
    return getDynamicUsersetType();
  }

  @Override
  public String value2() {
    return getClassName();
  }

  @Override
  public String value3() {
    return getMethodName();
  }

  @Override
  public TEsDynamicTypeRecord value1(String value) {
    setDynamicUsersetType(value);
    return this;
  }

  @Override
  public TEsDynamicTypeRecord value2(String value) {
    setClassName(value);
    return this;
  }

  @Override
  public TEsDynamicTypeRecord value3(String value) {
    setMethodName(value);
    return this;
  }

  @Override
  public TEsDynamicTypeRecord values(String value1, String value2, String value3) {
    // Sets all three columns in slot order through the single-value setters and returns this for
    // chaining. A null argument clears that column.
    this.value1(value1);
    this.value2(value2);
    this.value3(value3);
    return this;
  }

  /**
   * Create a detached TEsDynamicTypeRecord
   */
  public TEsDynamicTypeRecord() {
    super(TEsDynamicType.T_ES_DYNAMIC_TYPE);
  }

  /**
   * Create a detached, initialised TEsDynamicTypeRecord
   */
  public TEsDynamicTypeRecord(String dynamicUsersetType, String className, String methodName) {
    // Writes the arguments straight into slots 0, 1 and 2. Swapping className and methodName at a
    // call site would compile but store each value in the other column.
    super(TEsDynamicType.T_ES_DYNAMIC_TYPE);

    set(0, dynamicUsersetType);
    set(1, className);
    set(2, methodName);
  }
}
