/*
 * Holds one row of T_ES_USERSET as a jOOQ updatable record with fifteen positional slots, from
 * NAME at slot 0 to ARCHIVE_FLAG at slot 14. SORT_INDEX at slot 3 is the only BigInteger; every
 * other slot is a String. The named getters and setters, the Record15 valueN methods, the bulk
 * values(...) call and the initialising constructor all read or write the same slots through
 * get(int) and set(int, Object), so a value written by one path is visible through all the others.
 * fieldN() returns the table column held at slot N-1, which lets generic jOOQ code pair columns
 * with values.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsUserset;

import java.math.BigInteger;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record15;
import org.jooq.Row15;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 用户集合表 .
 */
public class TEsUsersetRecord extends UpdatableRecordImpl<TEsUsersetRecord> implements Record15<String, String, String, BigInteger, String, String, String, String, String, String, String, String, String, String, String> {

	/**
	 * Fixes the version of the serialized form; changing it makes instances serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -1002162669;

	/**
	 * Setter for T_ES_USERSET.NAME. 用户组名称
	 */
	public void setName(String value) {
		set(0, value);
	}

	/**
	 * Getter for T_ES_USERSET.NAME. 用户组名称
	 */
	public String getName() {
		// get(0) returns Object, and the cast holds because setName is the typed way to fill slot
		// 0. The index must stay equal to NAME's position in the table's field list, or this
		// getter reads a different column.
		return (String) get(0);
	}

	/**
	 * Setter for T_ES_USERSET.DISPLAY_NAME. 用户组显示名称
	 */
	public void setDisplayName(String value) {
		set(1, value);
	}

	/**
	 * Getter for T_ES_USERSET.DISPLAY_NAME. 用户组显示名称
	 */
	public String getDisplayName() {
		return (String) get(1);
	}

	/**
	 * Setter for T_ES_USERSET.DESC_INFO. 描述信息
	 */
	public void setDescInfo(String value) {
		set(2, value);
	}

	/**
	 * Getter for T_ES_USERSET.DESC_INFO. 描述信息
	 */
	public String getDescInfo() {
		return (String) get(2);
	}

	/**
	 * Setter for T_ES_USERSET.SORT_INDEX. 排序编号
	 */
	public void setSortIndex(BigInteger value) {
		set(3, value);
	}

	/**
	 * Getter for T_ES_USERSET.SORT_INDEX. 排序编号
	 */
	public BigInteger getSortIndex() {
		// Slot 3 is the one non-String slot. value4, field4 and the fourth constructor argument
		// all carry BigInteger, so after setSortIndex(BigInteger.TEN) this getter returns that
		// same BigInteger, not a String.
		return (BigInteger) get(3);
	}

	/**
	 * Setter for T_ES_USERSET.ATTRIBUTE. 属性
	 */
	public void setAttribute(String value) {
		set(4, value);
	}

	/**
	 * Getter for T_ES_USERSET.ATTRIBUTE. 属性
	 */
	public String getAttribute() {
		return (String) get(4);
	}

	/**
	 * Setter for T_ES_USERSET.PROPERTY.
	 */
	public void setProperty(String value) {
		set(5, value);
	}

	/**
	 * Getter for T_ES_USERSET.PROPERTY.
	 */
	public String getProperty() {
		return (String) get(5);
	}

	/**
	 * Setter for T_ES_USERSET.EXT1. 扩展字段1
	 */
	public void setExt1(String value) {
		set(6, value);
	}

	/**
	 * Getter for T_ES_USERSET.EXT1. 扩展字段1
	 */
	public String getExt1() {
		return (String) get(6);
	}

	/**
	 * Setter for T_ES_USERSET.EXT2. 扩展字段2
	 */
	public void setExt2(String value) {
		set(7, value);
	}

	/**
	 * Getter for T_ES_USERSET.EXT2. 扩展字段2
	 */
	public String getExt2() {
		return (String) get(7);
	}

	/**
	 * Setter for T_ES_USERSET.EXT3. 扩展字段3
	 */
	public void setExt3(String value) {
		set(8, value);
	}

	/**
	 * Getter for T_ES_USERSET.EXT3. 扩展字段3
	 */
	public String getExt3() {
		return (String) get(8);
	}

	/**
	 * Setter for T_ES_USERSET.USERSET_TYPE. 用户集合类型
	 */
	public void setUsersetType(String value) {
		set(9, value);
	}

	/**
	 * Getter for T_ES_USERSET.USERSET_TYPE. 用户集合类型
	 */
	public String getUsersetType() {
		return (String) get(9);
	}

	/**
	 * Setter for T_ES_USERSET.REC_CREATOR.
	 */
	public void setRecCreator(String value) {
		set(10, value);
	}

	/**
	 * Getter for T_ES_USERSET.REC_CREATOR.
	 */
	public String getRecCreator() {
		return (String) get(10);
	}

	/**
	 * Setter for T_ES_USERSET.REC_CREATE_TIME.
	 */
	public void setRecCreateTime(String value) {
		set(11, value);
	}

	/**
	 * Getter for T_ES_USERSET.REC_CREATE_TIME.
	 */
	public String getRecCreateTime() {
		return (String) get(11);
	}

	/**
	 * Setter for T_ES_USERSET.REC_REVISOR.
	 */
	public void setRecRevisor(String value) {
		set(12, value);
	}

	/**
	 * Getter for T_ES_USERSET.REC_REVISOR.
	 */
	public String getRecRevisor() {
		return (String) get(12);
	}

	/**
	 * Setter for T_ES_USERSET.REC_REVISE_TIME.
	 */
	public void setRecReviseTime(String value) {
		set(13, value);
	}

	/**
	 * Getter for T_ES_USERSET.REC_REVISE_TIME.
	 */
	public String getRecReviseTime() {
		return (String) get(13);
	}

	/**
	 * Setter for T_ES_USERSET.ARCHIVE_FLAG.
	 */
	public void setArchiveFlag(String value) {
		set(14, value);
	}

	/**
	 * Getter for T_ES_USERSET.ARCHIVE_FLAG.
	 */
	public String getArchiveFlag() {
		return (String) get(14);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<String> key() {
		// The superclass returns the primary-key values as an untyped record. The raw cast to
		// Record1<String> assumes a single String key column, which jOOQ uses to find the row when
		// this record is updated, refreshed or deleted.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record15 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row15<String, String, String, BigInteger, String, String, String, String, String, String, String, String, String, String, String> fieldsRow() {
		// Describes the columns in slot order 0 to 14, not their values. The cast narrows the
		// superclass's generic row to the fifteen-column typed row that Record15 declares.
		return (Row15) super.fieldsRow();
	}

	@Override
	public Row15<String, String, String, BigInteger, String, String, String, String, String, String, String, String, String, String, String> valuesRow() {
		// Carries the current slot values in the same order. For example, a record built with name
		// "a" and sortIndex 5 yields a row whose first value is "a" and whose fourth is 5.
		return (Row15) super.valuesRow();
	}

	public Field<String> field1() {
		// fieldN is 1-based and slots are 0-based, so fieldN is the column stored at slot N-1.
		// field4 is therefore SORT_INDEX at slot 3, the same slot that value4 and setSortIndex
		// use.
		return TEsUserset.T_ES_USERSET.NAME;
	}

	public Field<String> field2() {
		return TEsUserset.T_ES_USERSET.DISPLAY_NAME;
	}

	public Field<String> field3() {
		return TEsUserset.T_ES_USERSET.DESC_INFO;
	}

	public Field<BigInteger> field4() {
		return TEsUserset.T_ES_USERSET.SORT_INDEX;
	}

	public Field<String> field5() {
		return TEsUserset.T_ES_USERSET.ATTRIBUTE;
	}

	public Field<String> field6() {
		return TEsUserset.T_ES_USERSET.PROPERTY;
	}

	public Field<String> field7() {
		return TEsUserset.T_ES_USERSET.EXT1;
	}

	public Field<String> field8() {
		return TEsUserset.T_ES_USERSET.EXT2;
	}

	public Field<String> field9() {
		return TEsUserset.T_ES_USERSET.EXT3;
	}

	public Field<String> field10() {
		return TEsUserset.T_ES_USERSET.USERSET_TYPE;
	}

	public Field<String> field11() {
		return TEsUserset.T_ES_USERSET.REC_CREATOR;
	}

	public Field<String> field12() {
		return TEsUserset.T_ES_USERSET.REC_CREATE_TIME;
	}

	public Field<String> field13() {
		return TEsUserset.T_ES_USERSET.REC_REVISOR;
	}

	public Field<String> field14() {
		return TEsUserset.T_ES_USERSET.REC_REVISE_TIME;
	}

	public Field<String> field15() {
		return TEsUserset.T_ES_USERSET.ARCHIVE_FLAG;
	}

	@Override
	public String value1() {
		// The valueN getters delegate to the named getters rather than to get(int). Changing a
		// named getter's slot index therefore also changes what the Record15 view returns.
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
		return getAttribute();
	}

	@Override
	public String value6() {
		return getProperty();
	}

	@Override
	public String value7() {
		return getExt1();
	}

	@Override
	public String value8() {
		return getExt2();
	}

	@Override
	public String value9() {
		return getExt3();
	}

	@Override
	public String value10() {
		return getUsersetType();
	}

	@Override
	public String value11() {
		return getRecCreator();
	}

	@Override
	public String value12() {
		return getRecCreateTime();
	}

	@Override
	public String value13() {
		return getRecRevisor();
	}

	@Override
	public String value14() {
		return getRecReviseTime();
	}

	@Override
	public String value15() {
		return getArchiveFlag();
	}

	@Override
	public TEsUsersetRecord value1(String value) {
		// Writes through the named setter and returns this so calls can be chained, e.g. new
		// TEsUsersetRecord().value1("n").value4(BigInteger.ONE).
		setName(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value2(String value) {
		setDisplayName(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value3(String value) {
		setDescInfo(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value4(BigInteger value) {
		setSortIndex(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value5(String value) {
		setAttribute(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value6(String value) {
		setProperty(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value7(String value) {
		setExt1(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value8(String value) {
		setExt2(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value9(String value) {
		setExt3(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value10(String value) {
		setUsersetType(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value11(String value) {
		setRecCreator(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value12(String value) {
		setRecCreateTime(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value13(String value) {
		setRecRevisor(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value14(String value) {
		setRecReviseTime(value);
		return this;
	}

	@Override
	public TEsUsersetRecord value15(String value) {
		setArchiveFlag(value);
		return this;
	}

	@Override
	public TEsUsersetRecord values(String value1, String value2, String value3, BigInteger value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15) {
		// Assigns all fifteen slots in order 1 to 15 through the single-value setters. A null
		// argument stores null in that slot rather than keeping the old value.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached TEsUsersetRecord
	 */
	public TEsUsersetRecord() {
		// Binds the record to the T_ES_USERSET table definition, which fixes the slot count and
		// column order. No database configuration is attached, so persisting the record needs one
		// attached first or creation through a DSLContext.
		super(TEsUserset.T_ES_USERSET);
	}

	/**
	 * Create a detached, initialised TEsUsersetRecord
	 */
	public TEsUsersetRecord(String name, String displayName, String descInfo, BigInteger sortIndex, String attribute, String property, String ext1, String ext2, String ext3, String usersetType, String recCreator, String recCreateTime, String recRevisor, String recReviseTime, String archiveFlag) {
		// The set(index, value) calls follow the table's column order, so the argument order must
		// match slots 0 to 14. Each call also marks its slot as changed, and jOOQ uses those flags
		// to decide which columns an insert or update writes.
		super(TEsUserset.T_ES_USERSET);

		set(0, name);
		set(1, displayName);
		set(2, descInfo);
		set(3, sortIndex);
		set(4, attribute);
		set(5, property);
		set(6, ext1);
		set(7, ext2);
		set(8, ext3);
		set(9, usersetType);
		set(10, recCreator);
		set(11, recCreateTime);
		set(12, recRevisor);
		set(13, recReviseTime);
		set(14, archiveFlag);
	}
}
