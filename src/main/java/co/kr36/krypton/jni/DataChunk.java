package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Timestamp, sequence and a byte payload; a payload equal to the shared empty array is omitted.
 */
public final class DataChunk extends com.a.b.a.f {
    public long timestamp = 0;
    public int sequence = 0;
    public byte[] payload = com.a.b.a.h.h;

    public DataChunk() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            computeSerializedSize += com.a.b.a.b.a(1) + 8;
        }
        if (sequence != 0) {
            computeSerializedSize += com.a.b.a.b.b(2, sequence);
        }
        // Arrays.equals compares contents, so any zero-length payload is also skipped.
        return !Arrays.equals(payload, com.a.b.a.h.h) ? computeSerializedSize + com.a.b.a.b.b(3, payload) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 9 is fixed64 field 1, 16 is varint field 2, 26 is bytes field 3.
            int wireTag = input.a();
            switch (wireTag) {
                // A zero tag means end of input.
                case 0:
                    break;
                case 9:
                    timestamp = input.f();
                    continue;
                case 16:
                    sequence = input.e();
                    continue;
                case 26:
                    // Field 3 replaces the whole payload instead of appending to it.
                    payload = input.d();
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
        if (sequence != 0) {
            output.a(2, sequence);
        }
        if (!Arrays.equals(payload, com.a.b.a.h.h)) {
            output.a(3, payload);
        }
        super.writeTo(output);
    }
}
