/*
 * A protobuf nano message that is just a repeated string list in field 1. Null elements are
 * neither counted nor written, and parsing appends to the current items rather than replacing
 * them.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class StringList extends MessageNano {
              
  public String[] items = WireFormatNano.EMPTY_STRING_ARRAY;

  public StringList() {
    cachedSize = -1;
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (items != null && items.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < items.length; i++) {
        String element = items[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Tag 10 takes one byte, so each non-null item adds one: items {"x", "yz"} give (1+1) +
      // (1+2) + 2 = 7 bytes.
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
        case 10: {
          // Counts the run of consecutive tag-10 items ahead of the read position; with 1 item
          // held and 2 in the run, the new array has 3 slots, filled from index 1.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = items == null ? 0 : items.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(items, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readString();
            // Skips the tag in front of the next item; after the last item the outer loop reads
            // the tag.
            input.readTag();
          }
          newArray[i] = input.readString();
          items = newArray;
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (items != null && items.length > 0) {
      for (int i = 0; i < items.length; i++) {
        String element = items[i];
        if (element != null) {
          output.writeString(1, element);
        }
      }
    }
    super.writeTo(output);
  }
}
