package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Record extends MessageNano {

    // fixed64 startTime = 1;
    public long startTime;

    // enum level = 2;
    public int level;

    // bool verbose = 3;
    public boolean verbose;

    // double ratio = 5;
    public double ratio;

    // string tag = 6;
    public String tag;

    // bool muted = 7;
    public boolean muted;

    // LabelPair payload = 8;
    public LabelPair payload;

    // StatusReport extras = 9;
    public StatusReport extras;

    // repeated string tags = 10;
    public String[] tags;

    public Record() {
        this.startTime = 0L;
        this.level = 0;
        this.verbose = false;
        this.ratio = 0.0;
        this.tag = "";
        this.muted = false;
        this.payload = null;
        this.extras = null;
        // Starts with a shared empty string array instead of null, so the tags loops run without a
        // null check.
        this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        if (this.verbose) {
            size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        // The value is compared by its bits. -0.0 therefore counts as set and gets written, while
        // 0.0 does not. A NaN is also written.
        if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeTagSize(5) + 8;
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.tag);
        }
        if (this.muted) {
            size += CodedOutputByteBufferNano.computeTagSize(7) + 1;
        }
        if (this.payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.payload);
        }
        if (this.extras != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.extras);
        }
        if (this.tags != null && this.tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Each tag string costs its length-prefixed size plus one byte for the field-10 tag
            // (10 << 3 | 2 = 82 fits in one byte). For example, two tags "ab" and "c" take (1+2) +
            // (1+1) + 2 = 7 bytes.
            size = size + dataSize + (dataCount * 1);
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
                case 9:
                    this.startTime = input.readFixed64();
                    break;
                case 16:
                    int value = input.readInt32();
                    // Level values 0 through 20 are kept. Anything else is dropped, and the
                    // previous level stays.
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
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            this.level = value;
                            break;
                    }
                    break;
                case 24:
                    this.verbose = input.readBool();
                    break;
                // Tag 41 is field 5, fixed64 (5 << 3 | 1). The bits are read as a raw long and
                // turned back into a double.
                case 41:
                    this.ratio = Double.longBitsToDouble(input.readFixed64());
                    break;
                case 50:
                    this.tag = input.readString();
                    break;
                case 56:
                    this.muted = input.readBool();
                    break;
                case 66:
                    if (this.payload == null) {
                        this.payload = new LabelPair();
                    }
                    input.readMessage(this.payload);
                    break;
                case 74:
                    if (this.extras == null) {
                        this.extras = new StatusReport();
                    }
                    input.readMessage(this.extras);
                    break;
                case 82: {
                    // Counts the run of consecutive tag-82 strings so the array is sized once. New
                    // strings are appended after the existing tags.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i = this.tags == null ? 0 : this.tags.length;
                    String[] newTags = new String[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.tags, 0, newTags, 0, i);
                    }
                    for (; i < newTags.length - 1; i++) {
                        newTags[i] = input.readString();
                        input.readTag();
                    }
                    newTags[i] = input.readString();
                    this.tags = newTags;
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
        if (this.startTime != 0L) {
            output.writeFixed64(1, this.startTime);
        }
        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }
        if (this.verbose) {
            output.writeBool(3, this.verbose);
        }
        if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0)) {
            // Writes the field-5 tag with wire type 1 and then the 8 raw bytes of the double,
            // matching the tag 41 that is read back.
            output.writeTag(5, 1);
            output.writeRawLittleEndian64(Double.doubleToLongBits(this.ratio));
        }
        if (!this.tag.equals("")) {
            output.writeString(6, this.tag);
        }
        if (this.muted) {
            output.writeBool(7, this.muted);
        }
        if (this.payload != null) {
            output.writeMessage(8, this.payload);
        }
        if (this.extras != null) {
            output.writeMessage(9, this.extras);
        }
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                String element = this.tags[i];
                // Null strings in the array are skipped, just as the size count skips them.
                if (element != null) {
                    output.writeString(10, element);
                }
            }
        }
        super.writeTo(output);
    }
}
