package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Message with six optional fields; a field equal to its default (0 or "") is neither counted nor
 * written, so it reads back as the default.
 */
public final class TraceRecord extends com.a.b.a.f {
    public long timestamp = 0;
    public int threadId = 0;
    public int depth = 0;
    public int level = 0;
    public String name = "";
    public String detail = "";

    public TraceRecord() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the base size so that unknown fields kept by the base class are counted as
        // well.
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            // Field 1 is fixed 64-bit: one tag byte plus 8 bytes, whatever the value.
            computeSerializedSize += com.a.b.a.b.a(1) + 8;
        }
        if (threadId != 0) {
            computeSerializedSize += com.a.b.a.b.b(2, threadId);
        }
        if (depth != 0) {
            computeSerializedSize += com.a.b.a.b.b(3, depth);
        }
        if (level != 0) {
            computeSerializedSize += com.a.b.a.b.b(4, level);
        }
        if (!name.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(5, name);
        }
        return !detail.equals("") ? computeSerializedSize + com.a.b.a.b.b(6, detail) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // Tag = field number shifted left 3, plus wire type; 9 is field 1 as fixed64, 42 is
            // field 5 as length-delimited.
            int wireTag = input.a();
            switch (wireTag) {
                // A zero tag ends the input; the message is returned as read so far.
                case 0:
                    break;
                case 9:
                    timestamp = input.f();
                    continue;
                case 16:
                    threadId = input.e();
                    continue;
                case 24:
                    depth = input.e();
                    continue;
                case 32:
                    level = input.e();
                    continue;
                case 42:
                    name = input.c();
                    continue;
                case 50:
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
        if (threadId != 0) {
            output.a(2, threadId);
        }
        if (depth != 0) {
            output.a(3, depth);
        }
        if (level != 0) {
            output.a(4, level);
        }
        if (!name.equals("")) {
            output.a(5, name);
        }
        if (!detail.equals("")) {
            output.a(6, detail);
        }
        // Base data is written last, after the known fields in field-number order.
        super.writeTo(output);
    }
}
