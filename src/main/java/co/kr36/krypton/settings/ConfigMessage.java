/*
 * Top-level nano protobuf message grouping six nested settings messages under field numbers 1 and
 * 3 to 7; number 2 is unused. A null field means absent and adds neither size nor bytes. When
 * reading, each nested message is created the first time it appears, and later occurrences merge
 * into that same object. Sizing and writing test the same null checks in the same order.
 */
package co.kr36.krypton.settings;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ConfigMessage extends MessageNano {
    
    public LimitSettings limits = null;
    public TorOptions network = null;
    public ToggleSettings toggle = null;
    public BrowserSettings features = null;
    public PairSettings pair = null;
    public PrivacySettings privacy = null;
    
    public ConfigMessage() {
        // -1 defers the size computation until the library first asks for it.
        cachedSize = -1;
    }
    
    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (limits != null) {
            // computeMessageSize counts the tag, a length prefix and the nested size. A non-null
            // LimitSettings with all defaults has size 0 yet still adds 2 bytes, so it reads back
            // as non-null.
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, limits);
        }
        if (network != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(3, network);
        }
        if (toggle != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(4, toggle);
        }
        if (features != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(5, features);
        }
        if (pair != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(6, pair);
        }
        if (privacy != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(7, privacy);
        }
        return serializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano packedInput) throws IOException {
        do {
            // Nested messages use wire type 2, so each tag is the field number times 8 plus 2: 10
            // is field 1, 26 is field 3 and 58 is field 7. A tag of 0 ends input.
            int tag = packedInput.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reusing the existing object means a second field 1 overrides only the nested
                    // fields it carries, rather than replacing the whole message.
                    if (limits == null) {
                        limits = new LimitSettings();
                    }
                    // readMessage reads the length prefix and confines the nested merge to that
                    // many bytes.
                    packedInput.readMessage(limits);
                    break;
                case 26:
                    if (network == null) {
                        network = new TorOptions();
                    }
                    packedInput.readMessage(network);
                    break;
                case 34:
                    if (toggle == null) {
                        toggle = new ToggleSettings();
                    }
                    packedInput.readMessage(toggle);
                    break;
                case 42:
                    if (features == null) {
                        features = new BrowserSettings();
                    }
                    packedInput.readMessage(features);
                    break;
                case 50:
                    if (pair == null) {
                        pair = new PairSettings();
                    }
                    packedInput.readMessage(pair);
                    break;
                case 58:
                    if (privacy == null) {
                        privacy = new PrivacySettings();
                    }
                    packedInput.readMessage(privacy);
                    break;
                default:
                    // Other tags go to WireFormatNano.a; a false result ends the merge with the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(packedInput, tag)) {
                        return this;
                    }
                    break;
            }
        } while (true);
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano packedOutput) throws IOException {
        if (limits != null) {
            // Fields are written in field-number order, matching computeSerializedSize; a null
            // field writes nothing.
            packedOutput.writeMessage(1, limits);
        }
        if (network != null) {
            packedOutput.writeMessage(3, network);
        }
        if (toggle != null) {
            packedOutput.writeMessage(4, toggle);
        }
        if (features != null) {
            packedOutput.writeMessage(5, features);
        }
        if (pair != null) {
            packedOutput.writeMessage(6, pair);
        }
        if (privacy != null) {
            packedOutput.writeMessage(7, privacy);
        }
        super.writeTo(packedOutput);
    }

}
