/*
 * Each byte becomes two hex digits, high nibble first, so {10, -1} gives "0aff".
 */
package unnamed;

/**
 * Bytes as lower-case hexadecimal text.
 */
public class HexUtils {

    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF stops a negative byte from giving a negative digit.
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
