/*
 * Thin wrappers over the Kill Bill BundleApi. The two read calls absorb client errors, with
 * queryBundles returning null and count returning 0. The pause and resume calls turn client errors
 * into KillbillServiceException, each with its own error code. All calls forward the caller's
 * RequestOptions.
 */
package com.calnelor.xplat.bill.killbill.service.impl;

import com.calnelor.xplat.bill.killbill.enums.KillbillExceptionEnum;
import com.calnelor.xplat.bill.killbill.exception.KillbillServiceException;
import com.calnelor.xplat.bill.killbill.service.KillbillBundleService;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.BundleApi;
import org.killbill.billing.client.model.gen.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KillbillBundleServiceImpl implements KillbillBundleService {

    private static final Logger logger = LoggerFactory.getLogger(KillbillBundleServiceImpl.class);

    @Autowired
    BundleApi bundleApi;

    @Override
    public List<Bundle> queryBundles(Long offset, Long limit, RequestOptions options) {
        try {
            return bundleApi.getBundles(offset, limit, null, options);
        } catch (KillBillClientException e) {
            logger.error("queryBundles KillBillClientException", e);
            return null;
        }
    }

    @Override
    public int count(RequestOptions options) {
        try {
            List<Bundle> bundles = bundleApi.getBundles(options);
            return bundles == null ? 0 : bundles.size();
        } catch (KillBillClientException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void pauseBundle(String bundleId,
                            LocalDate requestedDate,
                            Map<String, String> pluginProperty,
                            RequestOptions options) {
        try {
            bundleApi.pauseBundle(UUID.fromString(bundleId), requestedDate, pluginProperty, options);
        } catch (KillBillClientException e) {
            logger.error("[暂停bundle异常] bundleId:{},e:{}",bundleId,e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_PAUSE_BUNDLE.getCode(),
                    KillbillExceptionEnum.ERROR_PAUSE_BUNDLE.getMessage());
        }

    }

    @Override
    public void resumeBundle(String bundleId,
                             LocalDate requestedDate,
                             Map<String, String> pluginProperty,
                             RequestOptions options) {
        try {
            bundleApi.resumeBundle(UUID.fromString(bundleId), requestedDate, pluginProperty, options);
        } catch (KillBillClientException e) {
            logger.error("[重启bundle异常] bundleId:{},e:{}",bundleId,e);
            throw new KillbillServiceException(KillbillExceptionEnum.ERROR_RESUME_BUNDLE.getCode(),
                    KillbillExceptionEnum.ERROR_RESUME_BUNDLE.getMessage());
        }
    }
}
