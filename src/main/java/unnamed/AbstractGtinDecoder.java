/*
 * Writes a compressed GTIN, held as four 10-bit groups, into a text buffer as a 14-digit number
 * that ends in a computed check digit.
 */
package unnamed;

/**
 * 
 * 包含解码压缩GTIN所需的逻辑
 *
 */
public abstract class AbstractGtinDecoder extends AbstractExpandedDecoder {

  public static final int GTIN_SIZE = 40;

  public AbstractGtinDecoder(BitArray information) {
    super(information);
  }

  //追加"(01)"和指示位'9'，再写入压缩的GTIN
  public final void encodeCompressedGtin(StringBuilder buf, int currentPos) {
    buf.append("(01)");
    int initialPosition = buf.length();
    buf.append('9');

    encodeCompressedGtinWithoutAI(buf, currentPos, initialPosition);
  }

  public final void encodeCompressedGtinWithoutAI(StringBuilder buf,
                                              int currentPos,
                                              int initialBufferPosition) {
    // Each group is padded to three digits, so 5 becomes "005" and 42 becomes "042". The caller
    // must already have put one digit at initialBufferPosition.
    for (int i = 0; i < 4; ++i) {
      //每组10比特解码为一个三位数，不足三位时前面补0
      int currentGroup = getGeneralDecoder().extractNumeric(currentPos + 10 * i, 10);
      if (currentGroup / 100 == 0) {
        buf.append('0');
      }
      if (currentGroup / 10 == 0) {
        buf.append('0');
      }
      buf.append(currentGroup);
    }

    appendCheckDigit(buf, initialBufferPosition);
  }

  //根据从currentPos开始的13位数字计算校验位并追加
  public static void appendCheckDigit(StringBuilder buf, int currentPos) {
    // Weights 3 and 1 alternate from the first digit. For "9" plus twelve zeros the sum is 27, so
    // 10 - 7 gives check digit 3; a sum ending in 0 yields 0.
    int checkDigit = 0;
    for (int i = 0; i < 13; i++) {
      int digit = buf.charAt(i + currentPos) - '0';
      checkDigit += (i & 0x01) == 0 ? 3 * digit : digit;
    }
    checkDigit = 10 - (checkDigit % 10);
    if (checkDigit == 10) {
      checkDigit = 0;
    }
    buf.append(checkDigit);
  }

}
