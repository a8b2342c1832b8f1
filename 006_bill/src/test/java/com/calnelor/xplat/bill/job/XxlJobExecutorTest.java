/*
 * Plays the part of the xxl-job admin against the running application. It builds an ExecutorBiz
 * client for the executor port and triggers the updatePackageStatusJob handler. It then polls the
 * executor's log for that run until the log shows the end of execution.
 */
package com.calnelor.xplat.bill.job;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.job.core.rpc.netcom.NetComClientProxy;
import com.xxl.job.executor.core.config.XxlJobProperties;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class XxlJobExecutorTest {

    @Autowired
    private XxlJobProperties xxlJobProperties;

    /** What the xxl-job admin does: a trigger posted to the executor's port runs the handler; its log is read back the same way. */
    @Test
    void jobHandlerRunsWhenTriggeredOnTheExecutorPort() throws Exception {
        ExecutorBiz executor = (ExecutorBiz) new NetComClientProxy(ExecutorBiz.class,
                "127.0.0.1:" + xxlJobProperties.getExecutorPort(), null).getObject();
        TriggerParam trigger = new TriggerParam();
        trigger.setJobId(1);
        trigger.setExecutorHandler("updatePackageStatusJob");
        trigger.setExecutorParams("2026-12");
        // The BEAN glue type makes the executor run the handler registered under the name set
        // above.
        trigger.setGlueType("BEAN");
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        // The log id is the current millis modulo 1,000,000,000 so that it fits an int; for
        // example, 1700000123456 becomes 123456. The log read later is located by this id together
        // with the trigger time.
        trigger.setLogId((int) (System.currentTimeMillis() % 1_000_000_000));
        trigger.setLogDateTim(System.currentTimeMillis());
        assertThat(executor.run(trigger).getCode()).isEqualTo(ReturnT.SUCCESS_CODE);

        String log = "";
        for (int i = 0; i < 30 && !log.contains("execute end"); i++) {
            Thread.sleep(1000);
            log = executor.log(trigger.getLogDateTim(), trigger.getLogId(), 1).getContent().getLogContent();
        }
        assertThat(log).contains("Param:2026-12").contains("execute end(finish)");
    }
}
