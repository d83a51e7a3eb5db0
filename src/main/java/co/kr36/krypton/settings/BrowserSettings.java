/*
 * Nano protobuf message for browser feature switches and a font size. Each field is written only
 * when it differs from its initializer, so a field absent on the wire reads back as that
 * initializer, and a default object serializes to zero bytes. computeSerializedSize and writeTo
 * must test identical conditions, because the library sizes the output from the first and fills it
 * with the second. mergeFrom maps wire tags back to fields and keeps only font sizes 0 to 3. Field
 * number 4 has no field here.
 */
package co.kr36.krypton.settings;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class BrowserSettings extends MessageNano {

    public boolean autoplay = false;
    public boolean javascript = false;
    public int fontSize = 0;
    public boolean images = true;
    public boolean cookies = true;
    public boolean popups = true;
    public boolean tracking = false;
    public boolean doNotTrack = false;
    public boolean dataSaver = false;
    public boolean sync = false;
    public boolean sandbox = true;

    public BrowserSettings() {
        // -1 marks the size as not yet computed, so the library computes it the first time it is
        // asked.
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (autoplay) {
            // A bool costs one value byte plus its tag. Field 1's tag fits in one byte, so a true
            // autoplay adds 2 bytes.
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(1);
        }
        if (javascript) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(2);
        }
        // An int32 costs its tag plus a varint: fontSize 3 adds 2 bytes, while a negative value
        // would take 10 value bytes.
        if (fontSize != 0) {
            // fontSize is an int, so its size comes from CodedOutputByteBufferNano.b instead of the fixed bool
            // size.
            serializedSize += CodedOutputByteBufferNano.computeInt32Size(3, fontSize);
        }
        // Field number 4 is skipped, so a field 4 arriving on the wire falls to the unknown-field
        // branch of mergeFrom.
        if (!images) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(5);
        }
        if (!cookies) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(6);
        }
        if (!popups) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(7);
        }
        if (tracking) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(8);
        }
        if (doNotTrack) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(9);
        }
        if (dataSaver) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(10);
        }
        if (sync) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(11);
        }
        if (!sandbox) {
            serializedSize += 1 + CodedOutputByteBufferNano.computeTagSize(12);
        }
        return serializedSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano packedInput) throws IOException {
        do {
            // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
            // 24 is field 3 and 96 is field 12. A tag of 0 marks the end of input.
            int tag = packedInput.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // readBool treats any nonzero varint as true.
                    autoplay = packedInput.readBool();
                    break;
                case 16:
                    javascript = packedInput.readBool();
                    break;
                case 24:
                    int storedOffset = packedInput.readInt32();
                    // Values outside 0 to 3 are read and then dropped, leaving fontSize as it was,
                    // so reading 7 into a fresh object keeps 0.
                    switch (storedOffset) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            fontSize = storedOffset;
                    }
                    break;
                case 40:
                    images = packedInput.readBool();
                    break;
                case 48:
                    cookies = packedInput.readBool();
                    break;
                case 56:
                    popups = packedInput.readBool();
                    break;
                case 64:
                    tracking = packedInput.readBool();
                    break;
                case 72:
                    doNotTrack = packedInput.readBool();
                    break;
                case 80:
                    dataSaver = packedInput.readBool();
                    break;
                case 88:
                    sync = packedInput.readBool();
                    break;
                case 96:
                    sandbox = packedInput.readBool();
                    break;
                default:
                    // Other tags, including field 4, are skipped. A false result returns with the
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
        // Each write mirrors a size branch above, in the same field order, so a new field has to
        // be added to both.
        if (autoplay) {
            packedOutput.writeBool(1, autoplay);
        }
        if (javascript) {
            packedOutput.writeBool(2, javascript);
        }
        if (fontSize != 0) {
            packedOutput.writeInt32(3, fontSize);
        }
        if (!images) {
            packedOutput.writeBool(5, images);
        }
        if (!cookies) {
            packedOutput.writeBool(6, cookies);
        }
        if (!popups) {
            packedOutput.writeBool(7, popups);
        }
        if (tracking) {
            packedOutput.writeBool(8, tracking);
        }
        if (doNotTrack) {
            packedOutput.writeBool(9, doNotTrack);
        }
        if (dataSaver) {
            packedOutput.writeBool(10, dataSaver);
        }
        if (sync) {
            packedOutput.writeBool(11, sync);
        }
        if (!sandbox) {
            packedOutput.writeBool(12, sandbox);
        }
        super.writeTo(packedOutput);
    }

}
