/*
 * Holds the data for recording an offline recharge: the recharge record ID, arrival time, amount
 * actually received, bank voucher number and a memo.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class OfflineReChargeVo implements Serializable{

    /**
     * Fixed version ID keeps the serialized form stable across builds.
     */
    private static final long serialVersionUID = 8423875709268500751L;
    /**
     * 充值记录ID
     */
    private Long accountRecordId;

    /**
     * 到账时间
     */
    private Date arrivalTime;

    /**
     * 实际到账金额
     */
    private BigDecimal transAmount;

    /**
     * 银行凭证号
     */
    private String bankSequenceNo;

    /**
     * 备注
     */
    private String memo;

}
