/*
 * Flag is a protocol buffer nano message holding one bool at field 1. The flag is written only
 * when true, so a false Flag encodes to zero bytes.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Flag extends MessageNano {

    // bool active = 1;
    public boolean active;

    public Flag() {
        this.active = false;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.active) {
            // A true active costs one tag byte and one value byte, 2 bytes in total.
            size += CodedOutputByteBufferNano.computeTagSize(1) + 1;
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.active = input.readBool();
                    break;
                default:
                    // Unknown fields are skipped and not kept; a false result ends the message at
                    // an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.active) {
            output.writeBool(1, this.active);
        }
        super.writeTo(output);
    }
}
