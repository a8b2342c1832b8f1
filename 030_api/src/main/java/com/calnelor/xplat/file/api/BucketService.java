/*
 * Entry point giving a bucket handle by name or a request listing all buckets.
 */
package com.calnelor.xplat.file.api;

public interface BucketService {
    BucketRef bucket(final String buckName);

    BucketsRequest buckets();
}
