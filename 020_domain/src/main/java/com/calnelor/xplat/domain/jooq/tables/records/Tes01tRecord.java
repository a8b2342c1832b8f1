/*
 * Holds one row of TES01T as a jOOQ updatable record with eleven String slots whose names and
 * order match the TES01 record: REC_CREATOR to ARCHIVE_FLAG at slots 0 to 4 and USER_ID to
 * IDCARD_NO at slots 5 to 10. The named accessors, the Record11 valueN methods, values(...) and
 * the initialising constructor share those slots through get(int) and set(int, Object), and
 * fieldN() returns the TES01T column at slot N-1. The two record types differ only in the table
 * they are bound to, so equal indexes in both name equally named columns. Even so, one type cannot
 * stand in where the other is required.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.Tes01t;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 用户表 .
 */
public class Tes01tRecord extends UpdatableRecordImpl<Tes01tRecord> implements Record11<String, String, String, String, String, String, String, String, String, String, String> {

	/**
	 * Pins the version of the serialized form; changing it breaks deserialization of instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = -131330204;

	/**
	 * Setter for TES01T.REC_CREATOR.
	 */
	public void setRecCreator(String value) {
		set(0, value);
	}

	/**
	 * Getter for TES01T.REC_CREATOR.
	 */
	public String getRecCreator() {
		// Slot 0 holds REC_CREATOR. This index, the constructor's first set and field1 all rely on
		// the same position in the TES01T column list.
		return (String) get(0);
	}

	/**
	 * Setter for TES01T.REC_CREATE_TIME.
	 */
	public void setRecCreateTime(String value) {
		set(1, value);
	}

	/**
	 * Getter for TES01T.REC_CREATE_TIME.
	 */
	public String getRecCreateTime() {
		return (String) get(1);
	}

	/**
	 * Setter for TES01T.REC_REVISOR.
	 */
	public void setRecRevisor(String value) {
		set(2, value);
	}

	/**
	 * Getter for TES01T.REC_REVISOR.
	 */
	public String getRecRevisor() {
		return (String) get(2);
	}

	/**
	 * Setter for TES01T.REC_REVISE_TIME.
	 */
	public void setRecReviseTime(String value) {
		set(3, value);
	}

	/**
	 * Getter for TES01T.REC_REVISE_TIME.
	 */
	public String getRecReviseTime() {
		return (String) get(3);
	}

	/**
	 * Setter for TES01T.ARCHIVE_FLAG.
	 */
	public void setArchiveFlag(String value) {
		set(4, value);
	}

	/**
	 * Getter for TES01T.ARCHIVE_FLAG.
	 */
	public String getArchiveFlag() {
		return (String) get(4);
	}

	/**
	 * Setter for TES01T.USER_ID. 登陆号
	 */
	public void setUserId(String value) {
		set(5, value);
	}

	/**
	 * Getter for TES01T.USER_ID. 登陆号
	 */
	public String getUserId() {
		return (String) get(5);
	}

	/**
	 * Setter for TES01T.USER_CNAME. 中文名
	 */
	public void setUserCname(String value) {
		set(6, value);
	}

	/**
	 * Getter for TES01T.USER_CNAME. 中文名
	 */
	public String getUserCname() {
		return (String) get(6);
	}

	/**
	 * Setter for TES01T.ORG_CODE. 部门编号
	 */
	public void setOrgCode(String value) {
		set(7, value);
	}

	/**
	 * Getter for TES01T.ORG_CODE. 部门编号
	 */
	public String getOrgCode() {
		return (String) get(7);
	}

	/**
	 * Setter for TES01T.ORG_NAME. 部门名称
	 */
	public void setOrgName(String value) {
		set(8, value);
	}

	/**
	 * Getter for TES01T.ORG_NAME. 部门名称
	 */
	public String getOrgName() {
		return (String) get(8);
	}

	/**
	 * Setter for TES01T.USER_CLASS. 用户类型
	 */
	public void setUserClass(String value) {
		set(9, value);
	}

	/**
	 * Getter for TES01T.USER_CLASS. 用户类型
	 */
	public String getUserClass() {
		return (String) get(9);
	}

	/**
	 * Setter for TES01T.IDCARD_NO. 身份证号码
	 */
	public void setIdcardNo(String value) {
		set(10, value);
	}

	/**
	 * Getter for TES01T.IDCARD_NO. 身份证号码
	 */
	public String getIdcardNo() {
		return (String) get(10);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<String> key() {
		// The cast assumes the primary key is exactly one String column. jOOQ uses that key to
		// target the row on update, refresh or delete.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row11<String, String, String, String, String, String, String, String, String, String, String> fieldsRow() {
		// Gives the TES01T columns as an eleven-column typed row in slot order. The cast narrows
		// the superclass row to the Row11 type that Record11 declares.
		return (Row11) super.fieldsRow();
	}

	@Override
	public Row11<String, String, String, String, String, String, String, String, String, String, String> valuesRow() {
		return (Row11) super.valuesRow();
	}

	public Field<String> field1() {
		return Tes01t.TES01T.REC_CREATOR;
	}

	public Field<String> field2() {
		return Tes01t.TES01T.REC_CREATE_TIME;
	}

	public Field<String> field3() {
		return Tes01t.TES01T.REC_REVISOR;
	}

	public Field<String> field4() {
		return Tes01t.TES01T.REC_REVISE_TIME;
	}

	public Field<String> field5() {
		return Tes01t.TES01T.ARCHIVE_FLAG;
	}

	public Field<String> field6() {
		return Tes01t.TES01T.USER_ID;
	}

	public Field<String> field7() {
		return Tes01t.TES01T.USER_CNAME;
	}

	public Field<String> field8() {
		return Tes01t.TES01T.ORG_CODE;
	}

	public Field<String> field9() {
		return Tes01t.TES01T.ORG_NAME;
	}

	public Field<String> field10() {
		return Tes01t.TES01T.USER_CLASS;
	}

	public Field<String> field11() {
		return Tes01t.TES01T.IDCARD_NO;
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
		// Reads slot 5 through getUserId. After values("c", "t1", "r", "t2", "f", "u1", ...),
		// value6 returns "u1".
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
	public Tes01tRecord value1(String value) {
		// Delegates to the named setter and returns this for chaining, e.g. new
		// Tes01tRecord().value6("u1").value7("n").
		setRecCreator(value);
		return this;
	}

	@Override
	public Tes01tRecord value2(String value) {
		setRecCreateTime(value);
		return this;
	}

	@Override
	public Tes01tRecord value3(String value) {
		setRecRevisor(value);
		return this;
	}

	@Override
	public Tes01tRecord value4(String value) {
		setRecReviseTime(value);
		return this;
	}

	@Override
	public Tes01tRecord value5(String value) {
		setArchiveFlag(value);
		return this;
	}

	@Override
	public Tes01tRecord value6(String value) {
		setUserId(value);
		return this;
	}

	@Override
	public Tes01tRecord value7(String value) {
		setUserCname(value);
		return this;
	}

	@Override
	public Tes01tRecord value8(String value) {
		setOrgCode(value);
		return this;
	}

	@Override
	public Tes01tRecord value9(String value) {
		setOrgName(value);
		return this;
	}

	@Override
	public Tes01tRecord value10(String value) {
		setUserClass(value);
		return this;
	}

	@Override
	public Tes01tRecord value11(String value) {
		setIdcardNo(value);
		return this;
	}

	@Override
	public Tes01tRecord values(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11) {
		// Fills the slots from 1 to 11 in argument order. Since every parameter is a String, the
		// position of each argument alone decides its column, and a null overwrites that slot.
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
	 * Create a detached Tes01tRecord
	 */
	public Tes01tRecord() {
		// Binds to the TES01T table definition with no database configuration attached. Persisting
		// the record requires attaching one or creating it through a DSLContext.
		super(Tes01t.TES01T);
	}

	/**
	 * Create a detached, initialised Tes01tRecord
	 */
	public Tes01tRecord(String recCreator, String recCreateTime, String recRevisor, String recReviseTime, String archiveFlag, String userId, String userCname, String orgCode, String orgName, String userClass, String idcardNo) {
		// The set calls mirror the TES01T column order, slots 0 to 10. Each marks its slot as
		// changed, so an insert after attaching writes every column passed here, including nulls.
		super(Tes01t.TES01T);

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
