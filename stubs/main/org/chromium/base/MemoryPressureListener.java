// Stand-in for Chromium's org.chromium.base.MemoryPressureListener: its debug intents simulate
// memory pressure on the activity.
package org.chromium.base;

import android.app.Activity;
import android.content.ComponentCallbacks2;

public final class MemoryPressureListener {

    private static final String ACTION_LOW_MEMORY = "org.chromium.base.ACTION_LOW_MEMORY";
    private static final String ACTION_TRIM_MEMORY = "org.chromium.base.ACTION_TRIM_MEMORY";
    private static final String ACTION_TRIM_MEMORY_RUNNING_CRITICAL =
            "org.chromium.base.ACTION_TRIM_MEMORY_RUNNING_CRITICAL";
    private static final String ACTION_TRIM_MEMORY_MODERATE =
            "org.chromium.base.ACTION_TRIM_MEMORY_MODERATE";

    private MemoryPressureListener() {
    }

    /** Returns true when the action was one of the debug actions and has been simulated. */
    public static boolean handleDebugIntent(Activity activity, String action) {
        // Only the application and activity callbacks run. Chromium also passes the pressure to
        // its native memory pressure listeners, which this stub skips.
        if (ACTION_LOW_MEMORY.equals(action)) {
            activity.getApplication().onLowMemory();
            activity.onLowMemory();
        } else if (ACTION_TRIM_MEMORY.equals(action)) {
            trimMemory(activity, ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        } else if (ACTION_TRIM_MEMORY_RUNNING_CRITICAL.equals(action)) {
            trimMemory(activity, ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        } else if (ACTION_TRIM_MEMORY_MODERATE.equals(action)) {
            trimMemory(activity, ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        } else {
            return false;
        }
        return true;
    }

    private static void trimMemory(Activity activity, int level) {
        activity.getApplication().onTrimMemory(level);
        activity.onTrimMemory(level);
    }
}
