/*
 * Maps one row of the T_ES_AUTHZ_TREE table onto a jOOQ updatable record with seventeen columns:
 * sixteen strings, and a BigInteger in the fourth position. Each named getter and setter reads or
 * writes one fixed slot index. The Record17 methods (fieldN, valueN, valueN(x), values) go through
 * those same accessors, so slot i always pairs with fieldN where N is i plus one. fieldsRow and
 * valuesRow expose the columns and the current values as typed rows. key narrows the inherited
 * primary key to one String column. Both constructors create a detached record, so it must be
 * attached to a jOOQ configuration before store, update or delete can reach the database.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsAuthzTree;

import java.math.BigInteger;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record17;
import org.jooq.Row17;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Extending UpdatableRecordImpl gives this record jOOQ's primary-key based store, update, refresh
 * and delete. The Record17 type arguments must list the column types in the same order as the slot
 * indexes used below, or the casts in the getters no longer hold.
 */
public class TEsAuthzTreeRecord extends UpdatableRecordImpl<TEsAuthzTreeRecord>
    implements Record17<String, String, String, BigInteger, String, String, String, String, String, String, String, String, String, String, String, String, String> {

  /**
   * Serialization identifier for the record class, since jOOQ records are Serializable.
   */
  private static final long serialVersionUID = 1075150837;

  /**
   * Slot 0 holds the name column. set stores the value and flags the column as changed, so a later
   * store or update includes it.
   */
  public void setName(String value) {
    set(0, value);
  }

  public String getName() {
    // The cast is unchecked at compile time. It holds because slot 0 is declared as String in the
    // Record17 signature.
    return (String)get(0);
  }

  public void setDisplayName(String value) {
    set(1, value);
  }

  public String getDisplayName() {
    return (String)get(1);
  }

  public void setDescInfo(String value) {
    set(2, value);
  }

  public String getDescInfo() {
    return (String)get(2);
  }

  /**
   * Slot 3 is the only non-String column. Its BigInteger type must agree with the SORT_INDEX field
   * returned by field4 and with value4.
   */
  public void setSortIndex(BigInteger value) {
    set(3, value);
  }

  public BigInteger getSortIndex() {
    return (BigInteger)get(3);
  }

  public void setParentName(String value) {
    set(4, value);
  }

  public String getParentName() {
    return (String)get(4);
  }

  public void setAttribute(String value) {
    set(5, value);
  }

  public String getAttribute() {
    return (String)get(5);
  }

  public void setProperty(String value) {
    set(6, value);
  }

  public String getProperty() {
    return (String)get(6);
  }

  public void setExt1(String value) {
    set(7, value);
  }

  public String getExt1() {
    return (String)get(7);
  }

  public void setExt2(String value) {
    set(8, value);
  }

  public String getExt2() {
    return (String)get(8);
  }

  public void setExt3(String value) {
    set(9, value);
  }

  public String getExt3() {
    return (String)get(9);
  }

  public void setOrgType(String value) {
    set(10, value);
  }

  public String getOrgType() {
    return (String)get(10);
  }

  public void setArchiveFlag(String value) {
    set(11, value);
  }

  public String getArchiveFlag() {
    return (String)get(11);
  }

  public void setRecCreateTime(String value) {
    set(12, value);
  }

  public String getRecCreateTime() {
    return (String)get(12);
  }

  public void setRecCreator(String value) {
    set(13, value);
  }

  public String getRecCreator() {
    return (String)get(13);
  }

  public void setRecReviseTime(String value) {
    set(14, value);
  }

  public String getRecReviseTime() {
    return (String)get(14);
  }

  public void setRecRevisor(String value) {
    set(15, value);
  }

  public String getRecRevisor() {
    return (String)get(15);
  }

  public void setCategory(String value) {
    set(16, value);
  }

  public String getCategory() {
    return (String)get(16);
  }

  @Override
  public Record1<String> key() {
    // Narrows the inherited key to a one-column String record. The raw cast is not checked by the
    // compiler, so it is only correct while the table's primary key has exactly one String column.
    return (Record1) super.key();
  }

  @Override
  public Row17<String, String, String, BigInteger, String, String, String, String, String, String, String, String, String, String, String, String, String> fieldsRow() {
    // Returns the seventeen column definitions as one typed row in slot order, usable in row-value
    // expressions. The raw cast relies on the degree staying seventeen.
    return (Row17) super.fieldsRow();
  }

  @Override
  public Row17<String, String, String, BigInteger, String, String, String, String, String, String, String, String, String, String, String, String, String> valuesRow() {
    // Same shape as fieldsRow, but each position wraps this record's current value. For example,
    // position four carries whatever setSortIndex last stored.
    return (Row17) super.valuesRow();
  }

  public Field<String> field1() {
    // Each fieldN returns the table's column constant for slot N minus one, so field1 names the
    // column that get(0) reads. Reordering these without reordering the slots would pair reads and
    // writes with the wrong column.
    return TEsAuthzTree.T_ES_AUTHZ_TREE.NAME;
  }

  public Field<String> field2() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.DISPLAY_NAME;
  }

  public Field<String> field3() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.DESC_INFO;
  }

  public Field<BigInteger> field4() {
    // Typed Field<BigInteger> to match value4 and slot 3.
    return TEsAuthzTree.T_ES_AUTHZ_TREE.SORT_INDEX;
  }

  public Field<String> field5() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.PARENT_NAME;
  }

  public Field<String> field6() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.ATTRIBUTE;
  }

  public Field<String> field7() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.PROPERTY;
  }

  public Field<String> field8() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.EXT1;
  }

  public Field<String> field9() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.EXT2;
  }

  public Field<String> field10() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.EXT3;
  }

  public Field<String> field11() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.ORG_TYPE;
  }

  public Field<String> field12() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.ARCHIVE_FLAG;
  }

  public Field<String> field13() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.REC_CREATE_TIME;
  }

  public Field<String> field14() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.REC_CREATOR;
  }

  public Field<String> field15() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.REC_REVISE_TIME;
  }

  public Field<String> field16() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.REC_REVISOR;
  }

  public Field<String> field17() {
    return TEsAuthzTree.T_ES_AUTHZ_TREE.CATEGORY;
  }

  @Override
  public String value1() {
    // The valueN getters delegate to the named getters rather than calling get directly, so the
    // generic Record17 view and the named view always return the same slot.
    return getName();
  }

  @Override
  public String value2() {
    return getDisplayName();
  }

  @Override
  public String value3() {
    return getDescInfo();
  }

  @Override
  public BigInteger value4() {
    return getSortIndex();
  }

  @Override
  public String value5() {
    return getParentName();
  }

  @Override
  public String value6() {
    return getAttribute();
  }

  @Override
  public String value7() {
    return getProperty();
  }

  @Override
  public String value8() {
    return getExt1();
  }

  @Override
  public String value9() {
    return getExt2();
  }

  @Override
  public String value10() {
    return getExt3();
  }

  @Override
  public String value11() {
    return getOrgType();
  }

  @Override
  public String value12() {
    return getArchiveFlag();
  }

  @Override
  public String value13() {
    return getRecCreateTime();
  }

  @Override
  public String value14() {
    return getRecCreator();
  }

  @Override
  public String value15() {
    return getRecReviseTime();
  }

  @Override
  public String value16() {
    return getRecRevisor();
  }

  @Override
  public String value17() {
    return getCategory();
  }

  @Override
  public TEsAuthzTreeRecord value1(String value) {
    // The valueN setters return this so calls can be chained. For example, new
    // TEsAuthzTreeRecord().value1("a").value4(BigInteger.ONE) fills slots 0 and 3 and leaves the
    // other fifteen null.
    setName(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value2(String value) {
    setDisplayName(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value3(String value) {
    setDescInfo(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value4(BigInteger value) {
    setSortIndex(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value5(String value) {
    setParentName(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value6(String value) {
    setAttribute(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value7(String value) {
    setProperty(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value8(String value) {
    setExt1(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value9(String value) {
    setExt2(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value10(String value) {
    setExt3(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value11(String value) {
    setOrgType(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value12(String value) {
    setArchiveFlag(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value13(String value) {
    setRecCreateTime(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value14(String value) {
    setRecCreator(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value15(String value) {
    setRecReviseTime(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value16(String value) {
    setRecRevisor(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord value17(String value) {
    // Slot 16 is the last column. Adding a column would require a Record18 signature, a new slot
    // index and new fieldN and valueN methods.
    setCategory(value);
    return this;
  }

  @Override
  public TEsAuthzTreeRecord values(String value1, String value2, String value3, BigInteger value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16, String value17) {
    // Applies the seventeen arguments in slot order through the single-value setters. Every column
    // is overwritten, null arguments included, and each one is flagged as changed.
    this.value1(value1);
    this.value2(value2);
    this.value3(value3);
    this.value4(value4);
    this.value5(value5);
    this.value6(value6);
    this.value7(value7);
    this.value8(value8);
    this.value9(value9);
    this.value10(value10);
    this.value11(value11);
    this.value12(value12);
    this.value13(value13);
    this.value14(value14);
    this.value15(value15);
    this.value16(value16);
    this.value17(value17);
    return this;
  }

  /**
   * Create a detached TEsAuthzTreeRecord
   */
  public TEsAuthzTreeRecord() {
    // Binds the record to the T_ES_AUTHZ_TREE table but to no configuration. All seventeen slots
    // start null.
    super(TEsAuthzTree.T_ES_AUTHZ_TREE);
  }

  /**
   * Create a detached, initialised TEsAuthzTreeRecord
   */
  public TEsAuthzTreeRecord(String name, String displayName, String descInfo, BigInteger sortIndex, String parentName, String attribute, String property, String ext1, String ext2, String ext3, String orgType, String archiveFlag, String recCreateTime, String recCreator, String recReviseTime, String recRevisor, String category) {
    // Writes the arguments straight into slots 0 to 16 with set, bypassing the named setters. The
    // parameter order must match the column order, with sortIndex fourth as the only BigInteger.
    super(TEsAuthzTree.T_ES_AUTHZ_TREE);

    set(0, name);
    set(1, displayName);
    set(2, descInfo);
    set(3, sortIndex);
    set(4, parentName);
    set(5, attribute);
    set(6, property);
    set(7, ext1);
    set(8, ext2);
    set(9, ext3);
    set(10, orgType);
    set(11, archiveFlag);
    set(12, recCreateTime);
    set(13, recCreator);
    set(14, recReviseTime);
    set(15, recRevisor);
    set(16, category);
  }
}
