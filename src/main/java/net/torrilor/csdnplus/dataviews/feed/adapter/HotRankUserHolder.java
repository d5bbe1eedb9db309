/*
 * Binds one row of the hot-rank author list and opens that author's profile on tap. setData stores
 * the bean and position in public fields that the row click handler reads later, so a tap acts on
 * the most recent bind. The rank text and badge come from the bean's rank string. The name falls
 * back from nickname to user name. The flag icon shows only when the bean enables it and also
 * supplies an icon.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HotRankUserListBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.feed.holder.TemplateViewHolder;
import net.torrilor.roundview.CircleImageView;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.LayoutBinding;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;

/**
 * Pairs the row layout with HotRankUserListBean as this holder's data type.
 */
@LayoutBinding(layout = R.layout.item_hot_rank_user, dataClass = HotRankUserListBean.class)
public class HotRankUserHolder extends TemplateViewHolder<HotRankUserListBean> {

    public TextView rankIndexView;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView descView;
    public TextView targetView;
    public ImageView flagView;
    /**
     * Written by setData and read by onRowClick; it is null before the first bind and after a null
     * bind.
     */
    public HotRankUserListBean userBean;
    /**
     * The adapter position passed to setData, reported with the click; display uses the bean's own
     * currentRank instead.
     */
    public int position;

    public HotRankUserHolder(@NonNull View itemView) {
        super(itemView);
        rankIndexView = itemView.findViewById(R.id.tv_user_rank_index);
        avatarView = itemView.findViewById(R.id.iv_user_rank_avatar);
        nameView = itemView.findViewById(R.id.tv_user_rank_name);
        descView = itemView.findViewById(R.id.tv_user_rank_desc);
        targetView = itemView.findViewById(R.id.tv_user_rank_target);
        flagView = itemView.findViewById(R.id.iv_user_flag);

        // The lambda captures itemView so the handler can use its context for navigation.
        itemView.setOnClickListener(view -> onRowClick(itemView,view));
    }

    private void onRowClick(View itemView,View view) {
        // With no user name, no profile path can be built, so the tap is only tracked and nothing
        // opens.
        if (userBean == null || StringUtils2.isEmpty(userBean.userName)) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            return;
        }
        AnalysisTrackingUtils.trackHomepageClick("热榜作者", "");
        LogReportUtils.uploadHotUserClick(userBean, position);
        Map<String, String> params = null;
        ReportDataBean rdb = userBean.report_data;
        if (rdb != null && StringUtils2.isNotEmpty(rdb.getUrlParamJson())) {
            params = new HashMap<>();
            params.put("utm_params", userBean.report_data.getUrlParamJson());
        }
        // The user name goes straight into the path, e.g. user name abc gives "/me?username=abc".
        // The context must be an Activity, or the cast throws.
        DeepLinkRouter.openPath((Activity) itemView.getContext(), "/me?username=" + userBean.userName, params);
        // Tracking runs here after navigation, and before the early return above, so each tap is
        // tracked exactly once.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    @Override
    public void setData(HotRankUserListBean data, int position, Map<String, Object> payload) {
        userBean = data;
        this.position = position;
        // Both fields are assigned before this check, so a null bind clears the bean and later
        // taps only track.
        if (userBean == null) {
            return;
        }
        rankIndexView.setText(userBean.currentRank);
        int indexColor = rankIndexView.getContext().getResources().getColor(R.color.color_8F8FA6);
        int indexBg = R.drawable.icon_hot_rank_bg_other4;
        // Ranks "1" to "3" get white text on their own badge, e.g. "2" gives white on
        // icon_user_rank_index_2. Any other string, including null, keeps the grey text and the
        // shared badge.
        if ("1".equals(userBean.currentRank)) {
            indexColor = rankIndexView.getContext().getResources().getColor(R.color.white);
            indexBg = R.drawable.icon_user_rank_index_1;
        } else if ("2".equals(userBean.currentRank)) {
            indexColor = rankIndexView.getContext().getResources().getColor(R.color.white);
            indexBg = R.drawable.icon_user_rank_index_2;
        } else if ("3".equals(userBean.currentRank)) {
            indexColor = rankIndexView.getContext().getResources().getColor(R.color.white);
            indexBg = R.drawable.icon_user_rank_index_3;
        }
        rankIndexView.setTextColor(indexColor);
        rankIndexView.setBackgroundResource(indexBg);
        ImageLoader2.getInstance().loadAvatar(avatarView.getContext(), avatarView, userBean.avatarUrl);
        nameView.setText(StringUtils2.isNotEmpty(userBean.nickName) ? userBean.nickName : userBean.userName);
        // Builds the line by concatenation, e.g. 120 fans and 5 likes give "120粉丝 · 5点赞".
        descView.setText(userBean.fansCount + "粉丝 · " + userBean.diggCount + "点赞");
        targetView.setText(String.valueOf(userBean.hotRankScore));

        // The GONE branch resets a recycled row that showed a flag for an earlier bean.
        if (userBean.flag && StringUtils2.isNotEmpty(userBean.flagIcon)) {
            flagView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(flagView.getContext(), userBean.flagIcon, flagView);
        } else {
            flagView.setVisibility(View.GONE);
        }
    }

}
