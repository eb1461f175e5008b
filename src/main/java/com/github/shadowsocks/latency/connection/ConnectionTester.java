/*
 * Scores a server Profile by connecting, sending a 16-byte handshake built from its password, and
 * timing the first reply. testMultipleConnections runs three testConnection probes in parallel on
 * TaskExecutor, waits on a latch, and returns the integer average of their scores. Each probe
 * fills a ConnectionTestResult and passes it to calculateScore. That score is reply bytes per
 * second, so higher is better. Every failure path, including a failed task, yields 0.
 * protectFromVpn is also used by SocketLatencyTester to keep probe sockets outside the VPN.
 */
package com.github.shadowsocks.latency.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.github.shadowsocks.Logger;
import com.github.shadowsocks.TaskExecutor;
import com.github.shadowsocks.database.Profile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class ConnectionTester {
    private static final String TAG             = "b";
    private static final int    PACKET_LENGTH   = 16;
    private static final int    CONNECT_TIMEOUT = 5000;
    private static final int    SOCKET_TIMEOUT  = 5000;
    private static final int    TEST_COUNT      = 3;

    /**
     * Computes replyLength * 1000 / cost, rounded half up, which turns milliseconds into bytes per
     * second: 16 bytes in 80 ms gives 200. A zero cost makes the division throw, and the catch
     * turns that into 0.
     */
    private static long calculateScore(ConnectionTestResult result) {
        try {
            BigDecimal score = new BigDecimal(result.replyLength)
                    .multiply(new BigDecimal(1000))
                    .divide(new BigDecimal(result.cost), RoundingMode.HALF_UP);

            Logger.log("connection test", "server = " + result.profile.getFormattedAddress() + " cost = " + result.cost + " replyLength = " + result.replyLength + " score = " + score.longValue());

            return score.longValue();
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only the first four ASCII bytes of the password are used, each XORed twice with separate
     * random keys. A password shorter than four bytes, or a null password, throws, and
     * testConnection turns that into a score of 0.
     */
    private static byte[] buildHandshake(String pwd) throws Throwable{
        if ( pwd == null) {
            throw new Throwable("convertPwdToBytesToQuery error");
        }

        byte[] data = new byte[PACKET_LENGTH];
        byte[] first4BytesKey = new byte[4];
        ConnectionTester.fillRandom(first4BytesKey);
        byte[] last4BytesKey = new byte[4];
        ConnectionTester.fillRandom(last4BytesKey);

        // data = first(4) + (first4BytesKey xor pwd.ascii) + last(4) + (last4BytesKey xor pwd.ascii)
        try {
            byte[] pwd_bytes = pwd.getBytes("US-ASCII");

            if (pwd_bytes.length < 4) {
                throw new Throwable("convertPwdToBytesToQuery error");
            }

            for (int i = 0; i < PACKET_LENGTH; i++) {
                if (i >= 0 && i < 4) {
                    data[i] = first4BytesKey[i];
                }
                if (i >= 4 && i < 8) {
                    data[i] = (byte)(first4BytesKey[i - 4] ^ pwd_bytes[i - 4]);
                }
                if (i >= 8 && i < 12) {
                    data[i] = last4BytesKey[i - 8];
                }
                if (i >= 12 && i < PACKET_LENGTH) {
                    data[i] = (byte)(last4BytesKey[i - 12] ^ pwd_bytes[i - 12]);
                }
            }

            return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new Throwable("convertPwdToBytesToQuery error");
        }
    }

    /**
     * Fills the array in place, so each call replaces all bytes of the key it is given.
     */
    private static void fillRandom(byte[] data) {
        Random rnd = new Random();
        rnd.nextBytes(data);
    }

    @WorkerThread
    public static long testMultipleConnections(final Context context, final Profile server) {
        final long startTime = System.currentTimeMillis();

        final List<Long> times = new CopyOnWriteArrayList<Long>();

        // The latch count must match TEST_COUNT, since every callback path counts down once.
        final CountDownLatch latch = new CountDownLatch(TEST_COUNT);

        for (int i = 0; i < TEST_COUNT; i++) {
            TaskExecutor.getInstance().submit(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    return testConnection(context, server);
                }
            }, new common.task.callback.TaskCallback<Long>() {
                @Override
                public void onSuccess(Long score) {
                    times.add(score);
                    latch.countDown();
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed task adds 0, pulling the average down instead of being left out of
                    // it.
                    times.add(0L);

                    t.printStackTrace();
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        long totalTime = 0L;

        for (Long time : times) {
            totalTime += time;
        }

        // Truncating average of three scores: 200, 180 and 0 average to 126.
        long averageScore = totalTime / times.size();

        Logger.logParts(TAG, "multiple connection test success, ip = " + server.getHost() + ", port = " + server.getRemotePort(), ", score = " + averageScore + ", times =" + times);

        long endTime = System.currentTimeMillis();

        Logger.logElapsed(TAG, "multiple connection test cost time is " + (endTime - startTime));

        return averageScore;
    }

    @WorkerThread
    private static long testConnection(Context context, Profile server) {
        ConnectionTestResult result = new ConnectionTestResult();
        result.profile = server;
        result.cost = 0;
        result.replyLength = 0;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isNetworkActive = info != null && info.isConnected();

        //network does not enable
        if (!isNetworkActive) {
            result.replyLength = 0;
            result.cost = 0;
            return calculateScore(result);
        }

        if (server == null) {
            result.replyLength = 0;
            result.cost = 0;
            return calculateScore(result);
        }

        String ip = server.getHost();
        int port = server.getRemotePort();
        String pwd = server.getPassword();

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(pwd)) {
            result.replyLength = 0;
            result.cost = 0;
            return calculateScore(result);
        }

        InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
        Socket socket = new Socket();
        // This first start time only matters if something fails before the connect. Otherwise it
        // is reset just before connecting.
        long startTime = System.currentTimeMillis();

        BufferedInputStream inputStream = null;
        BufferedOutputStream out = null;

        try {
            //protect socket
            socket.bind(new InetSocketAddress(0));
            // Bind and protect come before connect so the probe's connection runs outside the VPN.
            protectFromVpn(socket);

            //build handshake data
            byte[] handshake = ConnectionTester.buildHandshake(pwd);

            if (handshake == null || handshake.length < PACKET_LENGTH) {
                result.replyLength = 0;
                result.cost = System.currentTimeMillis() - startTime;
                return calculateScore(result);
            }

            // Restarting the clock here keeps bind, protect and handshake building out of cost, so
            // cost covers the connect plus one request-reply round trip.
            startTime = System.currentTimeMillis();
            socket.connect(socketAddress, CONNECT_TIMEOUT);
            // The read below blocks for at most five seconds. A timeout throws, and the catch
            // scores the probe 0.
            socket.setSoTimeout(SOCKET_TIMEOUT);
            out = new BufferedOutputStream(socket.getOutputStream());
            inputStream = new BufferedInputStream(socket.getInputStream(), 1024);
            //write data
            for (int w = 0; w < handshake.length; w++) {
                out.write(handshake[w]);
            }
            // Flushing sends all 16 buffered bytes at once. Without it, nothing may reach the
            // server before the read blocks.
            out.flush();

            //read data
            byte[] incomeData = new byte[4096];
            // A single read, so replyLength is the size of the first chunk that arrived, from 1 to
            // 4096 bytes, not the whole reply.
            int readLength = inputStream.read(incomeData);
            if (readLength != -1) {
                result.replyLength += readLength;
                result.cost = System.currentTimeMillis() - startTime;

                return calculateScore(result);
            }
        } catch (Throwable throwable) {
            // Any failure, including a connect or read timeout or a short password, sets
            // replyLength to 0, so the score is 0 whatever cost holds.
            throwable.printStackTrace();
            result.replyLength = 0;
            result.cost = System.currentTimeMillis() - startTime;
            return calculateScore(result);
        } finally {
            // The finally block runs after every return above, so the streams and socket are
            // closed on success and on failure alike.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // server closed the connection without a reply
        result.replyLength = 0;
        result.cost = System.currentTimeMillis() - startTime;
        return calculateScore(result);
    }

    /**
     * Keeps the bound socket's traffic out of the VPN. Where the hidden protectFromVpn is gone
     * (newer Android), the socket stays unprotected and the probe still runs.
     */
    public static void protectFromVpn(Socket socket) {
        try {
            // Reflection on a hidden framework class. A missing class or method, or a failing
            // invoke, ends in the catch below and only logs.
            Class networkUtilsClazz = Class.forName("android.net.NetworkUtils");
            Method protectFromVpn = networkUtilsClazz.getDeclaredMethod("protectFromVpn", FileDescriptor.class);
            // Try-with-resources closes both ParcelFileDescriptors once the invoke returns, in
            // reverse order of opening.
            try (ParcelFileDescriptor socketPfd = ParcelFileDescriptor.fromSocket(socket);
                 ParcelFileDescriptor dupPfd = socketPfd.dup()) {
                protectFromVpn.invoke(null, dupPfd.getFileDescriptor());
            }
        } catch (Throwable protectError) {
            Logger.log(TAG, "socket not protected: " + protectError);
        }
    }
}
