/*
 * Full-screen activity that shows one image, taken from the "url" extra of its launching intent,
 * in a GestureImageView. onCreate sets the window flags, inflates R.layout.empty, reads the url,
 * then starts an asynchronous load through CSDNApp.imageLoader. The loading listener shows a
 * progress dialog when loading starts. The view joins the screen only after loading completes. The
 * dialog is dismissed on completion, failure or cancellation.
 */
package com.polites.android.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.Utils;

public class StandardImageProgrammatic extends Activity {
    private String url = null;
    protected GestureImageView view;
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // requestWindowFeature has to run before setContentView, or Android throws an exception.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        setContentView( R.layout.empty );
        // getInfo fills url, so it must run before setView uses it.
        getInfo();
        setView();
    }

    private void setView() {
        view = new GestureImageView(this);
        // The view is created but not attached yet, so nothing shows until onLoadingComplete adds
        // it.
        CSDNApp.imageLoader.displayImage(url, view, CSDNApp.options1, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Utils.showDialog(StandardImageProgrammatic.this, "加载中……");
                Log.e("onLoadingStarted==================",imageUri.toString());
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Utils.dismissDialog();
                Log.e("onLoadingFailed==================", failReason.toString());
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                    // Here view is the callback's parameter, which shadows the activity's field.
                    view.setLayoutParams(params);
                    ViewGroup layout = (ViewGroup) StandardImageProgrammatic.this.findViewById(R.id.layout);
                    layout.addView(view);
                    Utils.dismissDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Log.e("onLoadingCancelled==================",imageUri.toString());
                Utils.dismissDialog();
            }
        });
    }
    private void getInfo() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null when there are
        // none.
        url = bundle.getString("url");
    }
}
