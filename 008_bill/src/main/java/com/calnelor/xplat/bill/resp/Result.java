/*
 * Holds only a boxed resultCode, which is null until it is set.
 */
package com.calnelor.xplat.bill.resp;

import lombok.Data;

/**
 * 事件推送接口返回的业务处理结果
 */
@Data
public class Result {

    private Integer resultCode;
}
