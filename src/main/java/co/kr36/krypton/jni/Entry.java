package co.kr36.krypton.jni;

import java.io.UnsupportedEncodingException;

public final class Entry extends com.a.b.a.f {

    private static volatile Entry[] emptyCache;

    // enum type = 1;
    public int type;

    // bool enabled = 2;
    public boolean enabled;

    // string text = 3;
    public String text;


    /**
     * All callers share one zero-length array. Double-checked locking on the volatile field means
     * it is created at most once.
     */
    public static Entry[] emptyArray() {
        // Lazily initializes the empty array
        if (Entry.emptyCache == null) {
            synchronized (com.a.b.a.d.a) {
                if (Entry.emptyCache == null) {
                    Entry.emptyCache = new Entry[0];
                }
            }
        }
        return Entry.emptyCache;
    }

    public Entry() {
        this.type = 0;
        this.enabled = false;
        this.text = "";
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Fields at their default (0, false, "") are never written, so a decoded default and an
        // absent field are the same.
        if (this.type != 0) {
            size += com.a.b.a.b.b(1, this.type);
        }
        if (this.enabled) {
            // A bool takes one byte after its tag.
            size += com.a.b.a.b.a(2) + 1;
        }
        // The text field is never null after construction. A null assigned to it makes equals
        // throw here and in writeTo.
        if (!this.text.equals("")) {
            size += com.a.b.a.b.b(3, this.text);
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
                    int value = input.e();
                    // Only enum numbers 0 through 11 are stored. Any other value is dropped and
                    // type keeps its previous value.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            this.type = value;
                            break;
                    }
                    break;
                case 16:
                    this.enabled = input.b();
                    break;
                case 26:
                    this.text = input.c();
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
        if (this.type != 0) {
            output.a(1, this.type);
        }
        if (this.enabled) {
            output.a(2, this.enabled);
        }
        if (!this.text.equals("")) {
            output.a(3, this.text);
        }
        super.writeTo(output);
    }
}
