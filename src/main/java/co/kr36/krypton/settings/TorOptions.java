/*
 * Seventeen boolean options stored as a protobuf-nano message with field numbers 1 to 17. The
 * constructor sets each default. writeTo and computeSerializedSize emit a field only when it
 * differs from that default. mergeFrom overwrites just the fields found in the input, so a fresh
 * instance merged from stored bytes holds the default for every field that was not written.
 * computeSerializedSize and writeTo must test the same conditions for the same field numbers,
 * since the size is cached and used to allocate the output buffer.
 */
package co.kr36.krypton.settings;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TorOptions extends MessageNano {
    /**
     * Declaration order differs from wire numbers: javascriptEnabled 1, udp 2, advanced 3, cookies
     * 4, ie 5, referer 6, history 7, geolocation 8, searchSuggestions 9, fontMetrics 10, stun 11,
     * userAgent 12, proxy 13, killAndroidApps 14, and option15 to option17 use 15 to 17.
     */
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
        // -1 marks the size as not yet computed, so MessageNano computes it on the first request.
        this.cachedSize = -1;
    }

    // Only fields that differ from their defaults are serialized.
    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(!this.javascriptEnabled) {
            // Each written bool costs its tag plus one byte for the 0 or 1 value; tags for fields
            // 1 to 15 fit in one byte, so this adds 1 + 1 = 2 bytes.
            size = size + (CodedOutputByteBufferNano.computeTagSize(1) + 1);
        }

        if(!this.udp) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(2) + 1);
        }

        if(!this.advanced) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(3) + 1);
        }

        if(!this.cookies) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(4) + 1);
        }

        if(!this.ie) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(5) + 1);
        }

        if(!this.referer) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(6) + 1);
        }

        if(!this.history) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(7) + 1);
        }

        if(this.geolocation) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(8) + 1);
        }

        if(this.searchSuggestions) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(9) + 1);
        }

        if(!this.fontMetrics) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(10) + 1);
        }

        if(!this.stun) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(11) + 1);
        }

        if(!this.userAgent) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(12) + 1);
        }

        if(!this.proxy) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(13) + 1);
        }

        if(!this.killAndroidApps) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(14) + 1);
        }

        if(this.option15) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(15) + 1);
        }

        // Fields 16 and above need a two-byte tag, because 16 << 3 = 128 does not fit in seven
        // bits, so this adds 2 + 1 = 3 bytes.
        if(!this.option16) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(16) + 1);
        }

        if(this.option17) {
            size = size + (CodedOutputByteBufferNano.computeTagSize(17) + 1);
        }

        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // readTag yields 0 once the input is exhausted, which ends the merge below.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left three bits with wire type 0 for
                // varints, so 8 is field 1, 16 is field 2, and so on up to 136 for field 17.
                case 8:
                    this.javascriptEnabled = input.readBool();
                    break;
                case 16:
                    this.udp = input.readBool();
                    break;
                case 24:
                    this.advanced = input.readBool();
                    break;
                case 32:
                    this.cookies = input.readBool();
                    break;
                case 40:
                    this.ie = input.readBool();
                    break;
                case 48:
                    this.referer = input.readBool();
                    break;
                case 56:
                    this.history = input.readBool();
                    break;
                case 64:
                    this.geolocation = input.readBool();
                    break;
                case 72:
                    this.searchSuggestions = input.readBool();
                    break;
                case 80:
                    this.fontMetrics = input.readBool();
                    break;
                case 88:
                    this.stun = input.readBool();
                    break;
                case 96:
                    this.userAgent = input.readBool();
                    break;
                case 104:
                    this.proxy = input.readBool();
                    break;
                case 112:
                    this.killAndroidApps = input.readBool();
                    break;
                case 120:
                    this.option15 = input.readBool();
                    break;
                case 128:
                    this.option16 = input.readBool();
                    break;
                case 136:
                    this.option17 = input.readBool();
                    break;
                default:
                    // Unrecognized fields are skipped, and fields missing from the input keep
                    // their current values; parsing stops early when parseUnknownField reports
                    // false.
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeBool writes the tag and then 0 or 1; for fields that default to true, the value
        // written here is always false.
        if(!this.javascriptEnabled) {
            output.writeBool(1, this.javascriptEnabled);
        }

        if(!this.udp) {
            output.writeBool(2, this.udp);
        }

        if(!this.advanced) {
            output.writeBool(3, this.advanced);
        }

        if(!this.cookies) {
            output.writeBool(4, this.cookies);
        }

        if(!this.ie) {
            output.writeBool(5, this.ie);
        }

        if(!this.referer) {
            output.writeBool(6, this.referer);
        }

        if(!this.history) {
            output.writeBool(7, this.history);
        }

        // Fields whose default is false are written only when true, so the value written here is
        // always true.
        if(this.geolocation) {
            output.writeBool(8, this.geolocation);
        }

        if(this.searchSuggestions) {
            output.writeBool(9, this.searchSuggestions);
        }

        if(!this.fontMetrics) {
            output.writeBool(10, this.fontMetrics);
        }

        if(!this.stun) {
            output.writeBool(11, this.stun);
        }

        if(!this.userAgent) {
            output.writeBool(12, this.userAgent);
        }

        if(!this.proxy) {
            output.writeBool(13, this.proxy);
        }

        if(!this.killAndroidApps) {
            output.writeBool(14, this.killAndroidApps);
        }

        if(this.option15) {
            output.writeBool(15, this.option15);
        }

        if(!this.option16) {
            output.writeBool(16, this.option16);
        }

        if(this.option17) {
            output.writeBool(17, this.option17);
        }

        // Lets the base class append its own output after the known fields.
        super.writeTo(output);
    }
}
