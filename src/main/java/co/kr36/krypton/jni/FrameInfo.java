/*
 * Describes a frame with an offset, a length, a kind value and a byte payload as a protobuf nano
 * message on fields 1 to 4. computeSerializedSize and writeTo skip zeros and empty payloads with
 * the same tests. mergeFrom reads tags 8, 16, 24 and 34, and accepts kind only when it lies
 * between 0 and 3. It is also the payload type embedded in MessageWrapper, whose length prefix
 * relies on this size matching the bytes written.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

import java.util.Arrays;

public final class FrameInfo extends MessageNano {
    public int offset = 0;
    public int length = 0;
    /**
     * Only 0 through 3 survive mergeFrom, but writeTo sends any nonzero value this field holds.
     */
    public int kind = 0;
    /**
     * Starts as the library's shared empty array. Arrays.equals compares contents, so any
     * zero-length array is also left out.
     */
    public byte[] data = WireFormatNano.EMPTY_BYTES;

    public FrameInfo() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (offset != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, offset);
        }
        if (length != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, length);
        }
        if (kind != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, kind);
        }
        // A 3-byte payload costs 1 tag byte + 1 length byte + 3 data bytes = 5 bytes.
        return !Arrays.equals(data, WireFormatNano.EMPTY_BYTES) ? computeSerializedSize + CodedOutputByteBufferNano.computeBytesSize(4, data) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                case 8:
                    offset = input.readInt32();
                    continue;
                case 16:
                    length = input.readInt32();
                    continue;
                case 24:
                    // The varint is consumed first, so an out-of-range value still advances the
                    // input. For example, 7 is read and dropped, and kind keeps its earlier value.
                    int enumValue = input.readInt32();
                    // values outside the known range are ignored
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            kind = enumValue;
                            // This continue, like the default below it, resumes the outer loop and
                            // reads the next tag.
                            continue;
                        default:
                            continue;
                    }
                case 34:
                    // A repeated field 4 replaces data with the latest bytes rather than
                    // appending.
                    data = input.readBytes();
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
        if (offset != 0) {
            output.writeInt32(1, offset);
        }
        if (length != 0) {
            output.writeInt32(2, length);
        }
        if (kind != 0) {
            output.writeInt32(3, kind);
        }
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, data);
        }
        super.writeTo(output);
    }
}
