/*
 * Decodes the UPC-E symbology. l reads up to six digit patterns after the start range, writes each
 * digit, and collects the ones that matched at index 10 or above as a six-bit mask. appendParity
 * turns that mask into a leading digit and a trailing digit. expandUpcE rewrites the resulting
 * 8-digit string into its 12-digit UPC-A equivalent, which h passes to the inherited h.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;

/**
 * <p>Implements decoding of the UPC-E format.</p>
 *
 */
public final class UpcEReader extends he6 {

    // Parity patterns of the six middle digits (odd = 0, even = 1),
    // indexed by number system (row) and check digit (column).
    public static final int[][] parityPatterns = {
            {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
            {0x7, 0xB, 0xD, 0xE, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}
    };

    public static final int[] oddPatterns = {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25};

    public static final int[] guardPattern = {1, 1, 1, 1, 1, 1};

    public final int[] counters = new int[4];

    /**
     * Searches row 0, then row 1. A match on parityPatterns[p][d] inserts p at the front and
     * appends d, so a code equal to parityPatterns[1][3] wraps the digits as 1…3. If nothing
     * matches, NotFoundException is thrown.
     */
    public static void appendParity(StringBuilder result, int code) throws NotFoundException {
        for (int parity = 0; parity <= 1; parity++) {
            for (int digit = 0; digit < 10; digit++) {
                if (code == parityPatterns[parity][digit]) {
                    result.insert(0, (char) ('0' + parity));
                    result.append((char) ('0' + digit));
                    return;
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public boolean h(String s) throws FormatException {
        return super.h(expandUpcE(s));
    }

    @Override
    public int[] k(zo row, int rowOffset) throws NotFoundException {
        return n(row, rowOffset, true, guardPattern);
    }

    @Override
    public int l(zo row, int[] startRange, StringBuilder result)
            throws NotFoundException {
        // The shared counters array is zeroed before each row so that values from a previous call
        // do not shift rowOffset.
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.m();
        int rowOffset = startRange[1];

        int parityBits = 0;

        // The loop also stops once rowOffset reaches end, so fewer than six digits may be appended
        // before the parity lookup.
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = j(row, counters, rowOffset, he6.j);
            result.append((char) ('0' + bestMatch % 10));
            // Summing the four counters moves rowOffset past the pattern just matched.
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets bit 5 and the sixth sets bit 0. If only the first three
                // matches are 10 or above, parityBits is 0x38, which is found at
                // parityPatterns[0][0] and gives 0 as both prefix and suffix.
                parityBits |= 1 << (5 - x);
            }
        }

        appendParity(result, parityBits);

        return rowOffset;
    }

    @Override
    public BarcodeFormat q() {
        return BarcodeFormat.UPC_E;
    }

    /**
     * Expands a UPC-E value back into its full, equivalent UPC-A code value.
     *
     * @param upce UPC-E code as string of digits
     * @return equivalent UPC-A code as string of digits
     */
    public static String expandUpcE(String upce) {
        char[] upceChars = new char[6];
        // Requires at least 8 characters: index 0 is the leading digit, indexes 1 to 6 are the six
        // digits copied here, and index 7 is the trailing digit.
        upce.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        // The sixth copied digit chooses where zeros are inserted. For 04252614 it is 1, giving 0
        // + 42 + 1 + 0000 + 526 + 4 = 042100005264. Every branch adds ten characters between the
        // first and the last, so the result is always twelve characters long.
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        result.append(upce.charAt(7));
        return result.toString();
    }

}
