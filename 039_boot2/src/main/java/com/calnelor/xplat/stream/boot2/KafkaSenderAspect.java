/*
 * Intercepts calls to methods marked with the KafkaSender annotation and sends a BillingData
 * record through KafkaService after the call returns normally. The empty pointcut method only
 * names the match. The around advice times the call, copies the annotation's attributes into a
 * BillingData builder, sends it, logs it and then returns the method's own result.
 */
package com.calnelor.xplat.stream.boot2;

import com.calnelor.xplat.stream.BillingData;
import com.calnelor.xplat.stream.common.kafka.KafkaService;
import com.calnelor.xplat.stream.spring.annotation.KafkaSender;

import java.lang.reflect.Method;

import net.wicp.tams.common.apiext.StringUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class KafkaSenderAspect{
    private static final Logger log = LoggerFactory.getLogger(KafkaSenderAspect.class);

    public KafkaSenderAspect(){
        System.out.println(1);
    }

    @Autowired
    private KafkaService kafkaService;

    @Pointcut("@annotation(com.calnelor.xplat.stream.spring.annotation.KafkaSender)")
    public void sendBilling(){

    }

    @Around(value = "sendBilling()")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        long beginTime = System.currentTimeMillis();

        // If the intercepted method throws, the exception leaves here and no billing record is
        // sent.
        Object result = point.proceed();
        long time = System.currentTimeMillis() - beginTime;

        MethodSignature signature = (MethodSignature) point.getSignature();

        Method method = signature.getMethod();

        KafkaSender kafkaSender =  method.getAnnotation(KafkaSender.class);


        // If the resolved method has no annotation, the result is passed back and nothing is
        // billed.
        if(kafkaSender == null){
            return  result;
        }

        BillingData.Builder billingDataBuilder = BillingData.newBuilder();

        // The string attributes are copied only when StringUtil.isNotNull accepts them, while
        // productLine and num are set without a check.
        if(StringUtil.isNotNull(kafkaSender.company())) billingDataBuilder.setCompany(kafkaSender.company());
        if(StringUtil.isNotNull(kafkaSender.product())) billingDataBuilder.setProduct(kafkaSender.product());
        if(StringUtil.isNotNull(kafkaSender.unit()) ) billingDataBuilder.setUnit(kafkaSender.unit());
        billingDataBuilder.setProductLine(kafkaSender.productLine());
        billingDataBuilder.setNum(kafkaSender.num());
        // Stamped after the call, as epoch milliseconds in text form.
        billingDataBuilder.setCreateDate(System.currentTimeMillis()+"");
        if(StringUtil.isNotNull(kafkaSender.orderNo())) billingDataBuilder.setOrderNo(kafkaSender.orderNo());
        if(StringUtil.isNotNull(kafkaSender.pricing()))billingDataBuilder.setPricing(kafkaSender.pricing());




        // The builder itself is handed over, not a built message.
        kafkaService.sendBillingData(billingDataBuilder);


        // The logged time is the duration of the wrapped call alone, in milliseconds.
        log.info("time:{} ,billing:{}", time,  billingDataBuilder);

        return result;
    }
}
