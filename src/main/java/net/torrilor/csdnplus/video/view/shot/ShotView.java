/*
 * Screenshot share panel: showShot puts a bitmap into the preview and makes the panel visible, and
 * each share button maps its view id to a ShareChannel that is handed, with the stored bitmap and
 * an optional file path, to the ShareShotListener. The panel starts hidden and consumes touches on
 * its empty areas while shown; the cancel button only hides it. setPicPath belongs after showShot,
 * because showShot clears the path.
 */
package net.torrilor.csdnplus.video.view.shot;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.R;

import unnamed.DensityUtil;
import unnamed.ScreenUtils;
import unnamed.ShareChannel;

/**
 * @Description: 分享截图view
 */
@NBSInstrumented
public class ShotView extends FrameLayout implements View.OnClickListener {
    private ImageView shareImage;
    private ImageView cancelButton;
    private LinearLayout blinkButton;
    private LinearLayout sinaButton;
    private LinearLayout wxButton;
    private LinearLayout wxCircleButton;
    private LinearLayout qqButton;
    private LinearLayout qzoneButton;
    private LinearLayout dingButton;

    private ShareShotListener shareShotListener;

    /**
     * Last bitmap given to showShot; null until then, which blocks every share click.
     */
    private Bitmap bitmap;
    /**
     * Optional saved-file path sent along with the bitmap; reset to null on every showShot.
     */
    private String picPath = null;

    /**
     * Width-to-height ratio used to size the preview from the screen height.
     */
    private float ratio = (float) 16 / 9;

    public ShotView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ShotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShotView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_video_shot, this);
        shareImage = v.findViewById(R.id.img_share_shot);
        cancelButton = v.findViewById(R.id.shot_cancel);
        blinkButton = v.findViewById(R.id.share_blink);
        sinaButton = v.findViewById(R.id.share_sina);
        wxButton = v.findViewById(R.id.share_wx);
        wxCircleButton = v.findViewById(R.id.share_wx_circle);
        qqButton = v.findViewById(R.id.share_qq);
        qzoneButton = v.findViewById(R.id.share_qzone);
        dingButton = v.findViewById(R.id.share_ding);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shareImage.getLayoutParams();
        // Width is the screen height minus the dp2px result for 112 dp, times 16/9, truncated to
        // int; e.g. a 1080 px height with a 336 px conversion gives 744 × 16 / 9 = 1322.67, so
        // 1322 px.
        params.width = (int) ((ScreenUtils.getScreenHeight(getContext()) - DensityUtil.dp2px(getContext(), 56 + 56)) * ratio);
        shareImage.setLayoutParams(params);
        // The panel stays GONE until showShot is called.
        hide();
        // inflate with a non-null root returns this view, and setting any click listener, even
        // null, makes it clickable, so taps on empty parts of the panel are consumed instead of
        // reaching views behind it.
        v.setOnClickListener(null);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hide();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        blinkButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        dingButton.setOnClickListener(this);
    }

    /**
     * @Description: 显示截屏界面
     * @param: bp
     * @return:
     */
    public void showShot(Bitmap bp) {
        // Cleared first so a path from an earlier screenshot is not sent with this new bitmap.
        picPath = null;
        this.bitmap = bp;
        shareImage.setImageBitmap(bp);
        setVisibility(VISIBLE);
    }

    /**
     * @Description: 隐藏截屏
     * @param:
     * @return:
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void setOnShareShotClickListener(ShareShotListener shareShotListener) {
        this.shareShotListener = shareShotListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Stays null for any id not matched below, so a click from an unknown view reports
        // nothing.
        ShareChannel channel = null;
        switch (v.getId()) {
            case R.id.share_blink:
                channel = ShareChannel.BLINK;
                break;
            case R.id.share_sina:
                channel = ShareChannel.SINA;
                break;
            case R.id.share_wx:
                channel = ShareChannel.WX;
                break;
            case R.id.share_wx_circle:
                channel = ShareChannel.WXCIRCLE;
                break;
            case R.id.share_qq:
                channel = ShareChannel.QQ;
                break;
            case R.id.share_qzone:
                channel = ShareChannel.QZONE;
                break;
            case R.id.share_ding:
                channel = ShareChannel.DING;
                break;
            default:
                break;
        }
        // All three must be present: with no listener, an unmatched id or no screenshot yet, the
        // click does nothing; picPath may still be null here.
        if (shareShotListener != null && channel != null && bitmap != null) {
            shareShotListener.onShareShotClick(channel, bitmap, picPath);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public interface ShareShotListener {
        void onShareShotClick(ShareChannel channel, Bitmap bitmap, String pathPath);
    }

}
