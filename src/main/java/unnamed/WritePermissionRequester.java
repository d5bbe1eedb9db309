package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * A long press on a previewed web picture offers to save it. Saving needs the storage write
 * permission on systems before Android 10: without it the permission is asked for (request code
 * 3) and the screen calls onLinkClick(null) once it is granted, which saves the picture asked for
 * last. The picture goes to the public Pictures folder; a toast tells how it went.
 */
public class WritePermissionRequester implements LongClickCallback {

    public static final int REQUEST_CODE = 3;

    private final Activity activity;
    private String pendingUrl;

    public WritePermissionRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showLongClickDialog(final String url) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"保存图片"}, (dialog, which) -> onLinkClick(url))
                .show();
    }

    @Override
    public void onLinkClick(String url) {
        if (url != null) {
            pendingUrl = url;
        }
        if (pendingUrl == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            return;
        }
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        ImageSaver.downloadToFileAsync(pendingUrl, dir, (success, file) -> activity.runOnUiThread(() ->
                ToastUtils2.show(activity, success ? "已保存到 " + file.getPath() : "保存失败")));
        pendingUrl = null;
    }
}
