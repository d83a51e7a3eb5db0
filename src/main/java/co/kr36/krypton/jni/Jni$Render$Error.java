package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The information needed to render an error page.
 */
public final class Jni$Render$Error extends MessageNano {

  /**
   * The address of the source url where the badness happened.
   * <p>
   * <code>optional string url = 1;</code>
   */
  public String url;

  /**
   * The domain of the error.
   * <p>
   * <code>optional string errorDomain = 2;</code>
   */
  public String errorDomain;
  /**
   * The reason (or error code) of the error.
   * <p>
   * <code>optional int32 reason = 3;</code>
   */
  public int reason;
  /**
   * A human readable description of the error.
   * <p>
   * <code>optional string localizedDescription = 4;</code>
   */
  public String localizedDescription;
  private static volatile Jni$Render$Error[] _emptyArray;

  public Jni$Render$Error() {
    clear();
  }

  public static Jni$Render$Error[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Jni$Render$Error[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Strings default to "" rather than null. The size and write methods call equals on them, so
   * none may be null when serialized.
   */
  public final Jni$Render$Error clear() {
    url = "";
    errorDomain = "";
    reason = 0;
    localizedDescription = "";
    cachedSize = -1;
    return this;
  }

  /**
   * Fields equal to their default ("" or 0) are left out here and in writeTo alike, so the size
   * matches the output.
   */
  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, url);
    }
    if (!errorDomain.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, errorDomain);
    }
    if (reason != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, reason);
    }
    if (!localizedDescription.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, localizedDescription);
    }
    return size;
  }

  @Override
  public final Jni$Render$Error mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tags 10, 18 and 34 are string fields 1, 2 and 4, each (n << 3) | 2. Tag 24 is field 3 as a
      // varint, (3 << 3) | 0. Tag 0 ends the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          url = input.readString();
          break;
        }
        case 18: {
          errorDomain = input.readString();
          break;
        }
        case 24: {
          reason = input.readInt32();
          break;
        }
        case 34: {
          localizedDescription = input.readString();
          break;
        }
        default: {
          // Any other tag goes to WireFormatNano.a. When it returns false, parsing stops and the
          // message read so far is returned.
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
    if (!errorDomain.equals("")) {
      output.writeString(2, errorDomain);
    }
    if (reason != 0) {
      output.writeInt32(3, reason);
    }
    if (!localizedDescription.equals("")) {
      output.writeString(4, localizedDescription);
    }
    super.writeTo(output);
  }

  public static Jni$Render$Error parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Jni$Render$Error(), data);
  }

  public static Jni$Render$Error parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new Jni$Render$Error().mergeFrom(input);
  }
}
