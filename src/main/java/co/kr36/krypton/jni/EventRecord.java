package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Timestamped result with a reason and a detail; default values are never written.
 */
public final class EventRecord extends MessageNano {
    public long timestamp = 0;
    public boolean success = false;
    public String reason = "";
    public String detail = "";

    public EventRecord() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            // Fixed64 timestamp: one tag byte plus 8 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (success) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        if (!reason.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, reason);
        }
        return !detail.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(4, detail) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 9 is fixed64 field 1, 16 is boolean field 2, and 26 and 34 are strings on fields 3
            // and 4.
            int wireTag = input.readTag();
            switch (wireTag) {
                // Tag 0 ends the input.
                case 0:
                    break;
                case 9:
                    timestamp = input.readFixed64();
                    continue;
                case 16:
                    success = input.readBool();
                    continue;
                case 26:
                    reason = input.readString();
                    continue;
                case 34:
                    detail = input.readString();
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
        if (success) {
            output.writeBool(2, success);
        }
        if (!reason.equals("")) {
            output.writeString(3, reason);
        }
        if (!detail.equals("")) {
            output.writeString(4, detail);
        }
        // Base data comes after the known fields.
        super.writeTo(output);
    }
}
