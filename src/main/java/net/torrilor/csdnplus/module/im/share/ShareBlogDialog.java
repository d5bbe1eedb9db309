/*
 * Confirmation dialog for sharing a link as text to a chat partner. It shows the recipient's name
 * and head image, the share text and, if set, the sender's avatar, and reports the affirm and
 * cancel buttons to listeners the caller provides. Each constructor ends in the three-argument
 * one, which applies the theme, builds the views and sets whether back-press and outside taps
 * cancel the dialog. The two shorter constructors use the AffirmDialog style.
 */
package net.torrilor.csdnplus.module.im.share;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageLoader2;

/**
 * 提示弹出框
 */
public class ShareBlogDialog extends Dialog implements View.OnClickListener {
    private TextView mDigCancel;
    private TextView mDigAffirm;
    private Context mContext;

    private OnCancelClickListener mOnCancelClickListener;
    private OnAffirmClickListener mOnAffirmClickListener;
    private boolean mIsCancel;
    private TextView tv_tousername;
    private TextView tv_share_content;
    private CircleImageView iv_headNetwork;
    private ImageView ivAvatar;

    public ShareBlogDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog, true);
        mContext = context;
    }

    public ShareBlogDialog(@NonNull Context context, boolean isCancel) {
        this(context, R.style.AffirmDialog, isCancel);
        mContext = context;
    }

    public ShareBlogDialog(@NonNull Context context, int themResId, boolean isCancel) {
        super(context, themResId);
        mContext = context;
        // Must be set before init runs, since init passes it to setCancelable and
        // setCanceledOnTouchOutside.
        mIsCancel = isCancel;
        init();
    }


    private void init() {
        setContentView(R.layout.share_blog_dialog);
        mDigAffirm = findViewById(R.id.dig_affirm);
        mDigCancel = findViewById(R.id.dig_cancel);
        tv_tousername = findViewById(R.id.tv_tousername);
        tv_share_content = findViewById(R.id.tv_share_content);
        iv_headNetwork = findViewById(R.id.iv_headNetwork);
        ivAvatar = findViewById(R.id.iv_avatar);
        mDigAffirm.setOnClickListener(this);
        mDigCancel.setOnClickListener(this);
        setCancelable(mIsCancel);
        setCanceledOnTouchOutside(mIsCancel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Affirm only notifies; the dialog stays open unless the listener dismisses it.
            case R.id.dig_affirm:
                if (mOnAffirmClickListener != null) {
                    mOnAffirmClickListener.onAffirmClick();
                }
                break;
            case R.id.dig_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                }

                // The isShowing check skips a second dismiss when the cancel listener has already
                // closed the dialog.
                if (mContext != null && isShowing()) {
                    dismiss();
                }
                break;
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    public void setAvatar(String avatar) {
        // Loads into iv_avatar, a different view from the recipient's head image that setShowData
        // fills.
        ImageLoader2.getInstance().loadInto(mContext, ivAvatar, avatar);
    }

    public void setAffimTitle(String title) {
        mDigAffirm.setText(title);
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
    }

    public void setAffirmClickListener(OnAffirmClickListener onAffirmClickListener) {
        mOnAffirmClickListener = onAffirmClickListener;
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnAffirmClickListener {
        void onAffirmClick();
    }

    public void showDialog() {
        try {
            // Shows only when not already showing; an exception from show() is printed and
            // swallowed, so a failed show leaves the dialog hidden and tells the caller nothing.
            if (mContext != null && !isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url is an avatar value (the caller passes the conversation's) that goes through
     * ImageLoader2.buildUrl before Glide loads it into the head image.
     */
    public void setShowData(String tousername, String url, String sharecontent) {
        tv_tousername.setText(tousername);
        tv_share_content.setText(sharecontent);
        Glide.with(mContext).load(ImageLoader2.getInstance().buildUrl(url)).into(iv_headNetwork);

    }
}
