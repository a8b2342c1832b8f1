/*
 * Helpers for jOOQ records and query conditions. One group adds equality or custom conditions only
 * for non-null or present values. Another group copies values into records while marking null or
 * primary-key fields unchanged, so a later store or update leaves those columns alone. The last
 * group maps record fields to lower-camel keys and turns such a map back into an AND of equality
 * conditions on a table.
 */
package com.calnelor.xplat.common.utils;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UpdatableRecord;
import org.jooq.impl.DSL;
import org.jooq.tools.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * record字段拷贝工具类
 */
public class RecordHelper {
	private static Logger log = LoggerFactory.getLogger(RecordHelper.class);

	public static <T> void buildSelectiveCondition(T value, Function<T, Condition> func,
			Collection<Condition> collection) {
		if (value != null) {
			collection.add(func.apply(value));
		}
	}

	public static <T> void buildSelectiveCondition(Optional<T> value, Function<T, Condition> func,
			Collection<Condition> collection) {
		// A null Optional is handled the same as an empty one, so no condition is added.
		if (value == null) {
			return;
		}
		if (value.isPresent()) {
			collection.add(func.apply(value.get()));
		}
	}

	/**
	 * value不为null时，拼接该域的等值条件
	 * @param value 条件值
	 * @param field 域模型
	 * @param collection 拼接条件
	 */
	public static <T> void buildSelectiveDefaultCondition(T value, Field<T> field,
			Collection<Condition> collection) {
		if (value != null) {
			collection.add(field.eq(value));
		}
	}

	/**
	 * 去除更新record中的主键字段
	 * 
	 * @param table
	 * @param record
	 */
	public static <R extends UpdatableRecord> void unchangedPrimary(Table<R> table, R record) {
		// The table must declare a primary key; each key field is flagged unchanged so an update
		// does not write it.
		TableField<R, ?>[] keys = table.getPrimaryKey().getFieldsArray();
		for (TableField<R, ?> field : keys) {
			record.changed(field, false);
		}
	}
	/**
	 * 仅仅导入不为null值进行设置
	 * @param record
	 * @param pojo
	 */
	public static void fromSelective(Record record,Object pojo) {
		// Fields that end up null after copying are flagged unchanged, including fields the pojo
		// set to null on purpose, so they are skipped on store.
		record.from(pojo);
		int size = record.size();
		for (int i=0;i<size;i++) {
			if(record.getValue(i) == null) {
				record.changed(i,false);
			}
		}
	}

	public static <T> void setSelective(Record record, String fieldName, Class<T> clazz, T value) {
		setSelective(record, DSL.field(fieldName, clazz), value);
	}

	public static <T> void setSelectiveWithDefaultValue(Record record, Field<T> field, T defaultValue) {
		// The default is written only when the current value is null; a non-null value is kept.
		if (record.getValue(field) == null) {
			record.setValue(field, defaultValue);
		}
	}

	public static <T> void setSelective(Record record, Field<T> field, Optional<T> value) {
		value.ifPresent(v -> record.setValue(field, v));
	}

	public static <T> void setSelective(Record record, Field<T> field, T value) {
		if (value != null) {
			record.setValue(field, value);
		}
	}

	public static <T extends Record> T newRecord(DSLContext create, Table<T> table, Object source) {
		// The record is created through the context, so it is attached to it before the values are
		// copied in.
		T record = create.newRecord(table);
		record.from(source);
		return record;
	}

	public static Field[] convertFields(Field[] fields, Function<Field, Field> mapper) {
		// The result has the same length and order as the input, one mapped field per slot.
		Field[] changedFields = new Field[fields.length];
		for (int i = 0; i < fields.length; i++) {
			changedFields[i] = mapper.apply(fields[i]);
		}
		return changedFields;
	}

	public static Map<String, Object> toCamelLCKeyMap(Record record) {
		Map<String, Object> retMap = new HashMap<>();
		// A field such as user_name becomes the key userName; names that map to the same key
		// overwrite each other in the HashMap.
		Arrays.stream(record.fields()).forEach(f -> retMap.put(StringUtils.toCamelCaseLC(f.getName()), record.get(f.getName())));
		return retMap;
	}

	public static <R extends Record> Condition toAndConditionFromMap(Table<R> table,Map<String, Object> mappedValue) {
		// Folding starts from the true condition, so an empty map yields a condition that matches
		// every row.
		return mappedValue.entrySet().stream().map(entry -> toConditionFromKeyValue(table, Tuple.of(entry.getKey(), entry.getValue())))
				.reduce(DSL.trueCondition(), Condition::and);
	}
	public static <R extends Record> Condition toConditionFromKeyValue(Table<R> table,Tuple2<String,Object> keyValue) {
		// The camel key is de-camelized and lowercased with the root locale, and it must then name
		// a field of the table.
		return table.field(StringHelper.deCamelize(keyValue._1()).toLowerCase(Locale.ROOT), Object.class).eq(keyValue._2()); 
	}

}
