/*
 * Background task that deletes a company's e-signature account after a 2-second delay. It logs the
 * tax number and company name, then calls deleteESignAccount with both.
 */
package com.calnelor.xplat.bill.job;

import com.calnelor.xplat.bill.service.api.IContractService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除e签宝帐户线程
 */
public class DeleteESignAccountThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(DeleteESignAccountThread.class);

    private String taxNum;

    private String companyName;

    private IContractService contractService;

    /**
     * The service comes first here, while the delete call receives the tax number before the
     * company name.
     */
    public DeleteESignAccountThread(IContractService contractService, String taxNum, String companyName) {
        this.taxNum = taxNum;
        this.companyName = companyName;
        this.contractService = contractService;
    }

    @Override
    public void run() {
        // An interrupted sleep is only printed. The deletion still runs and the interrupt flag is
        // not set again.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        log.info("[启动删除e签宝的帐户线程]taxNum:{},companyName:{}", taxNum, companyName);
        contractService.deleteESignAccount(taxNum, companyName);
    }
}
