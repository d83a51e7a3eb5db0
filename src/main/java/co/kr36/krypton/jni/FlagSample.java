package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Timestamp and a flag; a false flag is never written.
 */
public final class FlagSample extends com.a.b.a.f {
    public long timestamp = 0;
    public boolean enabled = false;

    public FlagSample() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            computeSerializedSize += com.a.b.a.b.a(1) + 8;
        }
        // A true boolean costs one tag byte plus one value byte.
        return enabled ? computeSerializedSize + (com.a.b.a.b.a(2) + 1) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 9 is field 1 fixed64; 16 is field 2 varint.
            int wireTag = input.a();
            switch (wireTag) {
                case 0:
                    break;
                case 9:
                    timestamp = input.f();
                    continue;
                case 16:
                    enabled = input.b();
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
        if (timestamp != 0) {
            output.a(1, timestamp);
        }
        if (enabled) {
            output.a(2, enabled);
        }
        // Base data goes after the known fields.
        super.writeTo(output);
    }
}
