/*
 * SslDetails is a protocol buffer nano message with an int32 code, four strings and an enabled
 * flag. Size and write skip zero, empty and false values in field order 1 to 6. mergeFrom stores
 * any int32 code, whereas the enum fields of Entry, Envelope, ProxyConfig and ShellCommand filter
 * incoming values.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SslDetails extends MessageNano {

    // int32 code = 1;
    public int code;

    // string key = 2;
    public String key;

    // string label = 3;
    public String label;

    // string description = 4;
    public String description;

    // string region = 5;
    public String region;

    // bool enabled = 6;
    public boolean enabled;

    public SslDetails() {
        // All four strings start empty instead of null, because computeSerializedSize and writeTo
        // call equals on them.
        this.code = 0;
        this.key = "";
        this.label = "";
        this.description = "";
        this.region = "";
        this.enabled = false;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
            // computeInt32Size counts a negative code as a 10-byte varint, so code -1 takes 1 + 10
            // = 11 bytes while code 5 takes 1 + 1 = 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if (!this.key.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.key);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.region);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeTagSize(6) + 1;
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
                case 8:
                    // Any int32 is stored with no range check; a later occurrence overwrites an
                    // earlier one.
                    this.code = input.readInt32();
                    break;
                case 18:
                    this.key = input.readString();
                    break;
                case 26:
                    this.label = input.readString();
                    break;
                case 34:
                    this.description = input.readString();
                    break;
                case 42:
                    this.region = input.readString();
                    break;
                // Tag 48 is field 6 with wire type 0 (6 << 3 | 0).
                case 48:
                    this.enabled = input.readBool();
                    break;
                default:
                    // Unknown fields are skipped and discarded; a false result means an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.code != 0) {
            output.writeInt32(1, this.code);
        }
        if (!this.key.equals("")) {
            output.writeString(2, this.key);
        }
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }
        if (!this.region.equals("")) {
            output.writeString(5, this.region);
        }
        if (this.enabled) {
            output.writeBool(6, this.enabled);
        }
        super.writeTo(output);
    }
}
