/*
 * Contract for a lock that is taken with a timeout and can be interrupted. A thread's local hold
 * is tracked apart from releasing the distributed lock itself.
 */
package com.alnerel.framework.common.locks;

import java.util.concurrent.TimeUnit;

public interface DistributedLock {

    /**
     * 尝试获取锁
     * 先检测本地当前线程是否持有锁, 持有锁则直接返回true
     * 未持有则尝试获取分布式锁
     *
     * @param timeout       获取锁的超时时间
     * @param timeoutUnit   获取锁的超时时间单位
     * @return              获取锁是否成功
     */
    boolean tryLock(long timeout, TimeUnit timeoutUnit) throws InterruptedException;

    /**
     * 释放锁
     * 本地当前现成释放锁和真正的释放分布式锁区分开来
     * 如果当前现成未持有锁,则直接返回
     */
    void unlock();
}
