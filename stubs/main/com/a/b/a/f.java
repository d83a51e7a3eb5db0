// Adapter: the obfuscated name the code imports for protobuf-nano's MessageNano.
package com.a.b.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Base of the message classes. The real library's read and write calls come back here and go on
 * to the subclasses' mergeFrom(a) and writeTo(b).
 */
public abstract class f extends MessageNano {

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        writeTo(new b(output));
    }

    /** Subclasses write their fields and then call this, which writes nothing. */
    public void writeTo(b output) throws c, UnsupportedEncodingException {
    }

    @Override
    public f mergeFrom(CodedInputByteBufferNano input) {
        return mergeFrom(new a(input));
    }

    public abstract f mergeFrom(a input);

    /** MessageNano.mergeFrom(msg, data); bad input arrives as the unchecked e. */
    public static f mergeFrom(f msg, byte[] data) {
        try {
            return MessageNano.mergeFrom(msg, data);
        } catch (InvalidProtocolBufferNanoException x) {
            throw new e(x);
        }
    }

    public static byte[] toByteArray(f msg) {
        return MessageNano.toByteArray(msg);
    }
}
