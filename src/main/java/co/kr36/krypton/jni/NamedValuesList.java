/*
 * A protobuf nano message holding a repeated list of NamedValues messages as field 1. Each entry
 * is written as a length-delimited submessage, null entries are skipped, and parsed entries are
 * appended to whatever the list already holds.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class NamedValuesList extends MessageNano {
              
  /**
   * Defaults to the shared empty array from NamedValues, so a fresh list allocates no array of its
   * own.
   */
  public NamedValues[] entries = NamedValues.emptyArray();

  public NamedValuesList() {
    cachedSize = -1;
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        NamedValues element = entries[i];
        if (element != null) {
          // Adds the tag, the length prefix and the entry's own serialized size.
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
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
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = entries == null ? 0 : entries.length;
          // Grows the array by the run of consecutive tag-10 entries counted ahead; existing
          // entries are copied first and kept.
          NamedValues[] newArray = new NamedValues[i + arrayLength];
          if (i != 0) {
            System.arraycopy(entries, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new NamedValues();
            input.readMessage(newArray[i]);
            // Reads the tag in front of the next entry; the final entry is read after the loop so
            // the outer loop sees the tag that follows it.
            input.readTag();
          }
          newArray[i] = new NamedValues();
          input.readMessage(newArray[i]);
          entries = newArray;
          break;
        }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        NamedValues element = entries[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }
}
