package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Timestamp, flag and label; defaults are left out.
 */
public final class LabeledEvent extends com.a.b.a.f {
    public long timestamp = 0;
    public boolean flag = false;
    public String label = "";

    public LabeledEvent() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            // One tag byte plus 8 bytes.
            computeSerializedSize += com.a.b.a.b.a(1) + 8;
        }
        if (flag) {
            computeSerializedSize += com.a.b.a.b.a(2) + 1;
        }
        return !label.equals("") ? computeSerializedSize + com.a.b.a.b.b(3, label) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 9 is fixed64, 16 is a boolean, 26 is a string.
            int wireTag = input.a();
            switch (wireTag) {
                // Tag 0 ends the input.
                case 0:
                    break;
                case 9:
                    timestamp = input.f();
                    continue;
                case 16:
                    flag = input.b();
                    continue;
                case 26:
                    label = input.c();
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
        if (flag) {
            output.a(2, flag);
        }
        if (!label.equals("")) {
            output.a(3, label);
        }
        // Base data is written last.
        super.writeTo(output);
    }
}
