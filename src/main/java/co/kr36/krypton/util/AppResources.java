/*
 * Holds one static Resources handle read by settings, sharing and view code.
 */
package co.kr36.krypton.util;

import android.content.res.Resources;

public final class AppResources {

    public static Resources resources;
}
