/*
 * Shows a dialog with a single save-image option for a web image. The base dialog gets its layout,
 * size and view setup from the overridden hooks, and a tap forwards to the registered
 * OptionClickListener before the dialog closes.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.BaseDialog;
import unnamed.DensityUtils4;

/**
 * 网页图片操作框
 */

public class ImageOptionDialog extends BaseDialog {

    public TextView saveImageView;
    public OptionClickListener optionClickListener;

    public ImageOptionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getWindowWidth() {
        // The width is the screen width minus the pixel size returned for 64 dp, which leaves that
        // much horizontal margin around the dialog.
        return ( DensityUtils4.getScreenWidth(context) - (unnamed.DensityUtils4.dp2px(64f)));
    }

    @Override
    public int getWindowHeight() {
        return  WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_web_image_option;
    }

    @Override
    public void initViews() {
        saveImageView = findViewById(R.id.tv_save_image);
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it may be set after the views
                // exist; with none set, the dialog still closes.
                if(optionClickListener != null){
                    optionClickListener.onSaveImageClick();
                }
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    public void setOnOptionClickListener(OptionClickListener optionClickListener){
        this.optionClickListener = optionClickListener;
    }

    public interface OptionClickListener{
        public void onSaveImageClick();
    }
}
