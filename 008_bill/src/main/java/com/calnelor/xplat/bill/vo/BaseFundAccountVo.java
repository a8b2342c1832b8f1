package com.calnelor.xplat.bill.vo;

/**
 * Empty marker interface that declares no methods, so implementing it adds no behaviour.
 */
public interface BaseFundAccountVo {

}
