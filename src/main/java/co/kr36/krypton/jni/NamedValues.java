/*
 * A protobuf nano message pairing a name (field 1) with a repeated list of string tags (field 2).
 * emptyArray gives a shared zero-length array used as the default for lists of these messages.
 * Size, write and merge agree that an empty name and null tag entries are left off the wire, and
 * parsing appends tags to those already held.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class NamedValues extends MessageNano {

  /**
   * Shared zero-length array; volatile together with the double check in emptyArray so every
   * thread sees it fully built.
   */
  private static volatile NamedValues[] cachedEmpty;

  public static NamedValues[] emptyArray() {
    // Lazily initializes the empty array
    if (cachedEmpty == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmpty == null) {
          cachedEmpty = new NamedValues[0];
        }
      }
    }
    return cachedEmpty;
  }
              
  public String name = "";
              
  public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;

  public NamedValues() {
    cachedSize = -1;
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (tags != null && tags.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < tags.length; i++) {
        String element = tags[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 18 fits in one byte, so each non-null element adds one: for tags {"a", null, "bc"}
      // dataSize is 2 + 3 = 5, and two tag bytes make 7.
      size += 1 * dataCount;
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
            return this;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        case 10:
          name = input.readString();
          break;
        case 18: {
          // Counts this run of consecutive tag-18 entries without consuming them; new entries go
          // after the existing tags, so 2 old tags plus a run of 3 give a 5-slot array filled at
          // indices 2 to 4.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = tags == null ? 0 : tags.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(tags, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            // Consumes the tag between elements; no tag is read here after the last element, since
            // the outer loop reads the next tag.
            input.readTag();
          }
          newArray[i] = input.readString();
          tags = newArray;
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    if (tags != null && tags.length > 0) {
      for (int i = 0; i < tags.length; i++) {
        String element = tags[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    super.writeTo(output);
  }
}
