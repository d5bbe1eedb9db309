/*
 * Strips reply and code markup from comment text: it splits off the first line, cuts everything
 * before the reply end tag, and compares the first line with the tags removed.
 */
package unnamed;

public class ReplyTextUtils {

    public static  String REPLY_START_TAG = "[reply]";
    public static String REPLY_END_TAG = "[/reply]";
    public static String CODE_END_TAG = "[/code]";

    public static String removeFirstLine(String str) {
        try {
            // With no newline, indexOf gives -1, so the whole string is returned.
            return str.subSequence(str.indexOf("\n") + 1, str.length()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }


    public static String extractContent(String str) {
       String result = str;
       try {
           if (result.contains(REPLY_END_TAG)) {
               // 8 为 REPLY_END_TAG 的长度
               result = str.subSequence(str.indexOf(REPLY_END_TAG) + 8, str.length()).toString();
           }
           // Newlines are kept only when str contains the code end tag; otherwise all are removed,
           // so "[reply]a[/reply]b\nc" gives "bc".
           if (str.contains(CODE_END_TAG)) {
               return result;
           }
       } catch (Exception e) {
           e.printStackTrace();
       }

       //去除不必要的回车
       return result.replace("\n", "");
    }
    public  static String getFirstLine(String str) {
        try {
            int end = str.indexOf("\n");
            // Without a newline, the whole string counts as the first line.
            return str.subSequence(0, end < 0 ? str.length() : end).toString()
                    .replace(REPLY_START_TAG, "")
                    .replace(REPLY_END_TAG, "");
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
    public static  boolean isFirstLineEqual(String str, String txt) {
        String firstLine = getFirstLine(str);
        if (firstLine.equals(txt)) {
            return true;
        }
        return false;
    }
}
