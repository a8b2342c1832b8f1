/*
 * Picks one address to identify this host by scanning its network interfaces.
 */
package com.calnelor.xplat.bill.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

public class SystemUtil {

    /**
     * 本机的第一个非回环 IPv4 地址；没有时返回本机地址
     */
    public static InetAddress getIp4Address() {
        try {
            // The first IPv4 address in enumeration order wins, so with several active interfaces
            // the result follows that order; down and loopback interfaces are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
            return InetAddress.getLocalHost();
        } catch (SocketException | UnknownHostException e) {
            // Lookup errors yield the loopback address, so callers never see an exception.
            return InetAddress.getLoopbackAddress();
        }
    }
}
