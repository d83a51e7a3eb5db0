/*
 * ShellCommand is a protocol buffer nano message addressed by a fixed64 shell id. It carries a
 * command code, loading and progress state, a url, a user-agent flag, two nested messages and a
 * repeated list of path strings. computeSerializedSize and writeTo skip the same defaults in the
 * same field order, so the base class's cached size matches the output, and mergeFrom appends
 * paths rather than replacing them. progress is held as a double and moved as 8 raw little-endian
 * bytes.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ShellCommand extends MessageNano {

    // fixed64 shellId = 1;
    public long shellId;

    // enum code = 2;
    public int code;

    // bool loading = 3;
    public boolean loading;

    // double progress = 5;
    public double progress;

    // string url = 6;
    public String url;

    // bool userAgentOverride = 7;
    public boolean userAgentOverride;

    // LabelPair payload = 8;
    public LabelPair payload;

    // FindRequest findRequest = 9;
    public FindRequest findRequest;

    // repeated string paths = 10;
    public String[] paths;

    public ShellCommand() {
        this.shellId = 0L;
        this.code = 0;
        this.loading = false;
        this.progress = 0.0;
        this.url = "";
        this.userAgentOverride = false;
        this.payload = null;
        this.findRequest = null;
        // Starts with a shared empty string array instead of null, so the paths loops run without a
        // null check.
        this.paths = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A nonzero shellId costs 1 tag byte plus 8 fixed bytes; an id of 0 counts as unset and is
        // never written.
        if (this.shellId != 0L) {
            size += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
        }
        if (this.loading) {
            size += CodedOutputByteBufferNano.computeTagSize(3) + 1;
        }
        // Comparing bit patterns instead of values means only positive zero is skipped: -0.0 and
        // NaN both count as set and are written.
        if (Double.doubleToLongBits(this.progress) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeTagSize(5) + 8;
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.url);
        }
        if (this.userAgentOverride) {
            size += CodedOutputByteBufferNano.computeTagSize(7) + 1;
        }
        if (this.payload != null) {
            // payload and findRequest follow the usual nested message rule: tag, length prefix,
            // then the message's own cached size.
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.payload);
        }
        if (this.findRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.findRequest);
        }
        if (this.paths != null && this.paths.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.paths.length; i++) {
                String element = this.paths[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // Each path string costs its length-prefixed size plus one byte for the field-10 tag
            // (10 << 3 | 2 = 82 fits in one byte). For example, two paths "ab" and "c" take (1+2) +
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
                // Tag 9 is field 1 with wire type 1 (1 << 3 | 1), a fixed64.
                case 9:
                    this.shellId = input.readFixed64();
                    break;
                case 16:
                    int value = input.readInt32();
                    // Codes 0 through 20 are kept. Anything else is dropped, and the
                    // previous code stays.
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
                            this.code = value;
                            break;
                    }
                    break;
                case 24:
                    this.loading = input.readBool();
                    break;
                // Tag 41 is field 5 with wire type 1; the 64 bits are reinterpreted as the double,
                // the reverse of the doubleToLongBits call in writeTo.
                case 41:
                    this.progress = Double.longBitsToDouble(input.readFixed64());
                    break;
                case 50:
                    this.url = input.readString();
                    break;
                case 56:
                    this.userAgentOverride = input.readBool();
                    break;
                // Tag 66 is field 8; an existing payload is merged into, not replaced, and
                // findRequest below works the same way.
                case 66:
                    if (this.payload == null) {
                        this.payload = new LabelPair();
                    }
                    input.readMessage(this.payload);
                    break;
                case 74:
                    if (this.findRequest == null) {
                        this.findRequest = new FindRequest();
                    }
                    input.readMessage(this.findRequest);
                    break;
                case 82: {
                    // Counts the run of consecutive tag-82 strings so the array is sized once. New
                    // strings are appended after the existing paths.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i = this.paths == null ? 0 : this.paths.length;
                    String[] newPaths = new String[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.paths, 0, newPaths, 0, i);
                    }
                    // All but the last string are followed by consuming the next tag, already
                    // known from the count to be 82; the last string's following tag is left for
                    // the outer loop. With three existing paths and a run of two, newPaths has 5
                    // slots and indices 3 and 4 are filled.
                    for (; i < newPaths.length - 1; i++) {
                        newPaths[i] = input.readString();
                        input.readTag();
                    }
                    newPaths[i] = input.readString();
                    this.paths = newPaths;
                    break;
                }
                // Unknown tags are skipped and not kept; a false result means an end-group tag
                // ended the message.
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
        if (this.shellId != 0L) {
            output.writeFixed64(1, this.shellId);
        }
        // code 0 is the default and is not written, so a reader keeps its own code at 0.
        if (this.code != 0) {
            output.writeInt32(2, this.code);
        }
        if (this.loading) {
            output.writeBool(3, this.loading);
        }
        // writeTag(5, 1) selects the 64-bit wire type, which mergeFrom reads back as tag 41.
        if (Double.doubleToLongBits(this.progress) != Double.doubleToLongBits(0.0)) {
            output.writeTag(5, 1);
            output.writeRawLittleEndian64(Double.doubleToLongBits(this.progress));
        }
        if (!this.url.equals("")) {
            output.writeString(6, this.url);
        }
        if (this.userAgentOverride) {
            output.writeBool(7, this.userAgentOverride);
        }
        if (this.payload != null) {
            output.writeMessage(8, this.payload);
        }
        if (this.findRequest != null) {
            output.writeMessage(9, this.findRequest);
        }
        // Each non-null path becomes its own tag-82 entry; null entries are skipped here and in
        // the size count, so both stay in step.
        if (this.paths != null && this.paths.length > 0) {
            for (int i = 0; i < this.paths.length; i++) {
                String element = this.paths[i];
                if (element != null) {
                    output.writeString(10, element);
                }
            }
        }
        super.writeTo(output);
    }
}
