/*
 * Lombok carrier for one page of promotions, with a total count and PromotionMode rows.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

/**
 * 分页获取运营活动
 */
@Data
public class PromotionModelPage {

    private int totalCount;

    private List<PromotionMode> promotionModeList;

    /**
     * 运营活动列表信息
     */
    @Data
    public static class PromotionMode {

        private Long promotionId;

        private String promotionName;

        private String promotionCode;

        private Integer promotionType;

        private Integer promotionStatus;

        private String packageName;

        /**
         * 使用次数
         */
        private Integer usageCount;

        /**
         * 是否已有订单
         */
        private boolean hasOrder;
    }
}
