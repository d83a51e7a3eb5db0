package co.kr36.krypton.settings;

import java.io.UnsupportedEncodingException;

/**
 * Top-level settings message; each section is a nested message, and a null section is neither
 * sized nor written.
 */
public final class ConfigMessage extends com.a.b.a.f {
    
    public LimitSettings limits = null;
    public TorOptions network = null;
    public ToggleSettings toggle = null;
    public BrowserSettings features = null;
    public PairSettings pair = null;
    public PrivacySettings privacy = null;
    
    public ConfigMessage() {
        cachedSize = -1;
    }
    
    @Override
    protected final int computeSerializedSize() {
        int serializedSize = super.computeSerializedSize();
        if (limits != null) {
            serializedSize += com.a.b.a.b.b(1, limits);
        }
        if (network != null) {
            serializedSize += com.a.b.a.b.b(3, network);
        }
        if (toggle != null) {
            serializedSize += com.a.b.a.b.b(4, toggle);
        }
        if (features != null) {
            serializedSize += com.a.b.a.b.b(5, features);
        }
        if (pair != null) {
            serializedSize += com.a.b.a.b.b(6, pair);
        }
        if (privacy != null) {
            serializedSize += com.a.b.a.b.b(7, privacy);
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
                case 10:
                    // A repeated section merges into the existing object instead of replacing it.
                    if (limits == null) {
                        limits = new LimitSettings();
                    }
                    packedInput.a(limits);
                    break;
                case 26:
                    if (network == null) {
                        network = new TorOptions();
                    }
                    packedInput.a(network);
                    break;
                case 34:
                    if (toggle == null) {
                        toggle = new ToggleSettings();
                    }
                    packedInput.a(toggle);
                    break;
                case 42:
                    if (features == null) {
                        features = new BrowserSettings();
                    }
                    packedInput.a(features);
                    break;
                case 50:
                    if (pair == null) {
                        pair = new PairSettings();
                    }
                    packedInput.a(pair);
                    break;
                case 58:
                    if (privacy == null) {
                        privacy = new PrivacySettings();
                    }
                    packedInput.a(privacy);
                    break;
                default:
                    // Other tags go to com.a.b.a.h.a; a false result ends the merge with the
                    // fields read so far.
                    if (!com.a.b.a.h.a(packedInput, tag)) {
                        return this;
                    }
                    break;
            }
        } while (true);
    }

    @Override
    public final void writeTo(com.a.b.a.b packedOutput) throws com.a.b.a.c, UnsupportedEncodingException {
        if (limits != null) {
            packedOutput.a(1, limits);
        }
        if (network != null) {
            packedOutput.a(3, network);
        }
        if (toggle != null) {
            packedOutput.a(4, toggle);
        }
        if (features != null) {
            packedOutput.a(5, features);
        }
        if (pair != null) {
            packedOutput.a(6, pair);
        }
        if (privacy != null) {
            packedOutput.a(7, privacy);
        }
        super.writeTo(packedOutput);
    }

}
