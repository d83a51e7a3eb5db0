// Adapter: the obfuscated name the code imports for Guava's Iterators.
package com.a.a.b;

import com.google.common.collect.Iterators;
import java.util.Collection;
import java.util.Iterator;

public final class ac {

    private ac() {
    }

    /** Iterators.addAll(addTo, iterator) */
    public static <T> boolean a(Collection<T> addTo, Iterator<? extends T> iterator) {
        return Iterators.addAll(addTo, iterator);
    }
}
