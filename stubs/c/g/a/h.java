// Stand-in for EasyThread (com.lzh.easythread, seen obfuscated as c.g.a.h; not served by the
// registry): a named fixed thread pool (a plain ExecutorService) whose tasks report to a callback.
package c.g.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class h {

    private final ExecutorService pool;
    private final d_2 callback;

    private h(b_2 builder) {
        AtomicInteger count = new AtomicInteger();
        this.pool = Executors.newFixedThreadPool(builder.size, runnable -> {
            Thread thread = new Thread(runnable, builder.name + "-" + count.incrementAndGet());
            thread.setPriority(builder.priority);
            thread.setDaemon(true); // so that a JVM host (Robolectric) can exit with the pools idle
            return thread;
        });
        this.callback = builder.callback;
    }

    public void execute(Runnable runnable) {
        pool.execute(() -> {
            if (callback == null) {
                runnable.run();
                return;
            }
            String threadName = Thread.currentThread().getName();
            callback.d(threadName);
            try {
                runnable.run();
                callback.a(threadName);
            } catch (Throwable t) {
                callback.b(threadName, t);
            }
        });
    }

    /** Builder */
    public static final class b_2 {

        private final int size;
        private String name = "EasyThread";
        private int priority = Thread.NORM_PRIORITY;
        private d_2 callback;

        private b_2(int size) {
            this.size = size;
        }

        /** createFixed */
        public static b_2 d(int size) {
            return new b_2(size);
        }

        /** setName */
        public b_2 i(String name) {
            this.name = name;
            return this;
        }

        /** setPriority (1 to 10) */
        public b_2 j(int priority) {
            this.priority = priority;
            return this;
        }

        /** setCallback */
        public b_2 g(d_2 callback) {
            this.callback = callback;
            return this;
        }

        /** build */
        public h a() {
            return new h(this);
        }
    }
}
