/*
 * Carries two URL strings on fields 1 and 2 as a protobuf nano message. writeTo emits each string
 * only when it is nonempty, the same test computeSerializedSize uses, so the reported size matches
 * the bytes written. mergeFrom reads tags 10 and 18, both length-delimited.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A long press on the page: the link URL and the content URL; empty strings are left out of the
 * output.
 */
public final class ContextMenu extends MessageNano {
    public String linkUrl = "";
    public String contentUrl = "";

    public ContextMenu() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!linkUrl.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, linkUrl);
        }
        // computeStringSize counts the tag, the varint length and the UTF-8 bytes. For "abc" on
        // field 2 that is 1 + 1 + 3 = 5.
        return !contentUrl.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, contentUrl) : computeSerializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int wireTag = input.readTag();
            switch (wireTag) {
                case 0:
                    break;
                // Tag 10 is field 1 with wire type 2. An empty string on the wire leaves linkUrl
                // empty, which is the same as absent.
                case 10:
                    linkUrl = input.readString();
                    continue;
                case 18:
                    contentUrl = input.readString();
                    continue;
                default:
                    // skip unknown fields; stop when one cannot be skipped
                    if (!WireFormatNano.parseUnknownField(input, wireTag)) {
                        break;
                    }
                    continue;
            }
            // Fields read before a zero tag or an unskippable field stay set on the returned
            // object.
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!linkUrl.equals("")) {
            output.writeString(1, linkUrl);
        }
        if (!contentUrl.equals("")) {
            output.writeString(2, contentUrl);
        }
        super.writeTo(output);
    }
}
