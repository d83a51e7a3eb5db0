// Adapter: the obfuscated name the code imports for protobuf-nano's CodedOutputByteBufferNano.
package com.a.b.a;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes through the real stream; its IOExceptions arrive as c. Strings first go through
 * getBytes, so an unpaired surrogate becomes '?' (as with the old runtime) rather than an error,
 * and sizes and bytes agree.
 */
public final class b {

    private final CodedOutputByteBufferNano out;

    b(CodedOutputByteBufferNano out) {
        this.out = out;
    }

    private static String utf8(String s) {
        return new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    /** computeTagSize(fieldNumber) */
    public static int a(int fieldNumber) {
        return CodedOutputByteBufferNano.computeTagSize(fieldNumber);
    }

    /** computeStringSizeNoTag(value) */
    public static int a(String value) {
        return CodedOutputByteBufferNano.computeStringSizeNoTag(utf8(value));
    }

    /** computeInt32Size(fieldNumber, value) */
    public static int b(int fieldNumber, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(fieldNumber, value);
    }

    /** computeStringSize(fieldNumber, value) */
    public static int b(int fieldNumber, String value) {
        return CodedOutputByteBufferNano.computeStringSize(fieldNumber, utf8(value));
    }

    /** computeMessageSize(fieldNumber, value) */
    public static int b(int fieldNumber, f value) {
        return CodedOutputByteBufferNano.computeMessageSize(fieldNumber, value);
    }

    /** computeBytesSize(fieldNumber, value) */
    public static int b(int fieldNumber, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(fieldNumber, value);
    }

    /** writeInt32(fieldNumber, value) */
    public void a(int fieldNumber, int value) throws c {
        try {
            out.writeInt32(fieldNumber, value);
        } catch (IOException x) {
            throw new c(x);
        }
    }

    /** writeBool(fieldNumber, value) */
    public void a(int fieldNumber, boolean value) throws c {
        try {
            out.writeBool(fieldNumber, value);
        } catch (IOException x) {
            throw new c(x);
        }
    }

    /** writeString(fieldNumber, value) */
    public void a(int fieldNumber, String value) throws c {
        try {
            out.writeString(fieldNumber, utf8(value));
        } catch (IOException x) {
            throw new c(x);
        }
    }

    /** writeMessage(fieldNumber, value) */
    public void a(int fieldNumber, f value) throws c {
        try {
            out.writeMessage(fieldNumber, value);
        } catch (IOException x) {
            throw new c(x);
        }
    }

    /** writeBytes(fieldNumber, value) */
    public void a(int fieldNumber, byte[] value) throws c {
        try {
            out.writeBytes(fieldNumber, value);
        } catch (IOException x) {
            throw new c(x);
        }
    }

    /** writeFixed64(fieldNumber, value): every long field of the project is fixed64. */
    public void a(int fieldNumber, long value) throws c {
        try {
            out.writeFixed64(fieldNumber, value);
        } catch (IOException x) {
            throw new c(x);
        }
    }

    /** writeTag(fieldNumber, wireType) */
    public void c(int fieldNumber, int wireType) throws c {
        try {
            out.writeTag(fieldNumber, wireType);
        } catch (IOException x) {
            throw new c(x);
        }
    }

    /** writeRawLittleEndian64(value) */
    public void a(long value) throws c {
        try {
            out.writeRawLittleEndian64(value);
        } catch (IOException x) {
            throw new c(x);
        }
    }
}
