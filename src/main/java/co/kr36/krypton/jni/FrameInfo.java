package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Frame with offset, length, kind and data; the kind keeps only 0 through 3 from input.
 */
public final class FrameInfo extends com.a.b.a.f {
    public int offset = 0;
    public int length = 0;
    public int kind = 0;
    public byte[] data = com.a.b.a.h.h;

    public FrameInfo() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (offset != 0) {
            computeSerializedSize += com.a.b.a.b.b(1, offset);
        }
        if (length != 0) {
            computeSerializedSize += com.a.b.a.b.b(2, length);
        }
        if (kind != 0) {
            computeSerializedSize += com.a.b.a.b.b(3, kind);
        }
        return !Arrays.equals(data, com.a.b.a.h.h) ? computeSerializedSize + com.a.b.a.b.b(4, data) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 8, 16 and 24 are varint fields 1 to 3; 34 is bytes field 4.
            int wireTag = input.a();
            switch (wireTag) {
                // Tag 0 ends the read.
                case 0:
                    break;
                case 8:
                    offset = input.e();
                    continue;
                case 16:
                    length = input.e();
                    continue;
                case 24:
                    // The varint is read first, so an out-of-range kind is consumed and dropped
                    // while the previous kind stays.
                    int enumValue = input.e();
                    // values outside the known range are ignored
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            kind = enumValue;
                            continue;
                        default:
                            continue;
                    }
                case 34:
                    data = input.d();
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
        if (offset != 0) {
            output.a(1, offset);
        }
        if (length != 0) {
            output.a(2, length);
        }
        if (kind != 0) {
            // Only a nonzero kind is written, so kind 0 never appears on the wire.
            output.a(3, kind);
        }
        if (!Arrays.equals(data, com.a.b.a.h.h)) {
            output.a(4, data);
        }
        super.writeTo(output);
    }
}
