/*
 * Reads the Walle channel from an APK: it finds the End of Central Directory record, follows its
 * directory offset to the signing block just before the directory, then scans that block's
 * id-value pairs for the channel id and parses the value as JSON. Any missing structure, I/O error
 * or parse failure gives null.
 */
package com.xd.android.walle;

import com.xd.XUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 从APK签名块读取Walle写入的渠道
 */
public class ChannelReader {

    private static final int EOCD_SIG = 0x06054b50;
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String APK_SIG_BLOCK_MAGIC = "APK Sig Block 42";

    /**
     * 读取渠道信息，没有渠道时返回null
     */
    public static ChannelInfo get(File apk) {
        String payload = readPayload(apk);
        if (payload == null) {
            return null;
        }
        ChannelInfo info = XUtils.fromJson(payload, ChannelInfo.class);
        // A payload that parses but has no non-empty channel counts as having no channel.
        return info == null || XUtils.isEmpty(info.getChannel()) ? null : info;
    }

    private static String readPayload(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // End of Central Directory：22字节加最长65535字节的注释
            int tailSize = (int) Math.min(file.length(), 22 + 0xFFFF);
            ByteBuffer tail = read(file, file.length() - tailSize, tailSize);
            long cdOffset = -1;
            for (int pos = tailSize - 22; pos >= 0; pos--) {
                // A candidate counts only if its comment-length field reaches exactly to the end
                // of the file, so signature bytes inside a comment are not taken.
                if (tail.getInt(pos) == EOCD_SIG && (tail.getShort(pos + 20) & 0xFFFF) == tailSize - 22 - pos) {
                    // The offset is read as an unsigned 32-bit value.
                    cdOffset = tail.getInt(pos + 16) & 0xFFFFFFFFL;
                    break;
                }
            }
            // Covers both -1 for no record found and an offset too small to hold the 24-byte
            // signing block footer.
            if (cdOffset < 24) {
                return null;
            }
            // 签名块结尾：块大小(8字节) + magic(16字节)，紧挨Central Directory
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!APK_SIG_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            // 块大小不含开头的8字节；id-value对：长度(8字节) + id(4字节) + 值
            long blockSize = footer.getLong(0);
            // Example: blockSize 4096 reads 4072 bytes starting 4096 bytes before the directory,
            // skipping the leading size field and the 24-byte footer.
            ByteBuffer pairs = read(file, cdOffset - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                // The 8-byte length covers the 4-byte id plus the value, hence length - 4.
                byte[] value = new byte[length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
