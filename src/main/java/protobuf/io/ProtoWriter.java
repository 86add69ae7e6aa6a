/*
 * Abstract protocol-buffer encoder. Static helpers compute how many bytes a varint, length prefix,
 * string, byte string or nested message will take, and subclasses implement the tagged and
 * untagged write methods. A nested message's size is computed through its Schema once and cached
 * on the message, so later calls reuse it. When the fast UTF-8 path rejects a string, the fallback
 * writer logs a warning and encodes through getBytes instead.
 */
package protobuf.io;

import com.google.android.gms.internal.firebase_auth_api.zzzc;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ProtoWriter extends AbstractWriter {
    /**
     * Logger used for the ill-formed UTF-16 warning in inefficientWriteStringNoTag.
     */
    public static final Logger logger = Logger.getLogger(ProtoWriter.class.getName());
    public static final boolean useUnsafe = com.google.android.gms.internal.firebase_auth_api.h_2.e;

    public ByteOutput output;

    /**
     * Returns the varint length prefix plus the body size. A cached size of -1 means the size is
     * not yet known, so the Schema computes it and the result is stored on the message. For
     * example, a 200-byte body gives 2 + 200 = 202.
     */
    public static int computeMessageSize(Message message, Schema schema) {
        SizedMessage msg = (SizedMessage) message;
        int msgSize = msg.getSerializedSize();
        if (msgSize == -1) {
            msgSize = schema.computeSize(msg);
            msg.setSerializedSize(msgSize);
        }
        return computeTagSize(msgSize) + msgSize;
    }

    /**
     * Counts the UTF-8 bytes plus their length prefix. If Utf8.encodedLength rejects ill-formed
     * UTF-16, the length comes from getBytes, the same conversion inefficientWriteStringNoTag
     * writes, so the computed size matches the bytes written.
     */
    public static int computeStringSize(String value) {
        int length;
        try {
            length = Utf8.encodedLength(value);
        } catch (Utf8Exception e) {
            length = value.getBytes(Charsets.UTF_8).length;
        }
        return computeTagSize(length) + length;
    }

    public static int computeBytesSize(ByteString value) {
        int length = value.size();
        return computeTagSize(length) + length;
    }

    @Deprecated
    public static int computeMessageFieldSize(int fieldNumber, Message message, Schema schema) {
        int tagSize = computeTagSize(fieldNumber << 3);
        int dataSize = tagSize + tagSize;

        SizedMessage msg = (SizedMessage) message;
        int msgSize = msg.getSerializedSize();

        if (msgSize == -1) {
            msgSize = schema.computeSize(msg);
            msg.setSerializedSize(msgSize);
        }
        return dataSize + msgSize;
    }

    /**
     * Logs the ill-formed input with the caught cause, then writes the getBytes length as a varint
     * followed by those bytes. An IndexOutOfBoundsException from the write is rethrown as zzzc.
     */
    public final void inefficientWriteStringNoTag(String value, Utf8Exception cause) {
        try {
            logger.logp(Level.WARNING, "com.google.protobuf.CodedOutputStream", "inefficientWriteStringNoTag",
                    "Converting ill-formed UTF-16. Your Protocol Buffer will not round trip correctly!", cause);
            byte[] bytes = value.getBytes(Charsets.UTF_8);
            try {
                int length = bytes.length;
                writeUInt32NoTag(length);
                write(bytes, 0, length);
            } catch (IndexOutOfBoundsException e) {
                throw new zzzc(e);
            }
        } catch (Throwable thrown) {
            // rethrows checked exceptions without declaring them
            throw sneakyThrow(thrown);
        }
    }

    public ProtoWriter() { }

    public ProtoWriter(Options opts) {}

    /**
     * The field number is shifted left by three to leave room for the wire type. For example,
     * field 16 gives 128, which needs 2 bytes.
     */
    public static int computeFieldTagSize(int fieldNumber) {
        return computeTagSize(fieldNumber << 3);
    }

    /**
     * Counts the 7-bit groups needed to hold the value as an unsigned varint. For example, 127
     * takes 1 byte and 300 takes 2. Any value with a bit above bit 27 set, including every
     * negative value, takes 5.
     */
    public static int computeTagSize(int value) {
        if ((value & ~0x7F) == 0) {
            return 1;
        } else if ((value & ~0x3FFF) == 0) {
            return 2;
        } else if ((value & ~0x1FFFFF) == 0) {
            return 3;
        } else if ((value & ~0xFFFFFFF) == 0) {
            return 4;
        }
        return 5;
    }

    /**
     * Negative values always take 10 bytes. Otherwise the count starts at 2 and grows as masks
     * fail, shifting the value as it goes. For example, 1L<<35 fails the 35-bit mask and is
     * shifted by 28 to 128 with a count of 6; it then passes both remaining masks, and the method
     * returns 6.
     */
    public static int computeVarint64Size(long value) {
        if ((value & ~0x7FL) == 0) {
            return 1;
        } else if (value < 0) {
            return 10;
        }
        int i = 2;
        if ((value & ~0x7FFFFFFFFL) != 0) {
            value >>>= 28;
            i = 6;
        }
        if ((value & ~0x1FFFFFL) != 0) {
            i += 2;
            value >>>= 14;
        }
        if ((value & ~0x3FFFL) != 0) {
            i += 1;
        }
        return i;
    }

    /**
     * A negative int32 is encoded sign-extended to 64 bits, hence 10 bytes, while a non-negative
     * value takes its unsigned varint size.
     */
    public static int computeInt32SizeNoTag(int value) {
        if (value >= 0) {
            return computeTagSize(value);
        } else return 10;
    }

    public abstract void writeBool(int fieldNumber, boolean value);

    public abstract void writeUInt32(int fieldNumber, int value);

    public abstract void writeFixed32(int fieldNumber, int value);

    public abstract void writeUInt64(int fieldNumber, long value);

    public abstract void writeFixed64(int fieldNumber, long value);

    public abstract void writeString(int fieldNumber, String value);

    public abstract void writeBytes(int fieldNumber, ByteString value);

    public abstract void writeMessage(int fieldNumber, Message value, Schema schema);

    public abstract void writeInt32(int fieldNumber, int value);

    public abstract void writeTag(int fieldNumber, int wireType);

    public abstract void writeUInt64NoTag(long value);

    public abstract void writeRawByte(byte value);

    public abstract void writeUInt32NoTag(int value);

    public abstract void writeFixed64NoTag(long value);

    public abstract void writeFixed32NoTag(int value);

    public abstract void writeInt32NoTag(int value);

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
