/*
 * Carries the outcome of a dialog as a protobuf nano message: an id on field 1, an accepted flag
 * on field 2 and a text string on field 3. computeSerializedSize and writeTo skip defaults under
 * matching tests. mergeFrom reads tags 9, 16 and 26, keeping the last value when a field repeats.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Id, accepted flag and text; defaults are left out.
 */
public final class JavascriptDialogResult extends MessageNano {
    public long id = 0;
    /**
     * An unaccepted result sends nothing for this field.
     */
    public boolean accepted = false;
    public String text = "";

    public JavascriptDialogResult() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (id != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (accepted) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        // For example, id 1, accepted true and text "ok" give 9 + 2 + (1 + 1 + 2) = 15 bytes.
        return !text.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, text) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                case 9:
                    id = input.readFixed64();
                    continue;
                case 16:
                    accepted = input.readBool();
                    continue;
                case 26:
                    text = input.readString();
                    continue;
                default:
                    // skip unknown fields; stop when one cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, wireTag)) {
                        break;
                    }
                    continue;
            }
            // Reached after a zero tag or an unskippable field. Fields read before that point stay
            // set.
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0) {
            output.writeFixed64(1, id);
        }
        if (accepted) {
            output.writeBool(2, accepted);
        }
        if (!text.equals("")) {
            output.writeString(3, text);
        }
        super.writeTo(output);
    }
}
