/*
 * Wraps a callback query result as a list of strings in value.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

/**
 * 回调查询结果
 */
@Data
public class CallbackModel {

    private List<String> value;
}
