/*
 * Delivers a batch of search results as a protobuf nano message: a fixed64 fetch id on field 1, a
 * varint sequence on field 2 and a byte payload on field 3. computeSerializedSize and writeTo
 * apply the same zero tests, and test the payload for emptiness by content comparison, so the size
 * matches the bytes. mergeFrom reads tags 9, 16 and 26.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

import java.util.Arrays;

/**
 * Fetch id, sequence and a byte payload; a payload equal to the shared empty array is omitted.
 */
public final class SearchResults extends MessageNano {
    public long fetchId = 0;
    /**
     * A varint int32: values 1 to 127 take one byte after the tag, and negatives take ten.
     */
    public int sequence = 0;
    public byte[] payload = WireFormatNano.EMPTY_BYTES;

    public SearchResults() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (fetchId != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (sequence != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, sequence);
        }
        // A 200-byte payload costs 1 tag byte, 2 length bytes (200 needs two varint bytes) and 200
        // data bytes, for 203 in all.
        return !Arrays.equals(payload, WireFormatNano.EMPTY_BYTES) ? computeSerializedSize + CodedOutputByteBufferNano.computeBytesSize(3, payload) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                case 9:
                    fetchId = input.readFixed64();
                    continue;
                case 16:
                    sequence = input.readInt32();
                    continue;
                case 26:
                    // When field 3 repeats, the payload is replaced, not appended.
                    payload = input.readBytes();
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
        if (fetchId != 0) {
            output.writeFixed64(1, fetchId);
        }
        if (sequence != 0) {
            output.writeInt32(2, sequence);
        }
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, payload);
        }
        super.writeTo(output);
    }
}
