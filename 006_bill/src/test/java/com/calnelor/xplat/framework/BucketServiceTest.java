/*
 * Runs two BucketService beans, a local one and an OSS one, through create, list, put, get,
 * metadata, object listing and delete, and checks each result through the future it returns. The
 * local test also checks folder-style listing, recursive delete and path rejection. The OSS test
 * first starts a stub OssServer on the port taken from the configured endpoint, so the OSS bean
 * and the stub meet on one port, and it stops the stub in a finally block.
 */
package com.calnelor.xplat.framework;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.file.api.Bucket;
import com.calnelor.xplat.file.api.BucketObject;
import com.calnelor.xplat.file.api.BucketRef;
import com.calnelor.xplat.file.api.BucketService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

import stub.oss.OssServer;

/**
 * F1：本地存储桶（xplat.bucket.local.*）与 OSS 存储桶（xplat.bucket.oss.*，对着 stubs 的 OssServer）的 put/get/list/delete/buckets
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class BucketServiceTest {

    /**
     * Two BucketService beans exist, so each field picks its bean by qualifier.
     */
    @Autowired
    @Qualifier("localBucket")
    private BucketService buckets;

    @Autowired
    @Qualifier("OSSBucket")
    private BucketService ossBuckets;

    /**
     * Only the port of this URI is used, to start the stub server the OSS bean will call.
     */
    @Value("${xplat.bucket.oss.oss-endpoint}")
    private String ossEndpoint;

    @Test
    void putGetListDeleteOnLocalBuckets() throws Exception {
        // The nanoTime suffix gives a fresh name on each run, which matters because create(true)
        // fails when the bucket already exists.
        BucketRef bucket = buckets.bucket("f1-" + System.nanoTime());
        assertThat(bucket.create(true).get().getName()).isEqualTo(bucket.name());
        assertThat(buckets.buckets().apply().get().stream().map(Bucket::getName)).contains(bucket.name());

        bucket.obj("docs/a.txt").put().apply(new ByteArrayInputStream("你好".getBytes(StandardCharsets.UTF_8)), Collections.emptyMap()).get();
        try (InputStream in = bucket.obj("docs/a.txt").get().apply().get()) {
            assertThat(new String(in.readAllBytes(), StandardCharsets.UTF_8)).isEqualTo("你好");
        }
        // The size is in bytes, not characters: the two CJK characters take three UTF-8 bytes
        // each, so 2 × 3 = 6.
        assertThat(bucket.obj("docs/a.txt").metadata().get()).containsEntry("size", "6");
        // A top-level listing shows only the folder "docs". Listing under "docs" then gives the
        // name relative to that folder, "a.txt".
        assertThat(bucket.objs().apply().get().stream().map(BucketObject::getName)).containsExactly("docs");
        assertThat(bucket.objs().apply("docs").get().stream().map(BucketObject::getName).collect(Collectors.toList())).containsExactly("a.txt");

        // 已存在的桶不可再以 failsIfExists 创建；非空目录须 recursive 才能删除
        assertThatThrownBy(() -> bucket.create(true).get()).isInstanceOf(ExecutionException.class);
        // The bucket still holds docs/a.txt, so a plain delete fails, and the failure arrives as
        // an ExecutionException from get().
        assertThatThrownBy(() -> bucket.delete().apply().get()).isInstanceOf(ExecutionException.class);
        bucket.delete().recursive().apply().get();
        assertThat(bucket.exists().get()).isFalse();
        // The "../x" path is rejected when exists() is called, before any future is made, so the
        // error is a bare IllegalArgumentException.
        assertThatThrownBy(() -> bucket.obj("../x").exists()).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void putGetListDeleteOnOssBuckets() throws Exception {
        // The stub must be running before the first OSS call, so it starts here, ahead of any
        // bucket operation.
        OssServer server = new OssServer(URI.create(ossEndpoint).getPort());
        server.start();
        try {
            BucketRef bucket = ossBuckets.bucket("f1-" + System.nanoTime());
            assertThat(bucket.exists().get()).isFalse();
            assertThat(bucket.create(true).get().getName()).isEqualTo(bucket.name());
            assertThat(ossBuckets.buckets().apply().get().stream().map(Bucket::getName)).contains(bucket.name());

            bucket.obj("docs/a.txt").put().apply(new ByteArrayInputStream("你好".getBytes(StandardCharsets.UTF_8)), Map.of("lang", "zh")).get();
            try (InputStream in = bucket.obj("docs/a.txt").get().apply().get()) {
                assertThat(new String(in.readAllBytes(), StandardCharsets.UTF_8)).isEqualTo("你好");
            }
            assertThat(bucket.obj("docs/a.txt").metadata().get()).containsEntry("lang", "zh");
            // Unlike the local bucket, the OSS listing returns the full key "docs/a.txt" rather
            // than a name relative to the prefix.
            assertThat(bucket.objs().apply("docs").get().stream().map(BucketObject::getName)).containsExactly("docs/a.txt");

            assertThatThrownBy(() -> bucket.create(true).get()).isInstanceOf(ExecutionException.class);
            // The only object is removed first, and the bucket is then deleted without
            // recursive().
            bucket.obj("docs/a.txt").delete().apply().get();
            assertThat(bucket.obj("docs/a.txt").exists().get()).isFalse();
            bucket.delete().apply().get();
            assertThat(bucket.exists().get()).isFalse();
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop();
        }
    }
}
