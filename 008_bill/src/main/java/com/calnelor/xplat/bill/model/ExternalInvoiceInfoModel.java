package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 对外账单信息
 */
@Data
public class ExternalInvoiceInfoModel {

}
