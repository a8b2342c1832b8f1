/*
 * XXL-JOB handler registered as updatePackageStatusJob. Its execute method ignores its parameter,
 * does no work and returns null to the scheduler.
 */
package com.calnelor.xplat.bill.job;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.springframework.stereotype.Component;

@JobHandler(value = "updatePackageStatusJob")
@Component
public class UpdatePackageStatusJob extends IJobHandler {
    @Override
    public ReturnT<String> execute(String s) throws Exception {

        return null;
    }
}
