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

    /** timestamp = 1, audio = {ratio = -0.0, extras = {code = -2}}, success = true. */
    private static final byte[] SMALL = {
        0x19, 1, 0, 0, 0, 0, 0, 0, 0,                   // field 3, fixed64 1
        (byte) 0xC2, 0x01, 22,                          // field 24, Record of 22 bytes
        0x29, 0, 0, 0, 0, 0, 0, 0, (byte) 0x80,         // field 5, a double's bits: -0.0
        0x4A, 11,                                       // field 9, StatusReport of 11 bytes
        0x08, (byte) 0xFE, -1, -1, -1, -1, -1, -1, -1, -1, 0x01, // field 1, int32 -2: 10 bytes
        (byte) 0x90, 0x02, 1,                           // field 34 (2-byte tag), bool true
    };

    @Test
    public void writesAndReadsTheWireFormat() throws Exception {
        Envelope envelope = new Envelope();
        envelope.timestamp = 1L;
        envelope.audio = new Record();
        envelope.audio.ratio = -0.0;
        envelope.audio.extras = new StatusReport();
        envelope.audio.extras.code = -2;
        envelope.success = true;
        assertArrayEquals(SMALL, MessageNano.toByteArray(envelope));

        Envelope decoded = Envelope.parseFrom(SMALL);
        assertEquals(1L, decoded.timestamp);
        assertEquals(Double.doubleToRawLongBits(-0.0),
                Double.doubleToRawLongBits(decoded.audio.ratio));
        assertEquals(-2, decoded.audio.extras.code);
        assertTrue(decoded.success);
    }

    @Test
    public void roundTripsNestedAndRepeatedMessagesAndSkipsUnknownFields() throws Exception {
        Envelope envelope = new Envelope();
        envelope.kind = 23;
        envelope.header = new StringPair();
        envelope.header.key = "caf\u00e9";
        envelope.header.value = "x\uD800y"; // unpaired surrogates are written as '?'
        envelope.timestamp = 0x0102030405060708L;
        envelope.body = new TimeRange();
        envelope.body.start = -1L;
        envelope.body.end = Long.MIN_VALUE;
        envelope.duration = 42L;
        envelope.config = new SessionInfo();
        envelope.config.timestamp = 7L;
        envelope.config.priority = 3;
        envelope.config.urgent = true;
        envelope.status = new LabeledEvent();
        envelope.status.label = "done";
        envelope.audio = new Record();
        envelope.audio.ratio = 2.5;
        envelope.audio.tags = new String[] {"ab", null, "c\uD800"};
        envelope.device = new EntryList2();
        envelope.device.entries = new NamedValues[] {new NamedValues(), new NamedValues()};
        envelope.device.entries[0].name = "first";
        envelope.device.entries[0].tags = new String[] {"t1", "t2"};
        envelope.device.entries[1].name = "second";
        envelope.success = true;

        byte[] bytes = MessageNano.toByteArray(envelope);
        assertEquals(envelope.getSerializedSize(), bytes.length);

        // Unknown fields 20 (varint), 26 (bytes), 29 (fixed64) and 32 (fixed32) come first.
        byte[] unknown = {
            (byte) 0xA0, 0x01, 5,
            (byte) 0xD2, 0x01, 2, 'h', 'i',
            (byte) 0xE9, 0x01, 1, 2, 3, 4, 5, 6, 7, 8,
            (byte) 0x85, 0x02, 1, 2, 3, 4,
        };
        byte[] input = Arrays.copyOf(unknown, unknown.length + bytes.length);
        System.arraycopy(bytes, 0, input, unknown.length, bytes.length);
        Envelope decoded = Envelope.parseFrom(input);

        assertArrayEquals(bytes, MessageNano.toByteArray(decoded));
        assertEquals("caf\u00e9", decoded.header.key);
        assertEquals("x?y", decoded.header.value);
        assertEquals(0x0102030405060708L, decoded.timestamp);
        assertEquals(Long.MIN_VALUE, decoded.body.end);
        assertEquals(3, decoded.config.priority);
        assertEquals("done", decoded.status.label);
        assertEquals(2.5, decoded.audio.ratio, 0.0);
        assertArrayEquals(new String[] {"ab", "c?"}, decoded.audio.tags);
        assertEquals(2, decoded.device.entries.length);
        assertArrayEquals(new String[] {"t1", "t2"}, decoded.device.entries[0].tags);
        assertEquals("second", decoded.device.entries[1].name);
    }

    @Test
    public void badInputIsRejected() {
        // Cut inside the top-level fixed64, inside the nested Record, inside the 2-byte tag of
        // field 34 and inside an unknown fixed64 field; then a stray end-group tag.
        Class<InvalidProtocolBufferNanoException> bad = InvalidProtocolBufferNanoException.class;
        assertThrows(bad, () -> Envelope.parseFrom(Arrays.copyOf(SMALL, 5)));
        assertThrows(bad, () -> Envelope.parseFrom(Arrays.copyOf(SMALL, 20)));
        assertThrows(bad, () -> Envelope.parseFrom(Arrays.copyOf(SMALL, 35)));
        assertThrows(bad, () -> Envelope.parseFrom(new byte[] {(byte) 0xE9, 0x01, 1, 2}));
        assertThrows(bad, () -> Envelope.parseFrom(new byte[] {0x0C}));
    }
}
