/*
 * Computes MD5 digests of byte arrays, strings and files and renders them as lowercase hex. The
 * helpers differ in failure handling: md5OrNull returns null for blank input, fileMd5 returns null
 * on any exception, md5File propagates IOException, and the others wrap checked digest or encoding
 * errors in RuntimeException.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils2 {
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Close failures are logged and swallowed so they never replace the caller's result or
     * exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th2) {
                Logger5.log("MD5 Fail", th2.getMessage());
            }
        }
    }

    public static String md5Hex(byte[] buffer) {
        try {
            return HexUtils.toHexString(MessageDigest.getInstance("MD5").digest(buffer));
        } catch (Exception e2) {
            throw new RuntimeException(e2.getMessage(), e2);
        }
    }

    public static String fileMd5(String path) {
        BufferedInputStream bufferedInputStream = null;
        try {
            byte[] buffer = new byte[4096];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            bufferedInputStream = new BufferedInputStream(new FileInputStream(path));
            // Reads in 4096-byte chunks, folding each into the digest, and finishes once read
            // reports no more data.
            while (true) {
                int len = bufferedInputStream.read(buffer);
                if (len > 0) {
                    digest.update(buffer, 0, len);
                } else {
                    bufferedInputStream.close();
                    String fileMd5 = HexUtils.toHexString(digest.digest());
                    try {
                        bufferedInputStream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return fileMd5;
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th2) {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            throw th2;
        }
    }

    public static String md5OrNull(String name) {
        // Whitespace-only names count as blank, but non-blank ones are hashed as given, untrimmed,
        // in UTF-8.
        if (name == null || name.trim().length() < 1) {
            return null;
        }
        return md5Hex(name.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5File(File file) throws IOException {
        FileInputStream fis = null;
        FileChannel ch = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            ch = fis.getChannel();
            // Maps the whole file read-only as one region sized by file.length(), so a file must
            // fit a single mapping and an empty file hashes zero bytes.
            md.update(ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length()));
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e2) {
            throw new RuntimeException(e2);
        } finally {
            closeQuietly(fis);
            closeQuietly(ch);
        }
    }

    public static String md5Text(String text) {
        byte[] digest;
        try {
            // Unlike md5OrNull, null text is not checked and getBytes throws NullPointerException.
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException error) {
            throw new RuntimeException(error);
        }
        return toHex(digest);
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            // Null input yields an empty string rather than an exception.
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte current : data) {
            // Each byte yields two digits, high nibble first; for 0xAB (-85 as a byte) the
            // sign-extended shift gives -6, masked to 10 for 'a', and the low nibble 11 gives 'b'.
            sb.append(HEX_DIGITS[(current >> 4) & 15]);
            sb.append(HEX_DIGITS[current & 15]);
        }
        return sb.toString();
    }

}
