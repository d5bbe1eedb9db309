package unnamed;

/**
 * The free-space text of the offline course screen.
 */
public class TextFormatUtils {

    public static String freeSpaceText() {
        return StorageUtils.getAvailableSize();
    }
}
