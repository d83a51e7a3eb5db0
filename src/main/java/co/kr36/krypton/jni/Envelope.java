package co.kr36.krypton.jni;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

import co.kr36.krypton.settings.ConfigMessage;

public final class Envelope extends MessageNano {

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

    // Jni.Render render = 6;
    public Jni.Render render;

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
    public static Envelope parseFrom(byte[] byteSeq) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Envelope(), byteSeq);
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
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
        }
        if (this.timestamp != 0L) {
            // Fixed64 is 8 bytes after the tag, whatever the value is.
            size += CodedOutputByteBufferNano.computeTagSize(3) + 8;
        }
        if (this.body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.body);
        }
        if (this.options != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.options);
        }
        if (this.render != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.render);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.name);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.title);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.label);
        }
        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.location);
        }
        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.extra);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.source);
        }
        if (this.duration != 0L) {
            size += CodedOutputByteBufferNano.computeTagSize(14) + 8;
        }
        if (this.stats != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.stats);
        }
        if (this.config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.config);
        }
        if (this.status != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.status);
        }
        if (this.metrics != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.metrics);
        }
        if (this.events != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.events);
        }
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.path);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.url);
        }
        if (this.target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.target);
        }
        if (this.audio != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.audio);
        }
        if (this.video != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.video);
        }
        if (this.error != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, this.error);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, this.message);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(30, this.detail);
        }
        if (this.session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, this.session);
        }
        if (this.device != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(33, this.device);
        }
        if (this.success) {
            size += CodedOutputByteBufferNano.computeTagSize(34) + 1;
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = input.readInt32();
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
                    input.readMessage(this.header);
                    break;
                // Tag 25 is field 3, wire type 1 (3 << 3 | 1), which holds a 64-bit fixed value.
                case 25:
                    this.timestamp = input.readFixed64();
                    break;
                case 34:
                    if (this.body == null) {
                        this.body = new TimeRange();
                    }
                    input.readMessage(this.body);
                    break;
                case 42:
                    if (this.options == null) {
                        this.options = new StringTriple();
                    }
                    input.readMessage(this.options);
                    break;
                case 50:
                    if (this.render == null) {
                        this.render = new Jni.Render();
                    }
                    input.readMessage(this.render);
                    break;
                case 58:
                    this.name = input.readString();
                    break;
                case 74:
                    this.title = input.readString();
                    break;
                case 82:
                    this.label = input.readString();
                    break;
                case 90:
                    if (this.location == null) {
                        this.location = new EventRecord();
                    }
                    input.readMessage(this.location);
                    break;
                case 98:
                    if (this.extra == null) {
                        this.extra = new TraceEvent();
                    }
                    input.readMessage(this.extra);
                    break;
                case 106:
                    this.source = input.readString();
                    break;
                case 113:
                    this.duration = input.readFixed64();
                    break;
                case 122:
                    if (this.stats == null) {
                        this.stats = new DataChunk();
                    }
                    input.readMessage(this.stats);
                    break;
                // Fields 16 and up need a two-byte tag varint. For example, field 16
                // length-delimited is 16 << 3 | 2 = 130.
                case 130:
                    if (this.config == null) {
                        this.config = new SessionInfo();
                    }
                    input.readMessage(this.config);
                    break;
                case 138:
                    if (this.status == null) {
                        this.status = new LabeledEvent();
                    }
                    input.readMessage(this.status);
                    break;
                case 146:
                    if (this.metrics == null) {
                        this.metrics = new TraceRecord();
                    }
                    input.readMessage(this.metrics);
                    break;
                case 154:
                    if (this.events == null) {
                        this.events = new FlagSample();
                    }
                    input.readMessage(this.events);
                    break;
                case 170:
                    this.path = input.readString();
                    break;
                case 178:
                    this.url = input.readString();
                    break;
                case 186:
                    if (this.target == null) {
                        this.target = new ConfigMessage();
                    }
                    input.readMessage(this.target);
                    break;
                case 194:
                    if (this.audio == null) {
                        this.audio = new Record();
                    }
                    input.readMessage(this.audio);
                    break;
                case 202:
                    if (this.video == null) {
                        this.video = new ShellReply();
                    }
                    input.readMessage(this.video);
                    break;
                case 218:
                    if (this.error == null) {
                        this.error = new Choice();
                    }
                    input.readMessage(this.error);
                    break;
                case 226:
                    this.message = input.readString();
                    break;
                case 242:
                    if (this.detail == null) {
                        this.detail = new MessageWrapper();
                    }
                    input.readMessage(this.detail);
                    break;
                case 250:
                    if (this.session == null) {
                        this.session = new StringList();
                    }
                    input.readMessage(this.session);
                    break;
                case 266:
                    if (this.device == null) {
                        this.device = new EntryList2();
                    }
                    input.readMessage(this.device);
                    break;
                // Field 34, varint: 34 << 3 = 272.
                case 272:
                    this.success = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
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
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.kind != 0) {
            output.writeInt32(1, this.kind);
        }
        if (this.header != null) {
            output.writeMessage(2, this.header);
        }
        if (this.timestamp != 0L) {
            output.writeFixed64(3, this.timestamp);
        }
        if (this.body != null) {
            output.writeMessage(4, this.body);
        }
        if (this.options != null) {
            output.writeMessage(5, this.options);
        }
        if (this.render != null) {
            output.writeMessage(6, this.render);
        }
        if (!this.name.equals("")) {
            output.writeString(7, this.name);
        }
        if (!this.title.equals("")) {
            output.writeString(9, this.title);
        }
        if (!this.label.equals("")) {
            output.writeString(10, this.label);
        }
        if (this.location != null) {
            output.writeMessage(11, this.location);
        }
        if (this.extra != null) {
            output.writeMessage(12, this.extra);
        }
        if (!this.source.equals("")) {
            output.writeString(13, this.source);
        }
        if (this.duration != 0L) {
            output.writeFixed64(14, this.duration);
        }
        if (this.stats != null) {
            output.writeMessage(15, this.stats);
        }
        if (this.config != null) {
            output.writeMessage(16, this.config);
        }
        if (this.status != null) {
            output.writeMessage(17, this.status);
        }
        if (this.metrics != null) {
            output.writeMessage(18, this.metrics);
        }
        if (this.events != null) {
            output.writeMessage(19, this.events);
        }
        if (!this.path.equals("")) {
            output.writeString(21, this.path);
        }
        if (!this.url.equals("")) {
            output.writeString(22, this.url);
        }
        if (this.target != null) {
            output.writeMessage(23, this.target);
        }
        if (this.audio != null) {
            output.writeMessage(24, this.audio);
        }
        if (this.video != null) {
            output.writeMessage(25, this.video);
        }
        if (this.error != null) {
            output.writeMessage(27, this.error);
        }
        if (!this.message.equals("")) {
            output.writeString(28, this.message);
        }
        if (this.detail != null) {
            output.writeMessage(30, this.detail);
        }
        if (this.session != null) {
            output.writeMessage(31, this.session);
        }
        if (this.device != null) {
            output.writeMessage(33, this.device);
        }
        if (this.success) {
            output.writeBool(34, this.success);
        }
        super.writeTo(output);
    }
}
