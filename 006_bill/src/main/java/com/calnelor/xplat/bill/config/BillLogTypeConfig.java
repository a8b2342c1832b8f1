/*
 * Supplies the wording stored with each order operation log entry. Spring binds properties such as
 * bill.log-type.close-order onto the matching field through the Lombok setters, and an unset
 * property leaves the Chinese default in place.
 */
package com.calnelor.xplat.bill.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 订单操作日志的内容, 可由 bill.log-type.* 配置覆盖
 */
@Data
@Component
@ConfigurationProperties(prefix = "bill.log-type")
public class BillLogTypeConfig {
    private String createOrder = "创建订单";
    private String closeOrder = "关闭订单";
    private String completePayment = "完成支付";
    private String activateService = "激活服务";
    private String stopService = "暂停服务";
    private String resumeService = "恢复服务";
    private String updateOrderAmount = "修改订单金额";
    private String upgradeCreateOrder = "升级创建订单";
    private String upgradeService = "升级服务";
}
