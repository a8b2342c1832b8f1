/*
 * Creates a Kill Bill tenant only after checking that no tenant is already found for the API key,
 * and the shorter createTenant overload delegates with a null external key. An existing tenant and
 * any client failure both end in a KillbillServiceException with the ERROR_CREATE_TENANT code.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillTenantService;

import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.TenantApi;
import org.killbill.billing.client.model.gen.Tenant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KillbillTenantServiceImpl implements KillbillTenantService {

    private static Logger logger = LoggerFactory.getLogger(KillbillTenantServiceImpl.class);

    @Autowired
    TenantApi tenantApi;

    @Override
    public Tenant createTenant(String apiKey, String apiSecret, RequestOptions options){
        return createTenant(null, apiKey, apiSecret, options);
    }

    @Override
    public Tenant createTenant(String externalKey, String apiKey, String apiSecret, RequestOptions options){
        try {
            // The lookup runs first, so a KillBillClientException from it also ends in
            // ERROR_CREATE_TENANT and no create is attempted.
            Tenant tenant = tenantApi.getTenantByApiKey(apiKey, options);
            if (tenant != null) {
                logger.warn("createTenant 租户已存在");
                // A duplicate uses the same code as a client failure, so callers cannot tell the
                // two apart by code.
                throw new KillbillServiceException(KillbillExceptionEnum.ERROR_CREATE_TENANT.getCode(), KillbillExceptionEnum.ERROR_CREATE_TENANT.getMessage());
            }
            // Only the external key, API key and secret are filled in; the other two slots are
            // left null.
            final Tenant body = new Tenant(null, externalKey, apiKey, apiSecret, null);
            return tenantApi.createTenant(body, options);
        } catch (KillBillClientException e) {
            logger.error("createTenant KillBillClientException", e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_CREATE_TENANT.getCode(), KillbillExceptionEnum.ERROR_CREATE_TENANT.getMessage());
        }
    }
}
