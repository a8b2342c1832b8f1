/*
 * Maps one row of the two-column T_ES_CONFIG table, a config name and a config value, onto a jOOQ
 * record; the named accessors use slots 0 and 1, and the Record2 methods delegate to them. It
 * extends TableRecordImpl rather than UpdatableRecordImpl and has no key override, so jOOQ's
 * primary-key based update, refresh and delete are not available and rows are written through
 * insert.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsConfig;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.TableRecordImpl;

public class TEsConfigRecord extends TableRecordImpl<TEsConfigRecord>
    implements Record2<String, String> {

  private static final long serialVersionUID = -17355560;

  public void setConfigName(String value) {
    set(0, value);
  }

  public String getConfigName() {
    return (String)get(0);
  }

  public void setConfigValue(String value) {
    set(1, value);
  }

  public String getConfigValue() {
    return (String)get(1);
  }

  @Override
  public Row2<String, String> fieldsRow() {
    return (Row2) super.fieldsRow();
  }

  @Override
  public Row2<String, String> valuesRow() {
    return (Row2) super.valuesRow();
  }

  public Field<String> field1() {
    return TEsConfig.T_ES_CONFIG.CONFIG_NAME;
  }

  public Field<String> field2() {
    return TEsConfig.T_ES_CONFIG.CONFIG_VALUE;
  }

  @Override
  public String value1() {
    return getConfigName();
  }

  @Override
  public String value2() {
    return getConfigValue();
  }

  @Override
  public TEsConfigRecord value1(String value) {
    setConfigName(value);
    return this;
  }

  @Override
  public TEsConfigRecord value2(String value) {
    setConfigValue(value);
    return this;
  }

  @Override
  public TEsConfigRecord values(String value1, String value2) {
    this.value1(value1);
    this.value2(value2);
    return this;
  }

  /**
   * Create a detached TEsConfigRecord
   */
  public TEsConfigRecord() {
    super(TEsConfig.T_ES_CONFIG);
  }

  /**
   * Create a detached, initialised TEsConfigRecord
   */
  public TEsConfigRecord(String configName, String configValue) {
    // Fills slot 0 with the name and slot 1 with the value. The record stays detached until
    // attached to a configuration.
    super(TEsConfig.T_ES_CONFIG);

    set(0, configName);
    set(1, configValue);
  }
}
