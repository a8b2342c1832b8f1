/*
 * Turns each raw SQS message into a simpler callback: cusListener reads the message's JSON
 * properties into a header map and passes id, headers and body to the subclass's onMessage,
 * returning its boolean unchanged.
 */
package com.calnelor.xplat.bill.sqs;

import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.sqs.listener.AbsSQSListener;
import com.calnelor.xplat.bill.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseSQSListener extends AbsSQSListener {

    @Override
    public boolean cusListener(SqsData sqsData) {
        String strProperties = sqsData.getProperties();
        // Blank or null properties leave this empty map in place of a parsed one.
        Map header = new HashMap();
        if (StringUtils.isNotBlank(strProperties)) {
            header = JsonUtils.writeFastJsonToObject(strProperties, HashMap.class);
        }
        return onMessage(sqsData.getMessageId(), header, sqsData.getMsg());
    }

    public abstract boolean onMessage(String messageId, Map headers, String messageBody);
}
