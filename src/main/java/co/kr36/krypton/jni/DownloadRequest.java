/*
 * Holds a download's URL, MIME type and file name as protobuf nano message fields 1 to 3, and
 * converts them to and from the wire format. The size, write and merge methods each handle the
 * same three fields, so all three must change together when a field is added.
 */
package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A download's URL, MIME type and file name, fields 1 to 3; empty strings are left off the wire.
 */
public final class DownloadRequest extends MessageNano {
              
  public String url = "";
              
  public String mimeType = "";
              
  public String fileName = "";

  public DownloadRequest() {
    // -1 marks the size as not yet computed, so the next size query calls computeSerializedSize.
    cachedSize = -1;
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, url);
    }
    if (!mimeType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, mimeType);
    }
    if (!fileName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, fileName);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // A tag is the field number shifted left three bits plus wire type 2 for strings, so 10, 18
      // and 26 are fields 1, 2 and 3; 0 means the input has ended.
      switch (tag) {
        case 0:
            return this;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        case 10:
          url = input.readString();
          break;
        case 18:
          mimeType = input.readString();
          break;
        case 26:
          fileName = input.readString();
          break;
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (!url.equals("")) {
      output.writeString(1, url);
    }
    if (!mimeType.equals("")) {
      output.writeString(2, mimeType);
    }
    if (!fileName.equals("")) {
      output.writeString(3, fileName);
    }
    super.writeTo(output);
  }
}
