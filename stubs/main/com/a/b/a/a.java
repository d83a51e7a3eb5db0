// Adapter: the obfuscated name the code imports for protobuf-nano's CodedInputByteBufferNano.
package com.a.b.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

/**
 * Reads through the real stream; its IOExceptions arrive as the unchecked e, since the mergeFrom
 * overrides declare none.
 */
public final class a {

    final CodedInputByteBufferNano in;

    a(CodedInputByteBufferNano in) {
        this.in = in;
    }

    /** readTag() */
    public int a() {
        try {
            return in.readTag();
        } catch (IOException x) {
            throw new e(x);
        }
    }

    /** readMessage(msg) */
    public void a(f msg) {
        try {
            in.readMessage(msg);
        } catch (IOException x) {
            throw new e(x);
        }
    }

    /** readBool() */
    public boolean b() {
        try {
            return in.readBool();
        } catch (IOException x) {
            throw new e(x);
        }
    }

    /** readString() */
    public String c() {
        try {
            return in.readString();
        } catch (IOException x) {
            throw new e(x);
        }
    }

    /** readBytes() */
    public byte[] d() {
        try {
            return in.readBytes();
        } catch (IOException x) {
            throw new e(x);
        }
    }

    /** readInt32() */
    public int e() {
        try {
            return in.readInt32();
        } catch (IOException x) {
            throw new e(x);
        }
    }

    /** readFixed64() */
    public long f() {
        try {
            return in.readFixed64();
        } catch (IOException x) {
            throw new e(x);
        }
    }
}
