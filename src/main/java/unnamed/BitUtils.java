/*
 * Static helpers that read, set or clear one bit of a byte.
 */
package unnamed;

public  class BitUtils {

    /*****************
     * 获取byte某一位的bool值
     *****************/
    public static boolean getBit(byte data, int position) {
        // The byte is sign-extended to long, so for -128 every position from 7 to 63 reads true.
        return ((1L << position) & data) != 0;
    }

    /****************
     * 将byte某一位置1
     ****************/
    public static byte setBit(byte data, int position) {
        return (byte) (data | (1 << position));
    }

    /******************
     * 将byte某一位置0
     *****************/
    public static byte clearBit(byte data, int position) {
        return (byte) (data & ~(1 << position));
    }
}
