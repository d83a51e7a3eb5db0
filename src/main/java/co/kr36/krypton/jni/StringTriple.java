package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Three optional string fields numbered 1 to 3; empty strings are left off the wire.
 */
public final class StringTriple extends MessageNano {
              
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
      size += CodedOutputByteBufferNano.computeStringSize(1, key);
    }
    if (!value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, value);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, label);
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
        // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type.
        case 10:
          key = input.readString();
          break;
        case 18:
          value = input.readString();
          break;
        case 26:
          label = input.readString();
          break;
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!key.equals("")) {
      output.writeString(1, key);
    }
    if (!value.equals("")) {
      output.writeString(2, value);
    }
    if (!label.equals("")) {
      output.writeString(3, label);
    }
    super.writeTo(output);
  }
}
