/*
 * Holds event codes as string constants: a list of seven-character codes plus nested groups of
 * four-character category codes and three-character sub-codes. Each constant name repeats its
 * value, and since the values are strings, callers compare them with equals rather than as
 * numbers.
 */
package unnamed;

/**
 * Each seven-character code begins with one of the CategoryCodes values, 1000 through 1008 or
 * 2000, followed by three digits; the list is not sorted, as the 1004 group opens it while the
 * 1000 group sits near the end.
 */
public class EventCodes {
    public static final String CODE_1004103 = "1004103";
    public static final String CODE_1004104 = "1004104";
    public static final String CODE_1004105 = "1004105";
    public static final String CODE_1004106 = "1004106";
    public static final String CODE_1005100 = "1005100";
    public static final String CODE_1006100 = "1006100";
    public static final String CODE_1007100 = "1007100";
    public static final String CODE_1008100 = "1008100";
    public static final String CODE_2000101 = "2000101";
    public static final String CODE_2000102 = "2000102";
    public static final String CODE_2000103 = "2000103";
    public static final String CODE_2000104 = "2000104";
    public static final String CODE_2000105 = "2000105";
    public static final String CODE_2000106 = "2000106";
    public static final String CODE_2000107 = "2000107";
    public static final String CODE_2000108 = "2000108";
    public static final String CODE_2000109 = "2000109";
    public static final String CODE_2000110 = "2000110";
    public static final String CODE_2000111 = "2000111";
    public static final String CODE_1000100 = "1000100";
    public static final String CODE_1000101 = "1000101";
    public static final String CODE_1000102 = "1000102";
    public static final String CODE_1000103 = "1000103";
    public static final String CODE_1000104 = "1000104";
    public static final String CODE_1000105 = "1000105";
    public static final String CODE_1000106 = "1000106";
    public static final String CODE_1000107 = "1000107";
    public static final String CODE_1001100 = "1001100";
    public static final String CODE_1001101 = "1001101";
    public static final String CODE_1001102 = "1001102";
    public static final String CODE_1002100 = "1002100";
    public static final String CODE_1002101 = "1002101";
    public static final String CODE_1002102 = "1002102";
    public static final String CODE_1003100 = "1003100";
    public static final String CODE_1003101 = "1003101";
    public static final String CODE_1003102 = "1003102";
    public static final String CODE_1003103 = "1003103";
    /**
     * The 1003 group has no constants ending in 104 or 107.
     */
    public static final String CODE_1003105 = "1003105";
    public static final String CODE_1003106 = "1003106";
    public static final String CODE_1003108 = "1003108";
    public static final String CODE_1003109 = "1003109";
    public static final String CODE_1003110 = "1003110";
    public static final String CODE_1004100 = "1004100";
    public static final String CODE_1004101 = "1004101";
    public static final String CODE_1004102 = "1004102";

    /**
     * Four-character prefixes; the first four characters of every seven-character code above match
     * one of these.
     */
    public static class CategoryCodes {
        public static final String CODE_1000 = "1000";
        public static final String CODE_1001 = "1001";
        public static final String CODE_1002 = "1002";
        public static final String CODE_1003 = "1003";
        public static final String CODE_1004 = "1004";
        public static final String CODE_1005 = "1005";
        public static final String CODE_1006 = "1006";
        public static final String CODE_1007 = "1007";
        public static final String CODE_1008 = "1008";
        public static final String CODE_2000 = "2000";
    }

    /**
     * Three-character sub-codes; the endings of the codes above run from 100 to 111, and only 100
     * through 104 of those have an entry here.
     */
    public static class SubCategoryCodes {
        public static final String CODE_100 = "100";
        public static final String CODE_101 = "101";
        public static final String CODE_102 = "102";
        public static final String CODE_103 = "103";
        public static final String CODE_104 = "104";
        public static final String CODE_200 = "200";
    }
}
