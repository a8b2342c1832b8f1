/*
 * Maps one row of T_ES_RESOURCESET_MEMBER, holding a set name, a member name and a member type,
 * onto a jOOQ updatable record. The accessors use slots 0 to 2, and the Record3 methods delegate
 * to them in the same order. key is typed as a two-column String record, so two of the three
 * columns form the primary key. The remaining column can be changed with an update without
 * creating a new row.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsResourcesetMember;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.UpdatableRecordImpl;

public class TEsResourcesetMemberRecord extends UpdatableRecordImpl<TEsResourcesetMemberRecord>
    implements Record3<String, String, String> {

  private static final long serialVersionUID = -743259719;

  public void setSetName(String value) {
    set(0, value);
  }

  public String getSetName() {
    return (String)get(0);
  }

  public void setMemberName(String value) {
    set(1, value);
  }

  public String getMemberName() {
    return (String)get(1);
  }

  public void setMemberType(String value) {
    set(2, value);
  }

  public String getMemberType() {
    return (String)get(2);
  }

  @Override
  public Record2<String, String> key() {
    // Narrows the inherited key to two String values. The raw cast relies on the table's primary
    // key having exactly two String columns.
    return (Record2) super.key();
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
    return TEsResourcesetMember.T_ES_RESOURCESET_MEMBER.SET_NAME;
  }

  public Field<String> field2() {
    return TEsResourcesetMember.T_ES_RESOURCESET_MEMBER.MEMBER_NAME;
  }

  public Field<String> field3() {
    return TEsResourcesetMember.T_ES_RESOURCESET_MEMBER.MEMBER_TYPE;
  }

  @Override
  public String value1() {
    // value1 delegates to getSetName, so slot 0 is read the same way through either view.
    return getSetName();
  }

  @Override
  public String value2() {
    return getMemberName();
  }

  @Override
  public String value3() {
    return getMemberType();
  }

  @Override
  public TEsResourcesetMemberRecord value1(String value) {
    setSetName(value);
    return this;
  }

  @Override
  public TEsResourcesetMemberRecord value2(String value) {
    setMemberName(value);
    return this;
  }

  @Override
  public TEsResourcesetMemberRecord value3(String value) {
    setMemberType(value);
    return this;
  }

  @Override
  public TEsResourcesetMemberRecord values(String value1, String value2, String value3) {
    // Applies the three arguments in slot order through the single-value setters, overwriting
    // every column, nulls included.
    this.value1(value1);
    this.value2(value2);
    this.value3(value3);
    return this;
  }

  /**
   * Create a detached TEsResourcesetMemberRecord
   */
  public TEsResourcesetMemberRecord() {
    super(TEsResourcesetMember.T_ES_RESOURCESET_MEMBER);
  }

  /**
   * Create a detached, initialised TEsResourcesetMemberRecord
   */
  public TEsResourcesetMemberRecord(String setName, String memberName, String memberType) {
    // Writes setName, memberName and memberType straight into slots 0 to 2. The parameters are all
    // Strings, so argument order is not checked by the compiler.
    super(TEsResourcesetMember.T_ES_RESOURCESET_MEMBER);

    set(0, setName);
    set(1, memberName);
    set(2, memberType);
  }
}
