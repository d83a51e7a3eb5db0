/*
 * Encodes the reply to a certificate error as a protobuf nano message, pairing an id on field 1
 * with a proceed flag on field 2. computeSerializedSize and writeTo use the same tests, and
 * mergeFrom reads tags 9 and 16 back.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Id and the proceed flag; a false flag is never written.
 */
public final class CertErrorResponse extends MessageNano {
    public long id = 0;
    /**
     * Reads back as false both when the sender wrote false and when it left the field out.
     */
    public boolean proceed = false;

    public CertErrorResponse() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (id != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        // A true flag costs two bytes: a one-byte tag and a one-byte varint.
        return proceed ? computeSerializedSize + (CodedOutputByteBufferNano.computeTagSize(2) + 1) : computeSerializedSize;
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
                    proceed = input.readBool();
                    continue;
                default:
                    // skip unknown fields; stop when one cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, wireTag)) {
                        break;
                    }
                    continue;
            }
            // Reached only through the breaks above, at the end of input or at a field that cannot
            // be skipped.
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0) {
            output.writeFixed64(1, id);
        }
        if (proceed) {
            output.writeBool(2, proceed);
        }
        super.writeTo(output);
    }
}
