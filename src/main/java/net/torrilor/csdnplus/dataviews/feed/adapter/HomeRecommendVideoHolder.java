/*
 * Builds the video cards of a home feed item. bindHomeItem turns each HomeItemDataV2 of a
 * HomeItemV2 into a FeedVideoBean set for two items per row with a gap of 8, then passes the list
 * to bindVideoItems. bindVideoItems clears videoContainer and handles each bean in turn. It
 * chooses a full-width Mix holder or a half-width Half holder by the bean's items-per-row value,
 * and a card class by its type, then binds that holder and appends its root view. Child holders
 * are created again on every bind and are not kept between binds.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.FeedUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.event.ToLiveTabEvent;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedImageHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedOrderLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedVideoHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedCourseHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedImageHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedOrderLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedVideoHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedEmptyHolder;

import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils;

/**
 * @desc 首页推荐视频视图
 */
public class HomeRecommendVideoHolder extends RecyclerView.ViewHolder {
    /**
     * videoContainer receives the generated card views; moreLayout is the "more" entry, whose
     * visibility follows HomeItemV2.showMore.
     */
    public LinearLayout videoContainer, moreLayout;
    public Context context;

    public HomeRecommendVideoHolder(@NonNull View itemView) {
        super(itemView);
        // The context comes from the item view, so inflation and child holders use the same
        // context as the row.
        this.context = itemView.getContext();
        videoContainer = itemView.findViewById(R.id.ll_video_container);
        moreLayout = itemView.findViewById(R.id.ll_video_more);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder does no navigation itself; what happens on this click is up to
                // subscribers of ToLiveTabEvent on the default EventBus.
                EventBus.getDefault().post(new ToLiveTabEvent());
                // The click is recorded for tracking after the event is posted.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Rebuilds the whole container from item.getItems(). position is not used; each card is bound
     * with its own bean.getPos().
     */
    public void bindVideoItems(final MixVideoBeans item, int position) {
        // Clearing first stops a rebind of a recycled holder from stacking new cards onto cards
        // from earlier data.
        videoContainer.removeAllViews();
        for (final FeedVideoBean bean : item.getItems()) {
            // A null entry ends the whole loop. Cards already added stay, and entries after the
            // null one are not shown.
            if (bean == null) {
                return;
            }
            // A list-level source of -1 means no override; any other value is copied onto each
            // bean, replacing the bean's own.
            if (item._from != -1) {
                bean.set_from(item._from);
            }
            // 1 selects the full-width Mix holders, and 2 and 3 share the Half holders. Any other
            // value adds no view for that bean.
            int size = bean.getItemSizePerRow();
            View rowItemView = null;
            switch (size) {
                case 1:
                    switch (bean.getType()) {
                        case 1:
                            // Width prefers getItemWidth1 when it is non-zero, otherwise
                            // getItemWidth; spacing falls back to 16 when the bean's space is 0.
                            // Casting itemView as the parent requires the row's root view to be a
                            // ViewGroup.
                            MixFeedOrderLiveHolder orderLiveHolder = MixFeedOrderLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16), bean);
                            orderLiveHolder.bind(bean, bean.getPos());
                            rowItemView = orderLiveHolder.itemView;
                            break;
                        case 2:
                            MixFeedLiveHolder liveHolder = MixFeedLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16), bean);
                            liveHolder.bind(bean, bean.getPos());
                            rowItemView = liveHolder.itemView;
                            break;
                        case 3:
                            MixFeedVideoHolder videoHolder = MixFeedVideoHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16), bean);
                            videoHolder.bind(bean, bean.getPos());
                            rowItemView = videoHolder.itemView;
                            break;
                        case 5:
                            MixFeedImageHolder imageHolder = MixFeedImageHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16), bean);
                            imageHolder.bind(bean, bean.getPos());
                            rowItemView = imageHolder.itemView;
                            break;
                        case 4:
                            MixFeedCourseHolder courseHolder = MixFeedCourseHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16), bean);
                            // The course card is bound through bindData rather than bind.
                            courseHolder.bindData(bean, bean.getPos());
                            rowItemView = courseHolder.itemView;
                            break;
                        default:
                            // An unknown type still gets an empty placeholder card. It is inflated
                            // without attaching, so only the container adds it.
                            FeedEmptyHolder emptyHolder = new FeedEmptyHolder(LayoutInflater.from(context).inflate(R.layout.view_live_empty, (ViewGroup) itemView, false));
                            rowItemView = emptyHolder.itemView;
                            break;
                    }
                    break;
                case 2:
                case 3:
                    switch (bean.getType()) {
                        case 1:
                            // Unlike the other holders, the half-width order-live and image
                            // holders are created without the bean argument.
                            HalfFeedOrderLiveHolder orderLiveHolder = HalfFeedOrderLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16));
                            orderLiveHolder.bind(bean, bean.getPos());
                            rowItemView = orderLiveHolder.itemView;
                            break;
                        case 2:
                            HalfFeedLiveHolder halfFeedLiveHolder = HalfFeedLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16), bean);
                            halfFeedLiveHolder.bind(bean, bean.getPos());
                            rowItemView = halfFeedLiveHolder.itemView;
                            break;
                        case 3:
                            HalfFeedVideoHolder halfFeedVideoHolder = HalfFeedVideoHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16), bean);
                            // The half-width video card is also bound through bindData.
                            halfFeedVideoHolder.bindData(bean, bean.getPos());
                            rowItemView = halfFeedVideoHolder.itemView;
                            break;
                        case 5:
                            HalfFeedImageHolder halfFeedImageHolder = HalfFeedImageHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), (bean.getSpace() != 0 ? bean.getSpace() : 16));
                            halfFeedImageHolder.bind(bean, bean.getPos());
                            rowItemView = halfFeedImageHolder.itemView;
                            break;
                        default:
                            FeedEmptyHolder emptyHolder = new FeedEmptyHolder(LayoutInflater.from(context).inflate(R.layout.view_live_empty, (ViewGroup) itemView, false));
                            rowItemView = emptyHolder.itemView;
                            break;
                    }
                    break;
                default:
                    break;
            }
            // rowItemView stays null only when the items-per-row value is outside 1 to 3.
            if (null != rowItemView) {
                videoContainer.addView(rowItemView);
            }
        }
    }

    /**
     * Converts the home feed entries into a two-per-row video row. Any exception, including a null
     * extend, skips binding entirely. The container is then cleared, while the "more" visibility
     * has already been applied.
     */
    public void bindHomeItem(final HomeItemV2 itemBean, int position) {
        try {
            moreLayout.setVisibility(itemBean.showMore ? View.VISIBLE : View.GONE);
            int appWidth = DisplayUtils.getAppWidth(context);
            MixVideoBeans videoBeans = new MixVideoBeans();
            // A null or empty items list still reaches bindVideoItems with no beans, which just
            // clears the container.
            if (itemBean.extend.items != null && itemBean.extend.items.size() > 0) {
                for (HomeItemDataV2 item : itemBean.extend.items) {
                    FeedVideoBean videoBean = new FeedVideoBean();
                    videoBean.setReport_data(item.report_data);
                    videoBean.set_from(5);
                    // 宽度减去16和三个间距后，每行均分2个item，item之间间距是8
                    videoBean.setItemSizePerRow(2);
                    videoBean.setSpace(8);
                    // Example: if getDensityWidth returns 360, the width is (360 - 16 - 8*3) / 2.0
                    // = 160.0.
                    videoBean.setItemWidth((DensityUtils4.getDensityWidth(context, appWidth) - 16 - videoBean.getSpace() * 3) / 2.0);
                    videoBean.setTitle(item.title);
                    videoBean.setAvatar(item.avatarurl);
                    videoBean.setStatus(item.status);
                    videoBean.setVideoDuration(item.durationDesc);
                    videoBean.liveUserNumber = item.userNumberCount;
                    videoBean.setFocus(item.focus);

                    // Empty strings for pic, nickname, liveMark, durationDesc, product_type and
                    // vip_img leave the bean's existing value rather than overwriting it.
                    if (!TextUtils.isEmpty(item.pic)) {
                        videoBean.setHeadImg(item.pic);
                    }
                    if(!StringUtils.isEmpty(item.nickname)) {
                        videoBean.setNickname(item.nickname);
                    }
                    videoBean.setUser_days(item.user_days);
                    videoBean.setTag(item.tag);
                    videoBean.setResource_tag(item.resource_tag);
                    videoBean.setRedirectUrl(item.url);
                    videoBean.setFocus(item.focus);
                    videoBean.liveUserNumber = item.userNumberCount;

                    if (!TextUtils.isEmpty(item.pic)) {
                        videoBean.setHeadImg(item.pic);
                    }
                    // A non-numeric views string leaves the play count unset; the text is still
                    // kept as the description.
                    if (!TextUtils.isEmpty(item.views)) {
                        try {
                            videoBean.setPlayCount(Integer.parseInt(item.views));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        videoBean.setPlayCountDesc(item.views);
                    }
                    if (!TextUtils.isEmpty(item.liveMark)) {
                        videoBean.liveMark = item.liveMark;
                    }
                    if (!TextUtils.isEmpty(item.durationDesc)) {
                        videoBean.durationDesc = item.durationDesc;
                    }
                    // Only "video" (type 3, the half-width video card) and "live" (type 2, the
                    // half-width live card) set a type. Any other product_type keeps the type the
                    // new bean had, and bindVideoItems gives a placeholder for types outside 1, 2,
                    // 3 and 5.
                    if ("video".equals(item.product_type)) {
                        videoBean.setType(3);
                    } else if ("live".equals(item.product_type)) {
                        videoBean.setType(2);
                    }
                    if (!TextUtils.isEmpty(item.product_type)) {
                        videoBean.setProductType(item.product_type);
                    }
                    // 封装互动的数据
                    if (item.user_info != null && item.user_info.size() > 0) {
                        // Each CommentUserInfo is copied field by field into a new FeedUserInfo. A
                        // null or empty user_info list leaves the bean's user info unset.
                        ArrayList<FeedUserInfo> feedUserInfos = new ArrayList<>();
                        for (CommentUserInfo feedVideoUserInfo : item.user_info) {
                            FeedUserInfo feedUserInfo = new FeedUserInfo();
                            feedUserInfo.setBig_img(feedVideoUserInfo.big_img);
                            feedUserInfo.setDescription(feedVideoUserInfo.description);
                            feedUserInfo.setName(feedVideoUserInfo.name);
                            feedUserInfo.setSmall_img(feedVideoUserInfo.small_img);
                            feedUserInfos.add(feedUserInfo);
                        }
                        videoBean.setUserInfo(feedUserInfos);
                    }
                    if (!TextUtils.isEmpty(item.nickname)) {
                        videoBean.setNickname(item.nickname);
                    }
                    if (!TextUtils.isEmpty(item.vip_img)) {
                        videoBean.setVip_img(item.vip_img);
                    }
                    // Beans are appended in source order, which is the order in which their cards
                    // appear.
                    videoBeans.getItems().add(videoBean);
                }
            }
            // position is passed through, but each card is bound with its own getPos().
            bindVideoItems(videoBeans, position);
        } catch (Exception e) {
            e.printStackTrace();
            videoContainer.removeAllViews();
        }
    }

}
