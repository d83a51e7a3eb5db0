// Part of the stand-in for the native browser engine: the calls the content-layer stand-ins
// (org.chromium.*) make into it, as Chromium's Java makes them through JNI.
package engine;

import co.kr36.krypton.jni.Envelope;

public final class Natives {

    private static volatile boolean loaded;

    private Natives() {
    }

    /** LibraryLoader.ensureInitialized: the engine is loaded. */
    public static void libraryLoaded() {
        // This only sets a flag, where Chromium's LibraryLoader loads the native library.
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** Starts the browser: asks Java for its locale, accept-languages and proxy. */
    public static void startBrowser() {
        final Envelope locale = Java.call(Java.envelope(18));
        Engine.locale = locale.locale;
        final Envelope acceptLanguages = Java.call(Java.envelope(20));
        Engine.acceptLanguage = acceptLanguages.acceptLanguages;
        final Envelope proxy = Java.call(Java.envelope(26));
        Engine.setProxy(proxy.proxyConfig);
    }
}
