/*
 * Wraps a name and an embedded FrameInfo as a protobuf nano message on fields 1 and 2. writeTo
 * nests the payload as a length-prefixed message, and computeMessageSize takes that length from
 * FrameInfo's own size, so FrameInfo's size and bytes must agree for the wrapper to stay readable.
 * mergeFrom reads tag 10 into name and merges tag 18 into the payload.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class MessageWrapper extends MessageNano {
    public String name = "";
    /**
     * Null means absent. A non-null payload is written even when all its fields are defaults,
     * costing its tag plus a zero length byte.
     */
    public FrameInfo payload = null;

    public MessageWrapper() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        return payload != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, payload) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                case 10:
                    name = input.readString();
                    continue;
                case 18:
                    // Built lazily on the first occurrence. Later occurrences merge into the same
                    // object, so fields from several copies combine.
                    if (payload == null) {
                        payload = new FrameInfo();
                    }
                    // readMessage reads the length prefix and stops the nested parse at that
                    // boundary before control returns here.
                    input.readMessage(payload);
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
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (payload != null) {
            output.writeMessage(2, payload);
        }
        super.writeTo(output);
    }
}
