/*
 * Recovers the error correction level and data mask from two read copies of a QR format pattern,
 * tolerating up to three flipped bits. Decoding first looks up the copies as read and, if that
 * fails, retries with both XORed with FORMAT_MASK. Each lookup picks the table row nearest by
 * count of differing bits. The resulting index is split into a two-bit level and a three-bit mask,
 * and the immutable result compares and hashes by those two fields.
 */
package unnamed;

import com.dcloud.zxing2.qrcode.decoder.ErrorCorrectionLevel;

/**
 * <p>解码时修正格式信息位的错误。</p>
 *
 */
public final class FormatInfo {

    public static final int FORMAT_MASK = 0x5412;
    /**
     * Each row pairs a target pattern with the five-bit index that the constructor splits into
     * level and mask.
     */
    public static final int[][] FORMAT_INFO_LOOKUP = new int[][]{
            {0x5412, 0},
            {0x5125, 1},
            {0x5E7C, 2},
            {0x5B4B, 3},
            {0x45F9, 4},
            {0x40CE, 5},
            {0x4F97, 6},
            {0x4AA0, 7},
            {0x77C4, 8},
            {0x72F3, 9},
            {0x7DAA, 10},
            {0x789D, 11},
            {0x662F, 12},
            {0x6318, 13},
            {0x6C41, 14},
            {0x6976, 15},
            {0x1689, 16},
            {0x13BE, 17},
            {0x1CE7, 18},
            {0x19D0, 19},
            {0x0762, 20},
            {0x0255, 21},
            {0x0D0C, 22},
            {0x083B, 23},
            {0x355F, 24},
            {0x3068, 25},
            {0x3F31, 26},
            {0x3A06, 27},
            {0x24B4, 28},
            {0x2183, 29},
            {0x2EDA, 30},
            {0x2BED, 31},
    };
    /** 每个半字节中为1的比特个数  */
    public static final int[] BITS_SET_IN_HALF_BYTE = new int[]{
            0, 1, 1, 2, 1, 2, 2, 3, 1, 2, 2, 3, 2, 3, 3, 4,
    };
    public final ErrorCorrectionLevel errorCorrectionLevel;
    public final byte dataMask;

    /**
     * For index 13 (binary 01101) the level bits are (13>>3)&3 = 1 and the mask is 13&7 = 5. Bits
     * above the fifth are ignored.
     */
    public FormatInfo(int formatInfo) {
        // 第3、4位为纠错等级，低3位为数据掩码
        this.errorCorrectionLevel = ErrorCorrectionLevel.forBits((formatInfo >> 3) & 0x03);
        this.dataMask = (byte) (formatInfo & 0x07);
    }

    /**
     * 通过二进制位获取相应信息
     *
     * @param maskedFormatInfo1 格式副本1
     * @param maskedFormatInfo2 格式副本2
     * @return 二进制信息
     */
    public static FormatInfo decodeFormatInfo(int maskedFormatInfo1, int maskedFormatInfo2) {
        // The copies as read are tried before the XORed ones, so a match without XOR wins even if
        // the XORed pair would also fit.
        final FormatInfo formatInfo = doDecodeFormatInfo(maskedFormatInfo1, maskedFormatInfo2);
        if (formatInfo != null) {
            return formatInfo;
        } else {
        /* 与掩码异或后再次尝试 */
            return doDecodeFormatInfo(maskedFormatInfo1 ^ FORMAT_MASK, maskedFormatInfo2 ^ FORMAT_MASK);
        }
    }

    /**
     * 返回最佳匹配的格式信息，差异超过3位时返回null
     *
     * @param maskedFormatInfo1 格式副本1
     * @param maskedFormatInfo2 格式副本2
     * @return 格式信息或null
     */
    public static FormatInfo doDecodeFormatInfo(int maskedFormatInfo1, int maskedFormatInfo2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestFormatInfo = 0;
        for (int[] decodeInfo : FORMAT_INFO_LOOKUP) {
            final int targetInfo = decodeInfo[0];
            // An exact hit on either copy ends the search at once, before any distance is
            // compared.
            if (targetInfo == maskedFormatInfo1 || targetInfo == maskedFormatInfo2) {
            /* 精确匹配  */
                return new FormatInfo(decodeInfo[1]);
            }
            int bitsDifference = numBitsDiffering(maskedFormatInfo1, targetInfo);
            // The strict less-than keeps the earliest row on ties, so table order decides between
            // equally distant candidates.
            if (bitsDifference < bestDifference) {
                bestFormatInfo = decodeInfo[1];
                bestDifference = bitsDifference;
            }
            if (maskedFormatInfo1 != maskedFormatInfo2) {
            /* 两个副本不同时也比较副本2  */
                bitsDifference = numBitsDiffering(maskedFormatInfo2, targetInfo);
                if (bitsDifference < bestDifference) {
                    bestFormatInfo = decodeInfo[1];
                    bestDifference = bitsDifference;
                }
            }
        }
        // Three or fewer differing bits are accepted. Four or more give null, and decodeFormatInfo
        // then tries the XORed copies.
        if (bestDifference <= 3) {
            return new FormatInfo(bestFormatInfo);
        }
        return null;
    }

    /**
     * @param a 匹配位 1
     * @param b 匹配位 2
     * @return 二进制差异个数
     */
    public static int numBitsDiffering(int a, int b) {
        // XOR leaves a 1 wherever the inputs differ, and the eight nibble lookups count those ones
        // across all 32 bits; 0x5412 against 0x5413 gives 1.
        a ^= b;
        return BITS_SET_IN_HALF_BYTE[a & 0x0F] +
                BITS_SET_IN_HALF_BYTE[(a >>> 4) & 0x0F] +
                BITS_SET_IN_HALF_BYTE[(a >>> 8) & 0x0F] +
                BITS_SET_IN_HALF_BYTE[(a >>> 12) & 0x0F] +
                BITS_SET_IN_HALF_BYTE[(a >>> 16) & 0x0F] +
                BITS_SET_IN_HALF_BYTE[(a >>> 20) & 0x0F] +
                BITS_SET_IN_HALF_BYTE[(a >>> 24) & 0x0F] +
                BITS_SET_IN_HALF_BYTE[(a >>> 28) & 0x0F];

    }

    public byte getDataMask() {
        return this.dataMask;
    }

    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return this.errorCorrectionLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FormatInfo)) {
            return false;
        }
        FormatInfo other = (FormatInfo) o;
        return this.errorCorrectionLevel == other.errorCorrectionLevel &&
                this.dataMask == other.dataMask;
    }

    @Override
    public int hashCode() {
        // The mask never exceeds 7, so it fits in the low three bits and each level-mask pair gets
        // a distinct hash.
        return (errorCorrectionLevel.ordinal() << 3) | dataMask;
    }

}
