package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Same layout as the key/value pair: two optional strings on fields 1 and 2.
 */
public final class LabelPair extends com.a.b.a.f {
    public String label = "";
    public String text = "";

    public LabelPair() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        // The base size is counted first so that kept unknown fields are included.
        int computeSerializedSize = super.computeSerializedSize();
        if (!label.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(1, label);
        }
        return !text.equals("") ? computeSerializedSize + com.a.b.a.b.b(2, text) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            // 10 is field 1 and 18 is field 2, both length-delimited.
            int wireTag = input.a();
            switch (wireTag) {
                case 0:
                    // Tag 0 ends the read.
                    break;
                case 10:
                    label = input.c();
                    continue;
                case 18:
                    text = input.c();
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
        if (!label.equals("")) {
            output.a(1, label);
        }
        if (!text.equals("")) {
            output.a(2, text);
        }
        super.writeTo(output);
    }
}
