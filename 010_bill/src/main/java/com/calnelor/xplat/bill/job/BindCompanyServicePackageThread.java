/*
 * Background task that binds a company's service package for an invoice after a fixed delay. It
 * waits 7 seconds, logs the invoice id and calls bindCompanyService. The caller supplies the
 * service instance to use.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.ICompanyPackageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 绑定公司服务包线程
 */
public class BindCompanyServicePackageThread implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(BindCompanyServicePackageThread.class);

    private String invoiceId;

    private ICompanyPackageService companyPackageService;

    public BindCompanyServicePackageThread(String invoiceId, ICompanyPackageService companyPackageService) {
        this.invoiceId = invoiceId;
        this.companyPackageService = companyPackageService;
    }

    @Override
    public void run() {
        // If the sleep is interrupted, the stack trace is printed and the bind still runs. The
        // thread's interrupt flag is not set again.
        try {
            Thread.sleep(7000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        log.info("[绑定公司服务包]invoiceId:{}", invoiceId);
        companyPackageService.bindCompanyService(invoiceId);
    }
}
