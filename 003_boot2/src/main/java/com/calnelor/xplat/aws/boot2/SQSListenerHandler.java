/*
 * Spring bean that, after injection, indexes the injected listeners by the queue name in their
 * class's SQSListener annotation and stores that map in the static MessageCache.sqsListenerMap.
 * The map is stored before startTask is called on the standalone service. On shutdown it closes
 * the client held by SqsClientSingleton.
 */
package com.calnelor.xplat.aws.boot2;

import com.calnelor.xplat.aws.cache.MessageCache;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.spring.utils.SpringBootAssit;
import com.calnelor.xplat.aws.sqs.SqsService;
import com.calnelor.xplat.aws.sqs.SqsStandaloneServiceImpl;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;
import com.calnelor.xplat.aws.sqs.singleton.SqsClientSingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.wicp.tams.common.apiext.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class SQSListenerHandler implements InitializingBean, DisposableBean {
	private final static Logger log = LoggerFactory.getLogger(SQSListenerHandler.class);
	@Autowired
	private List<AbsSQSListener> sqsListeners;
	@Autowired
	private SqsService sqs;
	@Autowired
	private SpringBootAssit springBootAssit;

	/**
	 * Keyed by queue name. If two listeners share a name, the later one in the injected list
	 * replaces the earlier.
	 */
	private Map<String, AbsSQSListener> sqsListenerMap = new HashMap<String, AbsSQSListener>();

	@Override
	public void afterPropertiesSet() throws Exception {
		log.info("afterPropertiesSet {} ,{} ", sqsListeners == null, sqs == null);
		// A null or empty list still reaches the assignment below, so MessageCache gets an empty
		// map.
		if (null != sqsListeners && sqsListeners.size() > 0) {
			sqsListeners.forEach(listener -> {
				if (listener.getClass().isAnnotationPresent(SQSListener.class)) {
					SQSListener sl = listener.getClass().getAnnotation(SQSListener.class);
					String queueName = sl.queueName();
					// Names that fail StringUtil.isNotNull, and the name "default", are skipped,
					// so DefaultSqsListener never enters the map.
					if (StringUtil.isNotNull(queueName) && !queueName.equals("default")) {
						sqsListenerMap.put(queueName, listener);
					}
				}
			});
		}
		MessageCache.sqsListenerMap = sqsListenerMap;

		// A task is started only for SqsStandaloneServiceImpl; other SqsService implementations
		// start nothing here.
		if (null != sqs && sqs instanceof SqsStandaloneServiceImpl) {
			SqsStandaloneServiceImpl standaloneService = (SqsStandaloneServiceImpl) sqs;
			standaloneService.startTask();
		}

	}

	@Override
	public void destroy() throws Exception {
		
		// Closes the client from the singleton, not from the injected sqs field.
		SqsClientSingleton.getInst().getSqs().close();
	}

}
