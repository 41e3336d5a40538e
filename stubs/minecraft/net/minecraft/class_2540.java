// Stand-in for Minecraft's PacketByteBuf (class_2540): writes append and reads take from the front, in order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {

    private ByteBuffer buffer = ByteBuffer.allocate(64);
    private int readerIndex;

    private ByteBuffer write(int length) {
        if (buffer.remaining() < length) {
            ByteBuffer larger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + length));
            buffer.flip();
            larger.put(buffer);
            buffer = larger;
        }
        return buffer;
    }

    private int read(int length) {
        if (length < 0 || readerIndex + length > buffer.position()) {
            throw new IndexOutOfBoundsException("Cannot read " + length + " bytes at " + readerIndex + " of " + buffer.position());
        }
        int start = readerIndex;
        readerIndex += length;
        return start;
    }

    public class_2540 method_53002(int value) {
        write(4).putInt(value);
        return this;
    }

    public int readInt() {
        return buffer.getInt(read(4));
    }

    public class_2540 method_52941(float value) {
        write(4).putFloat(value);
        return this;
    }

    public float readFloat() {
        return buffer.getFloat(read(4));
    }

    public class_2540 method_52964(boolean value) {
        write(1).put((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return buffer.get(read(1)) != 0;
    }

    public class_2540 method_10813(byte[] bytes) {
        // The length goes out as a four-byte int here, while Minecraft writes it as a VarInt, so
        // the byte layout differs.
        method_53002(bytes.length);
        write(bytes.length).put(bytes);
        return this;
    }

    public byte[] method_10803(int maxLength) {
        int length = readInt();
        if (length > maxLength) {
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        }
        byte[] bytes = new byte[length];
        buffer.get(read(length), bytes);
        return bytes;
    }

    public class_2540 method_10814(String value) {
        return method_10813(value.getBytes(StandardCharsets.UTF_8));
    }

    public String method_19772() {
        // This read has no length limit, while Minecraft's default string read stops at 32767
        // characters.
        return new String(method_10803(Integer.MAX_VALUE), StandardCharsets.UTF_8);
    }
}
