/*
 * Creates three shared executors lazily: cached, fixed-size and single-thread. Each is built on
 * its first request and the same one is returned afterwards.
 */
package com.zalrilin.qile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static ExecutorService cachedThreadPool;
    private static ExecutorService fixedThreadPool;
    private static ExecutorService singleThreadPool;

    public static ExecutorService threadCachedPool(){
        if (cachedThreadPool == null){
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        return cachedThreadPool;
    }

    public static ExecutorService threadFixrdPool(int threadNum){
        if (fixedThreadPool == null){
            // threadNum takes effect only on the first call. Later calls return that same pool
            // whatever size they pass.
            fixedThreadPool = Executors.newFixedThreadPool(threadNum);
        }
        return fixedThreadPool;
    }

    public static ExecutorService threadSinglePool(){
        if (singleThreadPool == null){
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        return singleThreadPool;
    }

}
