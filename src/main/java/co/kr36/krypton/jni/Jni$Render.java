package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A render request from native code, answered with an HTML page.
 */
public final class Jni$Render extends MessageNano {

  /**
   * This version of the render request is invalid.
   */
  public static final int INVALID = 0;
  /**
   * An error page needs to be rendered.
   */
  public static final int ERROR = 1;
  /**
   * A scheme page needs to be rendered.
   */
  public static final int SCHEME = 2;
  /**
   * Zero-length array created once on first use. It is volatile so the unlocked null check in
   * emptyArray sees a fully published array.
   */
  private static volatile Jni$Render[] _emptyArray;

  /**
   * The type of render request this is. -- the semantic meaning of an
   * unspecified type is "an invalid render request".
   * <p>
   * <code>optional int32 type = 1;</code>
   */
  public int type;
  /**
   * The render information for an ERROR (field 2).
   */
  public Jni$Render$Error error;
  /**
   * The render information for a SCHEME (field 3).
   */
  public Jni$Render$Scheme scheme;

  public Jni$Render() {
    clear();
  }

  public static Jni$Render[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Jni$Render[0];
        }
      }
    }
    return _emptyArray;
  }

  public final Jni$Render clear() {
    type = INVALID;
    error = null;
    scheme = null;
    cachedSize = -1;
    return this;
  }

  /**
   * This must skip exactly the fields writeTo skips, or the computed size and the written bytes
   * disagree.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != INVALID) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (error != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, error);
    }
    if (scheme != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, scheme);
    }
    return size;
  }

  @Override
  public final Jni$Render mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number shifted left by three plus the wire type. 8 is field 1 as a
      // varint, 18 and 26 are fields 2 and 3 length-delimited, and 0 ends the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          int value = input.readInt32();
          // Values other than 0, 1 or 2 are dropped, and type keeps its previous value.
          switch (value) {
            case INVALID:
            case ERROR:
            case SCHEME:
              this.type = value;
            default:
              break;
          }
          break;
        }
        case 18: {
          // A repeated field 2 merges into the existing error instead of replacing it; field 3
          // behaves the same way.
          if (error == null) {
            error = new Jni$Render$Error();
          }
          input.readMessage(error);
          break;
        }
        case 26: {
          if (scheme == null) {
            scheme = new Jni$Render$Scheme();
          }
          input.readMessage(scheme);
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
    if (type != INVALID) {
      output.writeInt32(1, type);
    }
    if (error != null) {
      output.writeMessage(2, error);
    }
    if (scheme != null) {
      output.writeMessage(3, scheme);
    }
    super.writeTo(output);
  }

  public static Jni$Render parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Jni$Render(), data);
  }

  public static Jni$Render parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Jni$Render().mergeFrom(input);
  }
}
