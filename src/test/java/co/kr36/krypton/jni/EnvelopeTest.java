/*
 * Checks the protobuf-nano message classes of this package byte for byte against the fixed
 * encoding SMALL and by round trip. One test writes an Envelope and compares it with SMALL, then
 * parses SMALL back; another fills many fields, including nested messages, repeated strings and
 * repeated messages, prefixes unknown fields and requires that parsing skips them and re-encoding
 * gives the same bytes. A third feeds truncated or malformed input and expects
 * InvalidProtocolBufferNanoException each time.
 */
package co.kr36.krypton.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import java.util.Arrays;
import org.junit.Test;

/**
 * Encodes and decodes Envelopes through the message classes, checking them and protobuf-nano
 * against the wire format the Bridge speaks.
 */
public class EnvelopeTest {

    /** parentShellId = 1, shellCommand = {progress = -0.0, findRequest = {code = -2}}, success = true. */
    private static final byte[] SMALL = {
        0x19, 1, 0, 0, 0, 0, 0, 0, 0,                   // field 3, fixed64 1
        (byte) 0xC2, 0x01, 22,                          // field 24, ShellCommand of 22 bytes
        0x29, 0, 0, 0, 0, 0, 0, 0, (byte) 0x80,         // field 5, a double's bits: -0.0
        0x4A, 11,                                       // field 9, FindRequest of 11 bytes
        0x08, (byte) 0xFE, -1, -1, -1, -1, -1, -1, -1, -1, 0x01, // field 1, int32 -2: 10 bytes
        (byte) 0x90, 0x02, 1,                           // field 34 (2-byte tag), bool true
    };

    @Test
    public void writesAndReadsTheWireFormat() throws Exception {
        Envelope envelope = new Envelope();
        envelope.parentShellId = 1L;
        envelope.shellCommand = new ShellCommand();
        envelope.shellCommand.progress = -0.0;
        envelope.shellCommand.findRequest = new FindRequest();
        envelope.shellCommand.findRequest.code = -2;
        envelope.success = true;
        // Comparing exact bytes checks field order as well as values: fields are written by field
        // number, so parentShellId comes before shellCommand and success comes last.
        assertArrayEquals(SMALL, MessageNano.toByteArray(envelope));

        Envelope decoded = Envelope.parseFrom(SMALL);
        assertEquals(1L, decoded.parentShellId);
        // -0.0 equals 0.0 under ==, so the raw bits are compared to show the sign bit survives the
        // round trip.
        assertEquals(Double.doubleToRawLongBits(-0.0),
                Double.doubleToRawLongBits(decoded.shellCommand.progress));
        // A negative int32 is written sign-extended over ten bytes, yet must decode back to -2.
        assertEquals(-2, decoded.shellCommand.findRequest.code);
        assertTrue(decoded.success);
    }

    @Test
    public void roundTripsNestedAndRepeatedMessagesAndSkipsUnknownFields() throws Exception {
        Envelope envelope = new Envelope();
        envelope.kind = 23;
        envelope.contextMenu = new ContextMenu();
        envelope.contextMenu.linkUrl = "caf\u00e9";
        envelope.contextMenu.contentUrl = "x\uD800y"; // unpaired surrogates are written as '?'
        envelope.parentShellId = 0x0102030405060708L;
        envelope.launchedShell = new LaunchedShell();
        envelope.launchedShell.shellId = -1L;
        envelope.launchedShell.nativeHandle = Long.MIN_VALUE;
        envelope.fetchId = 42L;
        envelope.javascriptDialog = new JavascriptDialog();
        envelope.javascriptDialog.id = 7L;
        envelope.javascriptDialog.type = 3;
        envelope.javascriptDialog.isReload = true;
        envelope.javascriptDialogResult = new JavascriptDialogResult();
        envelope.javascriptDialogResult.text = "done";
        envelope.shellCommand = new ShellCommand();
        envelope.shellCommand.progress = 2.5;
        // The null element is not written, so only two paths come back, and the lone surrogate in
        // the last one turns into '?'.
        envelope.shellCommand.paths = new String[] {"ab", null, "c\uD800"};
        envelope.device = new NamedValuesList();
        // Two repeated messages, the second with no tags, check that an entry without a repeated
        // field still encodes and decodes by name.
        envelope.device.entries = new NamedValues[] {new NamedValues(), new NamedValues()};
        envelope.device.entries[0].name = "first";
        envelope.device.entries[0].tags = new String[] {"t1", "t2"};
        envelope.device.entries[1].name = "second";
        envelope.success = true;

        byte[] bytes = MessageNano.toByteArray(envelope);
        // The size computed ahead of writing must match the number of bytes actually written.
        assertEquals(envelope.getSerializedSize(), bytes.length);

        // Unknown fields 20 (varint), 26 (bytes), 29 (fixed64) and 32 (fixed32) come first.
        byte[] unknown = {
            (byte) 0xA0, 0x01, 5,
            (byte) 0xD2, 0x01, 2, 'h', 'i',
            (byte) 0xE9, 0x01, 1, 2, 3, 4, 5, 6, 7, 8,
            (byte) 0x85, 0x02, 1, 2, 3, 4,
        };
        // The unknown fields sit before every known one, so parsing must skip each of the four
        // wire types and still read all that follows.
        byte[] input = Arrays.copyOf(unknown, unknown.length + bytes.length);
        System.arraycopy(bytes, 0, input, unknown.length, bytes.length);
        Envelope decoded = Envelope.parseFrom(input);

        // Re-encoding the decoded message gives exactly the bytes without the prefix, which shows
        // unknown fields are dropped, not kept and written back.
        assertArrayEquals(bytes, MessageNano.toByteArray(decoded));
        assertEquals("caf\u00e9", decoded.contextMenu.linkUrl);
        // Decoding keeps the '?' that was written; the surrogate is not restored.
        assertEquals("x?y", decoded.contextMenu.contentUrl);
        assertEquals(0x0102030405060708L, decoded.parentShellId);
        assertEquals(Long.MIN_VALUE, decoded.launchedShell.nativeHandle);
        assertEquals(3, decoded.javascriptDialog.type);
        assertEquals("done", decoded.javascriptDialogResult.text);
        assertEquals(2.5, decoded.shellCommand.progress, 0.0);
        assertArrayEquals(new String[] {"ab", "c?"}, decoded.shellCommand.paths);
        assertEquals(2, decoded.device.entries.length);
        assertArrayEquals(new String[] {"t1", "t2"}, decoded.device.entries[0].tags);
        assertEquals("second", decoded.device.entries[1].name);
    }

    @Test
    public void badInputIsRejected() {
        // Cut inside the top-level fixed64, inside the nested ShellCommand, inside the 2-byte tag of
        // field 34 and inside an unknown fixed64 field; then a stray end-group tag.
        Class<InvalidProtocolBufferNanoException> bad = InvalidProtocolBufferNanoException.class;
        assertThrows(bad, () -> Envelope.parseFrom(Arrays.copyOf(SMALL, 5)));
        // A cut inside a nested message must fail even though every outer field before it was
        // complete.
        assertThrows(bad, () -> Envelope.parseFrom(Arrays.copyOf(SMALL, 20)));
        assertThrows(bad, () -> Envelope.parseFrom(Arrays.copyOf(SMALL, 35)));
        assertThrows(bad, () -> Envelope.parseFrom(new byte[] {(byte) 0xE9, 0x01, 1, 2}));
        assertThrows(bad, () -> Envelope.parseFrom(new byte[] {0x0C}));
    }
}
