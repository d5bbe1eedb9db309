/*
 * Static helpers for analysing file names and paths written with either Unix or Windows
 * separators. getPrefixLength measures the leading root part of a path (drive, double-separator
 * server name, tilde home marker or single leading separator) and returns -1 for forms it rejects.
 */
package unnamed;

import java.io.File;

public class FileNameUtil {
    public static final char EXTENSION_SEPARATOR = '.';
    public static final String EXTENSION_SEPARATOR_STR = Character.valueOf(EXTENSION_SEPARATOR).toString();
    public static final char UNIX_SEPARATOR = '/';
    public static final char WINDOWS_SEPARATOR = '\\';
    public static final char SYSTEM_SEPARATOR = File.separatorChar;

    public static boolean isSystemWindows() {
        return SYSTEM_SEPARATOR == WINDOWS_SEPARATOR;
    }

    /**
     * Accepts both styles whatever platform this runs on.
     */
    public static boolean isSeparator(char ch) {
        return ch == UNIX_SEPARATOR || ch == WINDOWS_SEPARATOR;
    }

    /**
     * fileName为文件名，或文件路径，都可以用此方法
     * 返回前缀长度，无效时返回-1
     */
    public static int getPrefixLength(String fileName) {
        if (fileName == null) {
            return -1;
        }

        int len = fileName.length();
        if (len == 0) {
            return 0;
        }

        char ch0 = fileName.charAt(0);
        if (ch0 == ':') {
            return -1;
        }

        if (len == 1) {
            // A lone tilde counts as if followed by a separator, hence 2 rather than 1.
            if (ch0 == '~') {
                return 2;
            }

            return isSeparator(ch0) ? 1 : 0;
        }

        if (ch0 == '~') {
            int posUnix = fileName.indexOf(UNIX_SEPARATOR, 1);
            int posWin = fileName.indexOf(WINDOWS_SEPARATOR, 1);
            if (posUnix == -1 && posWin == -1) {
                // No separator after the tilde: the whole name plus an implied separator, e.g.
                // "~user" gives 6.
                return len + 1;
            }

            // If only one separator style is present, both variables take its index so Math.min
            // picks it; e.g. "~user/docs" gives 5 + 1 = 6.
            posUnix = posUnix == -1 ? posWin : posUnix;
            posWin = posWin == -1 ? posUnix : posWin;
            return Math.min(posUnix, posWin) + 1;
        }

        char ch1 = fileName.charAt(1);
        if (ch1 == ':') {
            ch0 = Character.toUpperCase(ch0);
            if (ch0 >= 'A' && ch0 <= 'Z') {
                // Drive letter: "C:\x" gives 3, while "C:" or "C:x" give 2; a non-letter before
                // the colon gives -1.
                if (len == 2 || isSeparator(fileName.charAt(2)) == false) {
                    return 2;
                }
                return 3;
            }

            return -1;

        } else if (isSeparator(ch0) && isSeparator(ch1)) {
            int posUnix = fileName.indexOf(UNIX_SEPARATOR, 2);
            int posWin = fileName.indexOf(WINDOWS_SEPARATOR, 2);
            // Double leading separator starts a server name: "//host/share" gives 7, while nothing
            // after the server or a third separator at index 2 gives -1.
            if ((posUnix == -1 && posWin == -1) || posUnix == 2 || posWin == 2) {
                return -1;
            }

            posUnix = posUnix == -1 ? posWin : posUnix;
            posWin = posWin == -1 ? posUnix : posWin;
            return Math.min(posUnix, posWin) + 1;

        } else {
            return isSeparator(ch0) ? 1 : 0;
        }
    }
}
