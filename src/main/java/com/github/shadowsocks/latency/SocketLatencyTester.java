/*
 * Measures TCP connect latency to one ip and port. It runs six connect attempts in parallel on the
 * shared TaskExecutor and averages their times in milliseconds. multipleSocketTest waits on a
 * CountDownLatch that each task callback counts down. It then stores the average with
 * ServerSelector under an "ip:port" key and returns it. testSocketConnect makes one attempt, and
 * an offline network, a failure or a timeout all count as 2000 ms.
 */
package com.github.shadowsocks.latency;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.WorkerThread;

import common.task.callback.TaskCallback;

import com.github.shadowsocks.Logger;
import com.github.shadowsocks.TaskExecutor;
import com.github.shadowsocks.latency.connection.ConnectionTester;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class SocketLatencyTester {
    private static final String TAG = SocketLatencyTester.class.getSimpleName();

    /**
     * Number of parallel attempts, which is also the latch count, so each callback must count down
     * exactly once or the caller blocks.
     */
    private static final int TEST_COUNT = 6;

    @WorkerThread
    public static long multipleSocketTest(final Context context, final String ip, final int port) {
        final long startTime = System.currentTimeMillis();

        // Callbacks add from executor threads while this thread later iterates the list, so a
        // copy-on-write list avoids concurrent modification.
        final List<Long> times = new CopyOnWriteArrayList<Long>();

        final CountDownLatch latch = new CountDownLatch(TEST_COUNT);

        for (int i = 0; i < TEST_COUNT; i++) {
            TaskExecutor.getInstance().submit(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    return testSocketConnect(context, ip, port);
                }
            }, new TaskCallback<Long>() {
                @Override
                public void onSuccess(Long connectTime) {
                    times.add(connectTime);
                    latch.countDown();
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed task counts as the 2000 ms timeout value, so a crash weighs the
                    // same as an unreachable server.
                    times.add(2000L);

                    t.printStackTrace();
                    latch.countDown();
                }
            });
        }

        try {
            // Blocks the calling worker thread until all six callbacks have reported.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Long totalTime = 0L;

        for (Long time : times) {
            totalTime += time;
        }

        // Integer division truncates: times 100, 120, 110, 90, 80 and 2000 total 2500, and 2500 /
        // 6 gives 416.
        Long averageTime = totalTime / times.size();

        Logger.logParts(TAG, "multiple socket test success, ip = " + ip + ", port = " + port, ", connectTime = " + averageTime + " ,times =" + times);

        // The stored value is in milliseconds, so a lower score means a faster server here.
        ServerSelector.putScore(ip + ":" + port, averageTime);

        long endTime = System.currentTimeMillis();

        Logger.logElapsed(TAG, "multiple connection test cost time is " + (endTime - startTime));

        return averageTime;
    }

    @WorkerThread
    private static long testSocketConnect(final Context context, final String ip, final int port) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Without an active connected network, no socket is opened and the attempt reports the
        // timeout value at once.
        boolean isNetworkActive = info != null && info.isConnected();

        //network does not enable, return timeout result;
        if (!isNetworkActive) return 2000;

        Socket socket = null;
        try {
            socket = new Socket();
            // Binding to local port 0 picks any free port before connecting, so protectFromVpn
            // acts on the socket before any traffic is sent.
            socket.bind(new InetSocketAddress(0));
            ConnectionTester.protectFromVpn(socket);

            long startTime = System.currentTimeMillis();
            // Only the connect call is timed. Its 2000 ms timeout equals the failure value, so a
            // connect that times out counts the same as one that is refused.
            socket.connect(new InetSocketAddress(ip, port), 2000);
            long endTime = System.currentTimeMillis();

            long connectTime = endTime - startTime;

            Logger.logParts(TAG, "socket test success, ip = " + ip + ", port = " + port,  ", connectTime = " + connectTime);

            socket.close();

            return connectTime;
        } catch (Throwable e) {
            Logger.log(TAG, "socket test fail, ip = " + ip + ", port = " + port + ", msg = " + e.getMessage());

            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }

            return 2000L;
        }
    }
}
