package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Seven optional fields; priority keeps only 0 through 3 when read.
 */
public final class SessionInfo extends MessageNano {
    public long timestamp = 0;
    public String tag = "";
    public String source = "";
    public int priority = 0;
    public String target = "";
    public String message = "";
    public boolean urgent = false;

    public SessionInfo() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (timestamp != 0) {
            // Fixed64 timestamp costs 9 bytes in total.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (!tag.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, tag);
        }
        if (!source.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, source);
        }
        if (priority != 0) {
            // The size counts whatever priority holds, although the reader keeps only 0 through 3.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, priority);
        }
        if (!target.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, target);
        }
        if (!message.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, message);
        }
        return urgent ? computeSerializedSize + (CodedOutputByteBufferNano.computeTagSize(7) + 1) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 9 is fixed64, 32 is varint field 4, 56 is boolean field 7, and the other tags are
            // strings.
            int wireTag = input.readTag();
            switch (wireTag) {
                // A zero tag ends the input.
                case 0:
                    break;
                case 9:
                    timestamp = input.readFixed64();
                    continue;
                case 18:
                    tag = input.readString();
                    continue;
                case 26:
                    source = input.readString();
                    continue;
                case 32:
                    // An unknown priority is consumed and ignored, so the earlier value stays.
                    int enumValue = input.readInt32();
                    // values outside the known range are ignored
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            priority = enumValue;
                            continue;
                        default:
                            continue;
                    }
                case 42:
                    target = input.readString();
                    continue;
                case 50:
                    message = input.readString();
                    continue;
                case 56:
                    urgent = input.readBool();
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
        if (!tag.equals("")) {
            output.writeString(2, tag);
        }
        if (!source.equals("")) {
            output.writeString(3, source);
        }
        if (priority != 0) {
            output.writeInt32(4, priority);
        }
        if (!target.equals("")) {
            output.writeString(5, target);
        }
        if (!message.equals("")) {
            output.writeString(6, message);
        }
        if (urgent) {
            output.writeBool(7, urgent);
        }
        // Base data is written after the known fields.
        super.writeTo(output);
    }
}
