package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Timestamp, flag and label; defaults are left out.
 */
public final class LabeledEvent extends MessageNano {
    public long timestamp = 0;
    public boolean flag = false;
    public String label = "";

    public LabeledEvent() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            // One tag byte plus 8 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (flag) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        return !label.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, label) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 9 is fixed64, 16 is a boolean, 26 is a string.
            int wireTag = input.readTag();
            switch (wireTag) {
                // Tag 0 ends the input.
                case 0:
                    break;
                case 9:
                    timestamp = input.readFixed64();
                    continue;
                case 16:
                    flag = input.readBool();
                    continue;
                case 26:
                    label = input.readString();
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
        if (timestamp != 0) {
            output.writeFixed64(1, timestamp);
        }
        if (flag) {
            output.writeBool(2, flag);
        }
        if (!label.equals("")) {
            output.writeString(3, label);
        }
        // Base data is written last.
        super.writeTo(output);
    }
}
