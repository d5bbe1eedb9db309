/*
 * A dialog that shows a user's icon, name and description with a close button. The constructor
 * sets the content view and finds the views, so bindUserInfo can fill them before showSafely
 * displays the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.feed.R;

public class UserInfoDialog extends Dialog {

    public Context context;
    public ImageView iconView;
    public TextView nameView;
    public TextView descView;
    public ImageView closeView;

    /**
     * Uses the AffirmDialog theme. The two-argument constructor it calls already stores context
     * and builds the views.
     */
    public UserInfoDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
        this.context = context;
    }


    public UserInfoDialog(@NonNull Context context,  int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }


    public final void initViews(){
        setContentView(net.torrilor.csdnplus.R.layout.dialog_user_info_icon);
        iconView = (ImageView)findViewById(R.id.iv);
        nameView = (TextView)findViewById(io.dcloud.base.R.id.tv_name);
        descView = (TextView)findViewById(cn.haorui.sdk.R.id.tv_desc);
        closeView = (ImageView)findViewById(cn.haorui.sdk.R.id.iv_close);
        // Closing dismisses the dialog and records the click for tracking.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

    }

    public void bindUserInfo(String username, String des , String icon){
        // The icon loads only when a URL is given; otherwise iconView keeps the layout's image.
        if (StringUtils2.isNotEmpty(icon)){
            ImageLoader.getInstance().loadImage(context, icon, iconView);
        }
        nameView.setText(username);
        descView.setText(des);
    }

    public void showSafely() {
        try {
            // Skips the call when there is no context or the dialog is already showing. Any
            // exception from show is printed and swallowed, so it never reaches the caller.
            if (this.context == null || isShowing()) {
                return;
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
