package co.kr36.krypton.jni;

import com.a.b.a.a;
import com.a.b.a.b;
import com.a.b.a.c;
import com.a.b.a.d;
import com.a.b.a.f;
import com.a.b.a.h;

import java.io.UnsupportedEncodingException;

public final class NamedValues extends f {

  /**
   * Volatile so the double-checked lazy initialization below publishes the array safely.
   */
  private static volatile NamedValues[] cachedEmpty;

  public static NamedValues[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedEmpty == null) {
      // Locks on a shared object so only one empty array is created across threads.
      synchronized (d.a) {
        if (cachedEmpty == null) {
          cachedEmpty = new NamedValues[0];
        }
      }
    }
    return cachedEmpty;
  }
              
  /**
   * Field 1; an empty name is not written.
   */
  public String name = "";
              
  public String[] tags = h.f;

  public NamedValues() {
    cachedSize = -1;
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += b.b(1, name);
    }
    if (tags != null && tags.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < tags.length; i++) {
        String element = tags[i];
        if (element != null) {
          dataCount++;
          dataSize += b.a(element);
        }
      }
      size += dataSize;
      // Field 2 tags encode as 18, one byte each, added once per non-null element.
      size += 1 * dataCount;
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
        case 10:
          name = input.c();
          break;
        case 18: {
          // Counts the following run of field-2 strings so tags grows once per run.
          int arrayLength = h.b(input, 18);
          int i = tags == null ? 0 : tags.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(tags, 0, newArray, 0, i);
          }
          // Each string but the last is followed by consuming the next tag; the last one's tag was
          // read outside.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.c();
            input.a();
          }
          newArray[i] = input.c();
          tags = newArray;
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(b output)
      throws c, UnsupportedEncodingException {
    if (!name.equals("")) {
      output.a(1, name);
    }
    if (tags != null && tags.length > 0) {
      for (int i = 0; i < tags.length; i++) {
        String element = tags[i];
        if (element != null) {
          // Each non-null tag is written as its own field-2 entry; nulls are dropped.
          output.a(2, element);
        }
      }
    }
    super.writeTo(output);
  }
}
