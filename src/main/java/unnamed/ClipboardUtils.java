/*
 * Reads the text of the first item on the system clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * 从系统剪贴板获取文字
     *
     * @return 当剪贴板非文本或无剪贴板或剪贴板为空时返回""，不会返回null。
     */
    public static String getClipboardText(Context context) {
        String result = "";
        if (context == null) {
            return result;
        }
        // Any exception while reading the clipboard is printed, and the empty string is returned.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null)
                return "";
            ClipData clip = clipboard.getPrimaryClip();
            // Only the first item is read. An item whose getText is null, such as one holding only
            // a URI or an intent, leaves the result as "".
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item current = clip.getItemAt(0);
                if (current != null && current.getText() != null) {
                    result = current.getText().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
