/*
 * Boolean audit checks on a jOOQ Record, for create and for update-or-mark-delete.
 */
package com.calnelor.xplat.data.api.jooq;

import org.jooq.Record;

public interface AuditableRecordService {
    boolean auditCreate(Record record);
    boolean auditUpdateOrMarkDelete(Record record);
}
