package co.kr36.krypton.settings;

import java.io.UnsupportedEncodingException;

/**
 * Limit and caching settings, with defaults of 30 results, length 128, and all flags true.
 */
public final class LimitSettings extends com.a.b.a.f {

    public int maxResults = 30;
    public int maxLength = 128;
    public boolean spellCheck = true;
    public boolean preloadPages = true;
    public boolean cacheResults = true;
    
    public LimitSettings() {
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        // The 30 and 128 tests must match the field defaults and writeTo, or sizes and output
        // drift apart.
        int serializedSize = super.computeSerializedSize();
        if (maxResults != 30) {
            serializedSize += com.a.b.a.b.b(1, maxResults);
        }
        if (maxLength != 128) {
            serializedSize += com.a.b.a.b.b(2, maxLength);
        }
        if (!spellCheck) {
            serializedSize += 1 + com.a.b.a.b.a(3);
        }
        if (!preloadPages) {
            serializedSize += 1 + com.a.b.a.b.a(4);
        }
        if (!cacheResults) {
            serializedSize += 1 + com.a.b.a.b.a(5);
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
                    maxResults = packedInput.e();
                    break;
                case 16:
                    maxLength = packedInput.e();
                    break;
                case 24:
                    spellCheck = packedInput.b();
                    break;
                case 32:
                    preloadPages = packedInput.b();
                    break;
                case 40:
                    cacheResults = packedInput.b();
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
        if (maxResults != 30) {
            packedOutput.a(1, maxResults);
        }
        if (maxLength != 128) {
            packedOutput.a(2, maxLength);
        }
        if (!spellCheck) {
            packedOutput.a(3, spellCheck);
        }
        if (!preloadPages) {
            packedOutput.a(4, preloadPages);
        }
        if (!cacheResults) {
            packedOutput.a(5, cacheResults);
        }
        super.writeTo(packedOutput);
    }

}
