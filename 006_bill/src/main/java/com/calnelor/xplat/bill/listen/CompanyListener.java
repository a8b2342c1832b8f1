/*
 * Subscribes to company-update messages and keeps the billing center's company records in step
 * with them. Each payload is parsed as JSON. If a company with that companyId exists, its tax
 * number, name and three registration-location fields are compared case-insensitively, and the
 * company is saved once if any of them differ. An unknown company is registered as a new seller. A
 * name change with an unchanged tax number also queues a background e-sign account deletion. init
 * must run first, because onMessage uses the mcFactory that init creates.
 */
package com.calnelor.xplat.bill.listen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.janus.pubsub.sdk.IMessageListener;
import com.calnelor.janus.pubsub.sdk.MCFactory;
import com.calnelor.janus.pubsub.sdk.msg.SealedMessage;
import com.calnelor.xplat.bill.job.DeleteESignAccountThread;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IContractService;
import com.calnelor.xplat.bill.util.ThreadPoolUtils;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @ClassDescription: 订阅公司信息更新消息
 **/
@Component
public class CompanyListener implements IMessageListener {
    private static final Logger log = LoggerFactory.getLogger(CompanyListener.class);

    @Value("${xforce.pub-sub.userName}")
    private String userName;
    @Value("${xforce.pub-sub.password}")
    private String password;
    @Value("${xforce.pub-sub.address}")
    private String opsAddress;
    @Value("${xforce.pub-sub.port}")
    private int port;
    @Value("${xforce.pub-sub.env}")
    private String env;

    @Value("${xforce.pub-sub.requestName}")
    private String requestName;

    /**
     * Set only in init; onMessage uses it to acknowledge each message.
     */
    private MCFactory mcFactory;

    @Autowired
    private ICompanyService companyService;
    @Autowired
    private IContractService contractService;

    /**
     * 注册订阅消息监听
     */
    @PostConstruct
    protected void init() {
        log.info("pub-sub  注册userName:{},port:{},env:{},requestName:{},address:{}",
                userName, port, env, requestName, opsAddress);
        mcFactory = MCFactory.getInstance(userName, password, opsAddress, port, PubSubEnvEnum.fromCode(env).getEnv());
        // The registration result is only logged; a false result does not stop startup.
        boolean result = mcFactory.registerListener(requestName, this, 2, "*");
        log.info("pub-sub  注册结果:{}", result);
    }


    /**
     * 订阅到公司信息更新消息
     */
    @Override
    public boolean onMessage(SealedMessage sealedMessage) {
        // The message is acknowledged before any parsing, so it is acknowledged even if a later
        // step throws.
        mcFactory.acknowlege(sealedMessage);

        log.info("SealedMessage:{}", sealedMessage.getPayload().getObj().toString());

        JSONObject jsonObject = JSON.parseObject(sealedMessage.getPayload().getObj().toString());
        // companyId is required: a missing key throws a NullPointerException here. The other
        // fields go through String.valueOf, so a missing key becomes the text "null" rather than
        // null.
        Long companyId = Long.valueOf(jsonObject.get("companyId").toString());
        String companyName = String.valueOf(jsonObject.get("companyName"));
        String taxNum = String.valueOf(jsonObject.get("taxNum"));
        String registLocationAddr = String.valueOf(jsonObject.get("registLocationAddr"));
        String registLocationArea = String.valueOf(jsonObject.get("registLocationArea"));
        String registLocationCity = String.valueOf(jsonObject.get("registLocationCity"));
        //存在就更新，不存在就注册
        CompanyModel company = companyService.getCompanyById(companyId);
        // Any changed field sets this flag, and updateCompany is called once at the end, not once
        // per field.
        boolean isUpdate = false;
        if (null != company) {
            log.info("公司companyId:{} 的信息在计费中心存在", companyId);
            log.info("收到公司信息变更通知{}", JSON.toJSONString(jsonObject));
            //update company
            String oldTaxNum = company.getTaxNum();
            if (!company.getTaxNum().equalsIgnoreCase(taxNum)) {
                isUpdate = true;
                log.info("公司companyId:{} 的信息在计费中心存在旧的税号taxNum:{},新税号为:{}",
                        companyId, company.getTaxNum(), taxNum);
                company.setTaxNum(taxNum);
            }
            if (!company.getCompanyName().equalsIgnoreCase(companyName)) {
                isUpdate = true;
                log.info("公司companyId:{} 的信息在计费中心存在旧的名称companyName:{},新名称为:{}",
                        companyId, company.getCompanyName(), companyName);

                // The e-sign account is deleted only when the name changes and the tax number
                // stays the same. For example, an old tax number A with name X and a new tax
                // number A with name Y queues a deletion, while a new tax number B with name Y
                // does not. The thread receives the old name, because setCompanyName runs after
                // it.
                if (oldTaxNum.equalsIgnoreCase(taxNum)) {
                    //名称改变，触发注销e签宝
                    DeleteESignAccountThread deleteESignAccountThread = new DeleteESignAccountThread(contractService, company.getTaxNum(), company.getCompanyName());
                    // Runs on the shared thread pool, so onMessage does not wait for the deletion.
                    ThreadPoolUtils.getInstance().execute(deleteESignAccountThread);
                }
                company.setCompanyName(companyName);
            }

            if (!company.getRegistLocationAddr().equalsIgnoreCase(registLocationAddr)) {
                isUpdate = true;
                log.info("公司companyId:{} 的信息在计费中心存在旧的名称registLocationAddr:{},新名称为:{}",
                        companyId, company.getRegistLocationAddr(), registLocationAddr);
                company.setRegistLocationAddr(registLocationAddr);
            }

            if (!company.getRegistLocationArea().equalsIgnoreCase(registLocationArea)) {
                isUpdate = true;
                log.info("公司companyId:{} 的信息在计费中心存在旧的名称registLocationArea:{},新名称为:{}",
                        companyId, company.getRegistLocationArea(), registLocationArea);
                company.setRegistLocationArea(registLocationArea);
            }

            if (!company.getRegistLocationCity().equalsIgnoreCase(registLocationCity)) {
                isUpdate = true;
                log.info("公司companyId:{} 的信息在计费中心存在旧的名称registLocationCity:{},新名称为:{}",
                        companyId, company.getRegistLocationCity(), registLocationCity);
                company.setRegistLocationCity(registLocationCity);
            }

            if (isUpdate) {
                log.info("更新公司companyId:{}的税号或名称。", companyId);
                companyService.updateCompany(company);
            }
        } else {
            log.info("公司companyId:{} 的信息在计费中心不存在，需要新增。", companyId);
            //如果新增执行默认客户注册
            String companyCode = String.valueOf(jsonObject.get("companyCode"));
            CompanyCreateVo companyCreateVo = new CompanyCreateVo();
            companyCreateVo.setCompanyName(companyName);
            companyCreateVo.setTaxNum(taxNum);
            companyCreateVo.setRecordId(companyId);
            // Every company created from this message is registered as a seller (flag 1).
            companyCreateVo.setSellerFlag(1);
            companyCreateVo.setCompanyCode(companyCode);
            // Registration failures are logged with their message only and then swallowed, so
            // onMessage still returns true.
            try {
                companyService.companyRegister(companyCreateVo);
            } catch (Exception e) {
                log.error("companyListener.companyRegister.error:{}", e.getMessage());
            }
        }
        return true;
    }
}
