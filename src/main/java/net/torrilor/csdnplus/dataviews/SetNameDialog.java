/*
 * Shows a modal prompt that invites the user to set a display name, with a close icon and a button
 * that opens the profile editor. Construction inflates the layout and wires both click handlers,
 * so setGuideType can retitle the views any time after the constructor returns. Both handlers
 * close the dialog through dismissSafely and then pass the clicked view to ASMProbeHelp, while
 * showSafely and dismissSafely guard show and dismiss against a missing context or a repeated
 * call.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.module.editinfo.NewDisPlayInfoActivity;
import net.torrilor.csdnplus.utils.MarkUtils;

import unnamed.Router;

public class SetNameDialog extends Dialog {

    public TextView titleView, descView, setButton;
    public ImageView closeView, bgView;

    public Context context;
    public MarkUtils.NameGuideType guideType;

    public SetNameDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog);
    }

    public SetNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initView runs here so every view field is filled before any caller can reach
        // setGuideType.
        initView();
    }

    public void dismissSafely() {
        // Does nothing when the dialog is not showing, and when the context is an Activity that is
        // already finishing the dialog is left as it is.
        if (context != null && isShowing()) {
            try {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        }
    }

    public void showSafely() {
        try {
            // Calling this while the dialog is already visible is a no-op, and any exception
            // thrown by show() is printed and swallowed so the caller keeps running.
            if (context != null && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initView() {
        setContentView(R.layout.dialog_guide_alter_name);

        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        closeView = findViewById(R.id.img_close);
        setButton = findViewById(R.id.tv_set);
        bgView = findViewById(R.id.img_bg);

        closeView.setOnClickListener(v -> {
            dismissSafely();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        setButton.setOnClickListener(new View.OnClickListener() {
            @NeedLogin
            @Override
            public void onClick(View v) {
                // An Activity context opens the profile edit screen through Router by URL; any
                // other context starts NewDisPlayInfoActivity directly with an explicit Intent.
                if (context instanceof Activity) {
                    Router.openUrl((Activity) context, "exampleapp" + "://" + "app.example" + "/me/edit", null);
                } else {
                    Intent intent = new Intent(context, NewDisPlayInfoActivity.class);
                    context.startActivity(intent);
                }
                dismissSafely();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setGuideType(MarkUtils.NameGuideType guideType) {
        this.guideType = guideType;
        // Only LOGIN, COMMENT and BLINK change the views; any other value, including null, is
        // stored but leaves the title and background from the layout.
        if (guideType == MarkUtils.NameGuideType.LOGIN) {
            titleView.setText("欢迎");
            bgView.setImageResource(R.drawable.icon_guide_bg_2);
        } else if (guideType == MarkUtils.NameGuideType.COMMENT) {
            titleView.setText("发布评论成功");
            bgView.setImageResource(R.drawable.icon_guide_bg);
        } else if (guideType == MarkUtils.NameGuideType.BLINK) {
            titleView.setText("发布Blink成功");
            bgView.setImageResource(R.drawable.icon_guide_bg);
        }
    }
}
