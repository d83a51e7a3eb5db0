/*
 * Entry is a protocol buffer nano message with a numeric type, an enabled flag and a text string,
 * encoded and decoded through the MessageNano base class. computeSerializedSize and writeTo skip
 * the same default values in the same order, so the size the base class caches matches the bytes
 * written. mergeFrom reads tags until the input ends and keeps only known type values. emptyArray
 * hands out one shared zero-length array, which EntryList uses as the default for its repeated
 * field.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Entry extends MessageNano {

    /**
     * Created once under the library lock; volatile so that a thread which sees it non-null also
     * sees the finished array.
     */
    private static volatile Entry[] emptyCache;

    // enum type = 1;
    public int type;

    // bool enabled = 2;
    public boolean enabled;

    // string text = 3;
    public String text;

    /**
     * Double-checked locking: the unlocked read serves every call after the first, and the second
     * check inside the lock stops two threads from each creating an array.
     */
    public static Entry[] emptyArray() {
        // Lazily initializes the empty array
        if (Entry.emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (Entry.emptyCache == null) {
                    Entry.emptyCache = new Entry[0];
                }
            }
        }
        return Entry.emptyCache;
    }

    public Entry() {
        this.type = 0;
        this.enabled = false;
        this.text = "";
        // -1 tells the base class that no size has been computed yet, so the first size request
        // runs computeSerializedSize.
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.enabled) {
            // A bool is one varint byte after a one-byte tag, so a true enabled adds 1 + 1 = 2
            // bytes.
            size += CodedOutputByteBufferNano.computeTagSize(2) + 1;
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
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
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0). Values 0 to 11 are stored; any
                // other number is read and dropped, and type keeps its earlier value.
                case 8:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            this.type = value;
                            break;
                    }
                    break;
                case 16:
                    this.enabled = input.readBool();
                    break;
                case 26:
                    this.text = input.readString();
                    break;
                // Unknown fields are skipped and not kept, so they vanish on re-encoding; a false
                // result means an end-group tag, which closes this message.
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
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.enabled) {
            output.writeBool(2, this.enabled);
        }
        if (!this.text.equals("")) {
            output.writeString(3, this.text);
        }
        super.writeTo(output);
    }
}
