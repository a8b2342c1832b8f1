/*
 * On each context refresh, asks Kill Bill for the tenant's push-notification callbacks and
 * registers the configured bill.notifyUrl only when none exists, so repeated refreshes or restarts
 * do not register it again. If the lookup throws, the check stops without registering anything. If
 * the registration throws, the failure is only logged.
 */
package com.calnelor.xplat.bill.listen;

import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.TenantApi;
import org.killbill.billing.client.model.gen.TenantKeyValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 系统启动完成, 检查是否有killbill设置的通知地址
 */

@Component
public class ApplicationRunListener implements ApplicationListener<ContextRefreshedEvent> {

    /**
     * Both Kill Bill calls use these request options, so the lookup and the registration use the
     * same request context.
     */
    @Autowired
    private RequestOptions xpOptions;
    @Autowired
    private TenantApi tenantApi;
    @Value("${bill.notifyUrl}")
    private String billNotifyUrl;

    private static final Logger logger =  LoggerFactory.getLogger(ApplicationRunListener.class);

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        logger.info("[启动完成,检查是否有设置killbill回调地址]");

        TenantKeyValue tenantKeyValue = null;
        try {
            tenantKeyValue = tenantApi.getPushNotificationCallbacks(xpOptions);
        } catch (KillBillClientException e) {
            logger.error("[获取killbill回调通知地址异常]e:{}", e);
            return;
        }

        // Registration is skipped if any callback value exists, even one that differs from
        // billNotifyUrl, because the configured URL is never compared.
        if(!CollectionUtils.isEmpty(tenantKeyValue.getValues())){
            logger.info("[获取到killbill回调地址]result:{}", tenantKeyValue);
            return;
        }

        try {
            tenantApi.registerPushNotificationCallback(billNotifyUrl, xpOptions);
        } catch (KillBillClientException e) {
            logger.error("[设置bill-center回调地址异常]e:{}", e);
        }

        logger.info("[设置bill-center回调地址完成]result:{}", billNotifyUrl);
    }
}
