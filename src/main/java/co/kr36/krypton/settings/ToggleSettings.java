/*
 * Nano protobuf message with a single flag that starts true and is written only when false. An
 * enabled object serializes to zero bytes, and a disabled one to 2: tag 8, then value 0. A missing
 * field reads back as true.
 */
package co.kr36.krypton.settings;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ToggleSettings extends MessageNano {

    public boolean enabled = true;
    
    public ToggleSettings() {
        cachedSize = -1;
    }
    
    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (!enabled) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(1);
        }
        return serializedSize;
    }
    
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano packedInput) throws IOException {
        do {
            int tag = packedInput.readTag();
            // Tag 8 is field 1 as a varint and 0 ends input. Other tags are skipped, and a false
            // skip result stops the merge.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    enabled = packedInput.readBool();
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
        if (!enabled) {
            packedOutput.writeBool(1, enabled);
        }
        super.writeTo(packedOutput);
    }
    
}
