/*
 * Shows a share poster for an article, built from intent extras: avatar, title, description, link,
 * id, cover URL and a VIP flag. onCreate finds the views and sizes the poster from the screen
 * height. It fills the PosterView and hooks the share view to two callbacks. One supplies a bitmap
 * captured from the poster; the other reports the chosen share channel to analytics.
 */
package net.torrilor.csdnplus.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.ImageShareView;
import net.torrilor.csdnplus.dataviews.PosterView;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.video.shot.ShareType;

import unnamed.DensityConverter;
import unnamed.DensityUtils4;
import unnamed.Route;
import unnamed.StatusBarUtils;

/**
 * Registered under this route path, so it can be opened by path as well as by class.
 */
@Route(path = "/blog/poster")
public class PosterActivity extends BaseActivity {

    public PosterView posterView;
    public ImageShareView shareView;
    public ImageView imgBack;

    public TextView tvTitle;

    /**
     * Scale factor passed to the poster view, derived from posterWidth in onCreate.
     */
    public float posterRate;

    public int posterWidth;

    public String avatarUrl;
    public String titleText;
    public String descText;
    public String linkUrl;
    public String articleId;
    public String postUrl;

    public boolean isVip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        // Missing extras leave the strings null and isVip false; they are passed to the poster
        // view unchanged.
        if (getIntent() != null) {
            avatarUrl = getIntent().getStringExtra("avatar");
            titleText = getIntent().getStringExtra("title");
            descText = getIntent().getStringExtra("desc");
            linkUrl = getIntent().getStringExtra("url");
            articleId = getIntent().getStringExtra("id");
            postUrl = getIntent().getStringExtra("postUrl");
            isVip = getIntent().getBooleanExtra("posterIsVip",false);
        }
        imgBack = this.findViewById(R.id.img_back);
        tvTitle = this.findViewById(R.id.tv_title);
        posterView = this.findViewById(R.id.view_poster);
        shareView = this.findViewById(R.id.view_share);
        current = new PageTrace("blog.poster");
        tvTitle.setText("海报分享");

        imgBack.setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        // Height left after subtracting 156dp and the status bar. For example, with a 2000px
        // screen, 468px for 156dp and a 72px status bar, this gives 1460.
        posterWidth = DensityUtils4.getScreenHeight(this) - DensityUtils4.dp2px(156f) - StatusBarUtils.getStatusBarHeight(this);
        // Taking the same example with 484dp = 1452px, the rate is 1460 / 1452 ≈ 1.0055.
        posterRate = posterWidth * 1.0f / (DensityUtils4.dp2px(484f) * 1.0f);

        posterView.setDesc(descText);
        posterView.setTitle(titleText);
        posterView.setAvatar(avatarUrl);
        posterView.setRate(posterRate);
        posterView.loadQrCode(linkUrl, articleId);
        posterView.setCover(postUrl);
        // VIP posters get a different content background color from regular ones.
        int colorRes = isVip ? R.color.color_FDF5E2 : R.color.white;
        posterView.setContentColor(getResources().getColor(colorRes));
        // The bitmap is captured from posterView only when the share view asks for it, so it
        // reflects what has loaded by then.
        shareView.setOnShareBitmapCallback(this::captureBitmap);
        shareView.setOnShareCallback(PosterActivity::trackShareType);
    }

    private Bitmap captureBitmap() {
        return DensityConverter.getBitmapFromView(posterView);
    }

    /**
     * Reports the chosen channel's title to analytics under the poster label, and always returns
     * false.
     */
    public static boolean trackShareType(ShareType type) {
        AnalysisTrackingUtils.trackShareChannelClick("博文海报", type.getTitle(), "");
        return false;
    }
}
