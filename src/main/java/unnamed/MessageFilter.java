package unnamed;

/**
 * Makes a live comment plain text for a danmaku: emoji tags are dropped, then the ends trimmed.
 */
public class MessageFilter {

    public static String filter(String message) {
        return message.replaceAll(RichTextBuilder.faceRegex, "").trim();
    }
}
