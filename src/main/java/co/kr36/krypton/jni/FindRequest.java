/*
 * Holds a find-in-page request (code, clear, query, forward, findNext) as a protobuf nano message
 * on fields 1 to 5. Each boolean is written as a one-byte varint only when true, and the int and
 * string follow nonzero and nonempty tests. The same tests drive computeSerializedSize and
 * writeTo, so the two agree. mergeFrom maps tags 8, 16, 26, 32 and 40 back to the fields.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Find in page: a varint code, three booleans and a query; false and empty values are left out.
 */
public final class FindRequest extends MessageNano {
    /**
     * Written as a varint int32, so a negative code takes ten bytes plus its tag.
     */
    public int code = 0;
    public boolean clear = false;
    public String query = "";
    public boolean forward = false;
    public boolean findNext = false;

    public FindRequest() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (code != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (clear) {
            // Each true flag costs its tag plus one value byte. With clear, forward and findNext
            // all true and nothing else set, the size is 3 * 2 = 6.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        if (!query.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, query);
        }
        if (forward) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(4) + 1;
        }
        return findNext ? computeSerializedSize + (CodedOutputByteBufferNano.computeTagSize(5) + 1) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                case 8:
                    code = input.readInt32();
                    continue;
                case 16:
                    clear = input.readBool();
                    continue;
                // Tag 26 is field 3 (3 << 3 | 2), the length-delimited query string.
                case 26:
                    query = input.readString();
                    continue;
                case 32:
                    forward = input.readBool();
                    continue;
                case 40:
                    // Tag 40 is field 5 as a varint. A later occurrence overwrites an earlier one.
                    findNext = input.readBool();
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
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (clear) {
            output.writeBool(2, clear);
        }
        if (!query.equals("")) {
            output.writeString(3, query);
        }
        if (forward) {
            output.writeBool(4, forward);
        }
        if (findNext) {
            output.writeBool(5, findNext);
        }
        super.writeTo(output);
    }
}
