package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

public final class Metadata extends com.a.b.a.f {

    // int32 code = 1;
    public int code;

    // string key = 2;
    public String key;

    // string label = 3;
    public String label;

    // string description = 4;
    public String description;

    // string region = 5;
    public String region;

    // bool enabled = 6;
    public boolean enabled;

    public Metadata() {
        this.code = 0;
        this.key = "";
        this.label = "";
        this.description = "";
        this.region = "";
        this.enabled = false;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Code is a plain int32 with no range check. Any decoded value, including a negative one,
        // is stored.
        if (this.code != 0) {
            size += com.a.b.a.b.b(1, this.code);
        }
        if (!this.key.equals("")) {
            size += com.a.b.a.b.b(2, this.key);
        }
        if (!this.label.equals("")) {
            size += com.a.b.a.b.b(3, this.label);
        }
        if (!this.description.equals("")) {
            size += com.a.b.a.b.b(4, this.description);
        }
        if (!this.region.equals("")) {
            size += com.a.b.a.b.b(5, this.region);
        }
        if (this.enabled) {
            size += com.a.b.a.b.a(6) + 1;
        }
        return size;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Unlike an enum field, the value is stored without filtering.
                    this.code = input.e();
                    break;
                case 18:
                    this.key = input.c();
                    break;
                case 26:
                    this.label = input.c();
                    break;
                case 34:
                    this.description = input.c();
                    break;
                case 42:
                    this.region = input.c();
                    break;
                // Tag 48 is field 6 as a varint (6 << 3 | 0).
                case 48:
                    this.enabled = input.b();
                    break;
                default:
                    if (!com.a.b.a.h.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(com.a.b.a.b output) throws com.a.b.a.c, UnsupportedEncodingException {
        if (this.code != 0) {
            output.a(1, this.code);
        }
        if (!this.key.equals("")) {
            output.a(2, this.key);
        }
        if (!this.label.equals("")) {
            output.a(3, this.label);
        }
        if (!this.description.equals("")) {
            output.a(4, this.description);
        }
        if (!this.region.equals("")) {
            output.a(5, this.region);
        }
        if (this.enabled) {
            output.a(6, this.enabled);
        }
        // The superclass writes its own trailing data after the known fields, matching the size it
        // adds first.
        super.writeTo(output);
    }
}
