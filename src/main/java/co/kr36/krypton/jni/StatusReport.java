package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * Status with a varint code, three booleans and a message; false and empty values are left out.
 */
public final class StatusReport extends com.a.b.a.f {
    public int code = 0;
    public boolean retryable = false;
    public String message = "";
    public boolean fatal = false;
    public boolean recoverable = false;

    public StatusReport() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (code != 0) {
            // The code is a varint; negative ints take 10 bytes on the wire.
            computeSerializedSize += com.a.b.a.b.b(1, code);
        }
        if (retryable) {
            computeSerializedSize += com.a.b.a.b.a(2) + 1;
        }
        if (!message.equals("")) {
            computeSerializedSize += com.a.b.a.b.b(3, message);
        }
        if (fatal) {
            computeSerializedSize += com.a.b.a.b.a(4) + 1;
        }
        return recoverable ? computeSerializedSize + (com.a.b.a.b.a(5) + 1) : computeSerializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            int wireTag = input.a();
            switch (wireTag) {
                // A zero tag means the input is finished.
                case 0:
                    break;
                // Tags: 8 is field 1 varint, 26 is field 3 length-delimited, and 16, 32 and 40 are
                // booleans.
                case 8:
                    code = input.e();
                    continue;
                case 16:
                    retryable = input.b();
                    continue;
                case 26:
                    message = input.c();
                    continue;
                case 32:
                    fatal = input.b();
                    continue;
                case 40:
                    recoverable = input.b();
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
        if (code != 0) {
            output.a(1, code);
        }
        if (retryable) {
            output.a(2, retryable);
        }
        if (!message.equals("")) {
            output.a(3, message);
        }
        if (fatal) {
            output.a(4, fatal);
        }
        if (recoverable) {
            output.a(5, recoverable);
        }
        // Known fields are written in field-number order, then base data.
        super.writeTo(output);
    }
}
