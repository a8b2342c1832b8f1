/*
 * Maps domain objects or maps onto jOOQ table records for insert, update and delete, and reads
 * rows back as POJOs, maps, records or streams. Single writes go through createRecord, which fills
 * a record from the domain and, unless includeNull is set, marks null fields unchanged so they
 * stay out of the SQL. A Map domain is first copied into the table's POJO class, which getPojoType
 * derives from the record class name. Reads build a paged select in buildQuery, then map the
 * ResultSet with a SimpleFlatMapper JdbcMapper whose getters decrypt columns bound to an
 * EncryptConverter. The DSLContext, mapper factory, audit service and template source live in
 * fields set by the constructor or setters and are shared across calls.
 */
package com.calnelor.xplat.data.jooq;

import com.calnelor.xplat.data.api.EncryptConverter;
import com.calnelor.xplat.data.api.jooq.AuditableRecordService;
import com.calnelor.xplat.data.api.jooq.JooqDao;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.BeanUtils;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.Converter;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.InsertValuesStepN;
import org.jooq.Operator;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.ResultQuery;
import org.jooq.SQLDialect;
import org.jooq.SelectConditionStep;
import org.jooq.SelectWhereStep;
import org.jooq.SortField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UpdatableRecord;
import org.jooq.impl.DSL;
import org.simpleflatmapper.jdbc.JdbcMapper;
import org.simpleflatmapper.jdbc.JdbcMapperFactory;
import org.simpleflatmapper.map.IgnoreMapperBuilderErrorHandler;
import org.springframework.util.ClassUtils;

public class JooqDaoImpl implements JooqDao {
    private DSLContext create;

    /**
     * Used only by fetchList and fetchStream; getJdbcMapper builds its own factory on each call.
     */
    private JdbcMapperFactory jdbcMapperFactory;

    /**
     * Called through auditCreate for each record in the batch inserts; single inserts and updates
     * do not call it.
     */
    private AuditableRecordService auditableRecordService;

    public void setCreate(DSLContext create) {
        this.create = create;
    }

    public void setJdbcMapperFactory(JdbcMapperFactory jdbcMapperFactory) {
        this.jdbcMapperFactory = jdbcMapperFactory;
    }
    public void setAuditableRecordService(AuditableRecordService auditableRecordService) {
        this.auditableRecordService = auditableRecordService;
    }

    /**
     * Turns a template name into SQL text for execute and the String-based query.
     */
    public JooqTemplate jooqTemplate;
    public JooqDaoImpl(DSLContext create, JdbcMapperFactory jdbcMapperFactory,
                       AuditableRecordService auditableRecordService, JooqTemplate jooqTemplate) {
        this.create = create;
        this.jdbcMapperFactory = jdbcMapperFactory;
        this.auditableRecordService = auditableRecordService;
        this.jooqTemplate = jooqTemplate;
    }

    @Override
    public <R extends UpdatableRecord<R>> int insert(Table<? extends R> table, Object domain) {
        return insert(table, domain, false);
    }

    public <R extends UpdatableRecord<R>> int insert(Table<? extends R> table, Object domain, boolean includeNull) {
        return insertOrUpdate(table, domain, includeNull, true);
    }

    /**
     * Copies values back only when exactly one row was affected. The record's values go into the
     * caller's object; for a Map domain they go into the intermediate POJO first, and then into
     * the map through BeanMap, so the caller's map sees them.
     */
    private <R extends UpdatableRecord<R>> int insertOrUpdate(Table<? extends R> table, Object domain, boolean includeNull, boolean insert) {
        Tuple2<R, Object> tuple = createRecord(table, domain, includeNull);
        R record = tuple._1;
        Object pojo = tuple._2;

        // update() locates the row by the primary-key values the domain put into the record.
        int result = insert ? record.insert() : record.update();
        if (result == 1) {
            if (domain instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> domainMap = (Map<String, Object>) domain;
                record.into(pojo);
                domainMap.putAll(new BeanMap(pojo));
            } else {
                record.into(domain);
            }
        }
        return result;
    }

    @Override
    public <R extends UpdatableRecord<R>> int[] insertBatch(Table<? extends R> table, Collection domains) {
        return insertBatch(table, 0, domains);
    }

    @Override
    public <R extends UpdatableRecord<R>> int[] insertBatchIgnore(Table<? extends R> table, Collection domains) {
        return insertBatch(table, 1, domains);
    }

    /**
     * Prepares one INSERT with a bind slot per table field and binds it once per domain. type 1
     * adds ON DUPLICATE KEY IGNORE; any other value gives a plain insert. Each record is filled
     * with record.from, so nulls are bound too. It is then audited and passed to recordConsumer
     * before binding. The result holds the counts reported by batch.execute.
     */
    public <R extends UpdatableRecord<R>> int[] insertBatch(Table<? extends R> table, int type, Collection domains, Consumer<R> recordConsumer) {
        @SuppressWarnings("unchecked")
        InsertValuesStepN<? extends R> insert = create.insertInto(table).columns(table.fields()).values(new Object[table.fields().length]);
        if (type == 1) {
            insert.onDuplicateKeyIgnore();
        }
        BatchBindStep batch = create.batch(insert);
        boolean isH2 = create.configuration().dialect().equals(SQLDialect.H2);

        for (Object domain : domains) {
            @SuppressWarnings("unchecked")
            R record = (R) create.newRecord(table);
            record.from(domain);
            auditableRecordService.auditCreate(record);
            if (recordConsumer != null) {
                recordConsumer.accept(record);
            }
            // For the ignore form on H2 with a primary key, the key values are bound a second time
            // after the row values. For example, a table (id, name) keyed on id binds [1, "a", 1].
            if (type == 1 && isH2 && table.getPrimaryKey() != null) {
                batch.bind(Stream.concat(Stream.of(record.intoArray()), table.getPrimaryKey().getFields().stream().map(field -> record.getValue(field))).toArray());
            } else {
                batch.bind(record.intoArray());
            }
        }
        return batch.execute();
    }

    @Override
    public <R extends UpdatableRecord<R>> int[] insertBatch(Table<? extends R> table, int type, Collection domains) {
        @SuppressWarnings("unchecked")
        InsertValuesStepN<? extends R> insert = create.insertInto(table).columns(table.fields()).values(new Object[table.fields().length]);
        if (type == 1) {
            insert.onDuplicateKeyIgnore();
        }
        BatchBindStep batch = create.batch(insert);
        boolean isH2 = create.configuration().dialect().equals(SQLDialect.H2);

        for (Object domain : domains) {
            @SuppressWarnings("unchecked")
            R record = (R) create.newRecord(table);
            record.from(domain);
            auditableRecordService.auditCreate(record);
            if (type == 1 && isH2 && table.getPrimaryKey() != null) {
                batch.bind(Stream.concat(Stream.of(record.intoArray()), table.getPrimaryKey().getFields().stream().map(field -> record.getValue(field))).toArray());
            } else {
                batch.bind(record.intoArray());
            }
        }
        return batch.execute();
    }

    @Override
    public <R extends UpdatableRecord<R>> int[] updateBatch(Table<? extends R> table, Collection domains, boolean includeNull) {
        // Each domain goes through createRecord, so with includeNull false every UPDATE in the
        // batch skips that domain's null fields. Unlike update, nothing is copied back into the
        // domains.
        List<R> records = (List<R>) domains.stream().map(domain ->
                createRecord(table, domain, includeNull)._1
        ).collect(Collectors.toList());
        return create.batchUpdate(records).execute();
    }

    @Override
    public <R extends UpdatableRecord<R>> int[] updateBatch(Table<? extends R> table, Collection domains) {
        return updateBatch(table, domains, false);
    }
    public <R extends UpdatableRecord<R>> int update(Table<? extends R> table, Object domain) {
        return update(table, domain, false);
    }

    @Override
    public <R extends UpdatableRecord<R>> int update(Table<? extends R> table, Object domain, boolean includeNull) {
        return insertOrUpdate(table, domain, includeNull, false);
    }

    @Override
    public <R extends UpdatableRecord<R>> int updateByCondition(Table<? extends R> table, Object domain, Collection<? extends Condition> conditions) {
        return updateByCondition(table, domain, conditions, false);
    }

    @Override
    public <R extends UpdatableRecord<R>> int updateByCondition(Table<? extends R> table, Object domain, Collection<? extends Condition> conditions, boolean includeNull) {
        R record = createRecord(table, domain, includeNull)._1;
        return create.executeUpdate(record, DSL.condition(Operator.AND, conditions));
    }

    @Override
    public <R extends UpdatableRecord<R>, P> List<P> query(Table<? extends R> table, Class<? extends P> type, Collection<? extends Condition> conditions) {
        return query(table, type, conditions, null);
    }

    @Override
    public <R extends UpdatableRecord<R>, P> List<P> query(Table<? extends R> table, Class<? extends P> type, Collection<? extends Condition> conditions, Collection<? extends SortField> orders) {
        // The short overloads page with offset 0 and limit 1000, so they return at most 1000 rows.
        return query(table, type, conditions, orders, 0, 1000);
    }

    /**
     * Runs the paged select and maps each row into type with a mapper built for this call.
     * try-with-resources closes the ResultSet once the list is collected. SQLException is rethrown
     * unchecked.
     */
    @Override
    public <R extends UpdatableRecord<R>, P> List<P> query(Table<? extends R> table, Class<? extends P> type, Collection<? extends Condition> conditions, Collection<? extends SortField> orders, int offset, int limit) {
        SelectWhereStep<? extends R> query = buildQuery(table, conditions, orders, offset, limit);
        JdbcMapper<? extends P> mapper = getJdbcMapper(table, type);
        try (ResultSet resultSet = query.fetchResultSet()) {
            return mapper.stream(resultSet).collect(Collectors.toList());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <R extends UpdatableRecord<R>> List<Map<String, Object>> queryMap(Table<? extends R> table, Collection<? extends Condition> conditions) {
        return queryMap(table, conditions, null);
    }

    @Override
    public <R extends UpdatableRecord<R>> List<Map<String, Object>> queryMap(Table<? extends R> table, Collection<? extends Condition> conditions, Collection<? extends SortField> orders) {
        return queryMap(table, conditions, orders, 0, 1000);
    }

    @Override
    public <R extends UpdatableRecord<R>> List<Map<String, Object>> queryMap(Table<? extends R> table, Collection<? extends Condition> conditions, Collection<? extends SortField> orders, int offset, int limit) {
        SelectWhereStep<? extends R> query = buildQuery(table, conditions, orders, offset, limit);
        // A null type makes getJdbcMapper map to the table's POJO class. Each POJO is then wrapped
        // in a BeanMap, so the keys are its property names.
        JdbcMapper mapper = getJdbcMapper(table, null);
        try (ResultSet resultSet = query.fetchResultSet()) {
            return (List) mapper.stream(resultSet).map(BeanMap::new).collect(Collectors.toList());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <R extends UpdatableRecord<R>> List queryObj(Table<? extends R> table, Collection<? extends Condition> conditions) {
        return queryObj(table, conditions, null);
    }

    @Override
    public <R extends UpdatableRecord<R>> List queryObj(Table<? extends R> table, Collection<? extends Condition> conditions, Collection<? extends SortField> orders) {
        return queryObj(table, conditions, orders, 0, 1000);
    }

    @Override
    public <R extends UpdatableRecord<R>> List queryObj(Table<? extends R> table, Collection<? extends Condition> conditions, Collection<? extends SortField> orders, int offset, int limit) {
        SelectWhereStep<? extends R> query = buildQuery(table, conditions, orders, offset, limit);
        // Same mapping as queryMap, but the POJO instances are returned without wrapping.
        JdbcMapper mapper = getJdbcMapper(table, null);
        try (ResultSet resultSet = query.fetchResultSet()) {
            return (List) mapper.stream(resultSet).collect(Collectors.toList());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a fresh factory that ignores mapper-builder errors, so properties that cannot be
     * matched do not stop the mapper from being built. For each field whose binding converter is
     * an EncryptConverter, a custom getter reads the column as a string and passes it through
     * converter.from. The POJO therefore receives the decrypted value. A null type falls back to
     * getPojoType.
     */
    private <R extends UpdatableRecord<R>, P> JdbcMapper getJdbcMapper(Table<? extends R> table, Class<? extends P> type) {
        JdbcMapperFactory factory = JdbcMapperFactory.newInstance();
        factory.mapperBuilderErrorHandler(IgnoreMapperBuilderErrorHandler.INSTANCE);

        Arrays.stream(table.fields()).forEach(f -> {
            //自动解密
            Converter<?, ?> converter = f.getDataType().getBinding().converter();
            if (converter instanceof EncryptConverter) {
                factory.addCustomGetter(f.getName(), resultSet -> ((EncryptConverter) converter).from(((ResultSet) resultSet).getString(f.getName())));
            }
        });

        return factory.newMapper(type == null ? getPojoType(table) : type);
    }


    @Override
    public <R extends UpdatableRecord<R>> List<R> queryRecord(Table<? extends R> table, Collection<? extends Condition> conditions) {
        return queryRecord(table, conditions, null);
    }

    @Override
    public <R extends UpdatableRecord<R>> List<R> queryRecord(Table<? extends R> table, Collection<? extends Condition> conditions, Collection<? extends SortField> orders) {
        return queryRecord(table, conditions, orders, 0, 1000);
    }

    @Override
    public <R extends UpdatableRecord<R>> List<R> queryRecord(Table<? extends R> table, Collection<? extends Condition> conditions, Collection<? extends SortField> orders, int offset, int limit) {
        SelectWhereStep<? extends R> query = buildQuery(table, conditions, orders, offset, limit);

        // Fetches through jOOQ itself rather than a JdbcMapper, so the records come back typed by
        // the table.
        return query.fetch().stream().collect(Collectors.toList());
    }

    /**
     * Null conditions or orders skip the WHERE or ORDER BY clause; offset and limit are always
     * applied. The return values of where, orderBy and offset are ignored, so this relies on
     * jOOQ's select builder changing itself in place.
     */
    private <R extends UpdatableRecord<R>> SelectWhereStep<? extends R> buildQuery(Table<? extends R> table, Collection<? extends Condition> conditions, Collection<? extends SortField> orders, int offset, int limit) {
        SelectWhereStep<? extends R> query = create.selectFrom(table);
        if (conditions != null) {
            query.where(conditions);
        }
        if (orders != null) {
            query.orderBy(orders.toArray(new SortField[orders.size()]));
        }

        query.offset(offset).limit(limit);

        return query;
    }

    @Override
    public <R extends UpdatableRecord<R>> Optional<R> getRecordByPrimaryKey(Table<? extends R> table, Object... pkValues) {
        return getByPrimaryKey(table, pkValues).fetchOptional();
    }

    @Override
    public <R extends UpdatableRecord<R>> Optional<Map<String, Object>> getMapByPrimaryKey(Table<? extends R> table, Object... pkValues) {
        // The matched row is converted to the table's POJO class and then wrapped in a BeanMap
        // keyed by property name.
        return getByPrimaryKey(table, pkValues).fetchOptionalInto(getPojoType(table)).map(BeanMap::new);
    }

    /**
     * Swaps the package segment before the class for "pojos" and the "Record" suffix for "Obj".
     * For example, a.b.tables.records.UserRecord becomes a.b.tables.pojos.UserObj. A name not
     * ending in "Record" throws IllegalArgumentException, and a missing POJO class is rethrown as
     * RuntimeException.
     */
    private <R extends UpdatableRecord<R>> Class getPojoType(Table<? extends R> table) {
        String recordClassName = table.getRecordType().getName();
        if (!recordClassName.endsWith("Record")) {
            throw new IllegalArgumentException("invalid record class:" + recordClassName);
        }
        String[] tokens = recordClassName.split("\\.");

        // lastIndexOf trims only the final "Record", so a name such as RecordLogRecord keeps its
        // leading "Record".
        String pojoClassName = Stream.iterate(0, i -> i + 1).limit(tokens.length).map(i -> {
            if (i == tokens.length - 1) {
                int index = tokens[i].lastIndexOf("Record");
                return tokens[i].substring(0, index) + "Obj";
            } else if (i == tokens.length - 2) {
                return "pojos";
            } else {
                return tokens[i];
            }
        }).collect(Collectors.joining("."));
        try {
            return ClassUtils.forName(pojoClassName, null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <R extends UpdatableRecord<R>, P> Optional<P> getByPrimaryKey(Table<? extends R> table, Class<? extends P> type, Object... pkValues) {
        return getByPrimaryKey(table, pkValues).fetchOptionalInto(type);
    }

    /**
     * Pairs the i-th primary-key field with pkValues[i], in key order. Extra values are ignored,
     * and too few values throw ArrayIndexOutOfBoundsException. The table must have a primary key.
     */
    private <R extends UpdatableRecord<R>> SelectConditionStep<R> getByPrimaryKey(Table<? extends R> table, Object[] pkValues) {
        List<Condition> conditions = new ArrayList<>(pkValues.length);
        List<? extends TableField<? extends R, ?>> keys = table.getPrimaryKey().getFields();
        for (int i = 0; i < keys.size(); i++) {
            TableField keyField = keys.get(i);
            conditions.add(keyField.eq(pkValues[i]));
        }

        return create.selectFrom((Table<R>) table).where(conditions);
    }

    /**
     * jOOQ's fetchOptional family fails when more than one row matches, so the condition should
     * select at most one row.
     */
    public <R extends UpdatableRecord<R>, P> Optional<P> get(Table<? extends R> table, Class<? extends P> type, Condition condition) {
        return create.selectFrom(table).where(condition).fetchOptionalInto(type);
    }

    public <R extends UpdatableRecord<R>> Optional<R> getRecord(Table<? extends R> table, Condition condition) {
        return create.selectFrom((Table<R>) table).where(condition).fetchOptional();
    }

    @Override
    public <R extends UpdatableRecord<R>> Optional<Map<String, Object>> getMap(Table<? extends R> table, Condition condition) {
        // Like getMapByPrimaryKey, but the row is chosen by an arbitrary condition.
        return create.selectFrom(table).where(condition).fetchOptionalInto(getPojoType(table)).map(BeanMap::new);
    }

    @Override
    public <R extends UpdatableRecord<R>, P> Optional<P> get(Table<? extends R> table, Class<? extends P> type, Collection<? extends Condition> conditions) {
        return create.selectFrom(table).where(conditions).fetchOptionalInto(type);
    }

    public <R extends UpdatableRecord<R>> Optional<R> getRecord(Table<? extends R> table, Collection<? extends Condition> conditions) {
        return create.selectFrom((Table<R>) table).where(conditions).fetchOptional();
    }

    @Override
    public <R extends UpdatableRecord<R>> Optional<Map<String, Object>> getMap(Table<? extends R> table, Collection<? extends Condition> conditions) {
        return create.selectFrom(table).where(conditions).fetchOptionalInto(getPojoType(table)).map(BeanMap::new);
    }

    @Override
    public <R extends UpdatableRecord<R>> int count(Table<? extends R> table, Collection<? extends Condition> conditions) {
        // A count query always returns one row, so fetchOne here yields a value.
        return create.selectCount().from(table).where(conditions).fetchOne().value1();
    }

    /**
     * Builds an otherwise empty record holding only the key values, paired by index as in
     * getByPrimaryKey. delete() then uses them to find the row.
     */
    public <R extends UpdatableRecord<R>> int deleteByPrimaryKey(Table<? extends R> table, Object... pkValues) {
        @SuppressWarnings("unchecked")
        R record = (R) create.newRecord(table);
        List<? extends TableField<? extends R, ?>> keys = table.getPrimaryKey().getFields();
        for (int i = 0; i < keys.size(); i++) {
            @SuppressWarnings("unchecked")
            Field tableField = keys.get(i);
            record.set(tableField, pkValues[i]);
        }

        return record.delete();
    }

    @Override
    public <R extends UpdatableRecord<R>> int delete(Table<? extends R> table, Object domain) {
        // Nulls are left unchanged, and jOOQ's delete selects the row by the record's primary key.
        // The record's values are copied into domain only when exactly one row was removed.
        R record = createRecord(table, domain, false)._1;
        int result = record.delete();
        if (result == 1) {
            record.into(domain);
        }
        return result;
    }


    /**
     * jooq record在将domain数据赋值给record字段时，会将null值也认为是需要变更的，
     * 这可能导致更新时将未赋值的字段更新到数据库，导致数据丢失
     * 此方法将值为null的字段标记为未变更
     */
    private <R extends UpdatableRecord<R>> void keepNullFieldsUnchanged(R record) {
        // For example, a record (id=5, name=null, age=3) leaves name out of the SET clause, so
        // these paths cannot write NULL unless includeNull is true.
        int size = record.size();
        for (int i = 0; i < size; i++) {
            if (record.getValue(i) == null) {
                record.changed(i, false);
            }
        }
    }

    /**
     * A Map domain is turned into a POJO with its no-arg constructor, and BeanUtils.copyProperties
     * converts the entries into properties before record.from. Reflection failures are printed
     * rather than thrown. The POJO is returned as _2 (null for non-Map domains) so insertOrUpdate
     * can refresh the caller's map.
     */
    private <R extends UpdatableRecord<R>> Tuple2<R, Object> createRecord(Table<? extends R> table, Object domain, boolean includeNull) {
        R record = (R) create.newRecord(table);
        Object pojo = null;
        if (domain instanceof Map) {
            //这里先将map转为pojo，再由pojo转为record
            Class pojoClass = getPojoType(table);
            try {
                pojo = pojoClass.getDeclaredConstructor().newInstance();
                BeanUtils.copyProperties(pojo, domain);
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
            record.from(pojo);
        } else {
            record.from(domain);
        }
        if (!includeNull) {
            keepNullFieldsUnchanged(record);
        }
        return new Tuple2<>(record, pojo);
    }

    /**
     * Builds equality conditions from the domain's non-null fields and drops strings that are
     * blank after trim. conditionFunction may supply a custom condition per field; a null function
     * or a null result falls back to eq. For example, {name:"  ", age:3, city:null} gives only
     * [age = 3].
     */
    public <R extends UpdatableRecord<R>> List<Condition> notEmptyConditions(Table<? extends R> table, Object domain, BiFunction<Record, Field<?>, Condition> conditionFunction) {
        Tuple2<R, Object> tuple = createRecord(table, domain, false);
        R record = tuple._1;
        return Stream.of(record.fields())
                .filter(record::changed)
                .filter(f -> {
                    //过滤空字符串
                    if (record.get(f) instanceof String) {
                        String c = (String) record.get(f);
                        return c.trim().length() > 0;
                    }
                    return true;
                })
                .map(f -> {
                    Condition condition = conditionFunction == null ? null : conditionFunction.apply(record, f);
                    if (condition == null) {
                        condition = ((Field) f).eq(record.get(f));
                    }
                    return condition;
                })
                .collect(Collectors.toList());
    }

    /**
     * 查询，返回指定类型
     */
    @Override
    public <R extends Record, P> List<P> fetchList(ResultQuery<? extends R> query, Class<? extends P> type) {
        // Uses the injected factory, so none of the EncryptConverter getters that getJdbcMapper
        // adds are applied here.
        JdbcMapper<? extends P> mapper = (JdbcMapper<? extends P>) jdbcMapperFactory.newMapper(type);
        try (ResultSet resultSet = query.fetchResultSet()) {
            return mapper.stream(resultSet).collect(Collectors.toList());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <R extends Record, P> Stream<P> fetchStream(ResultQuery<? extends R> query, Class<? extends P> type) {
        // The returned stream reads from a ResultSet that this method leaves open, so closing it
        // is left to whoever consumes the stream.
        JdbcMapper<? extends P> mapper = (JdbcMapper<? extends P>) jdbcMapperFactory.newMapper(type);
        try {
            return (Stream<P>) mapper.stream(query.fetchResultSet());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int execute(String template, Object... params) {
        // The template name is resolved to SQL text, and params are bound to its placeholders in
        // order.
        return this.create.execute(jooqTemplate.getScript(template), params);
    }

    @Override
    public List<Record> query(String template, Object... params) {
        return this.create.resultQuery(jooqTemplate.getScript(template), params).fetch();
    }

    /**
     * Pair returned by createRecord: _1 is the filled record, _2 the intermediate POJO or null.
     */
    class Tuple2<R, T> {
        Tuple2(R r, T t) {
            _1 = r;
            _2 = t;
        }

        R _1;
        T _2;
    }
}
