package unnamed;

import java.util.Arrays;

/**
 * Lookup tables used for character classification, escaping
 * and hex conversion of textual content.
 */
public final class CharTypes {
    /**
     * Upper-case digits indexed by nibble value 0-15, e.g. 0x1F gives '1' then 'F'.
     */
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    public static final byte[] HEX_BYTES;

    public static final int[] ESCAPE_CODES;
    public static final int[] UTF8_CHAR_LENGTHS;

    public static final int[] NAME_CHARS;
    public static final int[] ALT_NAME_CHARS;
    public static final int[] WS_CHARS;
    public static final int[] COMMENT_CHARS;

    public static final int[] ESCAPE_SHORT;

    static {
        int len = HEX_CHARS.length;
        HEX_BYTES = new byte[len];
        for (int i = 0; i < len; ++i) {
            // Every hex char is ASCII, so the narrowing cast keeps the exact code.
            HEX_BYTES[i] = (byte) HEX_CHARS[i];
        }
        
        len = 256;
        int[] table = new int[len]; 

        // Control chars and non-space white space are not allowed; others are
        for (int i = 0; i < 32; ++i) {
            table[i] = -1;
        }
        // Quote and backslash get code 1; all other characters from 32 upward stay 0.
        table['"'] = 1;
        table['\\'] = 1;
        ESCAPE_CODES = table;

        // copy of escape codes, plus byte counts for UTF-8 lead bytes
        len = ESCAPE_CODES.length;
        final int[] codes = new int[len];
        // A separate copy, so adding lengths for 128-255 leaves ESCAPE_CODES unchanged.
        System.arraycopy(ESCAPE_CODES, 0, codes, 0, len);

        // Example: 0xC3 & 0xE0 == 0xC0 gives 2, 0xE2 gives 3, 0xF0 gives 4. Continuation bytes
        // 0x80-0xBF and 0xF8-0xFF give -1.
        for (int c = 128; c < 256; ++c) {
            int code;

            // We'll add number of bytes needed for decoding
            if ((c & 0xE0) == 0xC0) { // 2 bytes (0x0080 - 0x07FF)
                code = 2;
            } else if ((c & 0xF0) == 0xE0) { // 3 bytes (0x0800 - 0xFFFF)
                code = 3;
            } else if ((c & 0xF8) == 0xF0) { // 4 bytes; double-char with surrogates and all...
                code = 4;
            } else { // And -1 seems like a good "universal" error marker...
                code = -1;
            }
            codes[c] = code;
        }
        UTF8_CHAR_LENGTHS = codes;

        // -1 for non-name characters, 0 for name characters
        len = 256;
        NAME_CHARS = new int[len];

        Arrays.fill(NAME_CHARS, -1);
        // Starting at 33 keeps space and all control characters at -1.
        for (int i = 33; i < 256; ++i) {
            if (Character.isJavaIdentifierPart((char) i)) {
                NAME_CHARS[i] = 0;
            }
        }
        // These symbols count as name characters even though they are not Java identifier parts.
        NAME_CHARS['@'] = 0;
        NAME_CHARS['#'] = 0;
        NAME_CHARS['*'] = 0;
        NAME_CHARS['-'] = 0;
        NAME_CHARS['+'] = 0;

        // copy of name chars
        int[] altNames = new int[256];
        // A separate array, so writing one table never changes the other.
        System.arraycopy(NAME_CHARS, 0, altNames, 0, 256);
        Arrays.fill(altNames, 128, 128, 0);
        ALT_NAME_CHARS = altNames;
        
        int[] ws = new int[256];
        // Bytes 128-255 take their UTF-8 lead-byte lengths; 32-127 stay 0 except '*'.
        System.arraycopy(UTF8_CHAR_LENGTHS, 128, ws, 128, 128);
        // Control chars are marked with -1
        Arrays.fill(ws, 0, 32, -1);
        // Tab is reset to 0 after the -1 fill. Line feed, carriage return and '*' map to their own
        // codes (10, 13, 42).
        ws['\t'] = 0;
        ws['\n'] = 10;
        ws['\r'] = 13;
        ws['*'] = '*';
        WS_CHARS = ws;
        
        int[] comments = new int[256];
        System.arraycopy(UTF8_CHAR_LENGTHS, 128, comments, 128, 128);
        // Control chars are marked with -1
        Arrays.fill(comments, 0, 32, -1);
        // Space and tab get 1. Line feed, carriage return, '/' and '#' map to their own codes (10,
        // 13, 47, 35).
        comments[' '] = 1;
        comments['\t'] = 1;
        comments['\n'] = '\n';
        comments['\r'] = '\r';
        comments['/'] = '/';
        comments['#'] = '#';
        COMMENT_CHARS = comments;
        
        int[] escapes = new int[128];
        for (int i = 0; i < 32; ++i) {
            escapes[i] = -1;
        }
        escapes['"'] = '"';
        escapes['\\'] = '\\';
        escapes['\b'] = 'b';
        escapes['\t'] = 't';
        escapes['\f'] = 'f';
        escapes['\n'] = 'n';
        escapes['\r'] = 'r';
        ESCAPE_SHORT = escapes;
        
        // '0'-'9' give 0-9 and 'a'-'f' or 'A'-'F' give 10-15; everything else gives -1.
        final int[] hexValues = new int[256];
        Arrays.fill(hexValues, -1);
        for (int i = 0; i < 10; ++i) {
            hexValues['0' + i] = i;
        }
        
        for (int i = 0; i < 6; ++i) {
            hexValues['a' + i] = 10 + i;
            hexValues['A' + i] = 10 + i;
        }
        HEX_VALUES = hexValues;
    }

    /*
    /**********************************************************************
    /* Public accesors
    /**********************************************************************
     */

    /**
     * Accessor for byte version of hex char table.
     *
     * @return copy of byte version of hex char table.
     */
    public static byte[] getHexBytes() {
        // Returns a copy, so callers cannot alter the shared table.
        return HEX_BYTES.clone();
    }

    /**
     * Accessor for char version of hex char table.
     *
     * @return copy of char version of hex char table.
     */
    public static char[] getHexChars() {
        return HEX_CHARS.clone();
    }

    /**
     * Accessor for the encoding table for first 128 Unicode code points (single-byte
     * encoded characters)
     * Value of 0 means "no escaping";
     * other positive values that value is character to use after backslash;
     * and negative values that generic (backslash - u) escaping is to be used.
     *
     * @return 128 entry look up table (not a copy)
     */
    public static int[] getEscapeChars() {
        // This is the shared table itself; callers must not write to it.
        return ESCAPE_SHORT;
    }

    /**
     * Accessor for byte length table for UTF-8 encoded 2-, 3- and 4-byte
     * sequences.
     *
     * @return Read-only underlying lookup table
     */
    public static int[] getUtf8Lengths() {
        return UTF8_CHAR_LENGTHS;
    }

    /**
     * Returns the escape table to use when given character is the quote
     * character: the shared table for '"', otherwise a cached copy in which
     * that character is also escaped.
     */
    public static int[] getCharEscapes(int ch) {
        // The plain quote needs no extra entry, so the shared table is returned. Any other quote
        // char gets a cached copy with that char escaped.
        if (ch == '"') {
            return ESCAPE_SHORT;
        }
        return CharTypes.EscapeCache.SHARED.getEscapes(ch);
    }
    
    /**
     * Accessor for the table that marks control characters with -1 and
     * gives tab, line feed, carriage return and '*' their own codes.
     */
    public static int[] getWsChars() {
        return WS_CHARS;
    }
    
    /**
     * Accessor for character class table for ascii characters.
     * Contains 0 if no special handling is needed, non-zero code
     * if character needs to be escaped.
     */
    public static int[] getEscapeCodes() {
        return ESCAPE_CODES;
    }

    /**
     * Accessor for getting a read-only table of characters
     * that are legal (and usable) for non-quoted field names.
     * Element at index of character ID will have `0` for name
     * character and `-1` for "not name character".
     *
     * @return Read-only underlying lookup table
     */
    public static int[] getNameChars() {
        return NAME_CHARS;
    }

    /**
     * Accessor for a table with the same content as {@link #getNameChars}.
     *
     * @return Read-only underlying lookup table
     */
    public static int[] getAltNameChars() {
        return ALT_NAME_CHARS;
    }

    /**
     * Accessor for the table that marks control characters with -1 and
     * gives space, tab, line feed, carriage return, '/' and '#' their own codes.
     *
     * @return Read-only underlying lookup table
     */
    public static int[] getCommentChars() {
        return COMMENT_CHARS;
    }

    /*
    /**********************************************************************
    /* Class with stuff needed to support optional custom escaping definitions
    /**********************************************************************
     */

    /**
     * Cache of escape tables, one per quote character.
     */
    public static class EscapeCache {
        public final static EscapeCache SHARED = new EscapeCache();

        /**
         * Lazily-constructed cache of escape tables,
         * indexed by character code
         */
        public int[][] cache = new int[128][];

        /**
         * ch must be 0-127; larger values go past the 128-slot cache and the table.
         */
        public int[] getEscapes(int ch) {
            int[] esc = cache[ch];
            if (esc == null) {
                esc = Arrays.copyOf(CharTypes.ESCAPE_SHORT, 128);
                if (esc[ch] == 0) {
                    esc[ch] = -1;
                }
                // Built once per character and reused by later calls.
                cache[ch] = esc;
            }
            return esc;
        }
    }
    

    /*
    /**********************************************************************
    /* Public helper methods
    /**********************************************************************
     */

    /**
     * Appends given text to the builder, escaping characters as needed.
     * Double quotes around the String are not added.
     *
     * @param sb  StringBuilder to append escaped text to
     * @param str Content to expose
     */
    public static void appendEscaped(StringBuilder sb, String str) {
        final int[] escCodes = ESCAPE_SHORT;
        final int escCLen = escCodes.length;
        final int len = str.length();

        for (int i = 0; i < len; ++i) {
            char ch = str.charAt(i);
            if (ch < escCLen && escCodes[ch] != 0) {
                 sb.append('\\');
                int escCode = escCodes[ch];
                if (escCode < 0) { // generic quoting (hex value)
                    sb.append('u');
                    sb.append('0');
                    sb.append('0');

                    // Only codes below 32 reach this branch, so ch >> 4 is 0 or 1. Example: 0x1F
                    // gives "1F".
                    sb.append(HEX_CHARS[ch >> 4]);
                    sb.append(HEX_CHARS[ch & 0xF]);
                } else {
                    // named escape
                    sb.append((char) escCode);
                }
            } else {
                sb.append(ch);
            }
        }
    }

    public static int hexValue(int c)
    {
        // Only the low 8 bits index the table, so pass values below 256. Example: 'f' (0x66) gives
        // 15.
        return HEX_VALUES[c & 0xFF];
    }
    
    // Hex digit values by character code; -1 for non-hex characters
    public final static int[] HEX_VALUES;
}
