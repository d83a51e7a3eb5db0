package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Timestamped result with a reason and a detail; default values are never written.
 */
public final class EventRecord extends com.a.b.a.f {
    public long timestamp = 0;
    public boolean success = false;
    public String reason = "";
    public String detail = "";

    public EventRecord() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            // Fixed64 timestamp: one tag byte plus 8 bytes.
            computeSerializedSize += com.a.b.a.b.a(1) + 8;
        }
        if (success) {
            computeSerializedSize += com.a.b.a.b.a(2) + 1;
        }
        if (!reason.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(3, reason);
        }
        return !detail.equals("") ? computeSerializedSize + com.a.b.a.b.b(4, detail) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 9 is fixed64 field 1, 16 is boolean field 2, and 26 and 34 are strings on fields 3
            // and 4.
            int wireTag = input.a();
            switch (wireTag) {
                // Tag 0 ends the input.
                case 0:
                    break;
                case 9:
                    timestamp = input.f();
                    continue;
                case 16:
                    success = input.b();
                    continue;
                case 26:
                    reason = input.c();
                    continue;
                case 34:
                    detail = input.c();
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
        if (success) {
            output.a(2, success);
        }
        if (!reason.equals("")) {
            output.a(3, reason);
        }
        if (!detail.equals("")) {
            output.a(4, detail);
        }
        // Base data comes after the known fields.
        super.writeTo(output);
    }
}
