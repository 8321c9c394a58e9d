/*
 * Generates unique 64-bit ids from the current millisecond, a configured worker id and a
 * per-millisecond counter. nextId is synchronized because sequence and lastTimestamp are shared
 * state across calls.
 */
package com.cyvolio.emoticon.mall.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring's default singleton scope gives one shared instance, so all callers draw from one
 * sequence for this worker id.
 */
@Service
public class IdGenerator {

    /**
     * 开始时间截
     */
    private final long snsEpoch = 1480000000000L;

    /**
     * 机器id所占的位数
     */
    private final long workerIdBits = 3L;

    /**
     * 序列在id中占的位数
     */
    private final long sequenceBits = 9L;

    /**
     * 机器ID向左移9位
     */
    private final long workerIdShift = sequenceBits;

    /**
     * 时间截向左移12位
     */
    private final long timestampLeftShift = sequenceBits + workerIdBits;

    /**
     * 生成序列的掩码，这里为511
     */
    private final long sequenceMask = -1L ^ (-1L << sequenceBits);

    /**
     * 工作机器ID(0~7)
     */
    @Value("${worker.id:0}")
    private Long workerId;

    /**
     * 毫秒内序列(0~511)
     */
    private long sequence = 0L;

    /**
     * 上次生成ID的时间截
     */
    private long lastTimestamp = -1L;

    /**
     * 获得下一个ID (该方法是线程安全的)
     *
     * @return SnowflakeId
     */
    public synchronized long nextId() {
        long timestamp = timeGen();

        // 时钟回拨时拒绝生成，以免重复发出已用过的ID
        if (timestamp < lastTimestamp) {
            // Refusing here keeps the id from reusing a millisecond already issued.
            throw new IllegalStateException("Clock moved backwards by " + (lastTimestamp - timestamp) + " ms, refusing to generate id");
        }

        // 如果上次生成时间和当前时间相同,在同一毫秒内
        if (lastTimestamp == timestamp) {
            // sequence自增，因为sequence只有9bit，所以和sequenceMask相与一下，去掉高位
            sequence = (sequence + 1) & sequenceMask;
            // 判断是否溢出,也就是每毫秒内超过0x1FF，当为511时，与sequenceMask相与，sequence就等于0
            if (sequence == 0) {
                // 等待到下个毫秒
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else {
            // 如果和上次生成时间不同,重置sequence，就是下一毫秒开始，sequence计数重新从0开始累加
            sequence = 0;
        }

        // Recorded after any wait, so the next call compares against the millisecond actually
        // used; example: offset 1000, worker 2, sequence 5 give (1000<<12)|(2<<9)|5 = 4097029.
        lastTimestamp = timestamp;

        // 移位并通过或运算拼到一起组成64位的ID
        return ((timestamp - snsEpoch) << timestampLeftShift) | (workerId << workerIdShift) | sequence;
    }

    /**
     * 等待下一个毫秒的到来, 保证返回的毫秒数在参数lastTimestamp之后
     */
    private long tilNextMillis(long lastTimestamp) {
        long timestamp = timeGen();
        // Busy-waits while the clock has not passed lastTimestamp, so at most 512 ids are issued
        // per millisecond.
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    /**
     * 获得系统当前毫秒数
     */
    private long timeGen() {
        // Wall-clock time, so a backwards clock adjustment triggers the exception in nextId.
        return System.currentTimeMillis();
    }
}
