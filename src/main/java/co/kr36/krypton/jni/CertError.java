/*
 * Carries a certificate error record (an id, a thread id, a depth, a level, a name and a detail
 * string) as a protobuf nano message on fields 1 to 6. computeSerializedSize and writeTo apply the
 * same nonzero and nonempty tests field by field, so the size they report matches the bytes
 * written. mergeFrom reads the same field numbers back. A field left at its default is never
 * written, so a reader cannot tell it apart from an absent one.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CertError extends MessageNano {
    /**
     * Field 1 is sent as fixed64, so it always costs eight bytes plus a one-byte tag. Its tag 9 is
     * 1 << 3 with wire type 1.
     */
    public long id = 0;
    public int threadId = 0;
    public int depth = 0;
    public int level = 0;
    public String name = "";
    public String detail = "";

    public CertError() {
        // -1 marks the cached size as not yet computed, so the base class runs
        // computeSerializedSize before it relies on a size.
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (id != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (threadId != 0) {
            // A negative int32 is sign-extended to ten varint bytes, so -1 costs 11 bytes with its
            // tag while 1 costs 2.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, threadId);
        }
        if (depth != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, depth);
        }
        if (level != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, level);
        }
        if (!name.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, name);
        }
        return !detail.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, detail) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                // readTag gives 0 at the end of input; the break leaves the switch and reaches
                // return this.
                case 0:
                    break;
                case 9:
                    id = input.readFixed64();
                    continue;
                // Tag 16 is field 2 as a varint. A field that appears twice keeps the last value
                // read.
                case 16:
                    threadId = input.readInt32();
                    continue;
                case 24:
                    depth = input.readInt32();
                    continue;
                case 32:
                    level = input.readInt32();
                    continue;
                case 42:
                    name = input.readString();
                    continue;
                case 50:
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
        if (id != 0) {
            output.writeFixed64(1, id);
        }
        if (threadId != 0) {
            output.writeInt32(2, threadId);
        }
        if (depth != 0) {
            output.writeInt32(3, depth);
        }
        if (level != 0) {
            output.writeInt32(4, level);
        }
        if (!name.equals("")) {
            output.writeString(5, name);
        }
        if (!detail.equals("")) {
            output.writeString(6, detail);
        }
        super.writeTo(output);
    }
}
