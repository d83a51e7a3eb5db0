/*
 * ProxyConfig is a protocol buffer nano message pairing a kind number with a proxy string. Size
 * and write both skip a zero kind and an empty proxy, and mergeFrom keeps only kind values 0 and
 * 1.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ProxyConfig extends MessageNano {

    // enum kind = 1;
    public int kind;

    // string proxy = 2;
    public String proxy;

    public ProxyConfig() {
        this.kind = 0;
        // proxy has to stay non-null, because the size and write methods call equals on it.
        this.proxy = "";
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        if (!this.proxy.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.proxy);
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
                // A kind other than 0 or 1 is read and discarded, so a ProxyConfig parsed from
                // such data keeps its earlier kind, which is 0 for a new instance.
                case 8:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            this.kind = value;
                            break;
                    }
                    break;
                // Tag 18 is field 2 with wire type 2; a later occurrence replaces an earlier one.
                case 18:
                    this.proxy = input.readString();
                    break;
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
        if (this.kind != 0) {
            output.writeInt32(1, this.kind);
        }
        if (!this.proxy.equals("")) {
            output.writeString(2, this.proxy);
        }
        super.writeTo(output);
    }
}
