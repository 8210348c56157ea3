/*
 * Builds a minimal APK file by hand and checks that ChannelReader finds the channel in its APK
 * Signing Block, and returns null for a plain ZIP without such a block.
 */
package com.xd.android.walle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChannelReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsWalleChannelFromSigningBlockAndNullWithoutOne() throws Exception {
        byte[] entries = "local entries".getBytes(StandardCharsets.US_ASCII);
        byte[] channel = "{\"channel\":\"huawei\",\"extra\":\"x\"}".getBytes(StandardCharsets.UTF_8);
        // Each pair is an 8-byte length, a 4-byte id and its value, so 12+4 for the first pair
        // plus 12 and the 32-byte channel JSON for the second gives 60.
        int pairsSize = 12 + 4 + 12 + channel.length;
        // The block size leaves out its own leading 8 bytes but counts the trailing size and the
        // 16-byte magic, so 60+8+16 = 84.
        long blockSize = pairsSize + 8 + 16;
        ByteBuffer apk = ByteBuffer.allocate(entries.length + 8 + (int) blockSize + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.put(entries).putLong(blockSize)
                .putLong(8).putInt(0x7109871a).putInt(0xCAFE) // v2签名块
                .putLong(4 + channel.length).putInt(0x71777777).put(channel)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // With 13 bytes of entries, the block ends at 13+8+84 = 105; the central directory is
        // empty, so the end record starts there and points to it.
        int cdOffset = apk.position();
        // A 22-byte end-of-central-directory record with zero entries, a zero-size directory and
        // offset 105.
        apk.putInt(0x06054b50).putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(cdOffset).putShort((short) 0);
        File signed = tmp.newFile("signed.apk");
        Files.write(signed.toPath(), apk.array());
        assertEquals("huawei", ChannelReader.get(signed).getChannel());

        File plain = tmp.newFile("plain.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(plain))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(entries);
        }
        assertNull(ChannelReader.get(plain));
    }
}
