// Stand-in for Chromium's org.chromium.content.browser.DeviceUtils.
package org.chromium.content.browser;

import android.content.Context;

import org.chromium.base.CommandLine;

public final class DeviceUtils {

    /** The switch that makes the engine send the mobile User-Agent. */
    public static final String USE_MOBILE_UA = "use-mobile-user-agent";

    private DeviceUtils() {
    }

    /** Phones (smallest width under 600dp) get the mobile User-Agent. */
    public static void addDeviceSpecificUserAgentSwitch(Context context) {
        if (context.getResources().getConfiguration().smallestScreenWidthDp < 600) {
            CommandLine.getInstance().appendSwitch(USE_MOBILE_UA);
        }
    }
}
