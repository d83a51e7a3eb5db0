/*
 * Carries the reply to a login prompt as a protobuf nano message: an id on field 1, a cancelled
 * flag on field 2, and username and password strings on fields 3 and 4. Only nonzero, true or
 * nonempty values reach the output. computeSerializedSize and writeTo use the same tests, so the
 * reported size matches the bytes. mergeFrom restores the values from tags 9, 16, 26 and 34.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Same field layout as HttpAuthRequest, so the wire format is the same.
 */
public final class HttpAuthResponse extends MessageNano {
    public long id = 0;
    /**
     * False is the default and is never written, so a reader treats an absent field as not
     * cancelled.
     */
    public boolean cancelled = false;
    public String username = "";
    public String password = "";

    public HttpAuthResponse() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (id != 0) {
            // One tag byte plus 8 bytes for the fixed id.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (cancelled) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        if (!username.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, username);
        }
        // Sizes count UTF-8 bytes, not chars. A password "é" is one char but two bytes, so the
        // field costs 1 + 1 + 2 = 4.
        return !password.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, password) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                case 9:
                    id = input.readFixed64();
                    continue;
                case 16:
                    cancelled = input.readBool();
                    continue;
                case 26:
                    username = input.readString();
                    continue;
                // Tag 34 is field 4 (4 << 3 | 2). Any tag this class lacks goes to the default
                // branch and is skipped.
                case 34:
                    password = input.readString();
                    continue;
                default:
                    // skip unknown fields; stop when one cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, wireTag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0) {
            output.writeFixed64(1, id);
        }
        if (cancelled) {
            output.writeBool(2, cancelled);
        }
        if (!username.equals("")) {
            output.writeString(3, username);
        }
        if (!password.equals("")) {
            output.writeString(4, password);
        }
        super.writeTo(output);
    }
}
