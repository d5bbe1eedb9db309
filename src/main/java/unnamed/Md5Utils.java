/*
 * Hashes strings to uppercase hex MD5 and compares a given string with the URL-decoded session
 * value through ChatUserMatcher. getChannel forwards to BrowserIdProvider with the application
 * instance.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.security.MessageDigest;

import net.torrilor.csdnplus.CSDNApp;

public class Md5Utils {
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String secret) {
        if (secret == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            digest.update(secret.getBytes());
            byte[] bytes = digest.digest();
            return toHex(bytes);
        } catch (Exception e) {
            // Checked failures, such as a missing MD5 algorithm, surface as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        int nBytes = bytes.length;
        StringBuilder buf = new StringBuilder(2 * nBytes);
        for (int i = 0; i < nBytes; i++) {
            // Each byte becomes two characters, high nibble first, and the mask drops the sign
            // bits left by the shift: byte 0xA5 (-91) shifted gives -6, masked gives 10, so 'A',
            // then low nibble 5, giving "A5".
            buf.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return buf.toString();
    }

    public static String getChannel() {
        return BrowserIdProvider.getBrowserId(CSDNApp.csdnApp);
    }

    public static String getDecodedString() {
        String value = UserSession.getSessionValue();
        try {
            // A null or empty value is returned unchanged; a decoding failure is printed and the
            // raw value returned.
            if(!TextUtils.isEmpty(value)) {
                value = URLDecoder.decode(value, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isEncodedMatch(String strA){
        // A null argument returns false without reading the session value.
        if(strA!=null){
            String strB = getDecodedString();
            return ChatUserMatcher.matches(strA, strB);
        }
        return false;
    }

}
