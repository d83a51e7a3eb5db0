// Stand-in for Chromium's org.chromium.base.PathUtils: remembers the data directory suffix.
package org.chromium.base;

public final class PathUtils {

    private static String dataDirectorySuffix;

    private PathUtils() {
    }

    /** The browser's data directory becomes app_<suffix>. */
    public static void setPrivateDataDirectorySuffix(String suffix) {
        dataDirectorySuffix = suffix;
    }
}
