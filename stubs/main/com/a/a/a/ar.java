// Adapter: the obfuscated name the code imports for Guava's Strings.
package com.a.a.a;

import com.google.common.base.Strings;

public final class ar {

    private ar() {
    }

    /** Strings.isNullOrEmpty(string) */
    public static boolean a(String string) {
        return Strings.isNullOrEmpty(string);
    }
}
