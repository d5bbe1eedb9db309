/*
 * Chooses a TimeCopier once at class load. It uses ZipEntryTimeCopier when reflection finds that
 * ZipEntry declares getCreationTime, and ZipTimeCopier otherwise.
 */
package unnamed;

import java.util.zip.ZipEntry;

public class PlatformSupport {
    /**
     * Must stay above implementation, because static fields initialise in order and
     * createImplementation reads this flag.
     */
    public static boolean supportsCreationTime = checkCreationTimeSupport();
    public static TimeCopier implementation = createImplementation();

    public static TimeCopier getImplementation() {
        return implementation;
    }

    public static TimeCopier createImplementation() {
        return supportsCreationTime ? new ZipEntryTimeCopier() : new ZipTimeCopier();
    }

    public static boolean checkCreationTimeSupport() {
        try {
            ZipEntry.class.getDeclaredMethod("getCreationTime");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
