package com.calnelor.xplat.stream;

import lombok.Builder;
import lombok.Data;

/**
 * 一条计费数据，由 KafkaSenderAspect 按 @KafkaSender 填写，KafkaService 发往 Kafka
 */
@Data
@Builder(builderMethodName = "newBuilder", builderClassName = "Builder", setterPrefix = "set")
public class BillingData {
    //公司
    private String company;
    //产品
    private String product;
    //产品线
    private String productLine;
    //单位
    private String unit;
    //数量
    private String num;
    //创建时间（毫秒）
    private String createDate;
    //订单号
    private String orderNo;
    //计费扩展域
    private String pricing;
}
