package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Key/value strings; empty strings are left out of the output.
 */
public final class StringPair extends com.a.b.a.f {
    public String key = "";
    public String value = "";

    public StringPair() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        // The total also counts the unknown fields kept by the base class.
        int computeSerializedSize = super.computeSerializedSize();
        if (!key.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(1, key);
        }
        return !value.equals("") ? computeSerializedSize + com.a.b.a.b.b(2, value) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 10 and 18 are fields 1 and 2, both length-delimited.
            int wireTag = input.a();
            switch (wireTag) {
                case 0:
                    // Tag 0 marks the end of input.
                    break;
                case 10:
                    key = input.c();
                    continue;
                case 18:
                    value = input.c();
                    continue;
                default:
                    // skip unknown fields; stop when one cannot be skipped
                    if (!com.a.b.a.h.a(input, wireTag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final void writeTo(com.a.b.a.b output) throws com.a.b.a.c, UnsupportedEncodingException {
        if (!key.equals("")) {
            output.a(1, key);
        }
        if (!value.equals("")) {
            output.a(2, value);
        }
        super.writeTo(output);
    }
}
