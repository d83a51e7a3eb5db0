package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

/**
 * The information needed to render a scheme page.
 */
public final class Jni$Render$Scheme extends com.a.b.a.f {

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
      synchronized (com.a.b.a.d.a) {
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
      size += com.a.b.a.b.b(1, url);
    }
    return size;
  }

  @Override
  public final Jni$Render$Scheme mergeFrom(com.a.b.a.a input) {
    while (true) {
      // Tag 10 is field 1 as a string, (1 << 3) | 2, and 0 ends the input. Other tags go to
      // com.a.b.a.h.a, and a false result stops parsing.
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          url = input.c();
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
    if (!url.equals("")) {
      output.a(1, url);
    }
    super.writeTo(output);
  }

  public static Jni$Render$Scheme parseFrom(byte[] data) {
    return (Jni$Render$Scheme) com.a.b.a.f.mergeFrom(new Jni$Render$Scheme(), data);
  }

  public static Jni$Render$Scheme parseFrom(com.a.b.a.a input) {
    return new Jni$Render$Scheme().mergeFrom(input);
  }
}
