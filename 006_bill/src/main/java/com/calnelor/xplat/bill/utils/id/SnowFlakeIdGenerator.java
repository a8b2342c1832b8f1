/*
 * Issues 64-bit ids that rise with time; nextId is synchronized because lastTimestamp and sequence
 * carry state from one call to the next.
 */
package com.calnelor.xplat.bill.utils.id;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 雪花算法id: 41位毫秒时间戳 | 10位机器id | 12位序列号
 */
public class SnowFlakeIdGenerator {

    private static final long EPOCH = 1577836800000L;
    private static final long SEQUENCE_BITS = 12L;
    private static final long WORKER_BITS = 10L;
    /**
     * Low 12 bits set, 4095; the same form with WORKER_BITS caps workerId at 1023.
     */
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    private final long workerId;
    /** 每毫秒的序列号是否从随机值开始 */
    private final boolean randomSequenceStart;
    /** 时钟回拨时是否等待追上, 否则抛异常 */
    private final boolean waitOnClockBack;
    private long lastTimestamp = -1L;
    private long sequence = 0L;

    public SnowFlakeIdGenerator(long workerId, boolean randomSequenceStart, boolean waitOnClockBack) {
        if (workerId < 0 || workerId > ~(-1L << WORKER_BITS)) {
            throw new IllegalArgumentException("workerId超出范围: " + workerId);
        }
        this.workerId = workerId;
        this.randomSequenceStart = randomSequenceStart;
        this.waitOnClockBack = waitOnClockBack;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        if (timestamp < lastTimestamp) {
            if (!waitOnClockBack) {
                throw new IllegalStateException("时钟回拨, 拒绝生成id");
            }
            // Waiting past lastTimestamp - 1 returns a time no earlier than lastTimestamp, so ids
            // never go backwards; an equal time continues the counter below.
            timestamp = untilNextMillis(lastTimestamp - 1);
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            // Wrapping to 0 means 4096 ids were used this millisecond; it spins until the next one
            // and issues sequence 0 there.
            if (sequence == 0) {
                timestamp = untilNextMillis(lastTimestamp);
            }
        } else {
            // nextLong excludes its bound 2047, so a random start lies in 0..2046.
            sequence = randomSequenceStart ? ThreadLocalRandom.current().nextLong(SEQUENCE_MASK / 2) : 0L;
        }
        lastTimestamp = timestamp;
        // E.g. 1000 ms past EPOCH, workerId 5, sequence 7: 1000<<22 | 5<<12 | 7 = 4194324487.
        return ((timestamp - EPOCH) << (SEQUENCE_BITS + WORKER_BITS)) | (workerId << SEQUENCE_BITS) | sequence;
    }

    private long untilNextMillis(long last) {
        long timestamp = System.currentTimeMillis();
        while (timestamp <= last) {
            timestamp = System.currentTimeMillis();
        }
        return timestamp;
    }
}
