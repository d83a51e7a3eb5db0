// Adapter: the obfuscated name the code imports for Guava's BaseEncoding.
package com.a.a.c;

import com.google.common.io.BaseEncoding;

public final class a {

    private final BaseEncoding encoding;

    private a(BaseEncoding encoding) {
        this.encoding = encoding;
    }

    /** BaseEncoding.base64(): which factory the code called is not known; any of them fits. */
    public static a a() {
        return new a(BaseEncoding.base64());
    }

    /** encode(bytes, 0, length) */
    public String a(byte[] bytes, int length) {
        return encoding.encode(bytes, 0, length);
    }
}
