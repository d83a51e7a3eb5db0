package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * A render request from native code, answered with an HTML page.
 */
public final class Jni$Render extends com.a.b.a.f {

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
      synchronized (com.a.b.a.d.a) {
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
      size += com.a.b.a.b.b(1, type);
    }
    if (error != null) {
      size += com.a.b.a.b.b(2, error);
    }
    if (scheme != null) {
      size += com.a.b.a.b.b(3, scheme);
    }
    return size;
  }

  @Override
  public final Jni$Render mergeFrom(com.a.b.a.a input) {
    while (true) {
      // A tag is the field number shifted left by three plus the wire type. 8 is field 1 as a
      // varint, 18 and 26 are fields 2 and 3 length-delimited, and 0 ends the input.
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          int value = input.e();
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
          input.a(error);
          break;
        }
        case 26: {
          if (scheme == null) {
            scheme = new Jni$Render$Scheme();
          }
          input.a(scheme);
          break;
        }
        default: {
          if (!com.a.b.a.h.a(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(com.a.b.a.b output)
      throws com.a.b.a.c, UnsupportedEncodingException {
    if (type != INVALID) {
      output.a(1, type);
    }
    if (error != null) {
      output.a(2, error);
    }
    if (scheme != null) {
      output.a(3, scheme);
    }
    super.writeTo(output);
  }

  public static Jni$Render parseFrom(byte[] data) {
    return (Jni$Render) com.a.b.a.f.mergeFrom(new Jni$Render(), data);
  }

  public static Jni$Render parseFrom(com.a.b.a.a input) {
    return new Jni$Render().mergeFrom(input);
  }
}
