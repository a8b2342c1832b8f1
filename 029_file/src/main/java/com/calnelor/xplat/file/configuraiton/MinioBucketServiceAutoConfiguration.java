/*
 * Builds a MinIO client from the bound MinioSettings when the MinIO library is on the classpath.
 * It also builds a BucketService bean named MinioBucket that pairs that client with a
 * ServiceInvoker. This configuration is processed after the named ServiceInvokerAutoConfiguration,
 * so the ServiceInvoker condition below can see that bean.
 */
package com.calnelor.xplat.file.configuraiton;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.file.api.BucketService;
import com.calnelor.xplat.file.minio.MinioBucketService;

import io.minio.MinioClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@AutoConfigureAfter(name = "com.calnelor.xplat.galaxy.framework.configuration.ServiceInvokerAutoConfiguration")
@ConditionalOnClass(MinioClient.class)
@EnableConfigurationProperties(MinioSettings.class)
public class MinioBucketServiceAutoConfiguration {
    @Autowired
    private MinioSettings minioSettings;


    @Bean
    MinioClient minioClient() throws Exception {
        String accessKey = minioSettings.getAccessKey();
        String secretKey = minioSettings.getSecretKey();
        String endpoint = minioSettings.getEndpoint();
        // The endpoint comes first, then the access and secret keys. A constructor failure
        // propagates through the throws clause and fails creation of the client bean.
        return new MinioClient(endpoint, accessKey, secretKey);
    }

    @Bean("MinioBucket")
    @ConditionalOnBean(ServiceInvoker.class)
    BucketService minioBucketService(
            MinioClient minioClient,
            ServiceInvoker serviceInvoker
    ) {
        return new MinioBucketService(minioClient, serviceInvoker);
    }
}
