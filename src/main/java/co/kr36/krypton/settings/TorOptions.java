package co.kr36.krypton.settings;

import java.io.UnsupportedEncodingException;

/**
 * Protobuf-style message of seventeen boolean options, numbered 1 to 17. Each field is written
 * only when it differs from the default set in the constructor, so a decoder must start from these
 * same defaults.
 */
public final class TorOptions extends com.a.b.a.f {
    public boolean javascriptEnabled;
    public boolean fontMetrics;
    public boolean stun;
    public boolean userAgent;
    public boolean proxy;
    public boolean killAndroidApps;
    public boolean option15;
    public boolean option16;
    public boolean option17;
    public boolean udp;
    public boolean advanced;
    public boolean cookies;
    public boolean ie;
    public boolean referer;
    public boolean history;
    public boolean geolocation;
    public boolean searchSuggestions;

    public TorOptions() {
        // Defaults: all true except geolocation, searchSuggestions, option15 and option17. Changing one changes
        // which values go on the wire and how older stored data reads back.
        this.javascriptEnabled = true;
        this.udp = true;
        this.advanced = true;
        this.cookies = true;
        this.ie = true;
        this.referer = true;
        this.history = true;
        this.geolocation = false;
        this.searchSuggestions = false;
        this.fontMetrics = true;
        this.stun = true;
        this.userAgent = true;
        this.proxy = true;
        this.killAndroidApps = true;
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
        if(!this.javascriptEnabled) {
            size = size + (com.a.b.a.b.a(1) + 1);
        }

        if(!this.udp) {
            size = size + (com.a.b.a.b.a(2) + 1);
        }

        if(!this.advanced) {
            size = size + (com.a.b.a.b.a(3) + 1);
        }

        if(!this.cookies) {
            size = size + (com.a.b.a.b.a(4) + 1);
        }

        if(!this.ie) {
            size = size + (com.a.b.a.b.a(5) + 1);
        }

        if(!this.referer) {
            size = size + (com.a.b.a.b.a(6) + 1);
        }

        if(!this.history) {
            size = size + (com.a.b.a.b.a(7) + 1);
        }

        if(this.geolocation) {
            size = size + (com.a.b.a.b.a(8) + 1);
        }

        if(this.searchSuggestions) {
            size = size + (com.a.b.a.b.a(9) + 1);
        }

        if(!this.fontMetrics) {
            size = size + (com.a.b.a.b.a(10) + 1);
        }

        if(!this.stun) {
            size = size + (com.a.b.a.b.a(11) + 1);
        }

        if(!this.userAgent) {
            size = size + (com.a.b.a.b.a(12) + 1);
        }

        if(!this.proxy) {
            size = size + (com.a.b.a.b.a(13) + 1);
        }

        if(!this.killAndroidApps) {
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
                    this.javascriptEnabled = input.b();
                    break;
                case 16:
                    this.udp = input.b();
                    break;
                case 24:
                    this.advanced = input.b();
                    break;
                case 32:
                    this.cookies = input.b();
                    break;
                case 40:
                    this.ie = input.b();
                    break;
                case 48:
                    this.referer = input.b();
                    break;
                case 56:
                    this.history = input.b();
                    break;
                case 64:
                    this.geolocation = input.b();
                    break;
                case 72:
                    this.searchSuggestions = input.b();
                    break;
                case 80:
                    this.fontMetrics = input.b();
                    break;
                case 88:
                    this.stun = input.b();
                    break;
                case 96:
                    this.userAgent = input.b();
                    break;
                case 104:
                    this.proxy = input.b();
                    break;
                case 112:
                    this.killAndroidApps = input.b();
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
        if(!this.javascriptEnabled) {
            output.a(1, this.javascriptEnabled);
        }

        if(!this.udp) {
            output.a(2, this.udp);
        }

        if(!this.advanced) {
            output.a(3, this.advanced);
        }

        if(!this.cookies) {
            output.a(4, this.cookies);
        }

        if(!this.ie) {
            output.a(5, this.ie);
        }

        if(!this.referer) {
            output.a(6, this.referer);
        }

        if(!this.history) {
            output.a(7, this.history);
        }

        if(this.geolocation) {
            output.a(8, this.geolocation);
        }

        if(this.searchSuggestions) {
            output.a(9, this.searchSuggestions);
        }

        if(!this.fontMetrics) {
            output.a(10, this.fontMetrics);
        }

        if(!this.stun) {
            output.a(11, this.stun);
        }

        if(!this.userAgent) {
            output.a(12, this.userAgent);
        }

        if(!this.proxy) {
            output.a(13, this.proxy);
        }

        if(!this.killAndroidApps) {
            output.a(14, this.killAndroidApps);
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
