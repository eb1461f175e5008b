package com.zentetro.unblockvpn.proxy.util;

import android.os.Process;

import c.g.a.d_2;
import c.g.a.h;

/**
 * 任务线程池
 * 每种类型的任务都分配一个独立的线程池
 */
public final class TaskPools {

    private static final h normalPool= h.b_2.
            d(6).
            i("normal").
            j(1).
            g(new TaskCallback()).
            a();

    private static final h calculatorPool = h.b_2.
            d(6).
            i("calculator").
            j(5).
            g(new TaskCallback()).
            a();

    private static final h adsPool = h.b_2.
            d(6).
            i("ads").
            j(10).
            a();

    private static final h connectionPool = h.b_2.
            d(4).
            i("connection").
            j(5).
            a();

    private static final h httpPool = h.b_2.
            d(6).
            i("http").
            j(10).
            a();

    public static h getHttpPool() {
        return httpPool;
    }

    public static h getNormalPool() {
        return normalPool;
    }

    public static h getAdsPool(){
        return adsPool;
    }

    public static h getCalculatorPool(){
        return calculatorPool;
    }

    public static h getConnectionPool(){
        return connectionPool;
    }

    private static class TaskCallback implements d_2 {
        @Override
        public void a(String threadName) {
            LogHelper.logVerbose("TaskPools", String.format("Task with thread %s completed", threadName));
        }

        @Override
        public void b(String threadName, Throwable e) {
            LogHelper.logDebugArgs("Task with thread %s has occurs an error: %s", threadName, e.getMessage());
        }

        @Override
        public void d(String threadName) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            LogHelper.logVerbose("TaskPools", String.format("Task with thread %s start running!", threadName));
        }
    }

}
