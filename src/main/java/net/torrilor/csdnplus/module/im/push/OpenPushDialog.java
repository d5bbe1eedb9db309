/*
 * AlertDialog asking the user to enable notifications. Its message depends on firstOpenPage, the
 * positive button opens the system notification settings for this app, and each show records the
 * date through OpenPushUtils.
 */
package net.torrilor.csdnplus.module.im.push;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * 引导开启通知的弹窗，展示时记录弹出日期；firstOpenPage 为首次打开页面时的弹窗，position 为触发位置
 */
public class OpenPushDialog extends AlertDialog {

    public final boolean firstOpenPage;
    public final String position;

    public OpenPushDialog(Context context, boolean firstOpenPage, String position) {
        super(context);
        this.firstOpenPage = firstOpenPage;
        this.position = position;
        setTitle("开启消息通知");
        setMessage(firstOpenPage ? "开启通知，第一时间收到互动与私信消息" : "开启通知，及时获取关注的内容与回复");
        setButton(DialogInterface.BUTTON_POSITIVE, "去开启", (dialog, which) -> openNotificationSettings());
        setButton(DialogInterface.BUTTON_NEGATIVE, "暂不开启", (dialog, which) -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Recorded after super.show, so a dialog that is built but never shown leaves the date
        // untouched.
        OpenPushUtils.updateDate(getContext());
    }

    /**
     * 打开本应用的通知设置
     */
    private void openNotificationSettings() {
        Context context = getContext();
        Intent intent;
        // Android 8.0 (API 26) added a per-app notification settings screen; older versions fall
        // back to the app details page addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets startActivity work even when the context isn't an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
