/*
 * Nano protobuf message with two flags of opposite defaults: enabled starts true and is written
 * only when false, while advanced starts false and is written only when true. A default object
 * serializes to nothing, and a missing field reads back as its initializer.
 */
package co.kr36.krypton.settings;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PairSettings extends MessageNano {

    public boolean enabled = true;
    public boolean advanced = false;

    public PairSettings() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        // Each flag written adds 2 bytes: a one-byte tag and a one-byte value.
        if (!enabled) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(1);
        }
        if (advanced) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(2);
        }
        return serializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano packedInput) throws IOException {
        do {
            int tag = packedInput.readTag();
            // Tag 8 is field 1 and tag 16 is field 2, both varints; 0 ends input.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    enabled = packedInput.readBool();
                    break;
                case 16:
                    advanced = packedInput.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(packedInput, tag)) {
                        return this;
                    }
                    break;
            }
        } while (true);
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano packedOutput) throws IOException {
        // These conditions match computeSerializedSize, so the size and the bytes agree.
        if (!enabled) {
            packedOutput.writeBool(1, enabled);
        }
        if (advanced) {
            packedOutput.writeBool(2, advanced);
        }
        super.writeTo(packedOutput);
    }

}
