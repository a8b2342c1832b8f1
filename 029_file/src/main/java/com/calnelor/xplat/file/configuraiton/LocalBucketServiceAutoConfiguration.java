/*
 * Registers a local-filesystem BucketService bean named localBucket when
 * xplat.bucket.local.enabled is present and not false. The bean is rooted at the directory given
 * by xplat.bucket.local.root.
 */
package com.calnelor.xplat.file.configuraiton;

import com.calnelor.xplat.file.api.BucketService;
import com.calnelor.xplat.file.local.LocalBucketService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnProperty("xplat.bucket.local.enabled")
@Configuration
public class LocalBucketServiceAutoConfiguration {

    @Value("${xplat.bucket.local.root}")
    private String rootDir;

    @Bean("localBucket")
    BucketService localBucketService() {
        // The constructor creates the root directory if it is missing, so a path that cannot be
        // created fails this bean and the context startup.
        return new LocalBucketService(rootDir);
    }
}
