/*
 * Holds process stages in a first-in, first-out queue: addNext appends, next removes and returns
 * the head, and hasNext reports whether any stages remain. Reading the stages consumes them, so a
 * DAG can be walked only once.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

/**
 * 流程DAG序列
 */
public class ProcessDAG {

    Queue<ProcessStage> processStageList = new LinkedList<>();

    public void addNext(ProcessStage stage) {
        processStageList.offer(stage);

    }

    public ProcessStage next() {
        // Returns null once the queue is empty.
        return processStageList.poll();
    }

    public  boolean hasNext() {
        return !processStageList.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProcessDAG that = (ProcessDAG) o;
        // Equality depends on queue order and on each stage's own equals.
        return Objects.equals(processStageList, that.processStageList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(processStageList);
    }

    @Override
    public String toString() {
        return "ProcessDAG{" +
            "processStageList=" + processStageList +
            '}';
    }
}
