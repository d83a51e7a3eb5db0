package co.kr36.krypton.settings;

import java.io.UnsupportedEncodingException;

/**
 * Single on/off setting that defaults to true.
 */
public final class ToggleSettings extends com.a.b.a.f {

    public boolean enabled = true;
    
    public ToggleSettings() {
        cachedSize = -1;
    }
    
    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (!enabled) {
            serializedSize += 1 + com.a.b.a.b.a(1);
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
                    enabled = packedInput.b();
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
        if (!enabled) {
            packedOutput.a(1, enabled);
        }
        super.writeTo(packedOutput);
    }
    
}
