/*
 * Builds a contract-expiry notice for an order and publishes it as JSON on an SQS queue.
 * orderExpireNotice takes the contract number from the order's extension JSON and reads the
 * candidate contract rows. It copies one row's properties into the notice, either the only row or
 * the only one left after filtering by a product-attribute parent id. sendSqs then stamps fixed
 * operation fields and sends the notice to the configured prefix plus a fixed queue name. The
 * method gives false when the extension JSON can't be read, and the notice is still sent when no
 * single row was chosen.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.bill.dto.OrderDetailExtDto;
import com.calnelor.xplat.bill.dto.OrderExpireDto;
import com.calnelor.xplat.bill.dto.OrderExpireNoticeDto;
import com.calnelor.xplat.bill.repository.BillOrderExpireNoticeMapper;
import com.calnelor.xplat.bill.repository.BillProductAttributeMapper;
import com.calnelor.xplat.bill.service.api.IBillOrderExpireNoticeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.wicp.tams.common.Result;

import org.apache.shiro.util.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class BillOrderExpireNoticeServiceImpl implements IBillOrderExpireNoticeService {

    private static final Logger logger = LoggerFactory.getLogger(BillOrderExpireNoticeServiceImpl.class);
    @Autowired
    private BillOrderExpireNoticeMapper billOrderExpireNoticeMapper;

    @Autowired
    private BillProductAttributeMapper billProductAttributeMapper;

    @Autowired
    private SqsService sqsService;

    /**
     * The prefix is joined with no separator, so a prefix of "dev-" gives the queue
     * "dev-ant-contract-operate-sync".
     */
    @Value("${xplat.aws.sqs.s3.bucketName.prefix}")
    private String sqsPrefix;

    @Override
    public Boolean orderExpireNotice(Long orderRecordId) {

        OrderExpireNoticeDto orderExpireNoticeDto = new OrderExpireNoticeDto();
        //1.获取扩展字段,并转换
        String jsonResult = billOrderExpireNoticeMapper.selectExt3ByOrderId(orderRecordId);
        // fastjson returns null for null text, so a missing extension value makes getContractNo
        // throw; that NullPointerException and malformed-JSON errors are both caught and turned
        // into false before anything is sent.
        try{
             OrderDetailExtDto extDto = JSON.parseObject(jsonResult,OrderDetailExtDto.class);
             orderExpireNoticeDto.setContractNo(extDto.getContractNo());
        }catch(Exception e){
            logger.error("扩展字段json转换异常");
            return false;
        }

        //2.获取合同
        List<OrderExpireDto> orderExpireDtoList = billOrderExpireNoticeMapper.selectExpireDto(orderRecordId);
        //过滤合同
        if(!CollectionUtils.isEmpty(orderExpireDtoList) && orderExpireDtoList.size() == 1){

            // copyProperties copies every readable source property to a same-named writable target
            // property, null values included, so a same-named property set earlier would be
            // overwritten.
            BeanUtils.copyProperties(orderExpireDtoList.get(0),orderExpireNoticeDto);
        }else if(!CollectionUtils.isEmpty(orderExpireDtoList)){
            //根据属性找到 对应的租户实际服务
            String code = "ANTT001";
            // With several rows, only those whose parentRecordId equals the id looked up by this
            // code are kept. For example, 3 rows with one match copy that row. Zero or two or more
            // matches copy nothing, and the notice carries only the contract number, as it also
            // does when the query returned no rows.
            Long parentRecordId = billProductAttributeMapper.queryIdByCode(code);
            //过滤出正确的服务
            orderExpireDtoList = orderExpireDtoList.stream().filter(item -> item.getParentRecordId().equals(parentRecordId)).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(orderExpireDtoList) && orderExpireDtoList.size() ==  1){
                BeanUtils.copyProperties(orderExpireDtoList.get(0),orderExpireNoticeDto);
            }
        }

        //判断是否需要发送sqs
        return sendSqs(orderExpireNoticeDto);
    }

    /**
     * The tax number goes out as a message attribute and is read before the operation fields are
     * stamped. The passed DTO is modified in place.
     */
    public Boolean sendSqs(OrderExpireNoticeDto orderExpireNoticeDto) {

        Map<String, String> sqsProperties = new HashMap<>();
        sqsProperties.put("companyTaxNo", orderExpireNoticeDto.getCompanyTaxNo());
        //拼装消息体
        if(!ObjectUtils.isEmpty(orderExpireNoticeDto)){
            orderExpireNoticeDto.setOperateType("EXPIRE");
            orderExpireNoticeDto.setOperateName("失效合同");
            orderExpireNoticeDto.setOperateRemark("操作备注XXX");

            // The message body is the whole notice serialised, including any properties left null.
            String message = JSON.toJSONString(orderExpireNoticeDto);
            String queueName = "ant-contract-operate-sync";
            String prefixQueueName = sqsPrefix + queueName;
            logger.info("[队列名称]prefixQueueName:{}",prefixQueueName);
            Result result  = sqsService.sendStrMsg(prefixQueueName, message , sqsProperties, null);
            logger.info("[result]{}", JSON.toJSONString(result));
            if (result.isSuc()) {
                logger.info("失效订单通知--发送SQS成功！queueName:{}", prefixQueueName);
            } else {
                logger.info("失效订单通知--发送SQS失败！queueName:{} failMessage:{}", prefixQueueName, result.getMessage());
            }
            // True only means a send was attempted. A failed result is logged and still returns
            // true.
            return true;
        }
        logger.error("sqs消息实体为空");
        return false;
    }
}
