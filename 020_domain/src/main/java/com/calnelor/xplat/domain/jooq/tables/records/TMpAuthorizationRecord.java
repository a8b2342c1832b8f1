/*
 * Holds one row of T_MP_AUTHORIZATION as a jOOQ updatable record with three String slots: APP_CODE
 * at 0, SUBJECT_NAME at 1 and SUBJECT_TYPE at 2. The named accessors, the Record3 valueN methods,
 * values(...) and the initialising constructor all read and write those same slots, and fieldN()
 * returns the column at slot N-1.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TMpAuthorization;

import org.jooq.Field;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 授权表 .
 */
public class TMpAuthorizationRecord extends UpdatableRecordImpl<TMpAuthorizationRecord> implements Record3<String, String, String> {

	private static final long serialVersionUID = 866084394;

	/**
	 * Setter for T_MP_AUTHORIZATION.APP_CODE.
	 */
	public void setAppCode(String value) {
		set(0, value);
	}

	/**
	 * Getter for T_MP_AUTHORIZATION.APP_CODE.
	 */
	public String getAppCode() {
		return (String) get(0);
	}

	/**
	 * Setter for T_MP_AUTHORIZATION.SUBJECT_NAME.
	 */
	public void setSubjectName(String value) {
		set(1, value);
	}

	/**
	 * Getter for T_MP_AUTHORIZATION.SUBJECT_NAME.
	 */
	public String getSubjectName() {
		return (String) get(1);
	}

	/**
	 * Setter for T_MP_AUTHORIZATION.SUBJECT_TYPE.
	 */
	public void setSubjectType(String value) {
		set(2, value);
	}

	/**
	 * Getter for T_MP_AUTHORIZATION.SUBJECT_TYPE.
	 */
	public String getSubjectType() {
		return (String) get(2);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record3<String, String, String> key() {
		// The table has only three columns and the key is cast to a three-column record, so every
		// column is part of the primary key. A row is identified only by all three values
		// together, e.g. app code, subject name and subject type.
		return (Record3) super.key();
	}

	// -------------------------------------------------------------------------
	// Record3 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row3<String, String, String> fieldsRow() {
		return (Row3) super.fieldsRow();
	}

	@Override
	public Row3<String, String, String> valuesRow() {
		return (Row3) super.valuesRow();
	}

	public Field<String> field1() {
		return TMpAuthorization.T_MP_AUTHORIZATION.APP_CODE;
	}

	public Field<String> field2() {
		return TMpAuthorization.T_MP_AUTHORIZATION.SUBJECT_NAME;
	}

	public Field<String> field3() {
		return TMpAuthorization.T_MP_AUTHORIZATION.SUBJECT_TYPE;
	}

	@Override
	public String value1() {
		return getAppCode();
	}

	@Override
	public String value2() {
		return getSubjectName();
	}

	@Override
	public String value3() {
		return getSubjectType();
	}

	@Override
	public TMpAuthorizationRecord value1(String value) {
		setAppCode(value);
		return this;
	}

	@Override
	public TMpAuthorizationRecord value2(String value) {
		setSubjectName(value);
		return this;
	}

	@Override
	public TMpAuthorizationRecord value3(String value) {
		setSubjectType(value);
		return this;
	}

	/**
	 * Sets the slots in the order app code, subject name, subject type and returns this. A null
	 * argument overwrites its slot with null.
	 */
	@Override
	public TMpAuthorizationRecord values(String value1, String value2, String value3) {
		value1(value1);
		value2(value2);
		value3(value3);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached TMpAuthorizationRecord
	 */
	public TMpAuthorizationRecord() {
		super(TMpAuthorization.T_MP_AUTHORIZATION);
	}

	/**
	 * Create a detached, initialised TMpAuthorizationRecord
	 */
	public TMpAuthorizationRecord(String appCode, String subjectName, String subjectType) {
		// Argument order must follow slots 0 to 2. Each set marks its slot as changed, so a
		// store() after attaching writes all three columns.
		super(TMpAuthorization.T_MP_AUTHORIZATION);

		set(0, appCode);
		set(1, subjectName);
		set(2, subjectType);
	}
}
