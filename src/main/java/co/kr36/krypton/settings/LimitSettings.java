/*
 * Nano protobuf message of two ints and three flags. Each is written only when it differs from its
 * initializer, so a missing field reads back as that initializer. Changing a default means
 * changing the initializer and both comparisons together, and data written earlier without that
 * field will then read as the new default.
 */
package co.kr36.krypton.settings;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Limit and caching settings, with defaults of 30 days of history, length 128, and all flags true.
 */
public final class LimitSettings extends MessageNano {

    public int historyDays = 30;
    public int maxLength = 128;
    public boolean spellCheck = true;
    public boolean preloadPages = true;
    public boolean cacheResults = true;
    
    public LimitSettings() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        // int32 sizes vary with the value: historyDays 7 adds 2 bytes, maxLength 300 adds 3
        // because 300 needs two varint bytes, and any negative value adds 11.
        if (historyDays != 30) {
            serializedSize += CodedOutputByteBufferNano.computeInt32Size(1, historyDays);
        }
        if (maxLength != 128) {
            serializedSize += CodedOutputByteBufferNano.computeInt32Size(2, maxLength);
        }
        // The flags default to true, so only false values cost bytes: one tag byte plus one value
        // byte each.
        if (!spellCheck) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(3);
        }
        if (!preloadPages) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(4);
        }
        if (!cacheResults) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(5);
        }
        return serializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano packedInput) throws IOException {
        do {
            int tag = packedInput.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // There is no range check, so zero, negative or very large counts are taken as
                    // read.
                    historyDays = packedInput.readInt32();
                    break;
                case 16:
                    maxLength = packedInput.readInt32();
                    break;
                case 24:
                    spellCheck = packedInput.readBool();
                    break;
                case 32:
                    preloadPages = packedInput.readBool();
                    break;
                case 40:
                    cacheResults = packedInput.readBool();
                    break;
                default:
                    // Unknown tags are skipped. A false result ends the merge with what has been
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(packedInput, tag)) {
                        return this;
                    }
                    break;
            }
        } while (true);
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano packedOutput) throws IOException {
        // Fields are written in field order under the same conditions as computeSerializedSize,
        // and the byte count must match exactly.
        if (historyDays != 30) {
            packedOutput.writeInt32(1, historyDays);
        }
        if (maxLength != 128) {
            packedOutput.writeInt32(2, maxLength);
        }
        if (!spellCheck) {
            packedOutput.writeBool(3, spellCheck);
        }
        if (!preloadPages) {
            packedOutput.writeBool(4, preloadPages);
        }
        if (!cacheResults) {
            packedOutput.writeBool(5, cacheResults);
        }
        super.writeTo(packedOutput);
    }

}
