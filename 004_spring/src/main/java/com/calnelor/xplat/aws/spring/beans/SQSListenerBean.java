/*
 * Spring bean that registers a listener object on an SQS queue using the values of an SQSListener
 * annotation once the bean is initialised. Spring calls setApplicationContext before
 * afterPropertiesSet, so the context is ready when the SqsService is looked up. The listener must
 * be set through setRef before initialisation and must be an AbsSQSListener, because it is cast
 * when it is registered.
 */
package com.calnelor.xplat.aws.spring.beans;

import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;
import com.calnelor.xplat.aws.sqs.singleton.SqsClientSingleton;

import net.wicp.tams.common.Conf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SQSListenerBean<T> implements InitializingBean, ApplicationContextAware {

  private static final Logger log = LoggerFactory.getLogger(SQSListenerBean.class);

  private SQSListener service;
  private ApplicationContext applicationContext;
  /**
   * Listener instance, cast to AbsSQSListener at registration.
   */
  private T ref;

  public SQSListenerBean(SQSListener service) {
    this.service = service;
  }

  public T getRef() {
    return ref;
  }

  public void setRef(T ref) {
    this.ref = ref;
  }

  @Override
  public void afterPropertiesSet() throws Exception {

    // Prefer an SqsService bean; if the lookup throws, for example because no such bean exists,
    // fall back to the shared singleton client.
    SqsService sqs = null;
    try {
      sqs = applicationContext.getBean(SqsService.class);
    }catch (Exception e){
      sqs = SqsClientSingleton.getInst().getSqs();
    }

    String queueName = service.prefix() ? AwsHelper.buildQueueName(service.queueName())
        : service.queueName();
    int maxNumberOfMessages = service.maxNumberOfMessages();
    // A non-positive value, such as the default -1, is replaced: namespace "default" reads the
    // receiver limit key, and any other namespace reads the pool key.
    if(maxNumberOfMessages <=0){
      maxNumberOfMessages = "default".equals(service.namespace()) ?
              Conf.getInt("xplat.aws.sqs.receiver.maxNumberOfMessages"):
              Conf.getInt("xplat.aws.sqs.receiver.pool.maxNumberOfMessages");
    }
    // attributeAll asks for every message attribute through the match-all pattern.
    if(service.attributeAll()) {
      sqs.queueReceiverListener(queueName, service.namespace(), (AbsSQSListener) ref, maxNumberOfMessages, 0, new String[]{".*"});
    }else{
      sqs.queueReceiverListener(queueName, service.namespace(), (AbsSQSListener) ref, maxNumberOfMessages, 0, service.attributeNames());
    }

    log.info("the top:{} has listening", queueName);
  }

  @Override
  public void setApplicationContext(ApplicationContext applicationContext)
      throws BeansException {
    this.applicationContext = applicationContext;
  }
}
