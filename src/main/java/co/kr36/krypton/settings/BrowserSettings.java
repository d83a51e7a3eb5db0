package co.kr36.krypton.settings;

import java.io.UnsupportedEncodingException;

/**
 * Browser feature settings; each field is written only when it differs from its default.
 */
public final class BrowserSettings extends com.a.b.a.f {

    public boolean autoplay = false;
    public boolean javascript = false;
    public int fontSize = 0;
    public boolean images = true;
    public boolean cookies = true;
    public boolean popups = true;
    public boolean tracking = false;
    public boolean doNotTrack = false;
    public boolean dataSaver = false;
    public boolean sync = false;
    public boolean sandbox = true;

    public BrowserSettings() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (autoplay) {
            serializedSize += 1 + com.a.b.a.b.a(1);
        }
        if (javascript) {
            serializedSize += 1 + com.a.b.a.b.a(2);
        }
        if (fontSize != 0) {
            // fontSize is an int, so its size comes from com.a.b.a.b.b instead of the fixed bool
            // size.
            serializedSize += com.a.b.a.b.b(3, fontSize);
        }
        if (!images) {
            serializedSize += 1 + com.a.b.a.b.a(5);
        }
        if (!cookies) {
            serializedSize += 1 + com.a.b.a.b.a(6);
        }
        if (!popups) {
            serializedSize += 1 + com.a.b.a.b.a(7);
        }
        if (tracking) {
            serializedSize += 1 + com.a.b.a.b.a(8);
        }
        if (doNotTrack) {
            serializedSize += 1 + com.a.b.a.b.a(9);
        }
        if (dataSaver) {
            serializedSize += 1 + com.a.b.a.b.a(10);
        }
        if (sync) {
            serializedSize += 1 + com.a.b.a.b.a(11);
        }
        if (!sandbox) {
            serializedSize += 1 + com.a.b.a.b.a(12);
        }
        return serializedSize;
    }

    @Override
    public final com.a.b.a.f mergeFrom(com.a.b.a.a packedInput) {
        do {
            int tag = packedInput.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    autoplay = packedInput.b();
                    break;
                case 16:
                    javascript = packedInput.b();
                    break;
                case 24:
                    // Only values 0 to 3 are accepted; any other stored value leaves fontSize as
                    // it was.
                    int storedOffset = packedInput.e();
                    switch (storedOffset) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            fontSize = storedOffset;
                    }
                    break;
                case 40:
                    images = packedInput.b();
                    break;
                case 48:
                    cookies = packedInput.b();
                    break;
                case 56:
                    popups = packedInput.b();
                    break;
                case 64:
                    tracking = packedInput.b();
                    break;
                case 72:
                    doNotTrack = packedInput.b();
                    break;
                case 80:
                    dataSaver = packedInput.b();
                    break;
                case 88:
                    sync = packedInput.b();
                    break;
                case 96:
                    sandbox = packedInput.b();
                    break;
                default:
                    if (!com.a.b.a.h.a(packedInput, tag)) {
                        return this;
                    }
                    break;
            }
        } while (true);
    }

    @Override
    public final void writeTo(com.a.b.a.b packedOutput) throws com.a.b.a.c, UnsupportedEncodingException {
        if (autoplay) {
            packedOutput.a(1, autoplay);
        }
        if (javascript) {
            packedOutput.a(2, javascript);
        }
        if (fontSize != 0) {
            packedOutput.a(3, fontSize);
        }
        if (!images) {
            packedOutput.a(5, images);
        }
        if (!cookies) {
            packedOutput.a(6, cookies);
        }
        if (!popups) {
            packedOutput.a(7, popups);
        }
        if (tracking) {
            packedOutput.a(8, tracking);
        }
        if (doNotTrack) {
            packedOutput.a(9, doNotTrack);
        }
        if (dataSaver) {
            packedOutput.a(10, dataSaver);
        }
        if (sync) {
            packedOutput.a(11, sync);
        }
        if (!sandbox) {
            packedOutput.a(12, sandbox);
        }
        super.writeTo(packedOutput);
    }

}
