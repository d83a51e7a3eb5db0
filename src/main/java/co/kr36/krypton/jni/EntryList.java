/*
 * EntryList wraps a repeated list of Entry messages under field 1. Each non-null element is sized
 * and written as its own length-prefixed message, and null elements are skipped in both places.
 * mergeFrom appends parsed entries after any already present instead of replacing them.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class EntryList extends MessageNano {

    // repeated Entry lines = 1;
    public Entry[] lines = Entry.emptyArray();

    /**
     * lines starts as the shared array from Entry.emptyArray, so an empty list allocates nothing;
     * cachedSize of -1 marks the size as not yet computed.
     */
    public EntryList() {
        this.cachedSize = -1;
    }
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.lines != null && this.lines.length > 0) {
            for (int i = 0; i < this.lines.length; i++) {
                Entry element = this.lines[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1 with wire type 2. getRepeatedFieldArrayLength counts the
                    // run of consecutive tag-10 entries, starting with this one, then rewinds, so
                    // the array grows once per run; two existing entries and a run of three give a
                    // length of 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.lines == null ? 0 : this.lines.length;
                    Entry[] newItems = new Entry[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.lines, 0, newItems, 0, i);
                    }
                    // Every element but the last is followed by reading the next tag, which the
                    // count already showed is 10; the last element's following tag is left for the
                    // outer loop to read.
                    for (; i < newItems.length - 1; i++) {
                        newItems[i] = new Entry();
                        input.readMessage(newItems[i]);
                        input.readTag();
                    }
                    newItems[i] = new Entry();
                    input.readMessage(newItems[i]);
                    this.lines = newItems;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.lines != null && this.lines.length > 0) {
            for (int i = 0; i < this.lines.length; i++) {
                Entry element = this.lines[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
}
