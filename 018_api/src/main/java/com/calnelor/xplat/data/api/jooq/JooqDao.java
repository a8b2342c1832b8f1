/*
 * Declares a table-generic data access contract over jOOQ: inserts, updates, deletes and reads
 * keyed by a generated Table whose record type is an UpdatableRecord, plus two plain SQL methods
 * at the end. Inputs come as untyped Objects or raw Collections. The method family picks the
 * result shape: objects of a class the caller passes, String-keyed Maps, Records, or untyped
 * Lists. Single-row lookups return Optional, and batch writes return int arrays. Most read
 * families come as overloads that add ordering and then offset and limit paging on top of the
 * conditions.
 */
package com.calnelor.xplat.data.api.jooq;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.ResultQuery;
import org.jooq.SortField;
import org.jooq.Table;
import org.jooq.UpdatableRecord;

/**
 * The bound R extends UpdatableRecord<R> ties each call to a table whose records carry a primary
 * key, and the ByPrimaryKey methods take that key as varargs values. Overloads form ladders.
 * query, queryMap, queryObj and queryRecord take conditions, then add orderBy, then offset and
 * limit. insert, update and updateByCondition add a boolean fillAuditFields. Two insertBatch forms
 * add an int type, and one of them also takes a Consumer<R>. getMap, getRecord and get accept
 * either one Condition or a Collection. notEmptyConditions takes a BiFunction from a Record and
 * one Field to a Condition, and returns a List of Condition. fetchList and fetchStream are bounded
 * only by Record rather than UpdatableRecord.
 */
public interface JooqDao {
    <R extends UpdatableRecord<R>> int insert(Table<? extends R> table, Object inputRecord);

    <R extends UpdatableRecord<R>> int insert(Table<? extends R> table, Object inputRecord, boolean fillAuditFields);

    <R extends UpdatableRecord<R>> int[] insertBatch(Table<? extends R> table, Collection domains);

    <R extends UpdatableRecord<R>> int[] insertBatch(Table<? extends R> table, int type, Collection domains,
                                                     Consumer<R> recordConsumer);

    <R extends UpdatableRecord<R>> int[] insertBatch(Table<? extends R> table, int type, Collection domains);

    <R extends UpdatableRecord<R>> int[] insertBatchIgnore(Table<? extends R> table, Collection domains);

    <R extends UpdatableRecord<R>> int update(Table<? extends R> table, Object inputRecord);

    <R extends UpdatableRecord<R>> int update(Table<? extends R> table, Object inputRecord, boolean fillAuditFields);

    <R extends UpdatableRecord<R>> int updateByCondition(Table<? extends R> table, Object inputRecord,
                                                         Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>> int updateByCondition(Table<? extends R> table, Object inputRecord,
                                                         Collection<? extends Condition> conditions,
                                                         boolean fillAuditFields);

    <R extends UpdatableRecord<R>> int[] updateBatch(Table<? extends R> table, Collection rows);

    <R extends UpdatableRecord<R>> int[] updateBatch(Table<? extends R> table, Collection rows,
                                                     boolean fillAuditFields);

    <R extends UpdatableRecord<R>, P> List<P> query(Table<? extends R> table, Class<? extends P> clazz, Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>, P> List<P> query(Table<? extends R> table, Class<? extends P> clazz, Collection<? extends Condition> conditions, Collection<? extends SortField> orderBy);

    <R extends UpdatableRecord<R>, P> List<P> query(Table<? extends R> table, Class<? extends P> clazz,
                                                    Collection<? extends Condition> conditions, Collection<? extends SortField> orderBy, int offset, int limit);

    <R extends UpdatableRecord<R>> int deleteByPrimaryKey(Table<? extends R> table, Object... values);

    <R extends UpdatableRecord<R>> int delete(Table<? extends R> table, Object inputRecord);

    <R extends UpdatableRecord<R>> Optional<Map<String, Object>> getMap(Table<? extends R> table,
                                                                        Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>> int count(Table<? extends R> table, Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>> List<Map<String, Object>> queryMap(Table<? extends R> table,
                                                                      Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>> List<Map<String, Object>> queryMap(Table<? extends R> table,
                                                                      Collection<? extends Condition> conditions,
                                                                      Collection<? extends SortField> orderBy);

    <R extends UpdatableRecord<R>> List<Map<String, Object>> queryMap(Table<? extends R> table,
                                                                      Collection<? extends Condition> conditions,
                                                                      Collection<? extends SortField> orderBy,
                                                                      int offset, int limit);

    <R extends UpdatableRecord<R>> List queryObj(Table<? extends R> table, Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>> List queryObj(Table<? extends R> table, Collection<? extends Condition> conditions,
                                                 Collection<? extends SortField> orderBy);

    <R extends UpdatableRecord<R>> List queryObj(Table<? extends R> table, Collection<? extends Condition> conditions,
                                                 Collection<? extends SortField> orderBy,
                                                 int offset, int limit);

    <R extends UpdatableRecord<R>> List<R> queryRecord(Table<? extends R> table, Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>> List<R> queryRecord(Table<? extends R> table, Collection<? extends Condition> conditions,
                                                       Collection<? extends SortField> orderBy
    );

    <R extends UpdatableRecord<R>> List<R> queryRecord(Table<? extends R> table, Collection<? extends Condition> conditions,
                                                       Collection<? extends SortField> orderBy,
                                                       int offset, int limit);

    <R extends UpdatableRecord<R>> Optional<R> getRecordByPrimaryKey(Table<? extends R> table, Object... values);

    <R extends UpdatableRecord<R>> Optional<Map<String, Object>> getMapByPrimaryKey(Table<? extends R> table,
                                                                                    Object... values);

    <R extends UpdatableRecord<R>, P> Optional<P> getByPrimaryKey(Table<? extends R> table, Class<? extends P> clazz, Object... values);

    <R extends UpdatableRecord<R>> Optional<R> getRecord(Table<? extends R> table, Condition condition);

    <R extends UpdatableRecord<R>, P> Optional<P> get(Table<? extends R> table, Class<? extends P> clazz, Condition condition);

    <R extends UpdatableRecord<R>> Optional<Map<String, Object>> getMap(Table<? extends R> table,
                                                                        Condition condition);

    <R extends UpdatableRecord<R>> Optional<R> getRecord(Table<? extends R> table,
                                                         Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>, P> Optional<P> get(Table<? extends R> table, Class<? extends P> clazz, Collection<? extends Condition> conditions);

    <R extends UpdatableRecord<R>> List<Condition> notEmptyConditions(Table<? extends R> table,
                                                                      final Object inputRecord,
                                                                      BiFunction<Record, Field<?>, Condition> forFiled);

    <R extends Record, P> List<P> fetchList(ResultQuery<? extends R> query, Class<? extends P> clazz);

    <R extends Record, P> Stream<P> fetchStream(ResultQuery<? extends R> query, Class<? extends P> clazz);

    /**
     * Runs caller-written SQL with varargs params and returns an int. It sits outside the
     * Table-typed methods above, so no generated table or record class checks the statement or its
     * column names at compile time. A schema change that breaks typed callers at compile time does
     * not flag callers of this method.
     */
    int execute(String sql, Object... params);

    /**
     * Overloads the Table-based query methods by first parameter. A String argument selects this
     * plain SQL form, which returns untyped Records, and a Table argument selects the typed forms.
     * For example, query("select ...", Foo.class) still binds here, because no Table overload
     * takes two arguments, and Foo.class lands in params. Mapping raw queries to a class goes
     * through fetchList or fetchStream with a ResultQuery.
     */
    List<Record> query(String sql, Object... params);
}
