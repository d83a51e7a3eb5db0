package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Start/end pair on fields 2 and 3; there is no field 1, and zero values are not written.
 */
public final class TimeRange extends com.a.b.a.f {
    public long start = 0;
    public long end = 0;

    public TimeRange() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (start != 0) {
            // Each fixed64 field costs one tag byte plus 8 bytes.
            computeSerializedSize += com.a.b.a.b.a(2) + 8;
        }
        return end != 0 ? computeSerializedSize + (com.a.b.a.b.a(3) + 8) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            int wireTag = input.a();
            switch (wireTag) {
                // Tag 0 ends the read.
                case 0:
                    break;
                // 17 is field 2 fixed64 and 25 is field 3 fixed64.
                case 17:
                    start = input.f();
                    continue;
                case 25:
                    end = input.f();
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
        if (start != 0) {
            output.a(2, start);
        }
        if (end != 0) {
            output.a(3, end);
        }
        super.writeTo(output);
    }
}
