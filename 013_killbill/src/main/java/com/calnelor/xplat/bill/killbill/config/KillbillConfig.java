package com.calnelor.xplat.bill.killbill.config;

import org.killbill.billing.client.KillBillHttpClient;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.api.gen.AccountApi;
import org.killbill.billing.client.api.gen.BundleApi;
import org.killbill.billing.client.api.gen.CatalogApi;
import org.killbill.billing.client.api.gen.CreditApi;
import org.killbill.billing.client.api.gen.InvoiceApi;
import org.killbill.billing.client.api.gen.InvoicePaymentApi;
import org.killbill.billing.client.api.gen.PaymentApi;
import org.killbill.billing.client.api.gen.PaymentGatewayApi;
import org.killbill.billing.client.api.gen.PaymentMethodApi;
import org.killbill.billing.client.api.gen.SubscriptionApi;
import org.killbill.billing.client.api.gen.TenantApi;
import org.killbill.billing.client.api.gen.UsageApi;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Binds KillbillProperties and exposes one shared HTTP client, plus one generated API wrapper per
 * Kill Bill resource, all built on that client.
 */
@Configuration
@EnableConfigurationProperties(KillbillProperties.class)
public class KillbillConfig {

	@Autowired
	KillbillProperties killbillProperties;

	
	/**
	 * A RequestOptions bean defined elsewhere replaces this default, which records "admin" as
	 * creator and carries the tenant key and secret sent with tenant-scoped calls.
	 */
	@Bean
	@ConditionalOnMissingBean
	RequestOptions xpOptions() {
		return RequestOptions.builder().withCreatedBy("admin").withTenantApiKey(killbillProperties.apiKey)
				.withTenantApiSecret(killbillProperties.apiSecret).build();
	}
	
	/**
	 * Generate Killbill HTTP client.
	 */
	@Bean
	KillBillHttpClient killBillHttpClient() {

		KillBillHttpClient client = new KillBillHttpClient(String.format("http://%s:%d",
				killbillProperties.getServerHost(), killbillProperties.getServerPort()), killbillProperties.username,
				killbillProperties.password, killbillProperties.apiKey, killbillProperties.apiSecret,
				killbillProperties.proxyHost, killbillProperties.proxyPort, killbillProperties.connectTimeOut,
				killbillProperties.readTimeOut, killbillProperties.requestTimeout);
		return client;
	}

	/**
	 * This API interacts with Killbill's Account data, the core resource in the system.
	 */
	@Bean
	AccountApi accountApi(KillBillHttpClient killBillHttpClient) {
		// Every API bean wraps the same client bean, so all share its URL, credentials, proxy and
		// timeouts. Changing the client changes every API at once.
		return new AccountApi(killBillHttpClient);
	}

	/**
	 * This API manages your own multitenant SaaS tenants 
	 */
	@Bean
	TenantApi tenantApi(KillBillHttpClient killBillHttpClient) {
		return new TenantApi(killBillHttpClient);
	}
	/**
	 * This API interacts with the Killbill's Catalog, the resource containing immutable Plans, Products, PriceLists, etc.
	 */
	@Bean
	CatalogApi catalogApi(KillBillHttpClient killBillHttpClient) {
		return new CatalogApi(killBillHttpClient);
	}
	/**
	 * This API interacts with Killbill's Bundle data, the resource allowing to aggregate subscriptions as a single bundle. It also contains all the timeline entitlement events and exposes the state of the subscriptions. 
	 */
	@Bean
	BundleApi bundleApi(KillBillHttpClient killBillHttpClient) {
		return new BundleApi(killBillHttpClient);
	}
	/**
	 * This API interacts with the Killbill's Subscription resource. 
	 */
	@Bean
	SubscriptionApi subscriptionApi(KillBillHttpClient killBillHttpClient) {
		return new SubscriptionApi(killBillHttpClient);
	}
	/**
	 * This API interacts with the Killbill's Invoice resource. 
	 */
	@Bean
	InvoiceApi invoiceApi(KillBillHttpClient killBillHttpClient) {
		return new InvoiceApi(killBillHttpClient);
	}
	/**
	 * This API interacts with the Killbill's Payment resource. 
	 */
	@Bean
	PaymentApi paymentApi(KillBillHttpClient killBillHttpClient) {
		return new PaymentApi(killBillHttpClient);
	}
	/**
	 * This API interacts with the Killbill's InvoicePayment resource. 
	 */
	@Bean
	InvoicePaymentApi invoicePaymentApi(KillBillHttpClient killBillHttpClient) {
		return new InvoicePaymentApi(killBillHttpClient);
	}
	/**
	 * This API interacts with the Killbill's PaymentGateway resource. 
	 */
	@Bean
	PaymentGatewayApi paymentGatewayApi(KillBillHttpClient killBillHttpClient) {
		return new PaymentGatewayApi(killBillHttpClient);
	}
	/**
	 * This API allows to retrieve a PaymentMethod resource. A PaymentMethod is a payment plugin reference and is the 
correct way to describe in Killbill how a customer wants to pay for an invoice. 
	 */
	@Bean
	PaymentMethodApi paymentMethodApi(KillBillHttpClient killBillHttpClient) {
		return new PaymentMethodApi(killBillHttpClient);
	}
	/**
	 * This API records the usage for a given Subscription. 
	 */
	@Bean
	UsageApi usageApi(KillBillHttpClient killBillHttpClient) {
		return new UsageApi(killBillHttpClient);
	}
	/**
	 *  This API interacts with the Killbill's Credit resource. 
	 */
	@Bean
	CreditApi creditApi(KillBillHttpClient killBillHttpClient) {
		return new CreditApi(killBillHttpClient);
	}
}
