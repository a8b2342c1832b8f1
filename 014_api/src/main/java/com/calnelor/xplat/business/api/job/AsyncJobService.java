/*
 * Declares starting a job asynchronously by id and completing it.
 */
package com.calnelor.xplat.business.api.job;

import java.util.concurrent.CompletableFuture;

public interface AsyncJobService {

    CompletableFuture<Void> start(String jobId);
    
    void complete(String jobId);
}
