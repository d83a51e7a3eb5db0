/*
 * The reply native code returns for a shell command, as a protobuf nano message: a fixed 64-bit
 * shell id, optional flag, SSL and log submessages, and the visible URL. Shell reads one field per
 * command, such as log, sslDetails, flags or visibleUrl; any field absent from the wire stays 0,
 * null or empty.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to a command sent to a Shell.
 */
public final class ShellReply extends MessageNano {
    /** 
     * The shell's id.
     */
    public long shellId = 0;
                
    /**
     * Null unless field 2 was parsed; Shell.isPrivate reads flags.active from it.
     */
    public Flag flags = null;
                
    /** 
     * Details about the page's SSL state.
     */
    public SslDetails sslDetails = null;
    
    /**
     * Null unless field 4 was parsed; Shell.getLog returns it.
     */
    public EntryList log = null;
    /** 
     * The url of the page that appears to be loaded.
     */
    public String visibleUrl = "";

    public ShellReply() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (shellId != 0) {
            // A fixed64 value is eight bytes after the one-byte tag whatever its value, so a
            // nonzero id costs 9 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(1) + 8;
        }
        if (flags != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, flags);
        }
        if (sslDetails != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, sslDetails);
        }
        if (log != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, log);
        }
        if (!visibleUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, visibleUrl);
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
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 9 is field 1 with wire type 1, the 64-bit fixed encoding.
                case 9:
                    shellId = input.readFixed64();
                    break;
                case 18:
                    // An existing submessage is merged into rather than replaced, so a repeated
                    // field 2 combines with earlier data.
                    if (flags == null) {
                        flags = new Flag();
                    }
                    input.readMessage(flags);
                    break;
                case 26:
                    if (sslDetails == null) {
                        sslDetails = new SslDetails();
                    }
                    input.readMessage(sslDetails);
                    break;
                case 34:
                    if (log == null) {
                        log = new EntryList();
                    }
                    input.readMessage(log);
                    break;
                // Tag 42 is field 5, a length-delimited string; a later occurrence overwrites the
                // earlier one.
                case 42:
                    visibleUrl = input.readString();
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in number order, matching the sizes summed in computeSerializedSize.
        if (shellId != 0) {
            output.writeFixed64(1, shellId);
        }
        if (flags != null) {
            output.writeMessage(2, flags);
        }
        if (sslDetails != null) {
            output.writeMessage(3, sslDetails);
        }
        if (log != null) {
            output.writeMessage(4, log);
        }
        if (!visibleUrl.equals("")) {
            output.writeString(5, visibleUrl);
        }
        super.writeTo(output);
    }
}
