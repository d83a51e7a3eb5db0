/*
 * Describes a page dialog as a protobuf nano message: an id, origin and source strings, a type
 * value, text and message strings, and a reload flag, on fields 1 to 7. computeSerializedSize and
 * writeTo test every field the same way and in the same order, so the size reported matches what
 * is written. mergeFrom reads tags 9, 18, 26, 32, 42, 50 and 56, and drops a type outside 0 to 3.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Seven optional fields; type keeps only 0 through 3 when read.
 */
public final class JavascriptDialog extends MessageNano {
    public long id = 0;
    public String origin = "";
    public String source = "";
    /**
     * Field 4 as a varint. 0 is both the default and a value mergeFrom accepts, so a type of 0 is
     * never written and reads back as 0 anyway.
     */
    public int type = 0;
    public String text = "";
    public String message = "";
    public boolean isReload = false;

    public JavascriptDialog() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (id != 0) {
            // Fixed64 id costs 9 bytes in total.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (!origin.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, origin);
        }
        if (!source.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, source);
        }
        if (type != 0) {
            // The size counts whatever type holds, although the reader keeps only 0 through 3.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, type);
        }
        if (!text.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, text);
        }
        if (!message.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, message);
        }
        // A true isReload adds one byte for tag 7 plus one value byte, so an otherwise empty
        // dialog with isReload true is 2 bytes.
        return isReload ? computeSerializedSize + (CodedOutputByteBufferNano.computeTagSize(7) + 1) : computeSerializedSize;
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
                // Tag 18 is field 2, length-delimited.
                case 18:
                    origin = input.readString();
                    continue;
                case 26:
                    source = input.readString();
                    continue;
                case 32:
                    // An unknown type is consumed and ignored, so the earlier value stays.
                    int enumValue = input.readInt32();
                    // values outside the known range are ignored
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Only this branch assigns type. Each continue returns to the outer
                            // loop for the next tag, so the inner switch never falls through to
                            // the outer return.
                            type = enumValue;
                            continue;
                        default:
                            continue;
                    }
                case 42:
                    text = input.readString();
                    continue;
                case 50:
                    message = input.readString();
                    continue;
                // Tag 56 is 7 << 3 with wire type 0. readBool treats any nonzero varint as true.
                case 56:
                    isReload = input.readBool();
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
        if (!origin.equals("")) {
            output.writeString(2, origin);
        }
        if (!source.equals("")) {
            output.writeString(3, source);
        }
        if (type != 0) {
            output.writeInt32(4, type);
        }
        if (!text.equals("")) {
            output.writeString(5, text);
        }
        if (!message.equals("")) {
            output.writeString(6, message);
        }
        if (isReload) {
            output.writeBool(7, isReload);
        }
        super.writeTo(output);
    }
}
