package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The information needed to render a scheme page.
 */
public final class Jni$Render$Scheme extends MessageNano {

  /**
   * The address of the source url where the render is coming from.
   * <p>
   * <code>optional string url = 1;</code>
   */
  public String url;

  /**
   * Built once on first use under the shared lock. It is volatile so the unlocked null check sees
   * a fully published array.
   */
  private static volatile Jni$Render$Scheme[] _emptyArray;

  public Jni$Render$Scheme() {
    clear();
  }

  public static Jni$Render$Scheme[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Jni$Render$Scheme[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * url starts as "" and must stay non-null, since the size and write methods call url.equals.
   */
  public final Jni$Render$Scheme clear() {
    url = "";
    cachedSize = -1;
    return this;
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, url);
    }
    return size;
  }

  @Override
  public final Jni$Render$Scheme mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 10 is field 1 as a string, (1 << 3) | 2, and 0 ends the input. Other tags go to
      // WireFormatNano.a, and a false result stops parsing.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          url = input.readString();
          break;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!url.equals("")) {
      output.writeString(1, url);
    }
    super.writeTo(output);
  }

  public static Jni$Render$Scheme parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Jni$Render$Scheme(), data);
  }

  public static Jni$Render$Scheme parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Jni$Render$Scheme().mergeFrom(input);
  }
}
