/*
 * Decorates another ServiceExecutor with elapsed-time output: preExecute records System.nanoTime()
 * and, once printTime() has been called, the success or failure hook prints the difference in
 * nanoseconds to standard output.
 */
package com.calnelor.xplat.galaxy.framework.invoker;

import com.calnelor.xplat.galaxy.framework.dispatcher.ServiceExecutor;

import java.util.concurrent.Callable;

public class TimingServiceExecutorImpl<R, T extends Callable<R>> extends
        DecorateServiceExecutorSupport<R, T> implements TimingServiceExecutor<R, T> {

    private ServiceExecutor<R, T> executor;

    /**
     * Stays false until printTime() is called, so by default nothing is printed.
     */
    private Boolean timeSampling = false;

    private Long timeStart;

    public TimingServiceExecutorImpl(ServiceExecutor<R, T> executor) {
        this.executor = executor;
    }

    public ServiceExecutor<R, T> getExecutor() {
        return executor;
    }

    public void setExecutor(ServiceExecutor<R, T> executor) {
        this.executor = executor;
    }

    @Override
    public TimingServiceExecutor printTime() {
        timeSampling = true;
        return this;
    }


    @Override
    ServiceExecutor<R, T> executor() {
        return executor;
    }

    @Override
    void preExecute() {
        timeStart = System.nanoTime();
    }

    @Override
    void postExecute(R r) {
        if (timeSampling) {
            // Example: a start of 1,000 and an end of 4,500 prints "Success in 3500".
            System.out.println("Success in " + (System.nanoTime() - timeStart));
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    void exceptionally(Throwable ex) {
        if (timeSampling) {
            System.out.println("Error in " + (System.nanoTime() - timeStart));
        }
    }

    @Override
    public ServiceExecutor transactional(int level) {
        // Delegates to the wrapped executor and returns its result, so later calls on the returned
        // object bypass this timing wrapper.
        return executor.transactional(level);
    }
}
