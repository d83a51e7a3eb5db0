/*
 * Shared state for background setup: a one-shot latch that marks readiness, a cached thread pool
 * for tasks, and a volatile started flag. isReady turns true once the latch is counted down.
 */
package co.kr36.krypton.util;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundInitializer {

    public static final String TAG = BackgroundInitializer.class.getName();

    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public volatile boolean started;

    public static void awaitLatch(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt is only logged, so the caller can return before the latch reaches zero.
            Log.e(TAG, "interrupted while waiting on latch", e);
        }
    }

    public final boolean isReady() {
        return this.readyLatch.getCount() < 1;
    }
}
