// Adapter: the obfuscated name the code imports for Guava's ByteStreams.
package com.a.a.c;

import com.google.common.io.ByteStreams;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class e {

    private e() {
    }

    /** ByteStreams.copy(from, to) */
    public static long a(InputStream from, OutputStream to) throws IOException {
        return ByteStreams.copy(from, to);
    }
}
