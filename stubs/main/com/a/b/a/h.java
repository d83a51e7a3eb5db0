// Adapter: the obfuscated name the code imports for protobuf-nano's WireFormatNano.
package com.a.b.a;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class h {

    /** EMPTY_STRING_ARRAY */
    public static final String[] f = WireFormatNano.EMPTY_STRING_ARRAY;

    /** EMPTY_BYTES */
    public static final byte[] h = WireFormatNano.EMPTY_BYTES;

    private h() {
    }

    /** parseUnknownField(input, tag): skips the field; false on an end-group tag. */
    public static boolean a(a input, int tag) {
        try {
            return WireFormatNano.parseUnknownField(input.in, tag);
        } catch (IOException x) {
            throw new e(x);
        }
    }

    /** getRepeatedFieldArrayLength(input, tag) */
    public static int b(a input, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
        } catch (IOException x) {
            throw new e(x);
        }
    }
}
