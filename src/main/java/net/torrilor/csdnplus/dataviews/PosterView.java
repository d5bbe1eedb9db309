/*
 * Draws a shareable poster card with a cover image, avatar, title, description and QR code. Every
 * constructor calls bindViews, which inflates the layout and finds the views; the setters then
 * fill in the content. setRate shrinks the whole card by recomputing every size and margin as its
 * base dp value times scale. loadQrCode asks the server for a QR url and encodes it, falling back
 * to encoding the given link when the call fails or returns no data.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;

public class PosterView extends LinearLayout {

    public RoundRelativeLayout rootLayout;

    public ImageView coverImage;

    public CircleImageView avatarImage;

    public TextView descText, titleText, qrHint;

    public ImageView qrImage;

    public Context context;

    //缩放比例
    public float scale = 1f;

    /**
     * The base sizes below are in dp (text sizes in sp) at scale 1, and applyLayout multiplies
     * each by scale; the card is 304 by 448 dp.
     */
    public int baseWidth = 304;

    public int baseHeight = 448;

    /**
     * Cover height, out of the card's 448 dp height.
     */
    public int coverHeight = 290;

    public int avatarSize = 60;

    /**
     * Negative, so the avatar is pulled 16 dp (scaled) upward from where its layout rules place
     * it.
     */
    public int avatarTopMargin = -16;

    public int avatarLeftMargin = 28;

    public int titleTextSize = 13;

    public int titleTopMargin = 8;

    public int titleLeftMargin = 12;

    public int titleRightMargin = 16;

    public int descTextSize = 12;

    public int descTopMargin = 8;

    public int qrSize = 70;

    public int qrTopMargin = 48;

    public int qrRightMargin = 12;

    public int qrHintTopMargin = 4;

    public int qrHintTextSize = 12;

    public PosterView(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    public PosterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    public PosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }

    public final void bindViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_poster, this);
        rootLayout = view.findViewById(R.id.rl_poster);
        coverImage = view.findViewById(R.id.img_poster_cover);
        avatarImage = view.findViewById(R.id.img_poster_avatar);
        descText = view.findViewById(R.id.tv_poster_desc);
        titleText = view.findViewById(R.id.tv_poster_title);
        qrImage = view.findViewById(R.id.img_poster_qr);
        qrHint = view.findViewById(R.id.tv_qr_hint);
    }

    //应用布局
    public final void applyLayout() {
        // The casts assume rl_poster sits directly in a LinearLayout and the avatar, title,
        // description and QR views sit in a RelativeLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        lp.width = scaleDp(baseWidth);
        lp.height = scaleDp(baseHeight);
        // The bottom padding scales too: 20 dp at scale 1.
        rootLayout.setPadding(0, 0, 0, scaleDp(20));
        ViewGroup.LayoutParams coverLp = coverImage.getLayoutParams();
        coverLp.width = scaleDp(baseWidth);
        coverLp.height = scaleDp(coverHeight);
        RelativeLayout.LayoutParams avatarLp = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
        avatarLp.topMargin = scaleDp(avatarTopMargin);
        avatarLp.leftMargin = scaleDp(avatarLeftMargin);
        avatarLp.width = scaleDp(avatarSize);
        avatarLp.height = scaleDp(avatarSize);
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleLp.topMargin = scaleDp(titleTopMargin);
        titleLp.leftMargin = scaleDp(titleLeftMargin);
        titleLp.rightMargin = scaleDp(titleRightMargin);
        // setTextSize takes sp, so scaleSp returns sp rather than pixels.
        titleText.setTextSize(scaleSp(titleTextSize));
        RelativeLayout.LayoutParams descLp = (RelativeLayout.LayoutParams) descText.getLayoutParams();
        descLp.topMargin = scaleDp(descTopMargin);
        descText.setTextSize(scaleSp(descTextSize));
        RelativeLayout.LayoutParams qrLp = (RelativeLayout.LayoutParams) qrImage.getLayoutParams();
        qrLp.topMargin = scaleDp(qrTopMargin);
        qrLp.rightMargin = scaleDp(qrRightMargin);
        qrLp.width = scaleDp(qrSize);
        qrLp.height = scaleDp(qrSize);
        RelativeLayout.LayoutParams qrHintLp = (RelativeLayout.LayoutParams) qrHint.getLayoutParams();
        qrHintLp.topMargin = scaleDp(qrHintTopMargin);
        qrHint.setTextSize(scaleSp(qrHintTextSize));
    }

    public final int scaleDp(int i) {
        // Converts to pixels first, then scales and truncates; e.g. 304 dp at density 2 and scale
        // 0.5 gives 608 * 0.5 = 304 px.
        return (int) (DensityUtils4.dp2px(i) * scale);
    }

    public final float scaleSp(int i) {
        // Goes through pixels and back, so the result is in sp; e.g. 13 sp at scale 0.5 comes out
        // near 6.5 sp.
        return (DensityUtils4.px2sp(DensityUtils4.sp2px(i) * scale));
    }

    public void setAvatar(String url) {
        ImageLoader2.getInstance().loadImage(context, avatarImage, url);
    }

    public void setContentColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public void setCover(String url) {
        // Glide refuses loads for a destroyed activity, so a finishing or destroyed host skips the
        // cover; a context that is not an activity loads directly.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        Glide.with(context).load(url).into(coverImage);
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }

    public void setRate(float rate) {
        // Only shrinking is applied. A rate of 1 or more returns early and leaves scale and the
        // layout's own sizes unchanged, while e.g. 0.8 sets scale to 0.8 and resizes every part.
        if (rate >= 1.0f) {
            return;
        }
        scale = rate;
        applyLayout();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    //二维码
    public void loadQrCode(String link, String id) {
        // Both callbacks always set a QR image: the server url when the response carries data,
        // otherwise the original link.
        ApiClient.getService().getQrUrl(link, "blog", "article", id).enqueue(new ApiCallback<ResponseResult<String>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                // 200 by 200 px, with the launcher drawable passed as the logo bitmap.
                Bitmap bitmap = CodeUtils.createImage(link, 200, 200, BitmapFactory.decodeResource(PosterView.this.getResources(), R.drawable.plus_launcher, null));
                qrImage.setImageBitmap(bitmap);
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                // A missing body or null data is handled the same way as a failed request.
                if (response.body() != null && response.body().data != null) {
                    Bitmap bitmap = CodeUtils.createImage(response.body().data, 200, 200, BitmapFactory.decodeResource(PosterView.this.getResources(), R.drawable.plus_launcher, null));
                    qrImage.setImageBitmap(bitmap);
                } else {
                    Bitmap bitmap = CodeUtils.createImage(link, 200, 200, BitmapFactory.decodeResource(PosterView.this.getResources(), R.drawable.plus_launcher, null));
                    qrImage.setImageBitmap(bitmap);
                }
            }
        });
    }


}
