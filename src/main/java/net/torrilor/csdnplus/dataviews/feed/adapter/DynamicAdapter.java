/*
 * Shows a list of DynamicBean feed entries in a RecyclerView, picking a row layout for each entry
 * from its product and content fields. getItemViewType maps each entry to a view type constant,
 * onCreateViewHolder turns that constant into a holder, and onBindViewHolder picks the fill step
 * by the holder's class. For the two live holders and the short video holder, fields of the entry
 * and its content are copied into a new FeedVideoBean before binding; the other holders take the
 * entry directly. The data list mDatas is shared with the inner fold holder, which edits it in
 * place on click to expand folded entries.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.bean.FeedUserInfo;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedLiveHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedOrderLiveHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedVideoHolder;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.ImageLoader;
import unnamed.SameIdInjector;

public class DynamicAdapter extends BaseListAdapter<DynamicBean, RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and read back by onCreateViewHolder; any value
     * that onCreateViewHolder does not match, including VIEW_TYPE_FOCUS, falls to the default
     * DynamicHolder row.
     */
    private static final int VIEW_TYPE_FOCUS = 0;
    private static final int VIEW_TYPE_FOLD = 1;
    private static final int VIEW_TYPE_RECOMMEND = 2;
    private static final int VIEW_TYPE_LIVE = 4;
    private static final int VIEW_TYPE_VIDEO = 5;
    private static final int VIEW_TYPE_ORDER_LIVE = 6;
    /**
     * Set only in the constructors and passed unchanged to DynamicHolder.initDataToUI on every
     * bind.
     */
    private String category;

    public DynamicAdapter(Context context, String category) {
        super(context);
        this.category = category;
    }

    public DynamicAdapter(Context context, List<DynamicBean> mDatas, String category) {
        super(context, mDatas);
        this.category = category;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order: short_video first, then live with content, then recommend,
        // then a non-empty mergeList. An index past the list end, or an entry matching none of
        // them, gets VIEW_TYPE_FOCUS.
        if (mDatas != null && mDatas.size() > position) {
            DynamicBean bean = mDatas.get(position);
            // 视频类型
            if ("short_video".equals(bean.product)) {
                return VIEW_TYPE_VIDEO;
            }
            // A live entry with null content skips this branch and goes into the else. There
            // recommend cannot match and the mergeList check needs content, so the entry ends as
            // VIEW_TYPE_FOCUS.
            if (bean.content != null && "live".equals(bean.product)) {
                //直播类型
                if (bean.content != null && bean.content.reserve != null) {
                    if (bean.content.reserve == 1 && bean.content.liveStatus == 0) {
                        return VIEW_TYPE_ORDER_LIVE;
                    }
                    return VIEW_TYPE_LIVE;
                }
            } else {
                //推荐用户
                if ("recommend".equals(bean.product)) {
                    return VIEW_TYPE_RECOMMEND;
                }
                //合并动态
                if (bean.content != null && bean.content.mergeList != null && bean.content.mergeList.size() > 0) {
                    return VIEW_TYPE_FOLD;
                }
            }
            return VIEW_TYPE_FOCUS;
        }
        return VIEW_TYPE_FOCUS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when the list is empty or the slot is null, so the holder keeps
        // whatever it showed before.
        if (mDatas == null || mDatas.size() <= 0) return;
        if (mDatas.get(position) == null) {
            return;
        }
        DynamicBean bean = mDatas.get(position);
        // Writes 3 into the entry in mDatas itself, so the value stays on that bean; it is then
        // copied into each FeedVideoBean built below.
        bean._from = 3;
        if (holder instanceof FeedOrderLiveHolder) {
            // Reads content without a null check. This holder comes only from
            // VIEW_TYPE_ORDER_LIVE, which getItemViewType returns only when content and its
            // reserve are non-null.
            Blin data = bean.content;
            //自定义视频实体对象
            FeedVideoBean videoBean = new FeedVideoBean();

            videoBean.isDynaimicFocus = true;
            videoBean.set_from(bean._from);
            videoBean.setLiveId(data.liveId);
            videoBean.setNickname(bean.nickName);
            videoBean.setHeadImg(!TextUtils.isEmpty(data.headImg) ? data.headImg : "");
            videoBean.setAvatar(bean.avatarUrl);
            videoBean.setReserve(data.reserve);
            videoBean.setDateNumber(data.dateNumber);
            videoBean.setTitle(!TextUtils.isEmpty(data.title) ? data.title : "");
            videoBean.setCreateTime(data.startTime);
            videoBean.setStartTime(data.startTime);
            videoBean.setUser_days(bean.user_days);
            if (data.getSrcContent() != null) {
                videoBean.setLike(data.getSrcContent().isLike);
                videoBean.setLikeCount(data.getSrcContent().likeTotal);
            }
            videoBean.setId(data.id);
            videoBean.setCurcompany(!TextUtils.isEmpty(bean.curcompany) ? bean.curcompany : "");
            videoBean.setCurjob(!TextUtils.isEmpty(bean.curjob) ? bean.curjob : "");
            videoBean.setShareUrl(!TextUtils.isEmpty(data.shareUrl) ? data.shareUrl : "");
            // Type 1 is set here, 3 in the short video branch and 2 in the live branch; no other
            // type values are set in this adapter.
            videoBean.setType(1);
            ((FeedOrderLiveHolder) holder).bind(videoBean, position);
        } else if (holder instanceof FeedVideoHolder) {
            Blin data = bean.content;
            // Stops without binding if content is null, because getItemViewType returns
            // VIEW_TYPE_VIDEO for short_video without checking content.
            if (data == null) {
                return;
            }
            //自定义视频实体对象
            FeedVideoBean videoBean = new FeedVideoBean();
            videoBean.isDynaimicFocus = true;
            videoBean.set_from(bean._from);
            videoBean.setAnchorName(bean.author);
            videoBean.setAvatar(bean.avatarUrl);
            videoBean.setNickname(bean.nickName);
            videoBean.setHeadImg(!TextUtils.isEmpty(data.cover) ? data.cover : "");
            videoBean.setTitle(!TextUtils.isEmpty(data.title) ? data.title : "");
            videoBean.setVideoUrl(!TextUtils.isEmpty(data.url) ? data.url : "");
            videoBean.setDuration(data.duration);
            videoBean.setMediaCommentNum(data.mediaCommentNum);
            videoBean.setPlayCountDesc(!TextUtils.isEmpty(data.playCountDesc) ? data.playCountDesc : "");
            videoBean.setPlayCount(data.playCount);
            videoBean.setUser_days(bean.user_days);
            if (data.getSrcContent() != null) {
                videoBean.setLike(data.getSrcContent().isLike);
                videoBean.setLikeCount(data.getSrcContent().likeTotal);
            }
            // Each string in userPower becomes a FeedUserInfo with only small_img set, in list
            // order; a null userPower leaves the user info unset.
            if (bean.userPower != null) {
                ArrayList<FeedUserInfo> infos = new ArrayList<>();
                for (String s : bean.userPower) {
                    FeedUserInfo info = new FeedUserInfo();
                    info.setSmall_img(s);
                    infos.add(info);
                }
                videoBean.setUserInfo(infos);
            }

            if (data.getSrcContent() != null) {
                videoBean.setLike(data.getSrcContent().isLike);
                videoBean.setLikeCount(data.getSrcContent().likeTotal);
            }
            videoBean.setId(data.id);
            videoBean.setResourceId(data.resourceId);
            videoBean.setCurcompany(!TextUtils.isEmpty(bean.curcompany) ? bean.curcompany : "");
            videoBean.setCurjob(!TextUtils.isEmpty(bean.curjob) ? bean.curjob : "");
            videoBean.setShareUrl(!TextUtils.isEmpty(data.shareUrl) ? data.shareUrl : "");
            videoBean.setMediaCommentNum(data.mediaCommentNum);
            videoBean.setType(3);
            ((FeedVideoHolder) holder).bind(videoBean, position);
        } else if (holder instanceof FeedLiveHolder) {
            // Reached only through VIEW_TYPE_LIVE, which getItemViewType returns only when content
            // and reserve are non-null.
            Blin data = bean.content;
            //自定义视频实体对象
            FeedVideoBean videoBean = new FeedVideoBean();
            videoBean.set_from(bean._from);
            videoBean.setFocus(bean.isFocus);
            videoBean.setNickname(bean.nickName);
            videoBean.setAnchorName(bean.author);
            videoBean.setAvatar(bean.avatarUrl);
            videoBean.isDynaimicFocus = true;
            // Passes headImg as it is, without the empty-string fallback used for the other text
            // fields, so a null value reaches the bean.
            videoBean.setHeadImg(data.headImg);
            videoBean.setTitle(!TextUtils.isEmpty(data.title) ? data.title : "");
            videoBean.setStatus(data.liveStatus);
            videoBean.setCreateTime(data.startTime);
            videoBean.setLiveId(data.liveId);
            videoBean.setUser_days(bean.user_days);
            videoBean.liveUserNumber = data.liveUserNumber;
            videoBean.setId(data.id);
            videoBean.setCurcompany(!TextUtils.isEmpty(bean.curcompany) ? bean.curcompany : "");
            videoBean.setCurjob(!TextUtils.isEmpty(bean.curjob) ? bean.curjob : "");
            videoBean.setShareUrl(!TextUtils.isEmpty(data.shareUrl) ? data.shareUrl : "");

            videoBean.setType(2);
            videoBean.setVideoDuration(data.videoDuration);
            videoBean.setVideoUrl(data.videoUrl);
            if (data.getSrcContent() != null) {
                videoBean.setLike(data.getSrcContent().isLike);
                videoBean.setLikeCount(data.getSrcContent().likeTotal);
            }
            if (bean.userPower != null) {
                ArrayList<FeedUserInfo> infos = new ArrayList<>();
                for (String s : bean.userPower) {
                    FeedUserInfo info = new FeedUserInfo();
                    info.setSmall_img(s);
                    infos.add(info);
                }
                videoBean.setUserInfo(infos);
            }

            if (data.getSrcContent() != null) {
                videoBean.setLike(data.getSrcContent().isLike);
                videoBean.setLikeCount(data.getSrcContent().likeTotal);
            }
            ((FeedLiveHolder) holder).bind(videoBean, position);
        } else if (holder instanceof DynamicHolder) {
            ((DynamicHolder) holder).initDataToUI(bean, category);
        } else if (holder instanceof DynamicFoldHolder) {
            ((DynamicFoldHolder) holder).bind(bean);
        } else if (holder instanceof DynamicRecomentHolder) {
            ((DynamicRecomentHolder) holder).bindRecommendList(bean.list);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The final else also handles VIEW_TYPE_FOCUS, so a new constant returned by
        // getItemViewType needs its own branch here or it renders as a focus row.
        if (viewType == VIEW_TYPE_LIVE) {
            return FeedLiveHolder.create(mContext, parent, true);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            return FeedVideoHolder.create(mContext, parent, true);
        } else if (viewType == VIEW_TYPE_ORDER_LIVE) {
            return FeedOrderLiveHolder.create(mContext, parent, true, false);
        } else if (viewType == VIEW_TYPE_RECOMMEND) {
            return new DynamicRecomentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recoment_user, parent, false));
        } else if (viewType == VIEW_TYPE_FOLD) {
            return new DynamicFoldHolder(parent);
        } else {
            return new DynamicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feed_focus, parent, false));
        }
    }

    /**
     * Row for an entry whose content has a non-empty mergeList. It shows the author's avatar and
     * nickname with a count of folded entries, and a click on the row replaces the entry in the
     * adapter list with the merged entries.
     */
    @NBSInstrumented
    public class DynamicFoldHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectSameId(R.class)
        public CircleImageView img_head;
        @InjectSameId(R.class)
        public TextView tv_from;
        /**
         * Set by bind and read by both click handlers; stays null until the first bind.
         */
        public DynamicBean bean;

        public DynamicFoldHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_mix_fold, parent, false));
            // Fills img_head and tv_from from itemView before any bind, since bind would fail on
            // null views without this step. The holder itself is then set as the row's click
            // listener.
            new SameIdInjector().inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(DynamicBean event) {
            this.bean = event;
            // Text is the nickname followed by the fold count. Example: nickname dev with three
            // merged entries shows dev还有3条动态被折叠.
            tv_from.setText(event.nickName);
            if (event.content != null && event.content.mergeList != null) {
                tv_from.append(String.format("还有%d条动态被折叠", event.content.mergeList.size()));
            }
            ImageLoader.getInstance().loadImage(itemView.getContext(), img_head, event.avatarUrl);
        }

        /**
         * Opens PersonalCenterActivity with username taken from author, plus nickname and avatar
         * URL. Any exception, including one from a null bean before the first bind, is printed and
         * swallowed.
         */
        @OnClickSameId({R.class})
        @SingleClick
        public void img_head() {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("username", this.bean.author);
                bundle.putString("nickname", this.bean.nickName);
                bundle.putString("avatar", this.bean.avatarUrl);
                Intent i = new Intent(this.img_head.getContext(), PersonalCenterActivity.class);
                i.putExtras(bundle);
                itemView.getContext().startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 展开折叠的动态：用合并列表替换当前条目
        @SingleClick
        @Override
        public void onClick(View v) {
            if (bean != null) {
                // indexOf and remove both act on the first element equal to bean, so the merged
                // entries are inserted at the slot the folded entry held. Example: [A, F, B] with
                // F merging [x, y] gives index 1, then [A, B], then x at 1 and y at 2 for [A, x,
                // y, B].
                int index = getAdapter().mDatas.indexOf(bean);
                getAdapter().mDatas.remove(bean);
                if (bean.content != null && bean.content.mergeList != null && bean.content.mergeList.size() > 0) {
                    for (int i = 0; i < bean.content.mergeList.size(); i++) {
                        getAdapter().mDatas.add(index + i, bean.content.mergeList.get(i));
                    }
                    // A full refresh rebinds every row. Each inserted entry gets its own view type
                    // from getItemViewType, so an entry with its own non-empty mergeList shows as
                    // a fold row again.
                    getAdapter().notifyDataSetChanged();
                }
            }
        }

        /**
         * Gives the inner holder access to the outer adapter's mDatas and notify methods.
         */
        private DynamicAdapter getAdapter() {
            return DynamicAdapter.this;
        }

    }
}
