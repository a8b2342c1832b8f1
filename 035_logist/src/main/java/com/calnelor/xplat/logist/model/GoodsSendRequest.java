package com.calnelor.xplat.logist.model;

import java.util.List;

import lombok.Data;

/**
 * 所选物品（分组/寄送）
 */
@Data
public class GoodsSendRequest {
    /** 物品id */
    private List<String> ids;
}
