/*
 * Renders a feed of PcFeedListBean items, using one PcUserInfoBean for the author data of every
 * row. Each item's style picks the holder: two blink layouts, cards built by FeedCardFactory, or a
 * fallback row for types nothing can build. While attached to a RecyclerView, the adapter is
 * registered on the app event bus. BlinkNotifyBean events tagged "feed_pc" then redraw the row at
 * their index if it still holds the same blink. A card click reports the click through
 * FeedExposureTracker and opens the item's URL through DeepLinkRouter.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.PcFeedExtendBean;
import net.torrilor.csdnplus.bean.PcFeedListBean;
import net.torrilor.csdnplus.bean.PcUserInfoBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.AppEventBus;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FeedCardFactory;
import unnamed.FeedExposureTracker;
import unnamed.StringUtils2;

public class PcFeedAdapter extends BaseListAdapter<PcFeedListBean, RecyclerView.ViewHolder> {

    public PcUserInfoBean userInfo;
    public String sourceName;
    /**
     * Links getItemViewType and onCreateViewHolder: the type id it returns for a style is the
     * viewType that createHolder later receives.
     */
    public FeedCardFactory cardFactory;

    public PcFeedAdapter(Context context, String sourceName) {
        super(context);
        cardFactory = new FeedCardFactory(context);
        this.sourceName = sourceName;
    }

    @Override
    public int getItemViewType(int position) {

        // A non-null item's style sets the view type; null items or an empty list fall back to the
        // base adapter's type.
        if (mDatas != null && mDatas.size() > 0 && mDatas.get(position) != null) {
            return cardFactory.getTypeId(mDatas.get(position).style);
        }

        return super.getItemViewType(position);
    }

    @Subscribe
    public void notifyData(BlinkNotifyBean data) {
        if (data == null) return;
        // Only events tagged "feed_pc" with a non-negative index are handled; blink holders are
        // given the same tag when bound.
        if ("feed_pc".equals(data.cacheFrom) && data.cacheIndex >= 0) {
            refreshBlinkItem(data);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        try {
            // Registering here and unregistering in onDetachedFromRecyclerView means events arrive
            // only while the adapter is attached. Any exception from registering is printed, not
            // thrown.
            AppEventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mDatas != null && position < mDatas.size() && mDatas.get(position) != null) {
            PcFeedListBean listBean = mDatas.get(position);
            PcFeedExtendBean extendBean = listBean.extend;
            // Items without extend data are not bound, so a recycled holder keeps its previous
            // content.
            if (extendBean == null) return;

            // Card holders are tried first, so only non-card holders reach the blink branches.
            // CanHandleHolder matches no branch and gets no binding.
            if (holder instanceof BaseFeedCardHolder) {
                bindCardView((BaseFeedCardHolder) holder, position);
                return;
            }

            // blink
            if (holder instanceof BlinkFeedHolder2) {
                BlinkFeedHolder2 blinkFeedHolder2 = (BlinkFeedHolder2) holder;
                BlinkBean blinkBean = extendBean.blinkContent;
                // The blink bean is changed in place, so the certificate and jump URL stay on the
                // item's bean after this bind.
                if (userInfo != null) {
                    if (StringUtils2.isNotEmpty(userInfo.officialIcon)) {
                        blinkBean.certificated = true;
                        blinkBean.certificatePic = userInfo.officialIcon;
                    }
                }

                // A non-empty extend url replaces the blink's own jumpUrl; an empty one keeps it.
                if (!TextUtils.isEmpty(extendBean.url)) {
                    blinkBean.jumpUrl = extendBean.url;
                }
                blinkFeedHolder2.bindBlinkWithChannel(blinkBean, "feed_pc", position, sourceName);
                return;
            } else if (holder instanceof BlinkFeedHolder) {
                BlinkFeedHolder blinkFeedHolder = (BlinkFeedHolder) holder;
                BlinkBean blinkBean = extendBean.blinkContent;

                if (userInfo != null) {
                    if (StringUtils2.isNotEmpty(userInfo.officialIcon)) {
                        blinkBean.certificated = true;
                        blinkBean.certificatePic = userInfo.officialIcon;
                    }
                }

                if (!TextUtils.isEmpty(extendBean.url)) {
                    blinkBean.jumpUrl = extendBean.url;
                }
                blinkFeedHolder.bindBlink(blinkBean, "feed_pc", position, sourceName);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Blink需要例外处理
        if (viewType == 10032) {
            return new BlinkFeedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blink, parent, false));
        }

        if (viewType == 10047) {
            return new BlinkFeedHolder2(new BlinkView2(mContext));
        }

        BaseFeedCardHolder cardFactoryHolder = cardFactory.createHolder(parent, viewType);
        // A null from createHolder falls through to the unsupported-item row.
        if (cardFactoryHolder != null) {
            return cardFactoryHolder;
        }

        // 不支持的类型
        return new CanHandleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_cant_support, parent, false));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            AppEventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserInfo(PcUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 刷新blink
     */
    public void refreshBlinkItem(BlinkNotifyBean blinkNotifyBean) {
        try {
            int cacheIndex = blinkNotifyBean.cacheIndex;
            // Out-of-range indexes are ignored, e.g. cacheIndex 3 with only 3 items returns here.
            // A negative index from a direct call throws in get, and the catch prints it.
            if (mDatas == null || mDatas.size() <= cacheIndex || mDatas.get(cacheIndex) == null) return;

            if (blinkNotifyBean.cacheBlink != null) {
                PcFeedListBean pcFeedListBean = mDatas.get(cacheIndex);
                BlinkBean newBlink = blinkNotifyBean.cacheBlink;
                // The row is redrawn only if it still holds the same blink id, so an event whose
                // index now points at another item does nothing.
                if (pcFeedListBean.extend.blinkContent != null && StringUtils2.isNotEmpty(newBlink.blinkId)) {
                    if (newBlink.blinkId.equals(pcFeedListBean.extend.blinkContent.blinkId)) {
                        int freshType = blinkNotifyBean.freshType;
                        // A positive freshType is passed as the change payload; zero or a negative
                        // value notifies with no payload.
                        if (freshType > 0) {
                            notifyItemChanged(cacheIndex, freshType);
                        } else {
                            notifyItemChanged(cacheIndex);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定卡片化内容
     */
    private void bindCardView(BaseFeedCardHolder holderView, int position) {
        // Content fields all come from extend. Nickname, username, avatar and certificate come
        // from userInfo and are not set when it is null, so a recycled card keeps its earlier
        // values.
        PcFeedListBean listBean = mDatas.get(position);
        PcFeedExtendBean extend = listBean.extend;
        if (extend == null) return;
        holderView.setFrom("feed_pc");
        holderView.setFocus(true);

        holderView.setTitleAndTag(extend.title, "");
        holderView.setCover(extend.picUrl);
        holderView.setPicList(extend.picList);
        holderView.setStyle(listBean.style);

        holderView.setViews(extend.playCount);
        holderView.setHotCount(extend.heat);
        holderView.setDuration(extend.duration);
        holderView.setActionInfo(extend.interaction);

        holderView.setAuthDesc(extend.publish);
        holderView.setDesc(extend.desc);
        holderView.setPcHotCount(extend.status);
        holderView.setTopicLabel(extend.title, extend.pay);
        holderView.setPageIndex(extend.rank);

        if (userInfo != null) {
            holderView.setNickname(userInfo.nickname);
            holderView.setUserName(userInfo.username);
            holderView.setAvatar(userInfo.avatar);
            holderView.setCertificate(StringUtils2.isNotEmpty(userInfo.officialIcon), userInfo.officialIcon, "");
        }
        holderView.bindExtras();
        // The click handler captures this row's bean, so a click opens the item bound here and
        // does not look it up by position.
        holderView.setOnFeedCardClickListener((view, pos) -> onCardClick(listBean, view, pos));
    }

    private void onCardClick(PcFeedListBean itemBean, View view, int position) {
        openFeedItem(itemBean);
    }

    /**
     * 打开资讯Item
     */
    public final void openFeedItem(PcFeedListBean bean) {
        try {
            if (bean == null || bean.extend == null) return;
            // Without userInfo, nothing is tracked or opened. With it, the click is tracked even
            // when the item has no URL to open.
            if (userInfo == null) return;
            FeedExposureTracker.buildPcFeedClick(bean, sourceName, userInfo.username);
            if (TextUtils.isEmpty(bean.extend.url)) return;
            // mContext has to be an Activity for this cast; otherwise it throws and the catch
            // prints the error.
            DeepLinkRouter.openUrl((Activity) mContext, bean.extend.url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
