package com.calnelor.xplat.bill.dto;

import lombok.Data;

/**
 * 对外账单信息
 */
@Data
public class ExternalInvoiceInfoDto {

}
