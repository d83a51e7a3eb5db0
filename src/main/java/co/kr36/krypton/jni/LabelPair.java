/*
 * Pairs a label with a text string as a protobuf nano message on fields 1 and 2. Both are
 * length-delimited and written only when nonempty, under the same tests in computeSerializedSize
 * and writeTo. mergeFrom reads them from tags 10 and 18.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class LabelPair extends MessageNano {
    public String label = "";
    public String text = "";

    public LabelPair() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!label.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, label);
        }
        // Label "id" with empty text gives 1 + 1 + 2 = 4 bytes. When both are empty, nothing is
        // added to the base size.
        return !text.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, text) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                // A second label field on the wire replaces the first rather than appending to it.
                case 10:
                    label = input.readString();
                    continue;
                case 18:
                    text = input.readString();
                    continue;
                default:
                    // skip unknown fields; stop when one cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, wireTag)) {
                        break;
                    }
                    continue;
            }
            // A partly read input still yields this object with whatever fields came before the
            // stop.
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!label.equals("")) {
            output.writeString(1, label);
        }
        if (!text.equals("")) {
            output.writeString(2, text);
        }
        super.writeTo(output);
    }
}
