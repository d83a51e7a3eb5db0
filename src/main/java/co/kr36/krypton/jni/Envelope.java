package co.kr36.krypton.jni;

import co.kr36.krypton.settings.ConfigMessage;
import java.io.UnsupportedEncodingException;

public final class Envelope extends com.a.b.a.f {

    // enum kind = 1;
    public int kind;

    // StringPair header = 2;
    public StringPair header;

    // fixed64 timestamp = 3;
    public long timestamp;

    // TimeRange body = 4;
    public TimeRange body;

    // StringTriple options = 5;
    public StringTriple options;

    // Jni$Render render = 6;
    public Jni$Render render;

    // string name = 7;
    public String name;

    // string title = 9;
    public String title;

    // string label = 10;
    public String label;

    // EventRecord location = 11;
    public EventRecord location;

    // TraceEvent extra = 12;
    public TraceEvent extra;

    // string source = 13;
    public String source;

    // fixed64 duration = 14;
    public long duration;

    // DataChunk stats = 15;
    public DataChunk stats;

    // SessionInfo config = 16;
    public SessionInfo config;

    // LabeledEvent status = 17;
    public LabeledEvent status;

    // TraceRecord metrics = 18;
    public TraceRecord metrics;

    // FlagSample events = 19;
    public FlagSample events;

    // string path = 21;
    public String path;

    // string url = 22;
    public String url;

    // ConfigMessage target = 23;
    public ConfigMessage target;

    // Record audio = 24;
    public Record audio;

    // ShellReply video = 25;
    public ShellReply video;

    // Choice error = 27;
    public Choice error;

    // string message = 28;
    public String message;

    // MessageWrapper detail = 30;
    public MessageWrapper detail;

    // StringList session = 31;
    public StringList session;

    // EntryList2 device = 33;
    public EntryList2 device;

    // bool success = 34;
    public boolean success;

    /**
     * Fills a fresh Envelope from the whole byte array. Errors come from the base helper's
     * handling.
     */
    public static Envelope parseFrom(byte[] byteSeq) {
        return (Envelope) com.a.b.a.f.mergeFrom(new Envelope(), byteSeq);
    }

    public Envelope() {
        this.kind = 0;
        this.header = null;
        this.timestamp = 0L;
        this.body = null;
        this.options = null;
        this.render = null;
        this.name = "";
        this.title = "";
        this.label = "";
        this.location = null;
        this.extra = null;
        this.source = "";
        this.duration = 0L;
        this.stats = null;
        this.config = null;
        this.status = null;
        this.metrics = null;
        this.events = null;
        this.path = "";
        this.url = "";
        this.target = null;
        this.audio = null;
        this.video = null;
        this.error = null;
        this.message = "";
        this.detail = null;
        this.session = null;
        this.device = null;
        this.success = false;
        // Message fields start as null, meaning absent. Strings start as "", and writeTo skips
        // both.
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != 0) {
            size += com.a.b.a.b.b(1, this.kind);
        }
        if (this.header != null) {
            size += com.a.b.a.b.b(2, this.header);
        }
        if (this.timestamp != 0L) {
            // Fixed64 is 8 bytes after the tag, whatever the value is.
            size += com.a.b.a.b.a(3) + 8;
        }
        if (this.body != null) {
            size += com.a.b.a.b.b(4, this.body);
        }
        if (this.options != null) {
            size += com.a.b.a.b.b(5, this.options);
        }
        if (this.render != null) {
            size += com.a.b.a.b.b(6, this.render);
        }
        if (!this.name.equals("")) {
            size += com.a.b.a.b.b(7, this.name);
        }
        if (!this.title.equals("")) {
            size += com.a.b.a.b.b(9, this.title);
        }
        if (!this.label.equals("")) {
            size += com.a.b.a.b.b(10, this.label);
        }
        if (this.location != null) {
            size += com.a.b.a.b.b(11, this.location);
        }
        if (this.extra != null) {
            size += com.a.b.a.b.b(12, this.extra);
        }
        if (!this.source.equals("")) {
            size += com.a.b.a.b.b(13, this.source);
        }
        if (this.duration != 0L) {
            size += com.a.b.a.b.a(14) + 8;
        }
        if (this.stats != null) {
            size += com.a.b.a.b.b(15, this.stats);
        }
        if (this.config != null) {
            size += com.a.b.a.b.b(16, this.config);
        }
        if (this.status != null) {
            size += com.a.b.a.b.b(17, this.status);
        }
        if (this.metrics != null) {
            size += com.a.b.a.b.b(18, this.metrics);
        }
        if (this.events != null) {
            size += com.a.b.a.b.b(19, this.events);
        }
        if (!this.path.equals("")) {
            size += com.a.b.a.b.b(21, this.path);
        }
        if (!this.url.equals("")) {
            size += com.a.b.a.b.b(22, this.url);
        }
        if (this.target != null) {
            size += com.a.b.a.b.b(23, this.target);
        }
        if (this.audio != null) {
            size += com.a.b.a.b.b(24, this.audio);
        }
        if (this.video != null) {
            size += com.a.b.a.b.b(25, this.video);
        }
        if (this.error != null) {
            size += com.a.b.a.b.b(27, this.error);
        }
        if (!this.message.equals("")) {
            size += com.a.b.a.b.b(28, this.message);
        }
        if (this.detail != null) {
            size += com.a.b.a.b.b(30, this.detail);
        }
        if (this.session != null) {
            size += com.a.b.a.b.b(31, this.session);
        }
        if (this.device != null) {
            size += com.a.b.a.b.b(33, this.device);
        }
        if (this.success) {
            size += com.a.b.a.b.a(34) + 1;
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
                    // Only the listed kind numbers are kept: 0 through 28, 30 through 33, and 35
                    // through 37. Any other number, including 29 and 34, is ignored, and kind
                    // keeps its last value.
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
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 35:
                        case 36:
                        case 37:
                            this.kind = value;
                            break;
                    }
                    break;
                // An embedded message is merged into an existing instance rather than replacing
                // it. A second occurrence of the field combines with the first.
                case 18:
                    if (this.header == null) {
                        this.header = new StringPair();
                    }
                    input.a(this.header);
                    break;
                // Tag 25 is field 3, wire type 1 (3 << 3 | 1), which holds a 64-bit fixed value.
                case 25:
                    this.timestamp = input.f();
                    break;
                case 34:
                    if (this.body == null) {
                        this.body = new TimeRange();
                    }
                    input.a(this.body);
                    break;
                case 42:
                    if (this.options == null) {
                        this.options = new StringTriple();
                    }
                    input.a(this.options);
                    break;
                case 50:
                    if (this.render == null) {
                        this.render = new Jni$Render();
                    }
                    input.a(this.render);
                    break;
                case 58:
                    this.name = input.c();
                    break;
                case 74:
                    this.title = input.c();
                    break;
                case 82:
                    this.label = input.c();
                    break;
                case 90:
                    if (this.location == null) {
                        this.location = new EventRecord();
                    }
                    input.a(this.location);
                    break;
                case 98:
                    if (this.extra == null) {
                        this.extra = new TraceEvent();
                    }
                    input.a(this.extra);
                    break;
                case 106:
                    this.source = input.c();
                    break;
                case 113:
                    this.duration = input.f();
                    break;
                case 122:
                    if (this.stats == null) {
                        this.stats = new DataChunk();
                    }
                    input.a(this.stats);
                    break;
                // Fields 16 and up need a two-byte tag varint. For example, field 16
                // length-delimited is 16 << 3 | 2 = 130.
                case 130:
                    if (this.config == null) {
                        this.config = new SessionInfo();
                    }
                    input.a(this.config);
                    break;
                case 138:
                    if (this.status == null) {
                        this.status = new LabeledEvent();
                    }
                    input.a(this.status);
                    break;
                case 146:
                    if (this.metrics == null) {
                        this.metrics = new TraceRecord();
                    }
                    input.a(this.metrics);
                    break;
                case 154:
                    if (this.events == null) {
                        this.events = new FlagSample();
                    }
                    input.a(this.events);
                    break;
                case 170:
                    this.path = input.c();
                    break;
                case 178:
                    this.url = input.c();
                    break;
                case 186:
                    if (this.target == null) {
                        this.target = new ConfigMessage();
                    }
                    input.a(this.target);
                    break;
                case 194:
                    if (this.audio == null) {
                        this.audio = new Record();
                    }
                    input.a(this.audio);
                    break;
                case 202:
                    if (this.video == null) {
                        this.video = new ShellReply();
                    }
                    input.a(this.video);
                    break;
                case 218:
                    if (this.error == null) {
                        this.error = new Choice();
                    }
                    input.a(this.error);
                    break;
                case 226:
                    this.message = input.c();
                    break;
                case 242:
                    if (this.detail == null) {
                        this.detail = new MessageWrapper();
                    }
                    input.a(this.detail);
                    break;
                case 250:
                    if (this.session == null) {
                        this.session = new StringList();
                    }
                    input.a(this.session);
                    break;
                case 266:
                    if (this.device == null) {
                        this.device = new EntryList2();
                    }
                    input.a(this.device);
                    break;
                // Field 34, varint: 34 << 3 = 272.
                case 272:
                    this.success = input.b();
                    break;
                default:
                    if (!com.a.b.a.h.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fields are written in ascending field-number order. The sizes in computeSerializedSize must
     * match the same conditions one for one.
     */
    @Override
    public final void writeTo(com.a.b.a.b output) throws com.a.b.a.c, UnsupportedEncodingException {
        if (this.kind != 0) {
            output.a(1, this.kind);
        }
        if (this.header != null) {
            output.a(2, this.header);
        }
        if (this.timestamp != 0L) {
            output.a(3, this.timestamp);
        }
        if (this.body != null) {
            output.a(4, this.body);
        }
        if (this.options != null) {
            output.a(5, this.options);
        }
        if (this.render != null) {
            output.a(6, this.render);
        }
        if (!this.name.equals("")) {
            output.a(7, this.name);
        }
        if (!this.title.equals("")) {
            output.a(9, this.title);
        }
        if (!this.label.equals("")) {
            output.a(10, this.label);
        }
        if (this.location != null) {
            output.a(11, this.location);
        }
        if (this.extra != null) {
            output.a(12, this.extra);
        }
        if (!this.source.equals("")) {
            output.a(13, this.source);
        }
        if (this.duration != 0L) {
            output.a(14, this.duration);
        }
        if (this.stats != null) {
            output.a(15, this.stats);
        }
        if (this.config != null) {
            output.a(16, this.config);
        }
        if (this.status != null) {
            output.a(17, this.status);
        }
        if (this.metrics != null) {
            output.a(18, this.metrics);
        }
        if (this.events != null) {
            output.a(19, this.events);
        }
        if (!this.path.equals("")) {
            output.a(21, this.path);
        }
        if (!this.url.equals("")) {
            output.a(22, this.url);
        }
        if (this.target != null) {
            output.a(23, this.target);
        }
        if (this.audio != null) {
            output.a(24, this.audio);
        }
        if (this.video != null) {
            output.a(25, this.video);
        }
        if (this.error != null) {
            output.a(27, this.error);
        }
        if (!this.message.equals("")) {
            output.a(28, this.message);
        }
        if (this.detail != null) {
            output.a(30, this.detail);
        }
        if (this.session != null) {
            output.a(31, this.session);
        }
        if (this.device != null) {
            output.a(33, this.device);
        }
        if (this.success) {
            output.a(34, this.success);
        }
        super.writeTo(output);
    }
}
