/*
 * Runs three scheduled jobs directly as Spring beans, instead of waiting for their schedules, and
 * checks their effect in the database. Each test seeds two orders, one on each side of the job's
 * cutoff, by back-dating create_time or payment_time or by giving a contract expiry date, then
 * asserts that only the older one changed. The contract test registers an SQS listener before
 * running its job, because the expiry notice is checked on that queue.
 */
package com.calnelor.xplat.bill.orders;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;
import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.job.ActiveOrderJob;
import com.calnelor.xplat.bill.job.CloseContractExpireOrder;
import com.calnelor.xplat.bill.task.OrderStatusUpdateTask;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.sql.DataSource;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/** O10 定时任务：关闭超期未支付订单、激活已支付180天仍未激活的套餐包、关闭昨日到期的合同订单并发 SQS 到期通知 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OrderJobsTest {

    @Autowired
    private DataSource dataSource;
    @Autowired
    private OrderStatusUpdateTask orderStatusUpdateTask;
    @Autowired
    private ActiveOrderJob activeOrderJob;
    @Autowired
    private CloseContractExpireOrder closeContractExpireOrder;
    @Autowired
    private SqsService sqsService;
    /**
     * This prefix is joined with the queue's own name when the listener is registered below.
     */
    @Value("${xplat.aws.sqs.s3.bucketName.prefix}")
    private String sqsPrefix;

    @Test
    void closesUnpaidOrdersPastTheirDays() {
        OrderTestData data = new OrderTestData(dataSource);
        long packageId = data.packageOf("100", 0);
        long old = data.order(0, packageId, null);
        long recent = data.order(0, packageId, null);
        // Nine and five days bracket the close cutoff: the nine-day order is expected to reach
        // status 2, and the five-day one should stay at 0.
        data.jdbc.update("UPDATE bill_order_record SET create_time = NOW() - INTERVAL 9 DAY WHERE record_id = ?", old);
        data.jdbc.update("UPDATE bill_order_record SET create_time = NOW() - INTERVAL 5 DAY WHERE record_id = ?", recent);

        // The job method runs synchronously here, so its updates can be asserted right after it
        // returns.
        orderStatusUpdateTask.updateOrder2close();

        assertThat(status(data, old)).isEqualTo(2);
        assertThat(status(data, recent)).isZero();
    }

    @Test
    void activatesPackagesPaidHalfAYearAgo() throws Exception {
        OrderTestData data = new OrderTestData(dataSource);
        long packageId = data.packageOf("100", 0);
        long old = data.order(1, packageId, null);
        long recent = data.order(1, packageId, null);
        // 181 days is one day past the half-year mark, and 100 days is well inside it, so only the
        // first order should be activated.
        data.jdbc.update("UPDATE bill_order_record SET payment_time = NOW() - INTERVAL 181 DAY WHERE record_id = ?", old);
        data.jdbc.update("UPDATE bill_order_record SET payment_time = NOW() - INTERVAL 100 DAY WHERE record_id = ?", recent);

        // The empty string is the job's parameter; the test gives it no argument.
        activeOrderJob.execute("");

        // Dates are formatted in SQL so the comparison is between day strings and ignores the time
        // of day.
        Map<String, Object> activated = data.jdbc.queryForMap("SELECT service_active_flag, DATE_FORMAT(end_time, '%Y-%m-%d') AS end_day"
                + " FROM order_package_detail WHERE order_record_id = ?", old);
        assertThat(activated.get("service_active_flag")).isEqualTo(1);
        // The term counts today as its first day, so a one-year term ends the day before the same
        // day next year.
        assertThat(activated.get("end_day")).isEqualTo(LocalDate.now().plusYears(1).minusDays(1).toString());
        assertThat(data.jdbc.queryForObject("SELECT service_active_flag FROM order_package_detail WHERE order_record_id = ?", Integer.class, recent)).isZero();
    }

    @Test
    void closesContractOrdersExpiredYesterdayAndSendsNotice() throws Exception {
        OrderTestData data = new OrderTestData(dataSource);
        long packageId = data.packageOf("100", 0);
        // The contract numbers differ by a trailing "b", so the notice can be tied to the expired
        // contract only.
        long expired = data.order(1, packageId, "{\"contractNo\":\"" + data.name + "\",\"disEffectiveDate\":\"" + LocalDate.now().minusDays(1) + "\"}");
        long running = data.order(1, packageId, "{\"contractNo\":\"" + data.name + "b\",\"disEffectiveDate\":\"" + LocalDate.now() + "\"}");
        BlockingQueue<String> notices = new LinkedBlockingQueue<>();
        // The listener is registered before the job runs so the notice is not missed. It keeps
        // only messages that mention data.name, which ignores other tests' traffic, although both
        // contract numbers contain that name.
        sqsService.queueReceiverListener(sqsPrefix + "ant-contract-operate-sync", new AbsSQSListener() {
            @Override
            public boolean cusListener(SqsData msg) {
                return msg.getMsg().contains(data.name) && notices.add(msg.getMsg());
            }
        });

        closeContractExpireOrder.execute("");

        assertThat(status(data, expired)).isEqualTo(2);
        assertThat(status(data, running)).isEqualTo(1);
        // SQS delivery is asynchronous, so the test waits up to 30 seconds. A timeout gives null,
        // which fails the contains check.
        assertThat(notices.poll(30, TimeUnit.SECONDS)).contains("\"contractNo\":\"" + data.name + "\"", "EXPIRE");
    }

    /**
     * queryForObject throws when the order row is missing, and unboxing fails if order_status is
     * null.
     */
    private static int status(OrderTestData data, long orderId) {
        return data.jdbc.queryForObject("SELECT order_status FROM bill_order_record WHERE record_id = ?", Integer.class, orderId);
    }
}
