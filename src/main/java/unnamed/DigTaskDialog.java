package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * Tells the user a task is done: its message, the medal it earned (when there is one) and a
 * button that opens the task's page.
 */
public class DigTaskDialog extends AlertDialog {

    private final Activity activity;
    private String jumpUrl;

    public DigTaskDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setButton(DialogInterface.BUTTON_POSITIVE, "去看看", (dialog, which) -> {
            if (!TextUtils.isEmpty(jumpUrl)) {
                DeepLinkRouter.openUrl(activity, jumpUrl, new HashMap<>());
            }
        });
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /** The task page is opened by its address, which takes no request code. */
    public void setRequestCode(int requestCode) {
    }

    public void setMedalUrl(String medalUrl) {
        ImageView medal = new ImageView(activity);
        medal.setAdjustViewBounds(true);
        Glide.with(activity).load(medalUrl).into(medal);
        setView(medal);
    }
}
