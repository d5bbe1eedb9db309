/*
 * A row of share targets for a bitmap. Each tap maps its view id to a ShareType and calls share.
 * Saving an image is the exception: it first requests a permission and shares only when every
 * permission is granted. share checks that the context is a live Activity, lets an optional
 * ShareInterceptor veto the share, refreshes the bitmap from an optional ShareBitmapProvider, and
 * passes it to ShareDispatcher. Only the save-picture result shows a toast.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.ShareDispatcher;
import unnamed.ToastUtils;

/**
 * 图片分享View
 */
public class ImageShareView extends android.widget.LinearLayout implements View.OnClickListener {

    public LinearLayout weixinLayout;

    public LinearLayout qqLayout;

    public LinearLayout saveImageLayout;

    public LinearLayout weixinCircleLayout;

    public LinearLayout dingLayout;

    public LinearLayout weiboLayout;

    /**
     * Assigned in share from bitmapProvider. If no provider is set and nothing else assigns this
     * field, share stops with the failure toast.
     */
    public Bitmap shareBitmap;

    public View rootView;

    public Context context;

    public String channel;

    public ShareBitmapProvider bitmapProvider;

    /**
     * Returning true from intercept cancels the share for that type.
     */
    public ShareInterceptor shareInterceptor;

    public interface ShareInterceptor {
        boolean intercept(ShareType shareType);
    }

    public interface ShareBitmapProvider {
        Bitmap getBitmap();
    }

    public ImageShareView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ImageShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ImageShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 申请权限后分享
     *
     * @param shareType 分享类型
     */
    public final void requestPermissionAndShare(ShareType shareType) {
        // The share runs only from the result callback and only when all requested permissions are
        // granted; a denial ends with no message.
        PermissionPicker.builder(context)
                .setResultListener(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent event) {
                        if (event.isAllGranted) {
                            share(shareType);
                        }
                    }
                })
                .setPermission("2000104")
                .request();
    }

    /**
     * 保存或者分享
     *
     * @param shareType 分享类型
     */
    public final void share(ShareType shareType) {
        // A non-Activity context, or a destroyed or finishing Activity, makes the call do nothing,
        // with no toast.
        if (context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            boolean canShare = true;
            if (shareInterceptor != null) {
                canShare = !shareInterceptor.intercept(shareType);
            }
            if (canShare) {

                // The provider is asked on every share, so each target gets the current bitmap. A
                // provider that returns null overwrites any earlier bitmap and leads to the
                // failure toast.
                if (bitmapProvider != null) {
                    shareBitmap = bitmapProvider.getBitmap();
                }
                if (shareBitmap == null) {
                    ToastUtils.show("分享失败");
                    return;
                }
                ShareDispatcher.shareBitmap(
                        (Activity) context,
                        shareType,
                        shareBitmap,
                        (_shareType, stateCode) -> {
                            // Results for other share types are not reported to the user here.
                            if (_shareType == ShareType.SAVE_PICTURE) {
                                if (stateCode == ShareDispatcher.STATE_SUCCESS) {
                                    ToastUtils.show("保存成功");
                                } else {
                                    ToastUtils.show("保存失败");
                                }
                            }
                        }
                );
            }
        }
    }

    public final void initViews() {
        // Inflating with this view as root attaches the layout, so rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_image_share, this);
        weixinLayout = rootView.findViewById(R.id.ll_share_weixin_1);
        qqLayout = rootView.findViewById(R.id.ll_share_qq_1);
        saveImageLayout = rootView.findViewById(R.id.ll_share_save_image);
        weixinCircleLayout = rootView.findViewById(R.id.ll_share_weixin_2);
        dingLayout = rootView.findViewById(R.id.ll_share_ding);
        weiboLayout = rootView.findViewById(R.id.ll_share_weibo);

        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        saveImageLayout.setOnClickListener(this);
        weixinCircleLayout.setOnClickListener(this);
        dingLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // View ids from any other source fall to default and are only tracked.
        switch (v.getId()) {
            case R.id.ll_share_weixin_1:
                share(ShareType.WX);
                break;
            case R.id.ll_share_qq_1:
                share(ShareType.QQ);
                break;
            case R.id.ll_share_save_image:
                requestPermissionAndShare(ShareType.SAVE_PICTURE);
                break;
            case R.id.ll_share_weixin_2:
                share(ShareType.WXCIRCLE);
                break;
            case R.id.ll_share_ding:
                share(ShareType.DING);
                break;
            case R.id.ll_share_weibo:
                share(ShareType.SINA);
                break;
            default:
                break;
        }
        // Every click is tracked, including clicks that end in no share.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOnShareBitmapCallback(ShareBitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    public void setOnShareCallback(ShareInterceptor shareInterceptor) {
        this.shareInterceptor = shareInterceptor;
    }

}
