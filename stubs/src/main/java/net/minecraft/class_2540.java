// Stand-in for Minecraft's PacketByteBuf: bytes written and read in order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] bytes = new byte[0];
    private int readerIndex;

    public class_2540 writeInt(int value) { return write(ByteBuffer.allocate(4).putInt(value).array()); }
    public class_2540 writeLong(long value) { return write(ByteBuffer.allocate(8).putLong(value).array()); }

    private class_2540 write(byte[] more) {
        bytes = Arrays.copyOf(bytes, bytes.length + more.length);
        System.arraycopy(more, 0, bytes, bytes.length - more.length, more.length);
        return this;
    }

    public int readInt() {
        readerIndex += 4;
        return ByteBuffer.wrap(bytes, readerIndex - 4, 4).getInt();
    }

    public long readLong() {
        readerIndex += 8;
        return ByteBuffer.wrap(bytes, readerIndex - 8, 8).getLong();
    }

    public class_2540 method_10797(UUID uuid) {
        return writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
    }

    public UUID method_10790() { return new UUID(readLong(), readLong()); }

    /**
     * Copies every byte, including ones already read, and starts reading from the first, whereas
     * Netty's copy holds only the unread bytes.
     */
    public class_2540 copy() {
        class_2540 copy = new class_2540();
        copy.bytes = bytes.clone();
        return copy;
    }
}
