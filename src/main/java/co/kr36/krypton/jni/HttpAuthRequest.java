/*
 * Carries a login prompt as a protobuf nano message: a fixed64 id on field 1, a success flag on
 * field 2, and host and realm strings on fields 3 and 4. writeTo and computeSerializedSize share
 * the same default tests. mergeFrom reads tags 9, 16, 26 and 34.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A login request, by id, with the host and realm; default values are never written.
 */
public final class HttpAuthRequest extends MessageNano {
    public long id = 0;
    /**
     * Sent only when true, so a false value and an absent one read back alike.
     */
    public boolean success = false;
    public String host = "";
    public String realm = "";

    public HttpAuthRequest() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (id != 0) {
            // Fixed64 id: one tag byte plus 8 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (success) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        if (!host.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, host);
        }
        // With id 5, success false, host "ab" and realm empty, the size is 9 + (1 + 1 + 2) = 13.
        return !realm.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, realm) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                // Tag 9 is field 1 with wire type 1. The eight bytes are read little-endian into
                // id, so any long, including a negative one, survives the round trip.
                case 9:
                    id = input.readFixed64();
                    continue;
                case 16:
                    success = input.readBool();
                    continue;
                case 26:
                    host = input.readString();
                    continue;
                case 34:
                    realm = input.readString();
                    continue;
                default:
                    // skip unknown fields; stop when one cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, wireTag)) {
                        break;
                    }
                    continue;
            }
            // Returns the same instance, so merging twice layers the second input over the first.
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0) {
            output.writeFixed64(1, id);
        }
        if (success) {
            output.writeBool(2, success);
        }
        if (!host.equals("")) {
            output.writeString(3, host);
        }
        if (!realm.equals("")) {
            output.writeString(4, realm);
        }
        super.writeTo(output);
    }
}
