/*
 * Shows a user's activity feed in a RecyclerView, with a separate row layout for each kind of
 * item: plain posts, folded groups, recommended users, blink posts, live streams, booked live
 * streams, short videos and a blink ranking. getItemViewType classifies each DynamicBean by its
 * product string and content, onCreateViewHolder turns that type into a holder, and
 * onBindViewHolder picks the binding by the holder's class. Video and live rows get a fresh
 * FeedVideoBean copied field by field from the DynamicBean and its Blin content. Folded rows
 * expand in place by replacing themselves in the shared mDatas list with their merged items.
 * addBlinkRank prepends a synthetic ranking row whose isRecommend flag is kept on the adapter.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.bean.FeedUserInfo;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinRank;
import net.torrilor.csdnplus.dataviews.BlinkDynamicView;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedLiveHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedOrderLiveHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoHolder;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.ImageLoader;
import unnamed.UrlRouter;
import unnamed.SameIdInjector;

/**
 * Adapter over the mDatas list and mContext inherited from BaseListAdapter; every holder it
 * creates reads from and, for folded rows, writes back into that same list.
 */
public class MyDynamicAdapter extends BaseListAdapter<DynamicBean, RecyclerView.ViewHolder> {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the call reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only used to pass through to DynamicHolder.initDataToUI for plain posts.
     */
    private String category;

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; any value that does not
     * match a branch in onCreateViewHolder falls back to a DynamicHolder.
     */
    private static final int TYPE_DYNAMIC = 0;

    private static final int TYPE_FOLD = 1;

    private static final int TYPE_RECOMMEND = 2;

    private static final int TYPE_BLINK = 3;
    // 直播

    private static final int TYPE_LIVE = 4;
    // 短视频

    private static final int TYPE_SHORT_VIDEO = 5;
    // 预约直播

    private static final int TYPE_LIVE_ORDER = 6;

    private static final int TYPE_BLINK_RANK = 7;

    /**
     * Stores the category for later plain-post binding; the list itself goes to the base adapter.
     */
    public MyDynamicAdapter(Context context, List<DynamicBean> mDatas, String category) {
        super(context, mDatas);
        this.category = category;
    }

    @Override
    public int getItemViewType(int position) {
        // If a redirect is installed, its integer result is used as the view type instead of the
        // checks below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7313, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // A null list or a position past the end yields the plain post type rather than an
        // exception.
        if (mDatas == null || mDatas.size() <= position) {
            return TYPE_DYNAMIC;
        } else {
            DynamicBean dynamicBean = mDatas.get(position);
            // The product checks run in order, so "short_video" wins even when content is null,
            // while "live" only counts when content is present.
            if ("short_video".equals(dynamicBean.product)) {
                return TYPE_SHORT_VIDEO;
            } else if (dynamicBean.content != null && "live".equals(dynamicBean.product)) {
                // A live item with reserve null matches none of the later branches and ends as
                // TYPE_DYNAMIC; for example reserve 1 with liveStatus 0 gives TYPE_LIVE_ORDER,
                // while reserve 1 with liveStatus 1, or reserve 0, gives TYPE_LIVE.
                if (dynamicBean.content.reserve != null) {
                    if (dynamicBean.content.reserve == 1 && dynamicBean.content.liveStatus == 0) {
                        return TYPE_LIVE_ORDER;
                    } else {
                        return TYPE_LIVE;
                    }
                }
            } else if ("blink".equals(dynamicBean.product)) {
                return TYPE_BLINK;
            } else if ("recommend".equals(dynamicBean.product)) {
                //显示推荐用户
                return TYPE_RECOMMEND;
            } else if ("blinkRank".equals(dynamicBean.product)) {
                // 显示排行榜
                return TYPE_BLINK_RANK;
            } else if (dynamicBean.content != null) {
                // A fold row is only chosen when the product matched none of the named kinds and
                // mergeList holds at least one item; an empty mergeList stays a plain post.
                if (dynamicBean.content.mergeList != null && dynamicBean.content.mergeList.size() > 0) {
                    return TYPE_FOLD;
                }
            }

            return TYPE_DYNAMIC;
        }
    }

    /**
     * One flag for the whole adapter, set by addBlinkRank and read for every ranking row at bind
     * time.
     */
    private boolean isRecommend;

    /**
     * Wraps the ranking list in a new DynamicBean tagged "blinkRank" so getItemViewType maps it to
     * TYPE_BLINK_RANK. The method does not notify the adapter, so the row shows only after the
     * list is refreshed.
     */
    public void addBlinkRank(ArrayList<BlinRank> list, boolean isRecommend) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(isRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7316, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DynamicBean blinkRank = new DynamicBean();
        blinkRank.blinkRankList = list;
        blinkRank.product = "blinkRank";
        this.isRecommend = isRecommend;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Inserting at index 0 shifts every existing item down by one position.
        mDatas.add(0, blinkRank);
    }

    /**
     * Constructor without an initial list; the list may stay null until data arrives, which
     * getItemViewType and addBlinkRank both allow for.
     */
    public MyDynamicAdapter(Context context, String category) {
        super(context);
        this.category = category;
    }

    /**
     * Row for a group of folded posts: shows the author and how many posts are hidden, and on tap
     * expands the group into the outer adapter's list.
     */
    public class FocusFoldHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @InjectSameId(R.class)
        public ImageView iv_user_vip;

        @InjectSameId(R.class)
        public TextView tv_from;

        /**
         * Set by bindBean and read by both click handlers; null until the first bind.
         */
        public DynamicBean dynamicBean;

        @InjectSameId(R.class)
        public CircleImageView img_head;

        /**
         * Inflates the fold layout, fills the annotated views from itemView by their matching ids,
         * and makes the whole row clickable so a tap expands the group.
         */
        public FocusFoldHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_mix_fold, parent, false));
            new SameIdInjector().inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bindBean(DynamicBean dynamicBean) {
            if (PatchProxy.proxy(new Object[]{dynamicBean}, this, changeQuickRedirect, false, 7318, new Class[]{DynamicBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Kept so the click handlers act on the item bound most recently, since holders are
            // reused for other positions.
            this.dynamicBean = dynamicBean;
            tv_from.setText(dynamicBean.nickName);
            if (dynamicBean.content != null && dynamicBean.content.mergeList != null) {
                // Appends the hidden count after the nickname; a nickname "Ann" with three merged
                // posts reads "Ann还有3条动态被折叠".
                tv_from.append(String.format("还有%d条动态被折叠", dynamicBean.content.mergeList.size()));
            }
            ImageLoader.getInstance().loadImage(itemView.getContext(), img_head, dynamicBean.avatarUrl);
            // VIP authors get a colored name, a loaded badge icon and a badge click that opens
            // vipUrl through the router. The cast needs the row's context to be an Activity.
            if (dynamicBean.vip) {
                iv_user_vip.setVisibility(View.VISIBLE);
                tv_from.setTextColor(itemView.getContext().getResources().getColor(R.color.color_B87100));
                Glide.with(itemView.getContext()).load(dynamicBean.vipIcon).into(iv_user_vip);
                iv_user_vip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.open((Activity) itemView.getContext(), dynamicBean.vipUrl, null);
                    }
                });
            } else {
                // Non-VIP rows only hide the badge; the name color set by an earlier VIP binding
                // is not reset here.
                iv_user_vip.setVisibility(View.GONE);
            }
        }

        /**
         * Click handler bound to the avatar view by id; it opens the personal center with the
         * author's username, nickname and avatar as extras.
         */
        @OnClickSameId(R.class)
        @SingleClick
        public void img_head() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7317, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Any exception while building or starting the intent, such as a null dynamicBean
            // before binding, is printed and swallowed.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("username", dynamicBean.author);
                bundle.putString("nickname", dynamicBean.nickName);
                bundle.putString("avatar", dynamicBean.avatarUrl);
                Intent intent = new Intent(img_head.getContext(), PersonalCenterActivity.class);
                intent.putExtras(bundle);
                itemView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7319, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // 展开折叠数据
            if (dynamicBean != null) {
                // Expands in place: the fold item is removed and its merged items go in at its old
                // index. For [A, F, B] where F merges [m1, m2], index is 1 and the list becomes
                // [A, m1, m2, B].
                int index = getOuterAdapter().mDatas.indexOf(dynamicBean);
                getOuterAdapter().mDatas.remove(dynamicBean);
                if (dynamicBean.content != null && dynamicBean.content.mergeList != null && dynamicBean.content.mergeList.size() > 0) {
                    for (int i = 0; i < dynamicBean.content.mergeList.size(); i++) {
                        getOuterAdapter().mDatas.add(index + i, dynamicBean.content.mergeList.get(i));
                    }
                    // A full refresh is used because the row count and every later position
                    // change.
                    getOuterAdapter().notifyDataSetChanged();
                }

            }
        }

        /**
         * Reaches the enclosing adapter so the holder can edit its mDatas and trigger a refresh.
         */
        private MyDynamicAdapter getOuterAdapter() {
            return MyDynamicAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // If a redirect is installed, it takes over binding entirely.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7315, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skips binding when the list is empty or the item at this position is null.
        if (mDatas != null && mDatas.size() > 0 && mDatas.get(position) != null) {
            // Marks the item with source 1 before binding; the video and live branches copy this
            // into their FeedVideoBean.
            mDatas.get(position)._from = 1;

            // The binding is chosen by the holder's class rather than by view type, so the order
            // of these instanceof checks decides which branch a holder takes.
            if (holder instanceof BlinkListRankHolder) {
                DynamicBean dynamicBean = mDatas.get(position);
                ((BlinkListRankHolder) holder).bindRanks(dynamicBean.blinkRankList, isRecommend);
            } else if (holder instanceof FeedOrderLiveHolder) {
                DynamicBean dynamicBean = mDatas.get(position);
                Blin blin = dynamicBean.content;
                // A new FeedVideoBean is built on every bind, so nothing from a previous binding
                // of this holder carries over through it.
                FeedVideoBean feedVideoBean = new FeedVideoBean();

                feedVideoBean.set_from(dynamicBean._from);
                feedVideoBean.isDynaimicFocus = true;
                feedVideoBean.setNickname(dynamicBean.nickName);
                feedVideoBean.setReserve(blin.reserve);
                feedVideoBean.setUser_days(dynamicBean.user_days);
                feedVideoBean.setHeadImg(blin.headImg);
                feedVideoBean.setLiveId(blin.liveId);
                feedVideoBean.setDateNumber(blin.dateNumber);
                feedVideoBean.setAvatar(dynamicBean.avatarUrl);
                // Null or empty text fields are turned into empty strings before reaching the
                // holder.
                feedVideoBean.setTitle(!TextUtils.isEmpty(blin.title) ? blin.title : "");
                feedVideoBean.setCreateTime(blin.startTime);
                feedVideoBean.setId(blin.id);
                feedVideoBean.setProductType(dynamicBean.product);
                // Like state and count are only copied when the source content exists; otherwise
                // the bean keeps its defaults.
                if (blin.getSrcContent() != null) {
                    feedVideoBean.setLike(blin.getSrcContent().isLike);
                    feedVideoBean.setLikeCount(blin.getSrcContent().likeTotal);
                }

                feedVideoBean.setCurcompany(!TextUtils.isEmpty(dynamicBean.curcompany) ? dynamicBean.curcompany : "");
                feedVideoBean.setCurjob(!TextUtils.isEmpty(dynamicBean.curjob) ? dynamicBean.curjob : "");
                feedVideoBean.setShareUrl(!TextUtils.isEmpty(blin.shareUrl) ? blin.shareUrl : "");

                ((FeedOrderLiveHolder) holder).bind(feedVideoBean, position);

            } else if (holder instanceof FeedVideoHolder) {
                // Short video rows take cover, url, duration, play counts and comment count from
                // the Blin content.
                DynamicBean dynamicBean = mDatas.get(position);
                Blin blin = dynamicBean.content;
                FeedVideoBean feedVideoBean = new FeedVideoBean();

                feedVideoBean.set_from(dynamicBean._from);
                feedVideoBean.isDynaimicFocus = true;
                feedVideoBean.setNickname(dynamicBean.nickName);
                feedVideoBean.setAnchorName(dynamicBean.author);
                feedVideoBean.setAvatar(dynamicBean.avatarUrl);
                feedVideoBean.setHeadImg(blin.cover);
                feedVideoBean.setTitle(!TextUtils.isEmpty(blin.title) ? blin.title : "");
                feedVideoBean.setVideoUrl(blin.url);
                feedVideoBean.setDuration(blin.duration);
                feedVideoBean.setId(blin.id);
                feedVideoBean.setUser_days(dynamicBean.user_days);
                feedVideoBean.setProductType(dynamicBean.product);
                feedVideoBean.setCurcompany(!TextUtils.isEmpty(dynamicBean.curcompany) ? dynamicBean.curcompany : "");
                feedVideoBean.setCurjob(!TextUtils.isEmpty(dynamicBean.curjob) ? dynamicBean.curjob : "");
                feedVideoBean.setShareUrl(!TextUtils.isEmpty(blin.shareUrl) ? blin.shareUrl : "");
                feedVideoBean.setResourceId(blin.resourceId);
                feedVideoBean.setMediaCommentNum(blin.mediaCommentNum);
                feedVideoBean.setPlayCount(blin.playCount);
                feedVideoBean.setPlayCountDesc(!TextUtils.isEmpty(blin.playCountDesc) ? blin.playCountDesc : "");
                if (blin.getSrcContent() != null) {
                    feedVideoBean.setLike(blin.getSrcContent().isLike);
                    feedVideoBean.setLikeCount(blin.getSrcContent().likeTotal);
                }
                // Each userPower string becomes a FeedUserInfo carrying just the small image, in
                // the same order.
                if (dynamicBean.userPower != null) {
                    ArrayList<FeedUserInfo> user = new ArrayList<>();
                    for (String info : dynamicBean.userPower) {
                        FeedUserInfo feedUserInfo = new FeedUserInfo();
                        feedUserInfo.setSmall_img(info);
                        user.add(feedUserInfo);
                    }
                    feedVideoBean.setUserInfo(user);
                }
                if (blin.getSrcContent() != null) {
                    feedVideoBean.setLike(blin.getSrcContent().isLike);
                    feedVideoBean.setLikeCount(blin.getSrcContent().likeTotal);
                }

                ((FeedVideoHolder) holder).bind(feedVideoBean, position);
            } else if (holder instanceof FeedLiveHolder) {
                // Live rows also copy follow state, live status, start time, viewer count and
                // replay duration and URL.
                DynamicBean dynamicBean = mDatas.get(position);
                Blin blin = dynamicBean.content;
                FeedVideoBean feedVideoBean = new FeedVideoBean();

                feedVideoBean.set_from(dynamicBean._from);
                feedVideoBean.setFocus(dynamicBean.isFocus);
                feedVideoBean.setNickname(dynamicBean.nickName);
                feedVideoBean.setAnchorName(dynamicBean.author);
                feedVideoBean.setAvatar(dynamicBean.avatarUrl);
                feedVideoBean.isDynaimicFocus = true;
                feedVideoBean.setReserve(blin.reserve);
                feedVideoBean.setHeadImg(blin.headImg);
                feedVideoBean.setProductType(dynamicBean.product);
                feedVideoBean.setTitle(!TextUtils.isEmpty(blin.title) ? blin.title : "");
                feedVideoBean.setStatus(blin.liveStatus);
                feedVideoBean.setCreateTime(blin.startTime);
                feedVideoBean.setLiveId(blin.liveId);
                feedVideoBean.setUser_days(dynamicBean.user_days);
                feedVideoBean.liveUserNumber = blin.liveUserNumber;
                if (blin.getSrcContent() != null) {
                    feedVideoBean.setLike(blin.getSrcContent().isLike);
                    feedVideoBean.setLikeCount(blin.getSrcContent().likeTotal);
                }
                if (dynamicBean.userPower != null) {
                    ArrayList<FeedUserInfo> user = new ArrayList<>();
                    for (String info : dynamicBean.userPower) {
                        FeedUserInfo feedUserInfo = new FeedUserInfo();
                        feedUserInfo.setSmall_img(info);
                        user.add(feedUserInfo);
                    }
                    feedVideoBean.setUserInfo(user);
                }
                if (blin.getSrcContent() != null) {
                    feedVideoBean.setLike(blin.getSrcContent().isLike);
                    feedVideoBean.setLikeCount(blin.getSrcContent().likeTotal);
                }
                feedVideoBean.setId(blin.id);
                feedVideoBean.setCurcompany(!TextUtils.isEmpty(dynamicBean.curcompany) ? dynamicBean.curcompany : "");
                feedVideoBean.setCurjob(!TextUtils.isEmpty(dynamicBean.curjob) ? dynamicBean.curjob : "");
                feedVideoBean.setShareUrl(!TextUtils.isEmpty(blin.shareUrl) ? blin.shareUrl : "");

                feedVideoBean.setVideoDuration(blin.videoDuration);
                feedVideoBean.setVideoUrl(blin.videoUrl);

                ((FeedLiveHolder) holder).bind(feedVideoBean, position);
            } else if (holder instanceof BlinkDynamicView) {
                // Blink rows reuse the embedded BlinkBean, which may be null.
                DynamicBean dynamicBean = mDatas.get(position);
                BlinkBean blinkBean = dynamicBean.blinkC;
                if (blinkBean != null) {
                    // Overwrites the bean's attention flag with this item's follow state so the
                    // row matches the feed's view of following.
                    blinkBean.userAttention = dynamicBean.isFocus;//关注状态
                }
                ((BlinkDynamicView) holder).bindData(blinkBean, "feed_focus", position);

            } else if (holder instanceof DynamicHolder) {
                ((DynamicHolder) holder).initDataToUI(mDatas.get(position), category);
            } else if (holder instanceof FocusFoldHolder) {
                ((FocusFoldHolder) holder).bindBean(mDatas.get(position));
            } else if (holder instanceof DynamicRecomentHolder) {
                ((DynamicRecomentHolder) holder).bindRecommendList(mDatas.get(position).list);
            }

        }

    }

    /**
     * Builds a holder for the view type returned by getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If a redirect is installed, its holder is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7314, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Each branch matches one type id; the video and live holders use their own factory
        // methods with the context and parent.
        if (viewType == TYPE_LIVE) {
            return FeedLiveHolder.create(mContext, parent, true);
        } else if (viewType == TYPE_SHORT_VIDEO) {
            return FeedVideoHolder.create(mContext, parent, true);
        } else if (viewType == TYPE_LIVE_ORDER) {
            // The booked live holder's factory takes one more flag than the other two video
            // factories.
            return FeedOrderLiveHolder.create(mContext, parent, true, false);
        } else if (viewType == TYPE_BLINK) {
            // Blink and ranking rows inflate from the parent's context, while recommend and plain
            // rows use the adapter's mContext.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dynamic_blink, parent, false);
            return new BlinkDynamicView(view);
        } else if (viewType == TYPE_RECOMMEND) {
            return new DynamicRecomentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recoment_user, parent, false));
        } else if (viewType == TYPE_FOLD) {
            return new FocusFoldHolder(parent);
        } else if (viewType == TYPE_BLINK_RANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blin_week, parent, false);
            return new BlinkListRankHolder(view);
        }
        // TYPE_DYNAMIC and any unmatched type get the plain post holder.
        return new DynamicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feed_focus, parent, false));
    }

}
