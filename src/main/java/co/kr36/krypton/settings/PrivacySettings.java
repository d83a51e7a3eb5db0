package co.kr36.krypton.settings;

import java.io.UnsupportedEncodingException;

/**
 * Privacy flags; all default to true, so only false values are stored.
 */
public final class PrivacySettings extends com.a.b.a.f {

    public boolean cookiesEnabled = true;
    public boolean historyEnabled = true;
    public boolean locationEnabled = true;
    public boolean crashReports = true;

    public PrivacySettings() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (!cookiesEnabled) {
            serializedSize += 1 + com.a.b.a.b.a(1);
        }
        if (!historyEnabled) {
            serializedSize += 1 + com.a.b.a.b.a(2);
        }
        if (!locationEnabled) {
            serializedSize += 1 + com.a.b.a.b.a(3);
        }
        if (!crashReports) {
            serializedSize += 1 + com.a.b.a.b.a(4);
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
                    cookiesEnabled = packedInput.b();
                    break;
                case 16:
                    historyEnabled = packedInput.b();
                    break;
                case 24:
                    locationEnabled = packedInput.b();
                    break;
                case 32:
                    crashReports = packedInput.b();
                    break;
                default:
                    // Unknown tags go to com.a.b.a.h.a; a false result stops reading.
                    if (!com.a.b.a.h.a(packedInput, tag)) {
                        return this;
                    }
                    break;
            }
        } while (true);
    }

    @Override
    public final void writeTo(com.a.b.a.b packedOutput) throws com.a.b.a.c, UnsupportedEncodingException {
        if (!cookiesEnabled) {
            packedOutput.a(1, cookiesEnabled);
        }
        if (!historyEnabled) {
            packedOutput.a(2, historyEnabled);
        }
        if (!locationEnabled) {
            packedOutput.a(3, locationEnabled);
        }
        if (!crashReports) {
            packedOutput.a(4, crashReports);
        }
        super.writeTo(packedOutput);
    }

}
