// Adapter: the obfuscated name the code imports for Guava's Preconditions.
package com.a.a.a;

import com.google.common.base.Preconditions;

public final class ac {

    private ac() {
    }

    /** Preconditions.checkNotNull(reference) */
    public static <T> T a(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
