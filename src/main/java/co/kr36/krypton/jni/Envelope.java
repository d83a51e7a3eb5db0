/*
 * Envelope is a large protocol buffer nano message carrying a kind number plus many optional
 * payloads: nested messages, strings, two fixed64 identifiers and a success flag. parseFrom builds
 * a new Envelope from a byte array through the base class, which drives mergeFrom.
 * computeSerializedSize and writeTo walk the fields in the same order and skip the same defaults
 * (0, null, empty string, false), so the cached size matches the written bytes. A change to one of
 * these three methods needs the matching change in the other two.
 */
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

    // ContextMenu contextMenu = 2;
    public ContextMenu contextMenu;

    // fixed64 parentShellId = 3;
    public long parentShellId;

    // LaunchedShell launchedShell = 4;
    public LaunchedShell launchedShell;

    // DownloadRequest download = 5;
    public DownloadRequest download;

    // Jni.Render render = 6;
    public Jni.Render render;

    // string html = 7;
    public String html;

    // string blockingRules = 9;
    public String blockingRules;

    // string intentUri = 10;
    public String intentUri;

    // HttpAuthRequest httpAuthRequest = 11;
    public HttpAuthRequest httpAuthRequest;

    // HttpAuthResponse httpAuthResponse = 12;
    public HttpAuthResponse httpAuthResponse;

    // string fetchUrl = 13;
    public String fetchUrl;

    // fixed64 fetchId = 14;
    public long fetchId;

    // SearchResults searchResults = 15;
    public SearchResults searchResults;

    // JavascriptDialog javascriptDialog = 16;
    public JavascriptDialog javascriptDialog;

    // JavascriptDialogResult javascriptDialogResult = 17;
    public JavascriptDialogResult javascriptDialogResult;

    // CertError certError = 18;
    public CertError certError;

    // CertErrorResponse certErrorResponse = 19;
    public CertErrorResponse certErrorResponse;

    // string locale = 21;
    public String locale;

    // string acceptLanguages = 22;
    public String acceptLanguages;

    // ConfigMessage settings = 23;
    public ConfigMessage settings;

    // ShellCommand shellCommand = 24;
    public ShellCommand shellCommand;

    // ShellReply shellReply = 25;
    public ShellReply shellReply;

    // ProxyConfig proxyConfig = 27;
    public ProxyConfig proxyConfig;

    // string httpsRules = 28;
    public String httpsRules;

    // MessageWrapper detail = 30;
    public MessageWrapper detail;

    // StringList favorites = 31;
    public StringList favorites;

    // NamedValuesList device = 33;
    public NamedValuesList device;

    // bool success = 34;
    public boolean success;

    /**
     * Wraps the byte array in a coded input and merges it into a fresh Envelope; malformed bytes
     * surface as InvalidProtocolBufferNanoException.
     */
    public static Envelope parseFrom(byte[] byteSeq) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Envelope(), byteSeq);
    }

    /**
     * String fields start as empty strings, not null, because the size and write methods call
     * equals on them; assigning null to any of them makes those methods throw
     * NullPointerException.
     */
    public Envelope() {
        this.kind = 0;
        this.contextMenu = null;
        this.parentShellId = 0L;
        this.launchedShell = null;
        this.download = null;
        this.render = null;
        this.html = "";
        this.blockingRules = "";
        this.intentUri = "";
        this.httpAuthRequest = null;
        this.httpAuthResponse = null;
        this.fetchUrl = "";
        this.fetchId = 0L;
        this.searchResults = null;
        this.javascriptDialog = null;
        this.javascriptDialogResult = null;
        this.certError = null;
        this.certErrorResponse = null;
        this.locale = "";
        this.acceptLanguages = "";
        this.settings = null;
        this.shellCommand = null;
        this.shellReply = null;
        this.proxyConfig = null;
        this.httpsRules = "";
        this.detail = null;
        this.favorites = null;
        this.device = null;
        this.success = false;
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        // Field numbers 1 to 15 use one-byte tags and 16 and above use two-byte tags;
        // computeTagSize and the compute helpers account for this.
        int size = super.computeSerializedSize();
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        if (this.contextMenu != null) {
            // computeMessageSize adds the tag, the varint length prefix and the nested message's
            // own size, which that call also caches inside the nested message for writeTo to
            // reuse.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.contextMenu);
        }
        if (this.parentShellId != 0L) {
            // A fixed64 always takes 8 bytes, so a nonzero parentShellId adds one tag byte plus 8,
            // or 9 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(3) + 8;
        }
        if (this.launchedShell != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.launchedShell);
        }
        if (this.download != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.download);
        }
        if (this.render != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.render);
        }
        if (!this.html.equals("")) {
            // computeStringSize counts UTF-8 bytes, not chars, plus the tag and length prefix; a
            // 3-letter ASCII html takes 1 + 1 + 3 = 5 bytes at field 7.
            size += CodedOutputByteBufferNano.computeStringSize(7, this.html);
        }
        if (!this.blockingRules.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.blockingRules);
        }
        if (!this.intentUri.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.intentUri);
        }
        if (this.httpAuthRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.httpAuthRequest);
        }
        if (this.httpAuthResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.httpAuthResponse);
        }
        if (!this.fetchUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.fetchUrl);
        }
        if (this.fetchId != 0L) {
            // Field 14 still has a one-byte tag, so a nonzero fetchId adds 9 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(14) + 8;
        }
        if (this.searchResults != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.searchResults);
        }
        if (this.javascriptDialog != null) {
            // Field 16 is the first with a two-byte tag, so even an empty javascriptDialog adds 2
            // + 1 + 0 = 3 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.javascriptDialog);
        }
        if (this.javascriptDialogResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.javascriptDialogResult);
        }
        if (this.certError != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.certError);
        }
        if (this.certErrorResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.certErrorResponse);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.locale);
        }
        if (!this.acceptLanguages.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.acceptLanguages);
        }
        if (this.settings != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.settings);
        }
        if (this.shellCommand != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.shellCommand);
        }
        if (this.shellReply != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.shellReply);
        }
        if (this.proxyConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, this.proxyConfig);
        }
        if (!this.httpsRules.equals("")) {
            // httpsRules at field 28 has a two-byte tag; an empty string is skipped, and a 10-byte
            // ASCII string costs 2 + 1 + 10 = 13 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(28, this.httpsRules);
        }
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(30, this.detail);
        }
        if (this.favorites != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, this.favorites);
        }
        if (this.device != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(33, this.device);
        }
        if (this.success) {
            // Field 34 needs a two-byte tag, so a true success adds 2 + 1 = 3 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(34) + 1;
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop; each other tag is
            // field number << 3 | wire type.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Kind values 0 to 28, 30 to 33 and 35 to 37 are stored; 29, 34 and any other
                // number are read and discarded, leaving the previous kind in place.
                case 8:
                    int value = input.readInt32();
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
                // Tag 18 is field 2 with wire type 2. A nested message that is already present is
                // merged into rather than replaced, so repeated occurrences combine; every message
                // field below follows the same pattern.
                case 18:
                    if (this.contextMenu == null) {
                        this.contextMenu = new ContextMenu();
                    }
                    input.readMessage(this.contextMenu);
                    break;
                // Tag 25 is field 3 with wire type 1, the 8-byte little-endian form.
                case 25:
                    this.parentShellId = input.readFixed64();
                    break;
                case 34:
                    if (this.launchedShell == null) {
                        this.launchedShell = new LaunchedShell();
                    }
                    // readMessage reads the length prefix, limits reading to that many bytes while
                    // the nested message merges, and throws if the nested message stopped before
                    // its end.
                    input.readMessage(this.launchedShell);
                    break;
                case 42:
                    if (this.download == null) {
                        this.download = new DownloadRequest();
                    }
                    input.readMessage(this.download);
                    break;
                case 50:
                    if (this.render == null) {
                        this.render = new Jni.Render();
                    }
                    input.readMessage(this.render);
                    break;
                case 58:
                    // Strings are replaced on each occurrence, so the last value in the input
                    // wins.
                    this.html = input.readString();
                    break;
                // Tag 74 is field 9 (9 << 3 | 2); field numbers here are not contiguous, and any
                // tag without a case goes to the default branch.
                case 74:
                    this.blockingRules = input.readString();
                    break;
                case 82:
                    this.intentUri = input.readString();
                    break;
                case 90:
                    if (this.httpAuthRequest == null) {
                        this.httpAuthRequest = new HttpAuthRequest();
                    }
                    input.readMessage(this.httpAuthRequest);
                    break;
                case 98:
                    if (this.httpAuthResponse == null) {
                        this.httpAuthResponse = new HttpAuthResponse();
                    }
                    input.readMessage(this.httpAuthResponse);
                    break;
                case 106:
                    this.fetchUrl = input.readString();
                    break;
                // Tag 113 is field 14 with wire type 1 (14 << 3 | 1).
                case 113:
                    this.fetchId = input.readFixed64();
                    break;
                case 122:
                    if (this.searchResults == null) {
                        this.searchResults = new SearchResults();
                    }
                    input.readMessage(this.searchResults);
                    break;
                // From field 16 on, tags exceed 127 and arrive as two-byte varints, but readTag
                // returns the decoded value, so 130 is 16 << 3 | 2.
                case 130:
                    if (this.javascriptDialog == null) {
                        this.javascriptDialog = new JavascriptDialog();
                    }
                    input.readMessage(this.javascriptDialog);
                    break;
                case 138:
                    if (this.javascriptDialogResult == null) {
                        this.javascriptDialogResult = new JavascriptDialogResult();
                    }
                    input.readMessage(this.javascriptDialogResult);
                    break;
                case 146:
                    if (this.certError == null) {
                        this.certError = new CertError();
                    }
                    input.readMessage(this.certError);
                    break;
                case 154:
                    if (this.certErrorResponse == null) {
                        this.certErrorResponse = new CertErrorResponse();
                    }
                    input.readMessage(this.certErrorResponse);
                    break;
                // Tag 170 is field 21 (21 << 3 | 2).
                case 170:
                    this.locale = input.readString();
                    break;
                case 178:
                    this.acceptLanguages = input.readString();
                    break;
                // settings uses ConfigMessage from the settings package and is merged the same way
                // as the local message types.
                case 186:
                    if (this.settings == null) {
                        this.settings = new ConfigMessage();
                    }
                    input.readMessage(this.settings);
                    break;
                case 194:
                    if (this.shellCommand == null) {
                        this.shellCommand = new ShellCommand();
                    }
                    input.readMessage(this.shellCommand);
                    break;
                case 202:
                    if (this.shellReply == null) {
                        this.shellReply = new ShellReply();
                    }
                    input.readMessage(this.shellReply);
                    break;
                // Tag 218 is field 27 (27 << 3 | 2).
                case 218:
                    if (this.proxyConfig == null) {
                        this.proxyConfig = new ProxyConfig();
                    }
                    input.readMessage(this.proxyConfig);
                    break;
                case 226:
                    this.httpsRules = input.readString();
                    break;
                case 242:
                    if (this.detail == null) {
                        this.detail = new MessageWrapper();
                    }
                    input.readMessage(this.detail);
                    break;
                case 250:
                    if (this.favorites == null) {
                        this.favorites = new StringList();
                    }
                    input.readMessage(this.favorites);
                    break;
                // Tag 266 is field 33 (33 << 3 | 2).
                case 266:
                    if (this.device == null) {
                        this.device = new NamedValuesList();
                    }
                    input.readMessage(this.device);
                    break;
                // Tag 272 is field 34 with wire type 0 (34 << 3 | 0), a varint bool.
                case 272:
                    this.success = input.readBool();
                    break;
                // Unknown tags are skipped and their bytes discarded, so re-encoding an Envelope
                // drops them; a false return means an end-group tag closed the message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Writes fields in ascending field-number order with the same default checks as
     * computeSerializedSize, so the length a parent message prefixed for this Envelope equals what
     * is written here.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.kind != 0) {
            // kind 0 is the default and is not written; a reader of the output then keeps its own
            // kind at 0.
            output.writeInt32(1, this.kind);
        }
        if (this.contextMenu != null) {
            // writeMessage writes the nested message's cached size as the length prefix before its
            // bytes, so a nested message must not change between sizing and writing.
            output.writeMessage(2, this.contextMenu);
        }
        if (this.parentShellId != 0L) {
            // writeFixed64 emits the tag and then 8 little-endian bytes, matching the 9 bytes
            // counted for this field.
            output.writeFixed64(3, this.parentShellId);
        }
        if (this.launchedShell != null) {
            output.writeMessage(4, this.launchedShell);
        }
        if (this.download != null) {
            output.writeMessage(5, this.download);
        }
        if (this.render != null) {
            output.writeMessage(6, this.render);
        }
        if (!this.html.equals("")) {
            output.writeString(7, this.html);
        }
        if (!this.blockingRules.equals("")) {
            output.writeString(9, this.blockingRules);
        }
        if (!this.intentUri.equals("")) {
            output.writeString(10, this.intentUri);
        }
        if (this.httpAuthRequest != null) {
            output.writeMessage(11, this.httpAuthRequest);
        }
        if (this.httpAuthResponse != null) {
            output.writeMessage(12, this.httpAuthResponse);
        }
        if (!this.fetchUrl.equals("")) {
            output.writeString(13, this.fetchUrl);
        }
        // Same fixed64 encoding as parentShellId; zero counts as unset and is never written, so a
        // fetchId of 0 cannot be sent.
        if (this.fetchId != 0L) {
            output.writeFixed64(14, this.fetchId);
        }
        if (this.searchResults != null) {
            output.writeMessage(15, this.searchResults);
        }
        if (this.javascriptDialog != null) {
            output.writeMessage(16, this.javascriptDialog);
        }
        if (this.javascriptDialogResult != null) {
            output.writeMessage(17, this.javascriptDialogResult);
        }
        if (this.certError != null) {
            output.writeMessage(18, this.certError);
        }
        if (this.certErrorResponse != null) {
            output.writeMessage(19, this.certErrorResponse);
        }
        if (!this.locale.equals("")) {
            output.writeString(21, this.locale);
        }
        if (!this.acceptLanguages.equals("")) {
            output.writeString(22, this.acceptLanguages);
        }
        if (this.settings != null) {
            output.writeMessage(23, this.settings);
        }
        if (this.shellCommand != null) {
            output.writeMessage(24, this.shellCommand);
        }
        if (this.shellReply != null) {
            output.writeMessage(25, this.shellReply);
        }
        if (this.proxyConfig != null) {
            output.writeMessage(27, this.proxyConfig);
        }
        if (!this.httpsRules.equals("")) {
            output.writeString(28, this.httpsRules);
        }
        if (this.detail != null) {
            output.writeMessage(30, this.detail);
        }
        if (this.favorites != null) {
            output.writeMessage(31, this.favorites);
        }
        if (this.device != null) {
            output.writeMessage(33, this.device);
        }
        if (this.success) {
            // Written last among the fields; its two-byte tag and one-byte value match the 3 bytes
            // counted in computeSerializedSize.
            output.writeBool(34, this.success);
        }
        // The base class part comes last, mirroring the super call that starts
        // computeSerializedSize.
        super.writeTo(output);
    }
}
