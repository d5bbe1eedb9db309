/*
 * Process-wide dialog defaults held in mutable static fields: text sizes, button labels and
 * visibility, cancel behaviour, and style and alignment codes. The two button labels stay null
 * until loadButtonText reads them from string resources.
 */
package unnamed;

import android.content.Context;

import net.torrilor.lib_dialog.R;

public class DialogUtil {

    public static int titleSize = 14;
    public static CharSequence sureText;
    public static int messageSize = 17;

    public static int buttonSize = 14;
    public static boolean cancelable = true;
    public static boolean canceledOnTouchOutside = false;

    /**
     * 加载默认的文字，中英文不同
     */
    public static void loadButtonText(Context context) {
        // Resolved through the given context's resources, so the labels follow its language;
        // calling again overwrites both.
        sureText = context.getResources().getString(R.string.dialogutil_btn_sure);
        cancelText = context.getResources().getString(R.string.dialogutil_btn_cancel);
    }


    //样式 只有一个按钮。
    public static final int STYLE_SINGLE = 1;
    //样式 有两个按钮
    public static final int STYLE_DOUBLE = 2;

    /**
     * 距离开始位置
     */
    public static final int ALIGN_START = 0;
    /**
     * 居中
     */
    public static final int ALIGN_CENTER = 1;
    /**
     * 距离结尾位置
     */
    public static final int ALIGN_END = 2;

    /**
     * Filled together with sureText by loadButtonText.
     */
    public static CharSequence cancelText;
    public static boolean showSureButton = true;
    public static boolean showCancelButton = false;
    public static boolean showDefaultIcon;
}
