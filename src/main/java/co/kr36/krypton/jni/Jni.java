package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holds the render messages; it declares no members of its own.
 */
public interface Jni {

  /**
   * A render request from native code, answered with an HTML page.
   */
  public static final class Render extends MessageNano {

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
    private static volatile Jni.Render[] _emptyArray;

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
    public Jni.Render.Error error;
    /**
     * The render information for a SCHEME (field 3).
     */
    public Jni.Render.Scheme scheme;

    public Render() {
      clear();
    }

    public static Jni.Render[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Jni.Render[0];
          }
        }
      }
      return _emptyArray;
    }

    public final Jni.Render clear() {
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
    public final Jni.Render mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              error = new Jni.Render.Error();
            }
            input.readMessage(error);
            break;
          }
          case 26: {
            if (scheme == null) {
              scheme = new Jni.Render.Scheme();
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

    public static Jni.Render parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Jni.Render(), data);
    }

    public static Jni.Render parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Jni.Render().mergeFrom(input);
    }

    /**
     * The information needed to render an error page.
     */
    public static final class Error extends MessageNano {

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
      private static volatile Jni.Render.Error[] _emptyArray;

      public Error() {
        clear();
      }

      public static Jni.Render.Error[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Jni.Render.Error[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Strings default to "" rather than null. The size and write methods call equals on them, so
       * none may be null when serialized.
       */
      public final Jni.Render.Error clear() {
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
      public final Jni.Render.Error mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static Jni.Render.Error parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Jni.Render.Error(), data);
      }

      public static Jni.Render.Error parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Jni.Render.Error().mergeFrom(input);
      }
    }

    /**
     * The information needed to render a scheme page.
     */
    public static final class Scheme extends MessageNano {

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
      private static volatile Jni.Render.Scheme[] _emptyArray;

      public Scheme() {
        clear();
      }

      public static Jni.Render.Scheme[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Jni.Render.Scheme[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * url starts as "" and must stay non-null, since the size and write methods call url.equals.
       */
      public final Jni.Render.Scheme clear() {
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
      public final Jni.Render.Scheme mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static Jni.Render.Scheme parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Jni.Render.Scheme(), data);
      }

      public static Jni.Render.Scheme parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Jni.Render.Scheme().mergeFrom(input);
      }
    }
  }
}
