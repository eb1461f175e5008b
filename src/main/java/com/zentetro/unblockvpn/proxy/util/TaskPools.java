/*
 * Builds five fixed-size EasyThread pools at class load, each for its own kind of work, and hands
 * them out through getters. The normal and calculator pools share a callback that logs start and
 * completion and lowers each worker thread to background priority when a task starts. The ads,
 * connection and HTTP pools have no callback.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.os.Process;

import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;

/**
 * 任务线程池
 * 每种类型的任务都分配一个独立的线程池
 */
public final class TaskPools {

    /**
     * Six threads with priority 1, plus the logging callback.
     */
    private static final EasyThread normalPool= EasyThread.Builder.
            createFixed(6).
            setName("normal").
            setPriority(1).
            setCallback(new TaskCallback()).
            build();

    /**
     * Six threads with priority 5 and the same callback as the normal pool.
     */
    private static final EasyThread calculatorPool = EasyThread.Builder.
            createFixed(6).
            setName("calculator").
            setPriority(5).
            setCallback(new TaskCallback()).
            build();

    /**
     * Six threads and no callback, so onStart's background priority change does not apply to this
     * pool.
     */
    private static final EasyThread adsPool = EasyThread.Builder.
            createFixed(6).
            setName("ads").
            setPriority(10).
            build();

    /**
     * Four threads, the smallest of the pools, also without a callback.
     */
    private static final EasyThread connectionPool = EasyThread.Builder.
            createFixed(4).
            setName("connection").
            setPriority(5).
            build();

    private static final EasyThread httpPool = EasyThread.Builder.
            createFixed(6).
            setName("http").
            setPriority(10).
            build();

    public static EasyThread getHttpPool() {
        return httpPool;
    }

    public static EasyThread getNormalPool() {
        return normalPool;
    }

    public static EasyThread getAdsPool(){
        return adsPool;
    }

    public static EasyThread getCalculatorPool(){
        return calculatorPool;
    }

    public static EasyThread getConnectionPool(){
        return connectionPool;
    }

    private static class TaskCallback implements Callback {
        @Override
        public void onCompleted(String threadName) {
            LogHelper.logVerbose("TaskPools", String.format("Task with thread %s completed", threadName));
        }

        @Override
        public void onError(String threadName, Throwable e) {
            // The first element is the format string, so it becomes the log tag, and the message
            // is threadName joined with the error text; no %s substitution happens, and a null
            // message is appended as "null".
            LogHelper.logDebugArgs("Task with thread %s has occurs an error: %s", threadName, e.getMessage());
        }

        @Override
        public void onStart(String threadName) {
            // Sets the OS scheduling priority of the worker thread that runs the task to
            // background, on top of whatever priority the pool was built with.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            LogHelper.logVerbose("TaskPools", String.format("Task with thread %s start running!", threadName));
        }
    }

}
