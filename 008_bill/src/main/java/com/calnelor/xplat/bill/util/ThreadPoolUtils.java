/*
 * Supplies one shared ThreadPoolExecutor, created on the first getInstance call because the nested
 * holder class is initialised only then.
 */
package com.calnelor.xplat.bill.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {

    public static final int CORE_POOL_SIZE = 10;
    public static final int MAX_POOL_SIZE = 30;
    public static final int KEEP_ALIVE_TIME = 60;


    private ThreadPoolUtils(){
    }

    private final static class InternalThread{
        /**
         * With an unbounded queue, threads beyond the 10 core ones are never started, and
         * discard-oldest rejection is in practice reached only once the executor is shut down.
         */
        private static ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static ThreadPoolExecutor getInstance(){
        return InternalThread.INSTANCE;
    }

}
