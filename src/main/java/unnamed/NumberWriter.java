/*
 * Writes the decimal text of int and long values into a caller's byte or char array starting at an
 * offset, and returns the offset just past the last character written. Values are split into
 * groups of three digits by dividing by 1000, and each group is looked up in DIGIT_TRIPLETS, which
 * packs its three ASCII digits into one int. The leading group is written without leading zeros
 * and each later group with all three. The most negative int and long are copied from precomputed
 * strings, because negating them overflows. No method checks buffer room, so callers size the
 * array; the string helpers reuse cached text for -10 to 10.
 */
package unnamed;

public final class NumberWriter {

    public static int MILLION = 1000000;
    public static int BILLION = 1000000000;
    public static long LONG_BILLION = 1000000000L;
    public static long MIN_INT_AS_LONG = (long) Integer.MIN_VALUE;
    public static long MAX_INT_AS_LONG = (long) Integer.MAX_VALUE;

    public final static String MIN_INT_STRING = String.valueOf(Integer.MIN_VALUE);
    public final static String MIN_LONG_STRING = String.valueOf(Long.MIN_VALUE);

    // each entry packs the three ASCII digits of its index
    public final static int[] DIGIT_TRIPLETS = new int[1000];

    static {
        int ix = 0;
        for (int i1 = 0; i1 < 10; ++i1) {
            for (int i2 = 0; i2 < 10; ++i2) {
                for (int i3 = 0; i3 < 10; ++i3) {
                    // Index i1*100+i2*10+i3 holds '0'+i1 in bits 16 to 23, '0'+i2 in bits 8 to 15
                    // and '0'+i3 in bits 0 to 7, so entry 42 packs '0', '4', '2'.
                    DIGIT_TRIPLETS[ix++] = (i1 + '0') << 16 | (i2 + '0') << 8 | (i3 + '0');
                }
            }
        }
    }

    /**
     * Writes all three digits of a value from 0 to 999, keeping leading zeros: 7 becomes "007".
     */
    public static int writeTriple(int triplet, byte[] buffer, int offset) {
        int digits = DIGIT_TRIPLETS[triplet];
        buffer[offset++] = (byte) (digits >> 16);
        buffer[offset++] = (byte) (digits >> 8);
        buffer[offset++] = (byte) digits;
        return offset;
    }

    public static int writeTripleChars(int triplet, char[] buffer, int offset) {
        int digits = DIGIT_TRIPLETS[triplet];
        buffer[offset++] = (char) (digits >> 16);
        // A char cast keeps 16 bits, unlike the byte cast, so the middle and low digits are masked
        // to drop the higher packed digits; the top one needs no mask because nothing is stored
        // above bit 23.
        buffer[offset++] = (char) ((digits >> 8) & 0x07F);
        buffer[offset++] = (char) (digits & 0x07F);
        return offset;
    }

    /**
     * Writes a value from 0 to 999 with no leading zeros: 7 writes "7", 42 writes "42", 0 writes
     * "0".
     */
    public static int writeLeadingBytes(int triplet, byte[] buffer, int offset) {
        int digits = DIGIT_TRIPLETS[triplet];
        if (triplet > 9) {
            if (triplet > 99) {
                buffer[offset++] = (byte) (digits >> 16);
            }
            buffer[offset++] = (byte) (digits >> 8);
        }
        buffer[offset++] = (byte) digits;
        return offset;
    }

    public static int writeLeadingChars(int triplet, char[] buffer, int offset) {
        int digits = DIGIT_TRIPLETS[triplet];
        if (triplet > 9) {
            if (triplet > 99) {
                buffer[offset++] = (char) (digits >> 16);
            }
            buffer[offset++] = (char) ((digits >> 8) & 0x07F);
        }
        buffer[offset++] = (char) (digits & 0x07F);
        return offset;
    }

    /**
     * Expects 0 to 999,999,999 and always writes nine zero-padded digits: 1,234,567 gives div
     * 1,234, rem 567, v1 1 and v2 234, so "001234567".
     */
    public static int writeNineDigitBytes(int num, byte[] buffer, int offset) {
        int div = num / 1000;
        int rem = num - (div * 1000);
        int v1 = div / 1000;
        int v2 = div - (v1 * 1000);
        int digits = DIGIT_TRIPLETS[v1];
        buffer[offset++] = (byte) (digits >> 16);
        buffer[offset++] = (byte) (digits >> 8);
        buffer[offset++] = (byte) digits;
        digits = DIGIT_TRIPLETS[v2];
        buffer[offset++] = (byte) (digits >> 16);
        buffer[offset++] = (byte) (digits >> 8);
        buffer[offset++] = (byte) digits;
        digits = DIGIT_TRIPLETS[rem];
        buffer[offset++] = (byte) (digits >> 16);
        buffer[offset++] = (byte) (digits >> 8);
        buffer[offset++] = (byte) digits;
        return offset;
    }

    public static int writeNineDigitChars(int num, char[] buffer, int offset) {
        int div = num / 1000;
        int rem = num - (div * 1000);
        int v1 = div / 1000;
        int v2 = div - (v1 * 1000);
        int digits = DIGIT_TRIPLETS[v1];
        buffer[offset++] = (char) (digits >> 16);
        buffer[offset++] = (char) ((digits >> 8) & 0x07F);
        buffer[offset++] = (char) (digits & 0x07F);
        digits = DIGIT_TRIPLETS[v2];
        buffer[offset++] = (char) (digits >> 16);
        buffer[offset++] = (char) ((digits >> 8) & 0x07F);
        buffer[offset++] = (char) (digits & 0x07F);
        digits = DIGIT_TRIPLETS[rem];
        buffer[offset++] = (char) (digits >> 16);
        buffer[offset++] = (char) ((digits >> 8) & 0x07F);
        buffer[offset++] = (char) (digits & 0x07F);
        return offset;
    }

    public static int writeMinIntBytes(byte[] buffer, int offset) {
        // The text is plain ASCII, so casting each char to a byte keeps it unchanged.
        final int len = MIN_INT_STRING.length();

        for (int i = 0; i < len; ++i) {
            buffer[offset++] = (byte) MIN_INT_STRING.charAt(i);
        }

        return offset;
    }

    public static int writeMinIntChars(char[] buffer, int offset) {
        final int len = MIN_INT_STRING.length();
        // The whole string is copied in one call, and the returned offset advances by its length.
        MIN_INT_STRING.getChars(0, len, buffer, offset);
        return offset + len;
    }

    public static int writeMinLongBytes(byte[] buffer, int offset) {
        final int len = MIN_LONG_STRING.length();

        for (int i = 0; i < len; ++i) {
            buffer[offset++] = (byte) MIN_LONG_STRING.charAt(i);
        }

        return offset;
    }

    public static int writeMinLongChars(char[] buffer, int offset) {
        final int len = MIN_LONG_STRING.length();
        MIN_LONG_STRING.getChars(0, len, buffer, offset);
        return offset + len;
    }

    /**
     * Writes a non-negative value below one billion without leading zeros, in one, two or three
     * groups: 12,345,678 splits into v1 12, v2 345 and v3 678, written as "12", "345", "678".
     */
    public static int writeMediumBytes(int num, byte[] buffer, int offset) {
        if (num < MILLION) {
            if (num < 1000) {
                return writeLeadingBytes(num, buffer, offset);
            }

            int div = num / 1000;
            int rem = num - (div * 1000);
            return writeTwoTriplesBytes(buffer, offset, div, rem);
        } else {
            int div = num / 1000;
            int v1 = div / 1000;
            int v2 = div - (v1 * 1000);
            int v3 = num - (div * 1000);
            int offset0 = writeLeadingBytes(v1, buffer, offset);
            int triplet = DIGIT_TRIPLETS[v2];
            buffer[offset0++] = (byte) (triplet >> 16);
            buffer[offset0++] = (byte) (triplet >> 8);
            buffer[offset0++] = (byte) triplet;
            triplet = DIGIT_TRIPLETS[v3];
            buffer[offset0++] = (byte) (triplet >> 16);
            buffer[offset0++] = (byte) (triplet >> 8);
            buffer[offset0++] = (byte) triplet;
            return offset0;
        }
    }

    public static int writeMediumChars(int num, char[] buffer, int offset) {
        if (num < MILLION) {
            if (num < 1000) {
                return writeLeadingChars(num, buffer, offset);
            }

            int div = num / 1000;
            int rem = num - (div * 1000);
            return writeTwoTriplesChars(buffer, offset, div, rem);
        } else {
            int div = num / 1000;
            int v1 = div / 1000;
            int v2 = div - (v1 * 1000);
            int v3 = num - (div * 1000);
            int offset0 = writeLeadingChars(v1, buffer, offset);
            int triplet = DIGIT_TRIPLETS[v2];
            buffer[offset0++] = (char) (triplet >> 16);
            buffer[offset0++] = (char) ((triplet >> 8) & 0x07F);
            buffer[offset0++] = (char) (triplet & 0x07F);
            triplet = DIGIT_TRIPLETS[v3];
            buffer[offset0++] = (char) (triplet >> 16);
            buffer[offset0++] = (char) ((triplet >> 8) & 0x07F);
            buffer[offset0++] = (char) (triplet & 0x07F);
            return offset0;
        }
    }

    /**
     * thousands must be below 1000 and is written without leading zeros, ones always as three
     * digits: (5, 7) writes "5007".
     */
    public static int writeTwoTriplesBytes(byte[] buffer, int offset, int thousands, int ones) {
        final int t1 = DIGIT_TRIPLETS[thousands];
        if (thousands > 9) {
            if (thousands > 99) {
                buffer[offset++] = (byte) (t1 >> 16);
            }
            buffer[offset++] = (byte) (t1 >> 8);
        }

        buffer[offset++] = (byte) t1;
        final int t2 = DIGIT_TRIPLETS[ones];
        buffer[offset++] = (byte) (t2 >> 16);
        buffer[offset++] = (byte) (t2 >> 8);
        buffer[offset++] = (byte) t2;
        return offset;
    }

    public static int writeTwoTriplesChars(char[] buffer, int offset, int thousands, int ones) {
        final int t1 = DIGIT_TRIPLETS[thousands];
        if (thousands > 9) {
            if (thousands > 99) {
                buffer[offset++] = (char) (t1 >> 16);
            }
            buffer[offset++] = (char) ((t1 >> 8) & 0x07F);
        }

        buffer[offset++] = (char) (t1 & 0x07F);
        final int t2 = DIGIT_TRIPLETS[ones];
        buffer[offset++] = (char) (t2 >> 16);
        buffer[offset++] = (char) ((t2 >> 8) & 0x07F);
        buffer[offset++] = (char) (t2 & 0x07F);
        return offset;
    }

    public static boolean isNonFiniteDouble(double value) {
        // True for NaN and for both infinities, false for each finite value.
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    public static boolean isNonFiniteFloat(float value) {
        return Float.isNaN(value) || Float.isInfinite(value);
    }

    public static int writeIntBytes(int num, byte[] buffer, int offset) {
        /* Lowest negative integer is -2 billion, so for other values we
         * know -ness at this point.
         */
        if (num < 0) {
            // Negating Integer.MIN_VALUE overflows back to itself, so that one value is copied
            // from its string instead.
            if (num == Integer.MIN_VALUE) {
                return writeMinIntBytes(buffer, offset);
            }

            buffer[offset++] = '-';
            num = -num;
        }

        // up to million, use different method, simpler
        if (num < MILLION) { // at most 2 triplets
            if (num < 1000) { // 1 to 3 digits
                if (num < 10) { // 1
                    // A single digit is written directly, without the table.
                    buffer[offset++] = (byte) ('0' + num);
                } else { // 2 or 3 digits
                    offset = writeLeadingBytes(num, buffer, offset);
                }
                return offset;
            }
            // 4 to 6 digits
            int thousands = num / 1000;
            // With 4 to 6 digits, 45,678 writes thousands 45 as "45" and then 678 in full; 1,005
            // writes "1" then "005".
            offset = writeLeadingBytes(thousands, buffer, offset);
            num -= thousands * 1000;
            return writeTriple(num, buffer, offset);
        }

        // A 10-digit int lies between 1,000,000,000 and 2,147,483,647, so its first digit is 1 or
        // 2 and the rest go out as nine padded digits: 2,100,000,005 gives b2 1,100,000,005,
        // reduced again to 100,000,005, written after '2'.
        if (num >= BILLION) { // 10 digits
            int b2 = num - BILLION;
            if (b2 >= BILLION) {
                b2 -= BILLION;
                buffer[offset++] = '2';
            } else {
                buffer[offset++] = '1';
            }
            return writeNineDigitBytes(b2, buffer, offset);
        }
        // 7 to 9 digits
        int thousands = num / 1000;
        // With 7 to 9 digits, 123,456,789 gives thousands 123,456 and ten_mills 123, written as
        // "123", "456", "789".
        int ten_mills = thousands / 1000;
        offset = writeLeadingBytes(ten_mills, buffer, offset);
        offset = writeTriple(thousands - (ten_mills * 1000), buffer, offset);
        return writeTriple(num - (thousands * 1000), buffer, offset); // still need 3 digits regardless
    }

    /**
     * Same steps as writeIntBytes, writing chars through the char variants of the helpers.
     */
    public static int writeIntChars(int num, char[] buffer, int offset) {
        /* Lowest negative integer is -2 billion, so for other values we
         * know -ness at this point.
         */
        if (num < 0) {
            if (num == Integer.MIN_VALUE) {
                return writeMinIntChars(buffer, offset);
            }

            buffer[offset++] = '-';
            num = -num;
        }

        // up to million, use different method, simpler
        if (num < MILLION) { // at most 2 triplets
            if (num < 1000) { // 1 to 3 digits
                if (num < 10) { // 1
                    buffer[offset++] = (char) ('0' + num);
                } else { // 2 or 3 digits
                    offset = writeLeadingChars(num, buffer, offset);
                }
                return offset;
            }
            // 4 to 6 digits
            int thousands = num / 1000;
            offset = writeLeadingChars(thousands, buffer, offset);
            num -= thousands * 1000;
            return writeTripleChars(num, buffer, offset);
        }

        if (num >= BILLION) { // 10 digits
            int b2 = num - BILLION;
            if (b2 >= BILLION) {
                b2 -= BILLION;
                buffer[offset++] = '2';
            } else {
                buffer[offset++] = '1';
            }
            return writeNineDigitChars(b2, buffer, offset);
        }
        // 7 to 9 digits
        int thousands = num / 1000;
        int ten_mills = thousands / 1000;
        offset = writeLeadingChars(ten_mills, buffer, offset);
        offset = writeTripleChars(thousands - (ten_mills * 1000), buffer, offset);
        return writeTripleChars(num - (thousands * 1000), buffer, offset); // still need 3 digits regardless
    }

    public static int writeLongBytes(long num, byte[] buffer, int offset) {
        // First, with 32-bit, simple:
        if (num < 0L) { // MIN_INT is -2 billion, so...
            // Negatives strictly above the int minimum take the int path; Integer.MIN_VALUE itself
            // goes on: -2,147,483,648 writes '-', then 2,147,483,648 splits into billions 2 and
            // rem 147,483,648.
            if (num > MIN_INT_AS_LONG) {
                return writeIntBytes((int) num, buffer, offset);
            }
            // Lowest negative integer is -9 quintillion, so for other values we
            // know -ness at this point.
            if (num == Long.MIN_VALUE) {
                // Long.MIN_VALUE cannot be negated, so it is copied from its string.
                return writeMinLongBytes(buffer, offset);
            }

            buffer[offset++] = '-';
            num = -num;
        } else if (num <= MAX_INT_AS_LONG) {
            return writeIntBytes((int) num, buffer, offset);
        }

        // split off the lowest 9 digits
        long billions = num / LONG_BILLION;
        // rem holds the lowest nine digits, which are always written last as nine zero-padded
        // digits.
        long rem = num - (billions * LONG_BILLION);
        int bi = (int) billions;
        // Below 10^18 the billions count fits in an int and is written without leading zeros:
        // 12,345,678,901,234 gives billions 12,345 and rem 678,901,234, written "12345" then
        // "678901234".
        if (billions < LONG_BILLION) { // 1 - 999 x 1B (14 max)
            offset = writeMediumBytes(bi, buffer, offset);
        } else { // 1 - 999 x 1B (18 max); 2 bottom bi triplets, then full 3 for b.b.
            // Reached only for magnitudes of 10^18 and above, where b_billions is a single digit
            // up to 9.
            int b_billions = (int) (billions / LONG_BILLION);
            // bi was cut to 32 bits by the cast, and this compound assignment computes in long and
            // narrows again; both truncations are modulo 2^32, so bi ends as the true lower nine
            // digits: billions 9,000,000,000 gives b_billions 9 and bi 0.
            bi -= b_billions * LONG_BILLION;
            offset = writeLeadingBytes(b_billions, buffer, offset); // (at most 3 digits)
            offset = writeNineDigitBytes(bi, buffer, offset);
        }
        return writeNineDigitBytes((int) rem, buffer, offset);
    }

    /**
     * Same steps as writeLongBytes, writing chars through the char helpers and writeIntChars.
     */
    public static int writeLongChars(long num, char[] buffer, int offset) {
        // First, given 64-bit input, see if we have 32-bit range
        if (num < 0L) { // MIN_INT is -2 billion, so...
            if (num > MIN_INT_AS_LONG) {
                return writeIntChars((int) num, buffer, offset);
            }
            // Lowest negative integer is -9 quintillion, so for other values we
            // know -ness at this point.
            if (num == Long.MIN_VALUE) {
                return writeMinLongChars(buffer, offset);
            }

            buffer[offset++] = '-';
            num = -num;
        } else if (num <= MAX_INT_AS_LONG) {
            return writeIntChars((int) num, buffer, offset);
        }

        // split off the lowest 9 digits
        long billions = num / LONG_BILLION;
        long rem = num - (billions * LONG_BILLION);
        int bi = (int) billions;
        if (billions < LONG_BILLION) { // 1 - 999 x 1B (14 max)
            offset = writeMediumChars(bi, buffer, offset);
        } else { // 1 - 999 x 1B (18 max); 2 bottom bi triplets, then full 3 for b.b.
            int b_billions = (int) (billions / LONG_BILLION);
            // As in writeLongBytes, the two 32-bit truncations cancel, leaving the lower nine
            // digits of billions.
            bi -= b_billions * LONG_BILLION;
            offset = writeLeadingChars(b_billions, buffer, offset); // (at most 3 digits)
            offset = writeNineDigitChars(bi, buffer, offset);
        }
        return writeNineDigitChars((int) rem, buffer, offset);
    }

    /**
     * Cached text for 0 to 10, indexed by value.
     */
    public static final String[] SMALL_POSITIVE_STRINGS = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
    };

    /**
     * Cached text for -1 to -10, indexed by -value - 1.
     */
    public static final String[] SMALL_NEGATIVE_STRINGS = new String[]{
            "-1", "-2", "-3", "-4", "-5", "-6", "-7", "-8", "-9", "-10"
    };
    public static String doubleToString(double d) {
        return Double.toString(d);
    }

    public static String floatToString(float f) {
        return Float.toString(f);
    }

    public static String intToString(int i) {
        // Uses the caches for -10 to 10, otherwise Integer.toString: -3 maps to index 2 and "-3";
        // for Integer.MIN_VALUE, -i - 1 overflows to Integer.MAX_VALUE, which fails the length
        // test and falls through.
        return (i < SMALL_POSITIVE_STRINGS.length) ? ((i >= 0) ? SMALL_POSITIVE_STRINGS[i] : ((-i - 1) < SMALL_NEGATIVE_STRINGS.length ? SMALL_NEGATIVE_STRINGS[-i - 1] : Integer.toString(i))) : Integer.toString(i);
    }

    public static String longToString(long l) {
        // Values in int range go through intToString so small ones reuse cached text.
        return ((l > Integer.MAX_VALUE) || (l < Integer.MIN_VALUE)) ?
                Long.toString(l) : intToString((int) l);
    }


}
