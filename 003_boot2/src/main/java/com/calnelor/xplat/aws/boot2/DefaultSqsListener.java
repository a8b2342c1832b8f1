/*
 * Registers a listener for the queue name "default" that logs each received message and reports
 * true; SQSListenerHandler leaves "default" listeners out of its queue map.
 */
package com.calnelor.xplat.aws.boot2;

import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SQSListener(queueName="default")
public class DefaultSqsListener extends AbsSQSListener {
	private static final Logger log = LoggerFactory.getLogger(DefaultSqsListener.class);
	
	/**
	 * Logs the whole message and always returns true.
	 */
	public boolean cusListener(SqsData msg){
		log.info("received queueName [jx-athentication] ,msg: {}  ", msg);
		return true;
	}
}
