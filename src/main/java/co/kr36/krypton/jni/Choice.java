package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

public final class Choice extends com.a.b.a.f {

    // enum kind = 1;
    public int kind;

    // string value = 2;
    public String value;

    public Choice() {
        this.kind = 0;
        this.value = "";
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != 0) {
            size += com.a.b.a.b.b(1, this.kind);
        }
        if (!this.value.equals("")) {
            size += com.a.b.a.b.b(2, this.value);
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
                    int value = input.e();
                    // Only kind 0 or 1 is accepted. Other numbers are dropped and the old kind
                    // stays.
                    switch (value) {
                        case 0:
                        case 1:
                            this.kind = value;
                            break;
                    }
                    break;
                case 18:
                    // A string field read again replaces the earlier value. Only message and
                    // repeated fields accumulate.
                    this.value = input.c();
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
        if (this.kind != 0) {
            output.a(1, this.kind);
        }
        if (!this.value.equals("")) {
            output.a(2, this.value);
        }
        super.writeTo(output);
    }
}
