/*
 * Collects static string helpers for display width, stripping characters, formatting counts and
 * percentages, and removing whitespace. Each method stands alone and keeps no state. Several
 * accept null and either return it unchanged or return 0.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

public class StringUtils {

    /**
     * 获取长度（汉字算2个，字母数字算1个）
     */
    public static int getWidth(String s) {
        if (TextUtils.isEmpty(s))
            return 0;
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only chars 1 to 126 count as 1. Anything else counts as 2, including each half of a
            // surrogate pair, so "ab中" gives 4 and an emoji also gives 4.
            if (c > 0 && c < 127)
                width += 1;
            else
                width += 2;
        }
        return width;
    }

    /**
     * 去除表情等字符
     */
    public static final String removeSupplementaryChars(String s) {
        if (TextUtils.isEmpty(s))
            return s;
        // Equal counts mean there are no surrogate pairs, so the string is returned as is without
        // copying.
        if (s.codePointCount(0, s.length()) == s.length())
            return s;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            int codePoint = s.codePointAt(i);
            i += Character.charCount(codePoint);
            // Code points above U+FFFF are dropped, so "a😀b" becomes "ab". An unpaired surrogate
            // is kept.
            if (Character.isSupplementaryCodePoint(codePoint))
                continue;
            sb.appendCodePoint(codePoint);
        }
        return sb.toString();
    }

    /**
     * 生成UUID
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 格式化数量文本
     *
     * @param count 数量
     * @return 格式化后的粉丝数量
     */
    public static String formatCount(int count) {
        try {
            String leftFans;
            // Only counts above 10000 switch units, so 10000 stays "10000粉丝". 12345 gives 1 and
            // (12)%10=2, producing "1.2万粉丝". 20500 gives "2万粉丝" because the thousands digit is
            // truncated rather than rounded.
            if (count > 10000) {
                int wanFans = count / 10000;
                int qianFans = (count / 1000) % 10;
                if (qianFans > 0) {
                    leftFans = wanFans + "." + qianFans + "万粉丝";
                } else {
                    leftFans = wanFans + "万粉丝";
                }
            } else {
                leftFans = count + "粉丝";
            }
            return leftFans;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化百分比
     */
    public static String formatPercent(float percent) {
        // The fraction is multiplied by 100 and truncated, so 0.456 gives "45%". Locale.US keeps
        // the digits ASCII.
        return String.format(Locale.US, "%d%%", (int) (percent * 100));
    }

    /**
     * 判断字符串是否是空
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 判断字符串是否不是空
     */
    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * 通过 {@link Md5Utils2#md5OrNull} 处理源字符串
     *
     * @param source 源字符串
     * @return 处理结果
     */
    public static String normalize(final String source) {
        return Md5Utils2.md5OrNull(source);
    }


    /**
     * 去除空白符
     */
    public static String removeWhitespace(String str) {
        if (str == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(str);

        // Walking backwards means a deletion never shifts characters that are still to be visited.
        // Only space, newline, tab and carriage return are removed, so " a b\n" becomes "ab".
        for (int i = stringBuilder.length() - 1; i >= 0; i--) {
            if (' ' == stringBuilder.charAt(i) || '\n' == stringBuilder.charAt(i) ||
                    '\t' == stringBuilder.charAt(i) || '\r' == stringBuilder.charAt(i)) {
                stringBuilder.deleteCharAt(i);
            }
        }
        return stringBuilder.toString();
    }
}
