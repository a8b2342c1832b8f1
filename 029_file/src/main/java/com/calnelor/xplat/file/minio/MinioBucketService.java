/*
 * Adapts the BucketService contract to a MinIO client, keeping the client and a ServiceInvoker
 * given at construction for single-bucket lookup and bucket listing.
 */
package com.calnelor.xplat.file.minio;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceInvoker;
import com.calnelor.xplat.file.api.BucketRef;
import com.calnelor.xplat.file.api.BucketService;
import com.calnelor.xplat.file.api.BucketsRequest;

import io.minio.MinioClient;

public class MinioBucketService implements BucketService {
    private MinioClient client;
    private ServiceInvoker serviceInvoker;

    /**
     * Both collaborators are stored exactly as passed, with no null check.
     */
    public MinioBucketService(MinioClient client, ServiceInvoker serviceInvoker) {
        this.client = client;
        this.serviceInvoker = serviceInvoker;
    }

    @Override
    public BucketRef bucket(String name) {
        return null;
    }

    @Override
    public BucketsRequest buckets() {
        return null;
    }
}
