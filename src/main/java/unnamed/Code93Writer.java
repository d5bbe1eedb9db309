/*
 * Builds CODE 93 modules: encode(String) looks up each character's index in a fixed 48-character
 * alphabet, expands that pattern into 9 modules, frames the content with the pattern at index 47
 * on both ends, adds two modulo-47 check characters and a final bar. expandPattern fills one
 * shared 9-entry buffer that appendPattern then copies, so each pattern must be expanded right
 * before it is appended.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.EncodeHintType;
import com.dcloud.zxing2.WriterException;

import java.util.Map;

/**
 * This object renders a CODE93 code as a {@link BitMatrix}.
 *
 *
 */
public class Code93Writer extends OneDimensionalCodeWriter {

  /**
   * Every format other than CODE_93 throws IllegalArgumentException before the superclass is
   * reached.
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) throws WriterException {
    if (format != BarcodeFormat.CODE_93) {
      throw new IllegalArgumentException("Can only encode CODE_93, but got " + format);
    }
    return super.encode(contents, format, width, height, hints);
  }

  @Override
  public boolean[] encode(String contents) {
    int length = contents.length();
    // Lengths up to 80 are accepted; 81 or more throw.
    if (length > 80) {
      throw new IllegalArgumentException(
          "Requested contents should be less than 80 digits long, but got " + length);
    }

    int[] widths = new int[9];
    // 每个字符占 9 位: 起始符、内容、两个校验符、终止符, 再加 1 位终止条
    int codeWidth = (contents.length() + 2 + 2) * 9 + 1;
    // For three characters the array holds (3 + 4) * 9 + 1 = 64 modules, all initially false.
    boolean[] result = new boolean[codeWidth];

    // start character (*)
    expandPattern(Code93Patterns.patterns[47], widths);
    int pos = appendPattern(result, 0, widths, true);

    for (int i = 0; i < length; i++) {

      // A character outside the alphabet gives -1, and patterns[-1] then throws
      // ArrayIndexOutOfBoundsException.
      int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(contents.charAt(i));
      expandPattern(Code93Patterns.patterns[indexInString], widths);
      pos += appendPattern(result, pos, widths, true);
    }

    // Compute checksums
    int check1 = checksum(contents, 20);
    expandPattern(Code93Patterns.patterns[check1], widths);
    pos += appendPattern(result, pos, widths, true);

    // The second check covers the content plus the first check character, with weights wrapping
    // after 15 instead of 20.
    int check2 = checksum(contents + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".charAt(check1), 15);
    expandPattern(Code93Patterns.patterns[check2], widths);
    pos += appendPattern(result, pos, widths, true);

    // stop character (*)
    expandPattern(Code93Patterns.patterns[47], widths);
    // After this append pos equals codeWidth - 1, the one slot left for the final bar.
    pos += appendPattern(result, pos, widths, true);

    // termination bar (single black bar)
    result[pos] = true;

    return result;
  }

  // 写入一个 9 位图案, 固定返回其宽度 9
  public static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
    // Each entry from expandPattern is 0 or 1 and becomes one module; the fixed return of 9
    // matches the 9-entry buffer.
    for (int bit : pattern) {
      target[pos++] = bit != 0;
    }
    return 9;
  }

  /**
   * Weights start at 1 on the rightmost character; for "AB", B (index 11) gets weight 1 and A
   * (index 10) weight 2, so total is 31 and the result is 31 % 47 = 31.
   */
  public static int checksum(String contents, int maxWeight) {
    int weight = 1;
    int total = 0;

    for (int i = contents.length() - 1; i >= 0; i--) {
      total += weight * "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(contents.charAt(i));

      weight++;
      if (weight > maxWeight) {
        weight = 1;
      }
    }
    //得到校验值
    return total % 47;
  }

  /**
   * Reads the low 9 bits most significant first: 1 << 8 - i parses as 1 << (8 - i), so bits = 256
   * gives result[0] = 1 and zeros elsewhere.
   */
  public static void expandPattern(int bits, int[] result) {
    for (int i = 0; i < 9; i++) {
      result[i] = (1 << 8 - i & bits) == 0 ? 0 : 1;
    }
  }

}
