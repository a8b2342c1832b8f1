package com.calnelor.xplat.bill.killbill.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Kill Bill server address, credentials, proxy and timeouts, from the killbill.* settings.
 */
@Data
@ConfigurationProperties(prefix = "killbill")
public class KillbillProperties {

	String serverHost;

	Integer serverPort;

	String username;

	String password;

	String apiKey;

	String apiSecret;

	String proxyHost;

	Integer proxyPort;

	Integer connectTimeOut;

	Integer readTimeOut;

	Integer requestTimeout;
}
