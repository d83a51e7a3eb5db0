package co.kr36.krypton.jni;

import com.a.b.a.a;
import com.a.b.a.b;
import com.a.b.a.c;
import com.a.b.a.f;
import com.a.b.a.h;

import java.io.UnsupportedEncodingException;

/**
 * Three optional string fields numbered 1 to 3; empty strings are left off the wire.
 */
public final class StringTriple extends f {
              
  public String key = "";
              
  public String value = "";
              
  public String label = "";

  public StringTriple() {
    cachedSize = -1;
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Empty strings are treated as absent, so they cost no bytes.
    if (!key.equals("")) {
      size += b.b(1, key);
    }
    if (!value.equals("")) {
      size += b.b(2, value);
    }
    if (!label.equals("")) {
      size += b.b(3, label);
    }
    return size;
  }

  @Override
  public final f mergeFrom(a input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
            return this;
        default:
          if (!h.a(input, tag)) {
            return this;
          }
          break;
        // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type.
        case 10:
          key = input.c();
          break;
        case 18:
          value = input.c();
          break;
        case 26:
          label = input.c();
          break;
      }
    }
  }

  @Override
  public final void writeTo(b output)
      throws c, UnsupportedEncodingException {
    if (!key.equals("")) {
      output.a(1, key);
    }
    if (!value.equals("")) {
      output.a(2, value);
    }
    if (!label.equals("")) {
      output.a(3, label);
    }
    super.writeTo(output);
  }
}
