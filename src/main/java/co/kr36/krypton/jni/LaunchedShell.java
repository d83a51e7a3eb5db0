/*
 * Reports a launched shell as a protobuf nano message with two fixed64 values.
 * computeSerializedSize and writeTo include each value only when it is nonzero. mergeFrom reads
 * tags 17 and 25 back; a tag for field 1 falls to the default branch and is skipped.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A new shell's id and native handle, on fields 2 and 3; there is no field 1, and zero values are
 * not written.
 */
public final class LaunchedShell extends MessageNano {
    public long shellId = 0;
    public long nativeHandle = 0;

    public LaunchedShell() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (shellId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 8;
        }
        // Each present field costs 9 bytes whatever its value, so both set gives 18 and one set
        // gives 9.
        return nativeHandle != 0 ? computeSerializedSize + (CodedOutputByteBufferNano.computeTagSize(3) + 8) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                // Tag 17 is 2 << 3 with wire type 1. The value keeps all 64 bits, so a handle
                // above the int range survives.
                case 17:
                    shellId = input.readFixed64();
                    continue;
                case 25:
                    nativeHandle = input.readFixed64();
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
        if (shellId != 0) {
            output.writeFixed64(2, shellId);
        }
        if (nativeHandle != 0) {
            output.writeFixed64(3, nativeHandle);
        }
        super.writeTo(output);
    }
}
