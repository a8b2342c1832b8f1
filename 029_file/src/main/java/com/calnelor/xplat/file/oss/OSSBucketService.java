/*
 * Entry point for OSS buckets. Each call wraps the shared client and invoker in a new
 * OSSContextHolder: it is named for a single bucket ref, and its bucket name is null for the
 * all-buckets listing.
 */
package com.calnelor.xplat.file.oss;

import com.aliyun.oss.OSSClient;
import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.file.api.BucketRef;
import com.calnelor.xplat.file.api.BucketService;
import com.calnelor.xplat.file.api.BucketsRequest;

public class OSSBucketService implements BucketService {
    private OSSClient client;
    private ServiceInvoker serviceInvoker;

    public OSSBucketService(OSSClient client, ServiceInvoker serviceInvoker) {
        this.client = client;
        this.serviceInvoker = serviceInvoker;
    }

    @Override
    public BucketRef bucket(String name) {
        // No request reaches OSS here; the ref only acts when its methods are called.
        return new OSSBucketRef(new OSSContextHolder(client, serviceInvoker, name));
    }

    @Override
    public BucketsRequest buckets() {
        return new OSSBucketsRequest(new OSSContextHolder(client, serviceInvoker, null));
    }
}
