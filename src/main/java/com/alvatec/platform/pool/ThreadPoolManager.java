/*
 * Runs tasks on one static ThreadPoolExecutor shared by every instance; execute only forwards to
 * it.
 */
package com.alvatec.platform.pool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPoolManager {
    public static int corePoolSize = 5;//核心线程数
    public static int maximumPoolSize = 100;//最大线程数
    public static int keepAliveSeconds = 10000;//保持活跃的时间
    public static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);//工作队列
    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "myThreadPool thread:" + threadCount.getAndIncrement());
        }
    };

    /**
     * Up to 5 threads start before tasks queue. Extra threads, up to 100, start only when the
     * 10-slot queue is full, and idle extra threads end after 10000 seconds. Beyond that the
     * default policy rejects the task with RejectedExecutionException.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
