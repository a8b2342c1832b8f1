/*
 * Holds integer amounts tied to one order record and order detail record; Lombok @Data generates
 * accessors, equals and hashCode.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class BillUsageCarryOverModel {

    String orderRecordId;

    String orderDetailRecordId;

    Integer lastAvailableAmount;

    Integer currentStandardAvailableAmount;

    Integer currentTotalAvailableAmount;

    Integer nextAvailableAmount;

}
