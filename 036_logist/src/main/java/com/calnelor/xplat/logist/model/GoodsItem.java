package com.calnelor.xplat.logist.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 寄送的物品
 */
@Data
public class GoodsItem implements Serializable {
    /** 物品名称 */
    private String goodsName;
    /** 物品数量 */
    private Integer goodsQuantity;
}
