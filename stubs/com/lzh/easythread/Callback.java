// Stand-in for EasyThread's Callback (com.lzh.easythread; not served by the registry): told, on the
// worker thread, when a task of a pool starts, ends or fails.
package com.lzh.easythread;

public interface Callback {

    void onCompleted(String threadName);

    void onError(String threadName, Throwable t);

    void onStart(String threadName);
}
