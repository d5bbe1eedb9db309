/*
 * Shows a banner image in a list row, sized from the screen width, and opens the banner's link on
 * tap. The constructor inflates the row, injects the picture view and fixes its height; bind
 * stores the banner and loads its picture. A click logs the holder's position, then opens the url
 * with a tag chosen by that position appended.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;

import make.more.r2d2.annotation.InjectSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GitChatBanner;

import org.apache.commons.lang3.StringUtils;

import unnamed.AnalyticsRouter;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.PageTitleLogger;
import unnamed.SameIdInjector;

@NBSInstrumented
public class GitChatBannerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @InjectSameId(R.class)
    public ImageView picture;

    /**
     * Given by the creator and compared with fixed codes such as 1000 or 900 in appendHmcuTag; it
     * does not change when the row moves.
     */
    private final int position;
    GitChatBanner banner;

    public GitChatBannerHolder(ViewGroup parent, RecyclerView.Adapter adapter, int position) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gitchat_banner, parent, false));
        // Must run before the height code below, which reads picture.
        new SameIdInjector().inject(this, itemView);
        itemView.setOnClickListener(this);
        this.position = position;
        if (itemView.getContext() != null) {
            // 按 343:94 的比例计算图片高度
            BigDecimal pictureWidth = BigDecimal.valueOf(DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(32.0F));
            // Width is screen width minus 32 dp; on a 1080 px screen at density 3 that is 984 px,
            // 984 / 343 = 2.86880 (5 places, half up), times 94 = 269.6672, and intValue truncates
            // it to 269 px.
            BigDecimal pictureHeight = pictureWidth.divide(BigDecimal.valueOf(343), 5, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(94));
            // The cast requires picture's parent in gitchat_banner to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.picture.getLayoutParams();
            layoutParams.height = pictureHeight.intValue();
            this.picture.setLayoutParams(layoutParams);
        }
    }



    public void bind(GitChatBanner banner) {
        // A null banner keeps the previous banner and image.
        if (banner == null) return;
        this.banner = banner;
        ImageLoader.getInstance().loadUrl(picture.getContext(), banner.picUrl, picture);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (banner != null) {
            PageTitleLogger.GitChatBannerClick(position);
            if (StringUtils.isEmpty(banner.url)) {
                // This early return still calls onClickEventExit, so each enter is paired with an
                // exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String url = appendHmcuTag(position, banner.url);
            // The cast requires the row's context to be an Activity.
            AnalyticsRouter.openUrl((Activity) v.getContext(), url, null, null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Maps the placement code to a query tag and joins it with "&"; position 1000 and url "x?a=1"
     * give "x?a=1&hmcu=home_Java_banner", and an unlisted code gives url + "&".
     */
    private String appendHmcuTag(int position, String url) {
        String tag = "";
        if (position == 1034) {
            tag = "hmcu=search_Java_download";
        } else if (position == 1040) {
            tag = "hmcu=search_Java_All";
        } else if (position == 1014) {
            tag = "hmcu=search_Java_bbs";
        } else if (position == 1013) {
            tag = "hmcu=search_Java_blog";
        } else if (position == 1033) {
            tag = "hmcu=search_Java_ask";
        } else if (position == 900) {
            tag = "hmcu=blogDetail_Java_Top";
        } else if (position == 901) {
            tag = "hmcu=blogDetail_Java_bottom";
        } else if (position == 1000) {
            tag = "hmcu=home_Java_banner";
        }
        return url + "&" + tag;
    }
}
