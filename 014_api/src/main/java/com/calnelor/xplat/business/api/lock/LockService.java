/*
 * Declares an asynchronous tryLock taking a lock key, a duration in minutes and a task supplier.
 */
package com.calnelor.xplat.business.api.lock;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public interface LockService {
    CompletableFuture<Void> tryLock(final String lockKey, int lockMinutes, Supplier<Void> task);
}
