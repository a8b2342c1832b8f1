/*
 * Supplies the topic and source attached to log records; the source is this host's IP address.
 */
package com.calnelor.xplat.bill.aliyun.log.producer;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 日志的topic与来源
 */
public class Utils {

    /**
     * 不分topic
     */
    public static String getTopic() {
        return "";
    }

    /**
     * 来源为本机地址
     */
    public static String getSource() {
        try {
            // If the local host name cannot be resolved, the source falls back to an empty string
            // instead of failing the send.
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
