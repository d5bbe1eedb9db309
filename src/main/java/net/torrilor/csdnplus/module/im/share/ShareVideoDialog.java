/*
 * Shows a confirmation dialog for sharing a video. The constructors inflate the share layout, look
 * up its views and wire both buttons to this dialog's own click handler. Callers then fill in the
 * recipient name, content text, cover and avatar with setShowData, register the affirm and cancel
 * listeners, and call showDialog. The cancel button runs its listener and then dismisses the
 * dialog, but the affirm button only runs its listener, so the caller decides when to close the
 * dialog after confirming. The cancelable flag given at construction controls both back-press and
 * outside-touch dismissal.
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
 * 分享视频的确认对话框
 */
public class ShareVideoDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mDigAffirm;
    private TextView mDigCancel;
    private TextView tv_share_content;
    private TextView tv_tousername;
    private ImageView iv_cover;
    private CircleImageView iv_headNetwork;

    private ShareVideoDialog.OnAffirmClickListener mOnAffirmClickListener;
    private ShareVideoDialog.OnCancelClickListener mOnCancelClickListener;
    private boolean mIsCancel;

    /**
     * Defaults to a cancelable dialog with the AffirmDialog theme.
     */
    public ShareVideoDialog(@NonNull Context context) {
        this(context, R.style.AffirmDialog,true);
        mContext = context;
    }

    public ShareVideoDialog(@NonNull Context context,boolean mIsCancel) {
        this(context, R.style.AffirmDialog,mIsCancel);
        mContext = context;
    }

    /**
     * Every constructor ends here, and init runs inside it, so the view fields are ready before
     * any setter can be called.
     */
    public ShareVideoDialog(@NonNull Context context, int themeResId, boolean mIsCancel) {
        super(context, themeResId);
        mContext = context;
        this.mIsCancel = mIsCancel;
        init();
    }

    private void init() {
        setContentView(R.layout.share_video_dialog);
        mDigAffirm = findViewById(R.id.dig_affirm);
        mDigCancel = findViewById(R.id.dig_cancel);
        tv_tousername = findViewById(R.id.tv_tousername);
        tv_share_content = findViewById(R.id.tv_share_content);
        iv_cover = findViewById(R.id.iv_cover);
        iv_headNetwork = findViewById(R.id.iv_headNetwork);

        mDigAffirm.setOnClickListener(this);
        mDigCancel.setOnClickListener(this);
        // Both dismiss paths follow the same flag; for example, false keeps the dialog open on
        // back press and on touches outside it.
        setCancelable(mIsCancel);
        setCanceledOnTouchOutside(mIsCancel);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dig_affirm) {
            if (mOnAffirmClickListener != null) {
                mOnAffirmClickListener.onAffirmClick();
            }
        } else if (i == R.id.dig_cancel) {
            // Cancel notifies the listener before dismissing, so the listener still runs while the
            // dialog is showing.
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onCancelClick();
            }
            if (mContext != null) {
                if (isShowing()) {
                    dismiss();
                }
            }
        }
        // Reports every click passed to this handler to the analytics probe, whichever branch ran.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    public void setAffimTitle(String title) {
        mDigAffirm.setText(title);
    }

    public void setAffirmClickListener(ShareVideoDialog.OnAffirmClickListener listener) {
        mOnAffirmClickListener = listener;
    }

    public void setOnCancelClickListener(ShareVideoDialog.OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public void setShowData(String username, String cover_url, String share_head, String share_content){
        tv_tousername.setText(username);
        tv_share_content.setText(share_content);
        // Both URLs go through ImageLoader2 before Glide loads them into the views found in init.
        Glide.with(mContext).load(ImageLoader2.get().resolve(cover_url)).into(iv_cover);
        Glide.with(mContext).load(ImageLoader2.get().resolve(share_head)).into(iv_headNetwork);
    }

    public void showDialog(){
        // Calling this while the dialog is already shown does nothing, and any exception thrown by
        // show() is printed and swallowed rather than reaching the caller.
        try{
            if (mContext != null) {
                if (!isShowing()) {
                    show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 确认按钮的点击监听
     */
    public interface OnAffirmClickListener {
        void onAffirmClick();
    }

    /**
     * 取消按钮的点击监听
     */
    public interface OnCancelClickListener {
        void onCancelClick();
    }

}
