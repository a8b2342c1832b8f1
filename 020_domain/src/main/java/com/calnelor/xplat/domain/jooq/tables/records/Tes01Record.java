/*
 * Holds one row of TES01 as a jOOQ updatable record with eleven String slots. Slots 0 to 4 hold
 * the record-keeping columns REC_CREATOR, REC_CREATE_TIME, REC_REVISOR, REC_REVISE_TIME and
 * ARCHIVE_FLAG, and slots 5 to 10 hold USER_ID through IDCARD_NO. Named getters and setters, the
 * Record11 valueN methods, values(...) and the initialising constructor all go through get(int)
 * and set(int, Object) on those slots, and fieldN() returns the column at slot N-1. Because every
 * slot is a String, the compiler cannot catch a swapped index or argument; only the slot numbers
 * keep the columns apart.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.Tes01;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 用户表 .
 */
public class Tes01Record extends UpdatableRecordImpl<Tes01Record> implements Record11<String, String, String, String, String, String, String, String, String, String, String> {

	/**
	 * Pins the version of the serialized form; a different value breaks deserialization of
	 * instances serialized earlier.
	 */
	private static final long serialVersionUID = 423641486;

	/**
	 * Setter for TES01.REC_CREATOR.
	 */
	public void setRecCreator(String value) {
		set(0, value);
	}

	/**
	 * Getter for TES01.REC_CREATOR.
	 */
	public String getRecCreator() {
		return (String) get(0);
	}

	/**
	 * Setter for TES01.REC_CREATE_TIME.
	 */
	public void setRecCreateTime(String value) {
		set(1, value);
	}

	/**
	 * Getter for TES01.REC_CREATE_TIME.
	 */
	public String getRecCreateTime() {
		return (String) get(1);
	}

	/**
	 * Setter for TES01.REC_REVISOR.
	 */
	public void setRecRevisor(String value) {
		set(2, value);
	}

	/**
	 * Getter for TES01.REC_REVISOR.
	 */
	public String getRecRevisor() {
		return (String) get(2);
	}

	/**
	 * Setter for TES01.REC_REVISE_TIME.
	 */
	public void setRecReviseTime(String value) {
		set(3, value);
	}

	/**
	 * Getter for TES01.REC_REVISE_TIME.
	 */
	public String getRecReviseTime() {
		return (String) get(3);
	}

	/**
	 * Setter for TES01.ARCHIVE_FLAG.
	 */
	public void setArchiveFlag(String value) {
		set(4, value);
	}

	/**
	 * Getter for TES01.ARCHIVE_FLAG.
	 */
	public String getArchiveFlag() {
		return (String) get(4);
	}

	/**
	 * Setter for TES01.USER_ID. 登陆号
	 */
	public void setUserId(String value) {
		set(5, value);
	}

	/**
	 * Getter for TES01.USER_ID. 登陆号
	 */
	public String getUserId() {
		// USER_ID sits at slot 5, after the record-keeping columns, so its Record11 position is 6.
		// value6 and field6 refer to it, not value1.
		return (String) get(5);
	}

	/**
	 * Setter for TES01.USER_CNAME. 中文名
	 */
	public void setUserCname(String value) {
		set(6, value);
	}

	/**
	 * Getter for TES01.USER_CNAME. 中文名
	 */
	public String getUserCname() {
		return (String) get(6);
	}

	/**
	 * Setter for TES01.ORG_CODE. 部门编号
	 */
	public void setOrgCode(String value) {
		set(7, value);
	}

	/**
	 * Getter for TES01.ORG_CODE. 部门编号
	 */
	public String getOrgCode() {
		return (String) get(7);
	}

	/**
	 * Setter for TES01.ORG_NAME. 部门名称
	 */
	public void setOrgName(String value) {
		set(8, value);
	}

	/**
	 * Getter for TES01.ORG_NAME. 部门名称
	 */
	public String getOrgName() {
		return (String) get(8);
	}

	/**
	 * Setter for TES01.USER_CLASS. 用户类型
	 */
	public void setUserClass(String value) {
		set(9, value);
	}

	/**
	 * Getter for TES01.USER_CLASS. 用户类型
	 */
	public String getUserClass() {
		return (String) get(9);
	}

	/**
	 * Setter for TES01.IDCARD_NO. 身份证号码
	 */
	public void setIdcardNo(String value) {
		set(10, value);
	}

	/**
	 * Getter for TES01.IDCARD_NO. 身份证号码
	 */
	public String getIdcardNo() {
		return (String) get(10);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<String> key() {
		// The cast assumes a one-column String primary key, which jOOQ uses to locate the row when
		// this record is updated, refreshed or deleted.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row11<String, String, String, String, String, String, String, String, String, String, String> fieldsRow() {
		return (Row11) super.fieldsRow();
	}

	@Override
	public Row11<String, String, String, String, String, String, String, String, String, String, String> valuesRow() {
		// Returns the current slot values in slot order, so the record-keeping values come first.
		// For example, a new record with only userId "u1" set yields nulls for values 1 to 5 and
		// "u1" as value 6.
		return (Row11) super.valuesRow();
	}

	public Field<String> field1() {
		return Tes01.TES01.REC_CREATOR;
	}

	public Field<String> field2() {
		return Tes01.TES01.REC_CREATE_TIME;
	}

	public Field<String> field3() {
		return Tes01.TES01.REC_REVISOR;
	}

	public Field<String> field4() {
		return Tes01.TES01.REC_REVISE_TIME;
	}

	public Field<String> field5() {
		return Tes01.TES01.ARCHIVE_FLAG;
	}

	public Field<String> field6() {
		// Slot 5 maps to field6 because slots are 0-based and fieldN is 1-based.
		return Tes01.TES01.USER_ID;
	}

	public Field<String> field7() {
		return Tes01.TES01.USER_CNAME;
	}

	public Field<String> field8() {
		return Tes01.TES01.ORG_CODE;
	}

	public Field<String> field9() {
		return Tes01.TES01.ORG_NAME;
	}

	public Field<String> field10() {
		return Tes01.TES01.USER_CLASS;
	}

	public Field<String> field11() {
		return Tes01.TES01.IDCARD_NO;
	}

	@Override
	public String value1() {
		return getRecCreator();
	}

	@Override
	public String value2() {
		return getRecCreateTime();
	}

	@Override
	public String value3() {
		return getRecRevisor();
	}

	@Override
	public String value4() {
		return getRecReviseTime();
	}

	@Override
	public String value5() {
		return getArchiveFlag();
	}

	@Override
	public String value6() {
		return getUserId();
	}

	@Override
	public String value7() {
		return getUserCname();
	}

	@Override
	public String value8() {
		return getOrgCode();
	}

	@Override
	public String value9() {
		return getOrgName();
	}

	@Override
	public String value10() {
		return getUserClass();
	}

	@Override
	public String value11() {
		return getIdcardNo();
	}

	@Override
	public Tes01Record value1(String value) {
		setRecCreator(value);
		return this;
	}

	@Override
	public Tes01Record value2(String value) {
		setRecCreateTime(value);
		return this;
	}

	@Override
	public Tes01Record value3(String value) {
		setRecRevisor(value);
		return this;
	}

	@Override
	public Tes01Record value4(String value) {
		setRecReviseTime(value);
		return this;
	}

	@Override
	public Tes01Record value5(String value) {
		setArchiveFlag(value);
		return this;
	}

	@Override
	public Tes01Record value6(String value) {
		setUserId(value);
		return this;
	}

	@Override
	public Tes01Record value7(String value) {
		setUserCname(value);
		return this;
	}

	@Override
	public Tes01Record value8(String value) {
		setOrgCode(value);
		return this;
	}

	@Override
	public Tes01Record value9(String value) {
		setOrgName(value);
		return this;
	}

	@Override
	public Tes01Record value10(String value) {
		setUserClass(value);
		return this;
	}

	@Override
	public Tes01Record value11(String value) {
		setIdcardNo(value);
		return this;
	}

	@Override
	public Tes01Record values(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11) {
		// Assigns the eleven slots in positional order: the first five arguments are the
		// record-keeping values and the sixth is the user id. All are Strings, so a misordered
		// call still compiles and stores values under the wrong columns.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached Tes01Record
	 */
	public Tes01Record() {
		// Binds to the TES01 table definition without a database configuration. Storing the record
		// needs an attached configuration or creation through a DSLContext.
		super(Tes01.TES01);
	}

	/**
	 * Create a detached, initialised Tes01Record
	 */
	public Tes01Record(String recCreator, String recCreateTime, String recRevisor, String recReviseTime, String archiveFlag, String userId, String userCname, String orgCode, String orgName, String userClass, String idcardNo) {
		// Each set follows the table's column order and marks its slot as changed. The argument
		// list therefore mirrors slots 0 to 10, with the record-keeping fields before userId.
		super(Tes01.TES01);

		set(0, recCreator);
		set(1, recCreateTime);
		set(2, recRevisor);
		set(3, recReviseTime);
		set(4, archiveFlag);
		set(5, userId);
		set(6, userCname);
		set(7, orgCode);
		set(8, orgName);
		set(9, userClass);
		set(10, idcardNo);
	}
}
