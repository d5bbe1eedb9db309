/*
 * Shows a dialog that cannot be cancelled and reports the result of a resource upload or edit,
 * with text about medal progress, and passes its three buttons on to a listener. The constructor
 * inflates the layout and wires the clicks through initViews, so all view fields are set once
 * construction ends. Callers then set a listener, fill the text with updateContent and show the
 * dialog with showSafely. Every button first dismisses the dialog, then notifies the listener if
 * one is set, and then reports the click to the ASMProbeHelp tracker.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UploadMedalBean;
import net.torrilor.feed.R;

public class MedalUploadDialog extends Dialog {

    public Context context;
    public ImageView imgClose, imgMedal;
    public TextView tvDesc;
    public TextView tvLeft, tvRight;
    public OnMedalActionListener listener;
    public View line;

    public MedalUploadDialog(@NonNull Context context) {
        // Uses the AffirmDialog style when no theme is given.
        this(context, R.style.AffirmDialog);
    }

    public MedalUploadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initViews is final, so no subclass override can run here before that subclass's own
        // fields are initialised.
        initViews();
    }

    /**
     * 安全版 dismiss 方法
     */
    public void dismissSafely() {
        try {
            // Does nothing unless the dialog is showing; for an Activity context it also skips
            // dismissal once the Activity is finishing or destroyed, and the catch block absorbs
            // any remaining exception.
            if (context != null && isShowing()) {
                if (context instanceof android.app.Activity) {
                    android.app.Activity activity = (android.app.Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dismiss(); // 只有 Activity 未销毁时才调用
                    }
                } else {
                    dismiss(); // 非 Activity Context，直接调用
                }
            }
        } catch (Exception e) {
            e.printStackTrace(); // 打印异常信息，避免抛出未处理的异常
        }
    }


    /**
     * 初始化视图和设置点击事件
     */
    public final void initViews() {
        setContentView(net.torrilor.csdnplus.R.layout.dialog_upload_medal);

        imgMedal = findViewById(net.torrilor.csdnplus.R.id.img_medal);
        tvDesc = findViewById(net.torrilor.csdnplus.R.id.tv_medal_desc);
        tvLeft = findViewById(net.torrilor.csdnplus.R.id.tv_medal_left);
        tvRight = findViewById(net.torrilor.csdnplus.R.id.tv_medal_right);
        imgClose = findViewById(net.torrilor.csdnplus.R.id.img_medal_close);
        line = findViewById(cn.haorui.sdk.R.id.line);
        // Listeners are bound only after every findViewById above, because they reference
        // imgClose, tvLeft and tvRight.
        bindClickListeners();

        // Back press and outside touches cannot close the dialog, so only the three buttons close
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // 设置窗口大小
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width is the screen width minus 80 dp, a 40 dp margin on each side; for example, a
        // 1080 px screen at density 3 gives 1080 - 240 = 840 px.
        p.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(80f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        imgClose.setOnClickListener(v -> {
            // Dismisses before calling the listener, so a listener that opens another dialog does
            // not stack it on this one.
            dismissSafely();
            if (listener != null) {
                listener.onCancel();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        tvLeft.setOnClickListener(v -> {
            dismissSafely();
            if (listener != null) {
                listener.onLeftClick();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        tvRight.setOnClickListener(v -> {
            dismissSafely();
            if (listener != null) {
                listener.onRightClick();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 根据资源更新弹窗内容
     */
    public void updateContent(UploadMedalBean uploadMedalBean, boolean isNew) {
        // A null bean leaves whatever content was shown before.
        if (uploadMedalBean == null) {
            return;
        }
        // A new upload hides the left button and its divider, leaving only the right button; an
        // edit shows both.
        if (isNew) {
            line.setVisibility(View.GONE);
            tvLeft.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
        }

        StringBuilder stringBuilder = new StringBuilder();
        // With currentRise the remote medal image is loaded. For example, isNew with medal "A",
        // hasSendAll false, nextLvNeedNum 3 and nextMedal "B" gives
        // "上传成功!审核通过后将获得A勋章,继续上传3个资源,您将获得B勋章。".
        if(uploadMedalBean.currentRise){
            Glide.with(context).load(uploadMedalBean.medalImgUrl).into(imgMedal);
            if(isNew){
                stringBuilder.append("上传成功!");
            }else{
                stringBuilder.append("修改成功!");
            }
            stringBuilder.append("审核通过后将获得");
            stringBuilder.append(uploadMedalBean.medal);
            stringBuilder.append("勋章");
            if(uploadMedalBean.hasSendAll){
                stringBuilder.append("已获得全部勋章");
            }else{
                stringBuilder.append(",继续上传");
                stringBuilder.append(uploadMedalBean.nextLvNeedNum);
                stringBuilder.append("个资源,您将获得");
                stringBuilder.append(uploadMedalBean.nextMedal);
                stringBuilder.append("勋章。");
            }
        }else{
            // Without currentRise a local success icon is shown instead of a medal image.
            imgMedal.setImageResource(net.torrilor.csdnplus.R.drawable.icon_upload_edit_success);
            if(isNew){
                stringBuilder.append("上传成功!");
                stringBuilder.append("资源审核中");
            }else{
                // For an edit, the "under review" text is added only when needAuditAgain is set.
                if(uploadMedalBean.needAuditAgain){
                    stringBuilder.append("修改成功!");
                    stringBuilder.append("资源审核中");
                }else{
                    stringBuilder.append("修改成功!");
                }
            }
            if(uploadMedalBean.hasSendAll){
                stringBuilder.append("已获得全部勋章");
            }else{
                stringBuilder.append("再上传");
                stringBuilder.append(uploadMedalBean.nextLvNeedNum);
                stringBuilder.append("个资源就获得");
                stringBuilder.append(uploadMedalBean.nextMedal);
                stringBuilder.append("勋章啦");
            }
        }
        tvDesc.setText(stringBuilder.toString());
    }

    /**
     * 设置点击事件监听器
     */
    public void setListener(OnMedalActionListener listener) {
        this.listener = listener;
    }
    /**
     * 安全显示弹窗
     */
    public void showSafely() {
        try {
            // Shows the dialog only when it is not already showing, so repeated calls do not show
            // it twice.
            if (context != null && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace(); // 捕获异常，防止崩溃
        }
    }

    /**
     * onCancel comes from the close icon, and onLeftClick and onRightClick come from the two text
     * buttons.
     */
    public interface OnMedalActionListener {
        void onLeftClick();
        void onRightClick();
        void onCancel();
    }
}
