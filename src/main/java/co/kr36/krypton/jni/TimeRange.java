package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Start/end pair on fields 2 and 3; there is no field 1, and zero values are not written.
 */
public final class TimeRange extends MessageNano {
    public long start = 0;
    public long end = 0;

    public TimeRange() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (start != 0) {
            // Each fixed64 field costs one tag byte plus 8 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 8;
        }
        return end != 0 ? computeSerializedSize + (CodedOutputByteBufferNano.computeTagSize(3) + 8) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                // Tag 0 ends the read.
                case 0:
                    break;
                // 17 is field 2 fixed64 and 25 is field 3 fixed64.
                case 17:
                    start = input.readFixed64();
                    continue;
                case 25:
                    end = input.readFixed64();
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
        if (start != 0) {
            output.writeFixed64(2, start);
        }
        if (end != 0) {
            output.writeFixed64(3, end);
        }
        super.writeTo(output);
    }
}
