package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

/**
 * Reminds the user that notifications are off and offers the system's notification settings.
 * Showing it counts as the reminder for NoticeChecker; cancelable says whether a tap outside
 * closes it.
 */
public class NoticeDialog extends AlertDialog {

    public final Activity activity;

    public NoticeDialog(Activity activity, boolean cancelable) {
        super(activity);
        this.activity = activity;
        setCancelable(cancelable);
        setTitle("开启通知");
        setMessage("开启通知，及时收到评论、私信和关注的消息");
        setButton(BUTTON_NEGATIVE, "暂不开启", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "去开启", (dialog, which) -> openSettings());
    }

    @Override
    public void show() {
        super.show();
        NoticeChecker.markShown();
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
