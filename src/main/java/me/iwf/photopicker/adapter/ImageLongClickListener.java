/*
 * Handles a long press on a pager image. It acts only for network images shown in an Activity. It
 * first makes sure the write-storage permission is granted. Then, if the adapter has already
 * recorded a downloaded file for this page, it decodes a QR code from that file and hands the
 * result to a QrResultCallback, which opens the adapter's save dialog. The public fields are read
 * back by that callback.
 */
package me.iwf.photopicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.QrCodeUtil;

@NBSInstrumented
public class ImageLongClickListener implements View.OnLongClickListener {

    /**
     * Used as given: the callback reuses path, context and adapter to open the dialog, and
     * position is the key into the adapter's savedPaths.
     */
    public final String path;
    public final Context context;
    public final int position;
    public final PhotoPagerAdapter adapter;

    public ImageLongClickListener(PhotoPagerAdapter adapter, String s, Context context, int position) {
        this.adapter = adapter;
        this.path = s;
        this.context = context;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
            // Each return path below calls the matching exit hook, so every early return is paired
            // with this enter call.
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            if (path.startsWith("http")) {
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        // Asks for both storage permissions and consumes the press without
                        // decoding anything.
                        ActivityCompat.requestPermissions(((Activity) context), permissions, 1000);
                        NBSActionInstrumentation.onLongClickEventExit();
                        return true;
                    }
                }
                // A finishing Activity gets no decode and no dialog.
                if (((Activity) context).isFinishing()) {
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
                // 识别已下载到本地的图片中的二维码
                if (adapter.savedPaths.containsKey(position)) {
                    QrCodeUtil.decode(adapter.savedPaths.get(position), new QrResultCallback(this));
                }
            }
        }

        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }

}
