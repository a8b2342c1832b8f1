/*
 * Maps one row of T_ES_DYNAMIC_AUTHORIZATION, made of five String columns, onto a jOOQ updatable
 * record. Named getters and setters use slots 0 to 4, and the Record5 methods delegate to them in
 * the same order. key is typed as a five-column String record, so the primary key spans as many
 * columns as the row holds. Under jOOQ's default settings, calling store after editing any column
 * of a fetched record therefore inserts a new row instead of updating the old one.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsDynamicAuthorization;

import org.jooq.Field;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Extends UpdatableRecordImpl, so store, update, refresh and delete locate the row by its
 * five-column key.
 */
public class TEsDynamicAuthorizationRecord extends UpdatableRecordImpl<TEsDynamicAuthorizationRecord>
    implements Record5<String, String, String, String, String> {

  private static final long serialVersionUID = 1615804157;

  /**
   * Slot 0 holds the dynamic userset name, the first of the five key values.
   */
  public void setDynamicUsersetName(String value) {
    set(0, value);
  }

  public String getDynamicUsersetName() {
    return (String)get(0);
  }

  public void setDynamicUsersetType(String value) {
    set(1, value);
  }

  public String getDynamicUsersetType() {
    return (String)get(1);
  }

  public void setObjectName(String value) {
    set(2, value);
  }

  public String getObjectName() {
    return (String)get(2);
  }

  public void setObjectType(String value) {
    set(3, value);
  }

  public String getObjectType() {
    return (String)get(3);
  }

  public void setOpt(String value) {
    set(4, value);
  }

  public String getOpt() {
    return (String)get(4);
  }

  @Override
  public Record5<String, String, String, String, String> key() {
    // The raw cast to a five-value key matches the Record5 of Strings declared for the row. It
    // holds only while every column is part of the primary key.
    return (Record5) super.key();
  }

  @Override
  public Row5<String, String, String, String, String> fieldsRow() {
    return (Row5) super.fieldsRow();
  }

  @Override
  public Row5<String, String, String, String, String> valuesRow() {
    // Wraps this record's five current values as one typed row in slot order, the same order key
    // returns them in.
    return (Row5) super.valuesRow();
  }

  public Field<String> field1() {
    return TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.DYNAMIC_USERSET_NAME;
  }

  public Field<String> field2() {
    return TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.DYNAMIC_USERSET_TYPE;
  }

  public Field<String> field3() {
    return TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.OBJECT_NAME;
  }

  public Field<String> field4() {
    return TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.OBJECT_TYPE;
  }

  /**
   * field5 is the last slot, OPT, which getOpt reads from index 4.
   */
  public Field<String> field5() {
    return TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION.OPT;
  }

  @Override
  public String value1() {
    return getDynamicUsersetName();
  }

  @Override
  public String value2() {
    return getDynamicUsersetType();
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

  @Override
  public TEsDynamicAuthorizationRecord value1(String value) {
    setDynamicUsersetName(value);
    return this;
  }

  @Override
  public TEsDynamicAuthorizationRecord value2(String value) {
    setDynamicUsersetType(value);
    return this;
  }

  @Override
  public TEsDynamicAuthorizationRecord value3(String value) {
    setObjectName(value);
    return this;
  }

  @Override
  public TEsDynamicAuthorizationRecord value4(String value) {
    setObjectType(value);
    return this;
  }

  @Override
  public TEsDynamicAuthorizationRecord value5(String value) {
    setOpt(value);
    return this;
  }

  @Override
  public TEsDynamicAuthorizationRecord values(String value1, String value2, String value3, String value4, String value5) {
    // Applies the five arguments through value1 to value5 in slot order, overwriting every column,
    // nulls included, and flagging each one as changed.
    this.value1(value1);
    this.value2(value2);
    this.value3(value3);
    this.value4(value4);
    this.value5(value5);
    return this;
  }

  /**
   * Create a detached TEsDynamicAuthorizationRecord
   */
  public TEsDynamicAuthorizationRecord() {
    // Binds the record to the table with no configuration. All five slots start null.
    super(TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION);
  }

  /**
   * Create a detached, initialised TEsDynamicAuthorizationRecord
   */
  public TEsDynamicAuthorizationRecord(String dynamicUsersetName, String dynamicUsersetType, String objectName, String objectType, String opt) {
    // Writes the five arguments straight into slots 0 to 4, bypassing the setters. The parameter
    // order must match the column order.
    super(TEsDynamicAuthorization.T_ES_DYNAMIC_AUTHORIZATION);

    set(0, dynamicUsersetName);
    set(1, dynamicUsersetType);
    set(2, objectName);
    set(3, objectType);
    set(4, opt);
  }
}
