/*
 * Generic result page holding a count in totalCount and items in datas.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

@Data
public class Page<T> {

    private int totalCount;

    private List<T> datas;

}
