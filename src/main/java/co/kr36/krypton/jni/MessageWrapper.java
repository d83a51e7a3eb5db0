package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Name plus an optional nested frame; a null payload is not written.
 */
public final class MessageWrapper extends com.a.b.a.f {
    public String name = "";
    public FrameInfo payload = null;

    public MessageWrapper() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!name.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(1, name);
        }
        // The nested size includes its length prefix, so the nested message has to be sized before
        // writing.
        return payload != null ? computeSerializedSize + com.a.b.a.b.b(2, payload) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            int wireTag = input.a();
            switch (wireTag) {
                case 0:
                    // Tag 0 ends the read.
                    break;
                case 10:
                    name = input.c();
                    continue;
                case 18:
                    // A repeated field 2 merges into the existing frame instead of replacing it.
                    if (payload == null) {
                        payload = new FrameInfo();
                    }
                    input.a(payload);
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
        if (!name.equals("")) {
            output.a(1, name);
        }
        if (payload != null) {
            output.a(2, payload);
        }
        super.writeTo(output);
    }
}
