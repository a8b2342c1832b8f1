package stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import stub.aliyunlog.LogStoreServer;
import stub.baofu.HuishouqianServer;
import stub.econtract.EContractServer;
import stub.fapiao.FapiaoServer;
import stub.killbill.KillbillServer;
import stub.logistics.LogisticsServer;
import stub.notification.MessageServer;
import stub.oss.OssServer;
import stub.ucenter.UserCenterServer;

/**
 * Starts every stand-in of stubs/ for the outside services, on the addresses that the bill center's settings name
 * (006_bill/src/main/resources/application.properties, or the file given as the first argument; a -D system property
 * of the same name wins, as it does for the bill center): Kill Bill, the Baofu gateway (with its key files in the bill
 * center's folder), OSS with the bucket of the bill's exports, the user center with the e-contract and logistics
 * services behind it, and the in-app message service. It runs until stopped; what the stand-ins "send" is printed.
 */
public class StandIns {
    private static final Properties SETTINGS = new Properties();

    public static void main(String[] args) throws Exception {
        File settings = new File(args.length > 0 ? args[0] : "006_bill/src/main/resources/application.properties");
        try (InputStream in = new FileInputStream(settings)) {
            SETTINGS.load(in);
        }
        // 计费中心在 006_bill 目录下运行，其设置中的相对路径以该目录为准
        File billDir = settings.getAbsoluteFile().getParentFile().getParentFile().getParentFile().getParentFile();

        KillbillServer.start(Integer.parseInt(setting("killbill.server-port")));
        HuishouqianServer.start(port("huishouqian.url"), new File(billDir, setting("huishouqian.private-key")).getPath(),
                setting("huishouqian.password"), new File(billDir, setting("huishouqian.public-key")).getPath());
        OssServer oss = new OssServer(port("xplat.bucket.oss.oss-endpoint"));
        oss.start();
        oss.createBucket(setting("aliyun.oss.bucket-name"));
        UserCenterServer.shared(port("ucenter.baseUrl"));
        new EContractServer(port("xforce.tenant.service.tenant_service_global")).start();
        new LogisticsServer(port("ucenter.baseUrl")).start();
        MessageServer.start(port("notification.domain"));
        // 日志服务（写入与SQL两侧）及其失败告警的钉钉机器人
        LogStoreServer.start(port("aliyun.log.endpoint"), URI.create(setting("aliyun.log.jdbc-url").substring("jdbc:h2:".length())).getPort(),
                setting("aliyun.log.project"), setting("aliyun.log.log-store"), setting("aliyun.log.access-key-id"), setting("aliyun.log.access-key-secret"));
        MessageServer.start(port("aliyun.dingtalk.webhook-prefix"), "dingtalk robot", "{\"errcode\":0,\"errmsg\":\"ok\"}");
        System.out.println("log store :" + port("aliyun.log.endpoint") + " (SQL " + setting("aliyun.log.jdbc-url") + "), DingTalk robot :"
                + port("aliyun.dingtalk.webhook-prefix"));
        FapiaoServer.start(port("xforce.pub-sub.gatewayHost"), port("open.client.base-url"),
                "tcp://" + setting("xforce.pub-sub.tcpHost") + ":" + setting("xforce.pub-sub.tcpPort"));
        System.out.println("fapiao service: gateway :" + port("xforce.pub-sub.gatewayHost") + ", open platform :" + port("open.client.base-url"));

        System.out.println("stand-ins running: Kill Bill :" + setting("killbill.server-port") + ", Baofu :" + port("huishouqian.url")
                + ", OSS :" + port("xplat.bucket.oss.oss-endpoint") + " (bucket " + setting("aliyun.oss.bucket-name") + "), user center,"
                + " e-contract and logistics :" + port("ucenter.baseUrl") + ", in-app messages :" + port("notification.domain"));
        Thread.currentThread().join();
    }

    private static String setting(String name) {
        return System.getProperty(name, SETTINGS.getProperty(name, ""));
    }

    private static int port(String urlSetting) {
        return URI.create(setting(urlSetting)).getPort();
    }
}
