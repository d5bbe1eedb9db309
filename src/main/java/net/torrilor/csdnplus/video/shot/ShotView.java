/*
 * Shows a captured video frame as an overlay with share buttons and reports which share action the
 * user picked. Construction inflates the layout, sizes the image, hides the overlay and wires the
 * share buttons to one click handler; showShot stores and displays a bitmap and reveals the
 * overlay. The click handler maps the pressed button to a ShareType and passes it, with the stored
 * bitmap and optional picture path, to the registered listener.
 */
package net.torrilor.csdnplus.video.shot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtils3;
import unnamed.DisplayUtils;

public class ShotView extends FrameLayout implements View.OnClickListener {

    public ImageView shareImage, cancelButton;
    public LinearLayout sinaShare, wxShare, wxCircleShare, qqShare, qzoneShare, dingShare;
    public LinearLayout weixinShare1 ,qqShare1, saveImageShare, weixinShare2, dingShare1, weiboShare;
    public String picPath = null;
    /**
     * Read only during construction to set the image width, so changing it afterwards does not
     * resize the image.
     */
    public float aspectRatio = 16f / 9f;

    public  HorizontalScrollView  shareScroll;
    public  LinearLayout shareBar;


    public interface OnShareShotClickListener {
        void onShareShotClick(ShareType type, Bitmap bitmap,String picPath);
    }

    public Bitmap shotBitmap;

    public ShotView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ShotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShotView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_shot, this);
        shareImage = view.findViewById(R.id.img_share_shot);
        cancelButton = view.findViewById(R.id.shot_cancel);
        sinaShare = view.findViewById(R.id.share_sina);
        wxShare = view.findViewById(R.id.share_wx);
        wxCircleShare = view.findViewById(R.id.share_wx_circle);
        qqShare = view.findViewById(R.id.share_qq);
        qzoneShare = view.findViewById(R.id.share_qzone);
        dingShare = view.findViewById(R.id.share_ding);

        shareBar = view.findViewById(R.id.ll_share_bar);
        // Inflating with this as root returns this frame, so lookups on the frame find the same
        // views as view.findViewById.
        shareScroll = findViewById(R.id.hsv_share);
        weixinShare1 = findViewById(R.id.ll_share_weixin_1);
        qqShare1 = findViewById(R.id.ll_share_qq_1);
        saveImageShare = findViewById(R.id.ll_share_save_image);
        weixinShare2 =  findViewById(R.id.ll_share_weixin_2);
        dingShare1 = findViewById(R.id.ll_share_ding);
        weiboShare = findViewById(R.id.ll_share_weibo);

        // The scrolling button row is shown and the fixed bar hidden, yet the buttons of both sets
        // get the click handler below.
        shareScroll.setVisibility(VISIBLE);
        shareBar.setVisibility(GONE);

        FrameLayout.LayoutParams lp = (LayoutParams) shareImage.getLayoutParams();
        // Width follows the screen height less 112 dp; for a 1080 px height where 112 dp is 336
        // px, (1080 - 336) × 16/9 = 1322.67, truncated to 1322.
        lp.width = (int) (aspectRatio * (DisplayUtils.getScreenHeight(getContext()) - DensityUtils3.dp2px(getContext(), 112f)));
        shareImage.setLayoutParams(lp);

        hide();
        // Setting even a null click listener marks the root clickable, so taps on the overlay's
        // empty area are consumed instead of reaching views underneath.
        view.setOnClickListener(null);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });

        sinaShare.setOnClickListener(this);
        wxShare.setOnClickListener(this);
        wxCircleShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        qzoneShare.setOnClickListener(this);
        dingShare.setOnClickListener(this);

        weixinShare1.setOnClickListener(this);
        qqShare1.setOnClickListener(this);
        saveImageShare.setOnClickListener(this);
        weixinShare2.setOnClickListener(this);
        dingShare1.setOnClickListener(this);
        weiboShare.setOnClickListener(this);


    }

    public void showShot(Bitmap bitmap) {
        // Clears any path from an earlier shot so it is not sent with the new bitmap; setPicPath
        // has to be called after this method.
        picPath = null;
        shotBitmap = bitmap;
        shareImage.setImageBitmap(bitmap);
        this.setVisibility(View.VISIBLE);
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }


    public OnShareShotClickListener shareListener;

    @Override
    public void onClick(View v) {
        // Each share target can come from either button set, so both ids map to one type; ids with
        // no case keep type null and nothing is sent.
        ShareType type = null;
        switch (v.getId()) {
            case R.id.share_sina:
            case R.id.ll_share_weibo:
                type = ShareType.SINA;
                break;
            case R.id.share_wx:
            case R.id.ll_share_weixin_1:
                type = ShareType.WX;
                break;
            case R.id.share_wx_circle:
            case R.id.ll_share_weixin_2:
                type = ShareType.WXCIRCLE;
                break;
            case R.id.share_qq:
            case R.id.ll_share_qq_1:
                type = ShareType.QQ;
                break;
            case R.id.share_qzone:
                type = ShareType.QZONE;
                break;
            case R.id.share_ding:
            case R.id.ll_share_ding:
                type = ShareType.DING;
                break;
            case R.id.ll_share_save_image:
                type = ShareType.SAVE_PICTURE;
                break;
        }
        // Nothing is sent before showShot has supplied a bitmap, while the click tracking below
        // runs either way.
        if (shareListener != null && type != null && shotBitmap != null) {
            shareListener.onShareShotClick(type, shotBitmap,picPath);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    public void setOnShareShotClickListener(OnShareShotClickListener listener) {
        shareListener = listener;
    }


    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }


}
