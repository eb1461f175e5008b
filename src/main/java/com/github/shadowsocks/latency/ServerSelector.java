/*
 * Measures connection latency for server profiles and picks one server to use. testConnections
 * runs one test per profile on TaskExecutor and blocks until all report. It then writes each
 * profile's score into a shared concurrent cache keyed by formatted address. selectBest filters
 * out profiles with unsupported modes or ciphers and walks weight groups from highest to lowest.
 * It returns the top-scored profile of the first group with a positive score, or else a random
 * profile from the highest-weight group. Whatever it returns is also persisted to MMKVStore as the
 * best server.
 */
package com.github.shadowsocks.latency;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.shadowsocks.Logger;
import com.github.shadowsocks.TaskExecutor;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.SsEncMethod;
import com.github.shadowsocks.database.SsMode;
import com.github.shadowsocks.latency.connection.ConnectionTester;
import com.github.shadowsocks.preference.MMKVStore;

import common.task.callback.TaskCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

public class ServerSelector {

    public static final int TIMEOUT = 2000;

    /**
     * Weights index an array of this size, so every profile weight must be 0 to 99, or selectBest
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_WEIGHT = 100;

    private static final String TAG = ServerSelector.class.getSimpleName();

    /**
     * Shared across threads and filled by testConnections, with entries kept until clearScoreCache
     * is called.
     */
    private static Map<String, Long> scoreCache = new ConcurrentHashMap<>();

    public static void clearScoreCache() {
        scoreCache.clear();
    }

    @Nullable
    public static Profile selectBest(final List<Profile> profiles) {
        // Ends up holding the profiles of the highest weight present and serves as the random
        // fallback pool.
        List<Profile> weightedProfile = null;

        if (profiles != null && profiles.size() > 0) {
            // Sorts and filters the caller's list in place, so the list must be mutable and the
            // caller sees the changes.
            Collections.sort(profiles);
            filterSupported(profiles);
            int[] weightNum = new int[MAX_WEIGHT];

            //统计每个权重下的节点数量
            for (Profile p : profiles) {
                weightNum[p.getWeight()]++;
            }

            //从权重最高的分组开始，挑选得分最高的节点
            for (int i = MAX_WEIGHT - 1; i >= 0; i--) {
                int n = weightNum[i];
                if (n <= 0) {
                    continue;
                }
                List<Profile> selectEd = new ArrayList<>(n);
                for (Profile p : profiles) {
                    if (p.getWeight() == i) {
                        selectEd.add(p);
                    }
                }
                if (weightedProfile == null) {
                    //记录第一次遍历匹配到的profile
                    weightedProfile = selectEd;
                }

                Profile server = pickTopServer(selectEd);
                if (server != null) {
                    return server;
                }
            }

            // Only reached when filtering removed every profile.
            if (weightedProfile == null) {
                return null;
            }

            //如果在拉入的节点列表中没有匹配到延迟最小的节点，则随机取一个就节点
            return saveBestServer(weightedProfile.get(weightedProfile.size() > 1 ? new Random().nextInt(weightedProfile.size()) : 0));
        }

        return null;
    }

    /**
     * 保存最佳节点
     */
    @NonNull
    private static Profile saveBestServer(@NotNull Profile profile) {
        // Every selected profile passes through here, so the stored best-server fields always
        // match the returned profile.
        Logger.log(TAG, "final best server, url = " + profile.getFormattedAddress() + ", country = " + profile.getIsoCode() + ", score = " + profile.getScore() + ", weight = " + profile.getWeight() + ", gip = " + profile.getGip());
        MMKVStore store = MMKVStore.INSTANCE;
        store.setBestServerHost(profile.getHost());
        store.setBestServerPort(profile.getRemotePort());
        store.setBestServerIsoCode(profile.getIsoCode());
        store.setBestServerGroupId(profile.getGroupId());

        store.setBestServerGip(profile.getGip());

        return profile;
    }

    /**
     * Keeps only profiles whose mode string matches an SsMode value and whose method matches an
     * SsEncMethod value. Removal goes through the iterator, which fails on fixed-size lists.
     */
    private static void filterSupported(@NonNull List<Profile> profiles) {
        List<SsMode> modeList = Arrays.asList(SsMode.values());
        List<String> modeStringList = new ArrayList<>();
        for (SsMode mode : modeList) {
            modeStringList.add(mode.getMode());
        }

        List<SsEncMethod> methodList = Arrays.asList(SsEncMethod.values());
        List<String> methodStringList = new ArrayList<>();
        for (SsEncMethod method : methodList) {
            methodStringList.add(method.getMethod());
        }

        for (Iterator<Profile> it = profiles.iterator(); it.hasNext(); ) {
            Profile profile = it.next();

            if (!modeStringList.contains(profile.getMode())) {
                it.remove();
            } else if (!methodStringList.contains(profile.getMethod())) {
                it.remove();
            }
        }
    }

    @Nullable
    private static Profile pickTopServer(List<Profile> list) {
        // Sorts descending by score; the list is never empty here, because selectBest only calls
        // this for groups with at least one member.
        Collections.sort(list, (o1, o2) -> Long.valueOf(o2.getScore()).compareTo(o1.getScore()));
        Profile profile = list.get(0);
        // A score of zero or less counts as unmeasured, so this group yields nothing and the next
        // lower weight is tried.
        if (profile != null && profile.getScore() > 0) {
            return saveBestServer(profile);
        }
        return null;
    }

    public static long getScore(String server) {
        Long val = scoreCache.get(server);
        // Servers that were never tested read as 0.
        return val == null ? 0 : val;
    }

    public static void putScore(String host, long score) {
        scoreCache.put(host, score);
    }

    @WorkerThread
    @Nullable
    public static void testConnections(final Context context, final List<Profile> profiles) {
        if (context == null || profiles == null || profiles.size() <= 0) {
            return;
        }

        long startTs = System.currentTimeMillis();

        //测试所有节点的延迟
        int size = profiles.size();
        final CountDownLatch latch = new CountDownLatch(size);
        Logger.log(TAG, "connection test size " + size);
        for (int i = 0; i < size; i++) {
            final Profile profile = profiles.get(i);
            // A failed test leaves that profile's earlier score unchanged, and that score is still
            // cached below.
            TaskExecutor.getInstance().execute(() -> ConnectionTester.testMultipleConnections(context, profile), new TaskCallback<Long>() {
                @Override
                public void onSuccess(Long sumLatency) {
                    profile.setScore(sumLatency);
                    // Both callbacks count down, so await returns only after every profile has
                    // reported, whatever the outcome.
                    latch.countDown();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    throwable.printStackTrace();
                    latch.countDown();
                }
            });
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // If interrupted, the interrupt status is restored and no scores are saved, because
            // some tests may not have finished.
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return;
        }

        //保存所有节点的得分
        for (Profile profile : profiles) {
            // The key is the formatted address, so getScore must be called with the same form.
            // Profiles sharing an address overwrite each other, and the last one wins.
            putScore(profile.getFormattedAddress(), profile.getScore());
        }

        long endTs = System.currentTimeMillis();
        Logger.log(TAG, "connection test cost time is " + ((endTs - startTs)));
    }

}
