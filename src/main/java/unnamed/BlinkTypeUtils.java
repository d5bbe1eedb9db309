package unnamed;

/**
 * Blink type codes as the blink views read them: 1 text, 2 picture, 3 link, 10 vote, 11 video.
 */
public class BlinkTypeUtils {

    public static boolean isHandleable(int type) {
        return type == 1 || type == 2 || type == 3 || type == 10 || type == 11;
    }

    public static boolean isSupportedType(int type) {
        return isHandleable(type);
    }

    /**
     * The content type label the comment list reports; a vote shown as picture-text is "图文".
     */
    public static String typeLabel(int type, boolean pictureText) {
        if (pictureText) {
            return "图文";
        }
        switch (type) {
            case 2:
                return "图片";
            case 3:
                return "链接";
            case 10:
                return "投票";
            case 11:
                return "视频";
            default:
                return "文本";
        }
    }
}
