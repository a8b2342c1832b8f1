/*
 * Builds an OSS client from the bound OSSSettings when the OSS library is on the classpath. It
 * also builds a BucketService bean named OSSBucket that combines that client with a
 * ServiceInvoker. Ordering after the named ServiceInvokerAutoConfiguration lets the ServiceInvoker
 * condition see that configuration's bean.
 */
package com.calnelor.xplat.file.configuraiton;

import com.aliyun.oss.OSSClient;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.file.api.BucketService;
import com.calnelor.xplat.file.oss.OSSBucketService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@AutoConfigureAfter(name = "com.calnelor.xplat.galaxy.framework.configuration.ServiceInvokerAutoConfiguration")
@ConditionalOnClass(OSSClient.class)
@EnableConfigurationProperties(OSSSettings.class)
public class OSSBucketServiceAutoConfiguration {
    @Autowired
    private OSSSettings ossSettings;

    @Bean
    OSSClient ossClient() {
        String accessId = ossSettings.getAccessId();
        String accessKey = ossSettings.getAccessKey();
        String ossEndpoint = ossSettings.getOssEndpoint();
        // The argument order is endpoint, then access id, then access key.
        return new OSSClient(ossEndpoint, accessId, accessKey);
    }

    @Bean("OSSBucket")
    @ConditionalOnBean(ServiceInvoker.class)
    BucketService ossBucketService(
            OSSClient ossclient,
            ServiceInvoker serviceInvoker
    ) {
        return new OSSBucketService(ossclient, serviceInvoker);
    }
}
