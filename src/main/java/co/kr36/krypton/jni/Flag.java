package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * One bool field. The default false is never written, so an unset flag encodes as zero bytes.
 */
public final class Flag extends com.a.b.a.f {

    // bool active = 1;
    public boolean active;

    public Flag() {
        this.active = false;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // One tag byte plus one value byte: 2 bytes when active.
        if (this.active) {
            size += com.a.b.a.b.a(1) + 1;
        }
        return size;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.active = input.b();
                    break;
                default:
                    if (!com.a.b.a.h.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(com.a.b.a.b output) throws com.a.b.a.c, UnsupportedEncodingException {
        if (this.active) {
            output.a(1, this.active);
        }
        super.writeTo(output);
    }
}
