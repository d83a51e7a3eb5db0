package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Seven optional fields; priority keeps only 0 through 3 when read.
 */
public final class SessionInfo extends com.a.b.a.f {
    public long timestamp = 0;
    public String tag = "";
    public String source = "";
    public int priority = 0;
    public String target = "";
    public String message = "";
    public boolean urgent = false;

    public SessionInfo() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            // Fixed64 timestamp costs 9 bytes in total.
            computeSerializedSize += com.a.b.a.b.a(1) + 8;
        }
        if (!tag.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(2, tag);
        }
        if (!source.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(3, source);
        }
        if (priority != 0) {
            // The size counts whatever priority holds, although the reader keeps only 0 through 3.
            computeSerializedSize += com.a.b.a.b.b(4, priority);
        }
        if (!target.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(5, target);
        }
        if (!message.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(6, message);
        }
        return urgent ? computeSerializedSize + (com.a.b.a.b.a(7) + 1) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 9 is fixed64, 32 is varint field 4, 56 is boolean field 7, and the other tags are
            // strings.
            int wireTag = input.a();
            switch (wireTag) {
                // A zero tag ends the input.
                case 0:
                    break;
                case 9:
                    timestamp = input.f();
                    continue;
                case 18:
                    tag = input.c();
                    continue;
                case 26:
                    source = input.c();
                    continue;
                case 32:
                    // An unknown priority is consumed and ignored, so the earlier value stays.
                    int enumValue = input.e();
                    // values outside the known range are ignored
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            priority = enumValue;
                            continue;
                        default:
                            continue;
                    }
                case 42:
                    target = input.c();
                    continue;
                case 50:
                    message = input.c();
                    continue;
                case 56:
                    urgent = input.b();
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
        if (!tag.equals("")) {
            output.a(2, tag);
        }
        if (!source.equals("")) {
            output.a(3, source);
        }
        if (priority != 0) {
            output.a(4, priority);
        }
        if (!target.equals("")) {
            output.a(5, target);
        }
        if (!message.equals("")) {
            output.a(6, message);
        }
        if (urgent) {
            output.a(7, urgent);
        }
        // Base data is written after the known fields.
        super.writeTo(output);
    }
}
