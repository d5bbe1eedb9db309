/*
 * Gzips a string to a byte array and back, entirely in memory, using the platform default charset
 * in both directions, so a round trip restores the text only when both ends share that charset.
 * Empty input gives null either way. Compression lets IOException escape, while decompression
 * prints any failure and returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static byte[] gzipCompress(String uncompressedStr) throws IOException {
        if (StringUtils2.isEmpty(uncompressedStr)) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        gos.write(uncompressedStr.getBytes());
        // Closing the gzip stream writes the remaining compressed data and the trailer, so it must
        // come before toByteArray or the bytes would be truncated.
        gos.close();
        byte[] bytes = bos.toByteArray();
        bos.flush();
        bos.close();
        return bytes;
    }

    public static String gzipDecompress(byte[] bytes) {
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        try {
            if (bytes == null || bytes.length <= 0) {
                return null;
            }

            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(bytes);
            gis = new GZIPInputStream(bis);

            int count;
            byte data[] = new byte[256];
            // read returns -1 at end of stream, which ends the loop; data is copied in chunks of
            // up to 256 bytes.
            while ((count = gis.read(data, 0, 256)) > 0) {
                bos.write(data, 0, count);
            }

            return bos.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (gis != null) {
                try {
                    gis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }
}
