/*
 * Checks the queue path for usage. The test sends two usage reports as one JSON array to the usage
 * queue. It polls the database until both are charged to the order's measure, then polls the
 * billing lines until both appear. The log store server has to be up before the listener writes
 * lines, and the measures have to exist before the message is sent.
 */
package com.calnelor.xplat.bill.usage;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.aliyun.log.config.AliyunLogProperties;
import com.calnelor.xplat.bill.model.BillUsageItemModel;
import com.calnelor.xplat.bill.service.api.IBillUsageService;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;

import java.math.BigDecimal;
import java.util.List;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * U2: usage sent to the queue {prefix}tower_billing_usage (sit-tower_billing_usage by default) is charged by UsageListener and
 * becomes billing lines in the log store. Needs ElasticMQ (tools/elasticmq/run); another process subscribed to the same queue
 * may take the message first, which then comes back after the 30 s visibility timeout.
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UsageQueueTest {

    @Autowired
    private SqsService sqsService;

    @Autowired
    private IOrderDetailMeasureService orderDetailMeasureService;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private AliyunLogProperties aliyunLogProperties;

    @Autowired
    private IBillUsageService billUsageService;

    /**
     * This property is prepended to tower_billing_usage to form the queue name the listener uses.
     */
    @Value("${xplat.aws.sqs.s3.bucketName.prefix}")
    private String queuePrefix;

    @Test
    void eachUsageOfAQueuedMessageIsCharged() throws Exception {
        // Started here, not in a @BeforeEach, because this class has only this test.
        UsageMeasureTest.startLogStore(aliyunLogProperties);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        UsageMeasureTest.UsageOrder o = UsageMeasureTest.usageOrder(jdbc);
        // Creates the order's measures through the service directly, so the queued usage has a
        // measure to be charged against.
        orderDetailMeasureService.addOrderMeasureBy(o.orderId);

        // One message holds both reports, 10 and 5 units, under distinct msgIds; each element is
        // charged on its own.
        String body = "[" + UsageMeasureTest.report(o, o.taxNum + "-q1", 10) + "," + UsageMeasureTest.report(o, o.taxNum + "-q2", 5) + "]";
        assertThat(sqsService.sendStrMsg(queuePrefix + "tower_billing_usage", body, null, null).isSuc()).isTrue();

        BigDecimal used = null;
        // Up to 120 one-second tries until used_amount equals 15, which is 10 + 5. Only the first
        // row is read, and used stays null while no row exists yet.
        for (int i = 0; i < 120 && (used == null || used.compareTo(new BigDecimal(15)) != 0); i++) {
            Thread.sleep(1000);
            List<BigDecimal> rows = jdbc.queryForList("SELECT used_amount FROM order_detail_measure WHERE order_id = ?", BigDecimal.class, o.orderId);
            used = rows.isEmpty() ? null : rows.get(0);
        }
        assertThat(used).isEqualByComparingTo("15");
        // The second report's log has status 1 because 15 is within the limit of 100.
        assertThat(orderDetailMeasureService.findOrderDetailMeasureLogBy(o.taxNum + "-q2").getStatus()).isEqualTo(1);
        List<BillUsageItemModel> lines = null;
        // Billing lines lag behind the charge, so a second loop of up to 60 tries 500 ms apart
        // waits for at least two. Only company and product are given as filters, with page 0 and
        // size 10.
        for (int i = 0; i < 60 && (lines == null || lines.size() < 2); i++) {
            Thread.sleep(500);
            lines = billUsageService.queryBillUsageItems(o.company, o.product, null, null, null, null, null, 0, 10);
        }
        assertThat(lines).extracting(BillUsageItemModel::getSerialNumber).containsExactlyInAnyOrder(o.taxNum + "-q1", o.taxNum + "-q2");
    }
}
