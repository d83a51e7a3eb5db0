// Adapter: the obfuscated name the code imports for Guava's Collections2 (its cast).
package com.a.a.b;

import java.util.Collection;

public final class e {

    private e() {
    }

    /**
     * Collections2.cast(iterable): package-private in old Guava and gone from the current one, so
     * a plain cast; the caller has checked that it is a Collection.
     */
    public static <T> Collection<T> a(Iterable<T> iterable) {
        return (Collection<T>) iterable;
    }
}
