/*
 * Handles a long press on a pager image. For remote paths shown in an Activity, it first makes
 * sure storage write permission is held, then offers a one-item dialog; SaveDialogClickListener
 * turns a choice in that dialog into a save.
 */
package me.iwf.photopicker.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhotoLongClickListener implements View.OnLongClickListener {

    public final PPTPagerAdapter photoPagerAdapter;
    public final String photoPath;
    public final Context context;

    public PhotoLongClickListener(PPTPagerAdapter adapter, String path, Context context){
        this.photoPagerAdapter = adapter;
        this.photoPath = path;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        // Local files and non-Activity contexts get no dialog, since both the dialog and the
        // download need an Activity.
        if (photoPath.startsWith("http") && context instanceof Activity) {

            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED  ) {

                // This press only asks for the permission and shows no dialog, so the user has to
                // long-press again after granting; request code 1000 comes back to the activity's
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);

            }else {

                AlertDialog.Builder saveImageDialog = new AlertDialog.Builder(context);


                String[] items = new String[]{"保存图片"};
                saveImageDialog.setItems(items, new SaveDialogClickListener(this));
                // Skips showing the dialog when the activity is finishing, which would otherwise
                // attach a window to a closing activity.
                if (!((Activity) context).isFinishing()) {
                    saveImageDialog.show();
                }



            }




        }

        NBSActionInstrumentation.onLongClickEventExit();
        // Always consumes the long press, so the tap listener does not also fire when the finger
        // lifts.
        return true;



    }


}
