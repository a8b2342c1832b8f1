/*
 * Fills audit columns on jOOQ records as a record listener when they are inserted or updated.
 * insertStart and updateStart receive each statement's records and pass them to auditCreate or
 * auditUpdateOrMarkDelete. Those methods use DuckType to check whether a record offers the setters
 * and getters of the private create, update or delete interfaces. A status change to the delete
 * value is recorded as a deletion instead of an update, with the status column found by name or
 * through the per-table markDeleteFields list. Timestamps are always overwritten, while user IDs
 * are filled from the context only when blank.
 */
package com.calnelor.xplat.data.jooq.configuration;

import com.calnelor.xplat.common.DuckType;
import com.calnelor.xplat.common.utils.DateHelper;
import com.calnelor.xplat.galaxy.framework.context.ContextKeys;
import com.calnelor.xplat.galaxy.framework.context.ContextService;
import com.calnelor.xplat.data.api.jooq.AuditableRecordService;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.collection.Stream;

import java.util.Optional;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.RecordContext;
import org.jooq.TableRecord;
import org.jooq.impl.DefaultRecordListener;
import org.jooq.tools.StringUtils;

public class AuditableRecordServiceImpl extends DefaultRecordListener implements AuditableRecordService {
    /**
     * Written into user-ID columns when no context service is set or the context holds no user
     * name.
     */
    public static final String SYSTEM_USER = "系统";
    /**
     * 记录状态字段
     */
    public static final String STATUS_FIELD_NAME = "STATUS";
    /**
     * 标记删除状态值
     */
    public static final String STATUS_FOR_DELETE = "9";

    /**
     * Stays null when the no-argument constructor is used, so every audit then records
     * SYSTEM_USER.
     */
    private ContextService contextService;

    public AuditableRecordServiceImpl() {
    }

    public AuditableRecordServiceImpl(ContextService contextService) {
        this.contextService = contextService;
    }

    /**
     * 设置多个标记删除记录状态的字段，格式为：表名:字段名，当此处配置时若jooq生成的代码未枚举配置字段，则字段必须为大写
     */
    private String[] markDeleteFields = new String[] {
            "TISSV01:PRODUCT_STATUS",
            "TISSV02:PRICE_STATUS"
    };

    /**
     * 记录新增时，处理相关审计字段，设置创建时间、创建人员ID
     */
    public void insertStart(RecordContext ctx) {
        // In a batch, the first record's result decides the rest: if it returned false the loop
        // returns and later records get no audit values, and if true each later record is audited.
        // A single-record insert goes straight to auditCreate.
        Boolean isUpdate = null;
        if (ctx.batchRecords().length > 1) {
            for (Record record : ctx.batchRecords()) {
                if (isUpdate == null) {
                    isUpdate = auditCreate(record);
                    continue;
                } else {
                    if (isUpdate) {
                        auditCreate(record);
                    } else {
                        return;
                    }
                }
            }
        } else {
            auditCreate(ctx.record());
        }
    }

    /**
     * 在修改和标记删除记录之前，设置相关审计字段
     *
     * @param ctx ctx
     */
    public void updateStart(RecordContext ctx) {
        // Uses the same batch rule as insertStart, applied to update and mark-delete auditing.
        Boolean isUpdate = null;
        if (ctx.batchRecords().length > 1) {
            for (Record record : ctx.batchRecords()) {
                if (isUpdate == null) {
                    isUpdate = auditUpdateOrMarkDelete(record);
                    continue;
                } else {
                    if (isUpdate) {
                        auditUpdateOrMarkDelete(record);
                    } else {
                        return;
                    }
                }
            }
        } else {
            auditUpdateOrMarkDelete(ctx.record());
        }
    }

    /**
     * 修改审计字段值，若数据修改时包含记录状态字段且值为9、且记录可审计删除时，设置删除时间和删除人员ID，否则，按修改记录时处理
     */
    public boolean auditUpdateOrMarkDelete(Record record) {
        Field<?> field = getMarkDeleteField(record);
        if (field != null) {
            // Only a change to "9" made in this statement counts, so editing other columns of a
            // record already marked deleted falls through to ordinary update auditing.
            if (record.changed(field) && STATUS_FOR_DELETE.equals(record.get(field))
                    && DuckType.coerce(record).quacksLikeA(DeleteAuditable.class)) {//标记删除
                DeleteAuditable auditable = DuckType.coerce(record).to(DeleteAuditable.class);
                auditable.setDeleteTime(DateHelper.now(DateHelper.DateTimeFormatters.yyyyMMddHHmmssSSS17));
                if (StringUtils.isBlank(auditable.getDeleteUserId())) {
                    auditable.setDeleteUserId(getCurrentUser());
                }
                // Returns before auditUpdate, so a marked deletion does not also set the update
                // time or user.
                return true;
            }
        }

        return auditUpdate(record);
    }

    /**
     * 设置记录数据修改时，填充修改时间和操作人员信息字段
     */
    private boolean auditUpdate(Record record) {
        if (DuckType.coerce(record).quacksLikeA(UpdateAuditable.class)) {
            UpdateAuditable auditable = DuckType.coerce(record).to(UpdateAuditable.class);
            auditable.setUpdateTime(DateHelper.now(DateHelper.DateTimeFormatters.yyyyMMddHHmmssSSS17));
            if (StringUtils.isBlank(auditable.getUpdateUserId())) {
                auditable.setUpdateUserId(getCurrentUser());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取记录状态字段
     */
    private Field getMarkDeleteField(Record record) {
        // Tries STATUS, then lowercase status. record.field returns null when a name is absent, so
        // null here means neither spelling exists.
        Field field = Optional.<Field>ofNullable(record.field(STATUS_FIELD_NAME))
                .orElse(record.field(STATUS_FIELD_NAME.toLowerCase()));
        if (field != null) {
            return field;
        }

        //如果配置markDeleteFields时，获取字段对象
        if (record instanceof TableRecord) {
            TableRecord tableRecord = (TableRecord) record;
            // Each entry is split on the colon into a table name and a column name, so an entry
            // without a colon would throw on pair[1]. The table name is matched ignoring case. For
            // example, a record of table tissv01 with no STATUS column resolves PRODUCT_STATUS,
            // tried as written and then in lowercase.
            Optional<Tuple2<String, String>> entry = Stream.of(markDeleteFields)
                    .map(e -> {
                        String[] pair = e.split(":");
                        return Tuple.of(pair[0], pair[1]);
                    })
                    .find(e -> tableRecord.getTable().getName().equalsIgnoreCase(e._1)).toJavaOptional();
            if (entry.isPresent()) {
                return Optional.<Field>ofNullable(record.field(entry.get()._2))
                            .orElse(record.field(entry.get()._2.toLowerCase()));
            }
        }
        // Null means no delete status field was found, so the caller audits the change as an
        // update.
        return null;
    }

    @Override
    public boolean auditCreate(Record record) {
        // record可被认作为可审计实体
        boolean isCreate = false;
        if (DuckType.coerce(record).quacksLikeA(CreateAuditable.class)) {
            CreateAuditable auditable = DuckType.coerce(record).to(CreateAuditable.class);
            String currentTime = DateHelper.now(DateHelper.DateTimeFormatters.yyyyMMddHHmmssSSS17);

            auditable.setCreateTime(currentTime);
            if (StringUtils.isBlank(auditable.getCreateUserId())) {
                auditable.setCreateUserId(getCurrentUser());
            }
            isCreate = true;
        }

        // Inserts also stamp the update fields, so a new record that supports both interfaces gets
        // its update time and user set as well. The result is true if either interface matched.
        boolean isUpdate = auditUpdate(record);
        return isCreate || isUpdate;
    }

    private String getCurrentUser() {
        // Falls back to SYSTEM_USER when there is no context service or the context has no user name.
        if (contextService == null) {
            return SYSTEM_USER;
        }
        return Optional.ofNullable(contextService.get(ContextKeys.StringKeys.USERNAME)).orElse(SYSTEM_USER);
    }

    /**
     * Lists the methods a record must expose, checked through DuckType, to receive deletion audit
     * values.
     */
    private interface DeleteAuditable {
        void setDeleteTime(String dateTime);

        void setDeleteUserId(String userId);

        String getDeleteUserId();
    }

    private interface UpdateAuditable {
        void setUpdateTime(String dateTime);

        void setUpdateUserId(String userId);

        String getUpdateUserId();
    }

    private interface CreateAuditable {
        void setCreateTime(String dateTime);

        void setCreateUserId(String userId);

        String getCreateUserId();
    }
}
