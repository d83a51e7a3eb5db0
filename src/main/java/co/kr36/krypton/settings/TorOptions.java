package co.kr36.krypton.settings;

import java.io.UnsupportedEncodingException;

/**
 * Protobuf-style message of seventeen boolean options, numbered 1 to 17. Each field is written
 * only when it differs from the default set in the constructor, so a decoder must start from these
 * same defaults.
 */
public final class TorOptions extends com.a.b.a.f {
    public boolean option1;
    public boolean option10;
    public boolean option11;
    public boolean option12;
    public boolean option13;
    public boolean option14;
    public boolean option15;
    public boolean option16;
    public boolean option17;
    public boolean option2;
    public boolean option3;
    public boolean option4;
    public boolean option5;
    public boolean option6;
    public boolean option7;
    public boolean option8;
    public boolean option9;

    public TorOptions() {
        // Defaults: all true except option8, option9, option15 and option17. Changing one changes
        // which values go on the wire and how older stored data reads back.
        this.option1 = true;
        this.option2 = true;
        this.option3 = true;
        this.option4 = true;
        this.option5 = true;
        this.option6 = true;
        this.option7 = true;
        this.option8 = false;
        this.option9 = false;
        this.option10 = true;
        this.option11 = true;
        this.option12 = true;
        this.option13 = true;
        this.option14 = true;
        this.option15 = false;
        this.option16 = true;
        this.option17 = false;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    // Only fields that differ from their defaults are serialized.
    @Override
    protected final int computeSerializedSize() {
        // Each written boolean costs its tag size plus one byte for the value; for fields 1 to 15
        // the tag fits in one byte, so each adds 2, while 16 and 17 need a two-byte tag and add 3.
        int size = super.computeSerializedSize();
        // These conditions must match writeTo exactly, or the computed size will disagree with the
        // bytes written.
        if(!this.option1) {
            size = size + (com.a.b.a.b.a(1) + 1);
        }

        if(!this.option2) {
            size = size + (com.a.b.a.b.a(2) + 1);
        }

        if(!this.option3) {
            size = size + (com.a.b.a.b.a(3) + 1);
        }

        if(!this.option4) {
            size = size + (com.a.b.a.b.a(4) + 1);
        }

        if(!this.option5) {
            size = size + (com.a.b.a.b.a(5) + 1);
        }

        if(!this.option6) {
            size = size + (com.a.b.a.b.a(6) + 1);
        }

        if(!this.option7) {
            size = size + (com.a.b.a.b.a(7) + 1);
        }

        if(this.option8) {
            size = size + (com.a.b.a.b.a(8) + 1);
        }

        if(this.option9) {
            size = size + (com.a.b.a.b.a(9) + 1);
        }

        if(!this.option10) {
            size = size + (com.a.b.a.b.a(10) + 1);
        }

        if(!this.option11) {
            size = size + (com.a.b.a.b.a(11) + 1);
        }

        if(!this.option12) {
            size = size + (com.a.b.a.b.a(12) + 1);
        }

        if(!this.option13) {
            size = size + (com.a.b.a.b.a(13) + 1);
        }

        if(!this.option14) {
            size = size + (com.a.b.a.b.a(14) + 1);
        }

        if(this.option15) {
            size = size + (com.a.b.a.b.a(15) + 1);
        }

        if(!this.option16) {
            size = size + (com.a.b.a.b.a(16) + 1);
        }

        if(this.option17) {
            size = size + (com.a.b.a.b.a(17) + 1);
        }

        return size;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while(true) {
            // A tag is field number shifted left by 3 with wire type 0 (varint) in the low bits,
            // e.g. field 17 gives 17*8 = 136.
            int tag = input.a();
            switch(tag) {
                // Tag 0 means end of input.
                case 0:
                    return this;
                case 8:
                    this.option1 = input.b();
                    break;
                case 16:
                    this.option2 = input.b();
                    break;
                case 24:
                    this.option3 = input.b();
                    break;
                case 32:
                    this.option4 = input.b();
                    break;
                case 40:
                    this.option5 = input.b();
                    break;
                case 48:
                    this.option6 = input.b();
                    break;
                case 56:
                    this.option7 = input.b();
                    break;
                case 64:
                    this.option8 = input.b();
                    break;
                case 72:
                    this.option9 = input.b();
                    break;
                case 80:
                    this.option10 = input.b();
                    break;
                case 88:
                    this.option11 = input.b();
                    break;
                case 96:
                    this.option12 = input.b();
                    break;
                case 104:
                    this.option13 = input.b();
                    break;
                case 112:
                    this.option14 = input.b();
                    break;
                case 120:
                    this.option15 = input.b();
                    break;
                case 128:
                    this.option16 = input.b();
                    break;
                case 136:
                    this.option17 = input.b();
                    break;
                default:
                    // Unknown fields are skipped; when skipping reports false, parsing stops and
                    // the fields read so far are kept.
                    if(!com.a.b.a.h.a(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(com.a.b.a.b output) throws com.a.b.a.c, UnsupportedEncodingException {
        // Fields are written in ascending field number, in the same order and under the same
        // conditions as computeSerializedSize.
        if(!this.option1) {
            output.a(1, this.option1);
        }

        if(!this.option2) {
            output.a(2, this.option2);
        }

        if(!this.option3) {
            output.a(3, this.option3);
        }

        if(!this.option4) {
            output.a(4, this.option4);
        }

        if(!this.option5) {
            output.a(5, this.option5);
        }

        if(!this.option6) {
            output.a(6, this.option6);
        }

        if(!this.option7) {
            output.a(7, this.option7);
        }

        if(this.option8) {
            output.a(8, this.option8);
        }

        if(this.option9) {
            output.a(9, this.option9);
        }

        if(!this.option10) {
            output.a(10, this.option10);
        }

        if(!this.option11) {
            output.a(11, this.option11);
        }

        if(!this.option12) {
            output.a(12, this.option12);
        }

        if(!this.option13) {
            output.a(13, this.option13);
        }

        if(!this.option14) {
            output.a(14, this.option14);
        }

        if(this.option15) {
            output.a(15, this.option15);
        }

        if(!this.option16) {
            output.a(16, this.option16);
        }

        if(this.option17) {
            output.a(17, this.option17);
        }

        // Any extra data held by the base class is written after the known fields.
        super.writeTo(output);
    }
}
