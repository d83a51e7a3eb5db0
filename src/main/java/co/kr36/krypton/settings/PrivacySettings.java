/*
 * Nano protobuf message of four flags that all start true, each written only when false. The wire
 * therefore carries only disabled flags, and a missing field reads back as true. A fully default
 * object serializes to zero bytes, and turning all four off costs 8.
 */
package co.kr36.krypton.settings;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PrivacySettings extends MessageNano {

    public boolean cookiesEnabled = true;
    public boolean historyEnabled = true;
    public boolean locationEnabled = true;
    public boolean crashReports = true;

    public PrivacySettings() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        // Each false flag adds 2 bytes: one tag byte for fields 1 to 4 and one value byte.
        if (!cookiesEnabled) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(1);
        }
        if (!historyEnabled) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(2);
        }
        if (!locationEnabled) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(3);
        }
        if (!crashReports) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(4);
        }
        return serializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano packedInput) throws IOException {
        do {
            int tag = packedInput.readTag();
            // Varint tags are the field number times 8, so 8, 16, 24 and 32 are fields 1 to 4; 0
            // ends input.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // readBool gives true for any nonzero varint, so an explicit true on the wire
                    // is also accepted.
                    cookiesEnabled = packedInput.readBool();
                    break;
                case 16:
                    historyEnabled = packedInput.readBool();
                    break;
                case 24:
                    locationEnabled = packedInput.readBool();
                    break;
                case 32:
                    crashReports = packedInput.readBool();
                    break;
                default:
                    // Unknown tags go to WireFormatNano.a; a false result stops reading.
                    if (!WireFormatNano.parseUnknownField(packedInput, tag)) {
                        return this;
                    }
                    break;
            }
        } while (true);
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano packedOutput) throws IOException {
        // Same conditions and order as computeSerializedSize. A new flag has to be added to both,
        // or the byte count and the output disagree.
        if (!cookiesEnabled) {
            packedOutput.writeBool(1, cookiesEnabled);
        }
        if (!historyEnabled) {
            packedOutput.writeBool(2, historyEnabled);
        }
        if (!locationEnabled) {
            packedOutput.writeBool(3, locationEnabled);
        }
        if (!crashReports) {
            packedOutput.writeBool(4, crashReports);
        }
        super.writeTo(packedOutput);
    }

}
