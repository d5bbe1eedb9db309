/*
 * Binds video items into a RecyclerView feed, where each row shows the author, title, watch count
 * with duration, comment and like counts, and an inline player. onBindViewHolder fills a
 * ListHolder from the item's HsVideoExtend and wires the click handlers for the detail screen,
 * negative feedback, sharing and liking, with liking delegated to HsVideoListAdapter$5. The attach
 * callback reports that an item was shown, and the detach callback pauses its player. Choosing a
 * feedback reason logs analytics, removes the row from items, and resets the player's cached play
 * position when that row's group id is the cached one. ListHolder formats the like icon and count
 * and can start list playback when asked.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HsVideoExtend;
import net.torrilor.csdnplus.bean.HsVideoItem;
import net.torrilor.csdnplus.dataviews.FullScreenPlayView;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.common.player.huoshanvideo.HuoshanVideoPlayerLayout;
import net.torrilor.csdnplus.module.huoshanvideo.HuoshanVideoDetailActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.AnalyticsUtils;
import unnamed.CoverVisibleListener;
import unnamed.EventBus;
import unnamed.FeedbackDialog;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.NotNullParam;
import unnamed.PlayStats;
import unnamed.ShareHelper;
import unnamed.StatisticsUtils;
import unnamed.StringUtils2;
import unnamed.TimeUtils;
import unnamed.VideoEvent;

public class HsVideoListAdapter extends BaseListAdapter<HsVideoItem, HsVideoListAdapter.ListHolder> {

    private String accessToken;

    public HsVideoListAdapter(Context context, List<HsVideoItem> mList) {
        super(context, mList);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hsvideo, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListHolder holder, final int position) {
        // A position past the end of items leaves the holder as it was instead of throwing.
        if (position >= items.size()) {
            return;
        }
        HsVideoItem item = items.get(position);
        final HsVideoExtend extend = item.extend;

        // Stored on the holder so onViewAttachedToWindow can report which item came into view.
        holder.setGroupId(extend.group_id_str);
        // Both branches write the avatar, badge and nickname, so a recycled holder never keeps the
        // previous row's author.
        if (extend.user_info != null) {
            ImageLoader.getInstance().loadAvatar(context, holder.avatarView, extend.user_info.avatar_url);
            holder.authView.setVisibility(extend.user_info.user_verified ? View.VISIBLE : View.GONE);
            holder.nicknameView.setText(TextUtils.isEmpty(extend.user_info.name) ? "" : extend.user_info.name);
        } else {
            ImageLoader.getInstance().loadAvatar(context, holder.avatarView, null);
            holder.authView.setVisibility(View.GONE);
            holder.nicknameView.setText("");
        }
        holder.titleView.setText(!TextUtils.isEmpty(extend.title) ? extend.title : "");
        // For example, a watch count of 1200 renders as that number, then the watch label, a
        // separator and the duration as TimeUtils formats it.
        holder.videoDataView.setText(extend.video_watch_count + "次观看 | " + TimeUtils.formatDuration(extend.video_duration));

        // A comment count of zero or less shows the comment label instead of a number.
        holder.commentView.setText(extend.comment_num <= 0 ? "评论" : String.valueOf(extend.comment_num));

        holder.bindLikeState(extend);

        // Only the first cover image is used; a missing or empty list sets a null cover.
        if (extend.cover_image_list != null && extend.cover_image_list.size() > 0) {
            holder.playerLayout.setCoverImage(extend.cover_image_list.get(0).url);
        } else {
            holder.playerLayout.setCoverImage(null);
        }

        // The cast needs the adapter's context to be a BaseActivity. If the cast or any player
        // call throws, the exception is printed and binding goes on, so the click handlers below
        // are still attached.
        try {
            holder.playerLayout.attachToActivity(true, (BaseActivity) context);
            holder.playerLayout.setVideoData(false, "list", extend.group_id, extend.getVideoId(), extend.title);
            holder.playerLayout.showFullButton();
            // A change of the player's screen mode posts a VideoEvent that carries this row's
            // extend to EventBus subscribers.
            holder.playerLayout.setOnPlayViewScreenChangeListener(() -> {
                EventBus.getDefault().post(new VideoEvent("video.main.full", extend));
            });
            // The watch-count line is shown only while the player's cover is shown.
            holder.playerLayout.setCoverVisibleListener(new CoverVisibleListener() {
                @Override
                public void onCoverHide() {
                    holder.videoDataView.setVisibility(View.GONE);
                }

                @Override
                public void onCoverShow() {
                    holder.videoDataView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the row records the click for its group id and opens the detail screen with the
        // same group id, video id and title the player was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PlayStats.upClick(extend.group_id_str);
                StatisticsUtils.trackVideoClick(extend.group_id_str, extend.title);
                HuoshanVideoDetailActivity.startActivity(holder.itemView.getContext(), extend.group_id, extend.getVideoId(), extend.title);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable ignored) {
                }
            }
        });
        // The feedback dialog reports back through onFeedbackSelected, using the position this row
        // had when it was bound.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                FeedbackDialog dialog = new FeedbackDialog(context);
                dialog.setOnSelectListener(new FeedbackDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int type) {
                        onFeedbackSelected(HsVideoListAdapter.this, type, position);
                    }
                });
                dialog.showDialog();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable ignored) {
                }
            }
        });


        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                StatisticsUtils.trackVideoAction("视频流", "分享");
                // The cast needs the adapter's context to be an Activity for sharing.
                ShareHelper.share((Activity) HsVideoListAdapter.this.context, extend);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable ignored) {
                }
            }
        });

        // A new like listener is built on every bind, so it holds this row's current extend and
        // holder.
        holder.praiseLayout.setOnClickListener(new HsVideoListAdapter$5(this, extend, holder));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull @NotNullParam ListHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Passes the group id set in onBindViewHolder, which is still null for a holder that has
        // not been bound yet.
        PlayStats.onItemShow(holder.groupId);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNullParam ListHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pauses the row's player as soon as the row leaves the window.
        holder.playerLayout.pausePlayback(false);
        Logger.debug("PlayerLayout：onViewDetachedFromWindow", holder.titleView.getText().toString());
    }

    /**
     * Static entry point that the feedback dialog's listener uses to reach the private
     * sendNegativeFeedback.
     */
    public static void onFeedbackSelected(HsVideoListAdapter adapter, int selectType, int position) {
        adapter.sendNegativeFeedback(selectType, position);
    }

    /**
     * Removes the row and refreshes the whole list; every later item moves up one position.
     */
    private void removeItem2(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    private void sendNegativeFeedback(int selectType, int position) {

        Logger.info("NegativeFeedback", "type:" + selectType + "  position:" + position);
        // A selectType of 1001, 1002 or 1003 picks a specific reason label; any other value, 1000
        // for example, keeps the default label.
        String type = "不感兴趣";
        if (selectType == 1002) {
            type = "内容重复";
        } else if (selectType == 1001) {
            type = "不喜欢该作者";
        } else if (selectType == 1003) {
            type = "内容质量差";
        }
        StatisticsUtils.trackNegativeFeedback(type);
        final String pageId = type;
        // The item is read before the row is removed, so the analytics below and the cache check
        // after removal can still use it.
        HsVideoItem item = items.get(position);
        // 埋点
        if (item != null && item.extend != null) {
            // The reason label goes in first, so a "type" entry in report_data replaces it when
            // putAll copies that map in.
            Map<String, Object> params = new HashMap<>();
            params.put("type", pageId);
            if (item.extend.report_data != null && item.extend.report_data.getData() != null) {
                params.putAll(item.extend.report_data.getData());
            }
            HsVideoExtend extend = item.extend;
            AnalyticsUtils.uploadEvent("feedback", extend.group_id_str, params);
        }
        removeItem2(position);
        // Reset the player's cache when the removed item is the cached one
        if (item != null) {
            HsVideoExtend extend = item.extend;
            // Both the row's group id and the cached one must be non-empty before the two are
            // compared.
            if (extend != null && StringUtils2.isNotEmpty(extend.group_id_str)
                    && StringUtils2.isNotEmpty(HuoshanVideoPlayerLayout.getCacheGroupIdString())
                    && item.extend.group_id_str.equals(HuoshanVideoPlayerLayout.getCacheGroupIdString())) {
                HuoshanVideoPlayerLayout.setCachePlayPosition(-1L);
            }
        }
    }

    /**
     * Looks up each row view by id once, in the constructor; the adapter and the like listener
     * write to these fields directly.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;

        public ImageView authView;

        public TextView nicknameView;

        public TextView titleView;

        public ImageView moreView;

        public HuoshanVideoPlayerLayout playerLayout;

        public TextView videoDataView;
        public LinearLayout shareLayout;

        public LinearLayout commentLayout;

        public TextView commentView;

        public LinearLayout praiseLayout;
        public ImageView praiseIcon;
        public TextView praiseView;

        /**
         * Group id of the row last bound into this holder, reported when the holder is attached.
         */
        public String groupId;

        public ListHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            authView = itemView.findViewById(R.id.iv_auth);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            titleView = itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.iv_more);
            playerLayout = itemView.findViewById(R.id.video_player);
            videoDataView = itemView.findViewById(R.id.tv_video_data);
            shareLayout = itemView.findViewById(R.id.ll_share);
            commentLayout = itemView.findViewById(R.id.ll_comment);
            commentView = itemView.findViewById(R.id.tv_comment);
            praiseLayout = itemView.findViewById(R.id.ll_praise);
            praiseIcon = itemView.findViewById(R.id.iv_praise);
            praiseView = itemView.findViewById(R.id.tv_praise);
        }

        /**
         * Starts the player in list mode with the fragment that hosts the list.
         */
        private void startPlayback(final FeedListFragment listFragment) {
            playerLayout.playInList(true, listFragment);
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * Does nothing without a player or a fragment, or while a full-screen player is showing;
         * otherwise the start is queued with post, so it runs after the current UI work.
         */
        public void playWhenReady(FeedListFragment listFragment) {
            if (playerLayout == null || listFragment == null || FullScreenPlayView.isFullScreen) {
                return;
            }
            playerLayout.post(() -> startPlayback(listFragment));
        }

        public void bindLikeState(HsVideoExtend extend) {
            // The context comes from avatarView; a null extend leaves the like views unchanged.
            if (extend == null || avatarView.getContext() == null) {
                return;
            }
            Context context = avatarView.getContext();
            // Liked rows get the red icon and text colour. Others get a grey icon chosen by day or
            // night mode, and the theme's title colour.
            if (extend.like_check) {
                praiseIcon.setImageResource(R.drawable.drawable_up_red_small);
                praiseView.setTextColor(Color.parseColor("#FFFC5531"));
            } else {
                Drawable drawable = context.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.drawable_up_grey_small : R.drawable.drawable_up_grey_small_night);
                praiseIcon.setImageDrawable(drawable);
                praiseView.setTextColor(CSDNUtils.getThemeColor(context, R.attr.new_title_color));
            }
            // Counts above 10000 are shown in units of 10000 with one decimal: 12345 gives 1.2345,
            // formatted as "1.2", then "1.2W+". Exactly 10000 is not above the limit and shows as
            // "10000", and zero or less shows the like label.
            if (extend.like_num > 0) {
                String likeNum = "";
                if (extend.like_num > 10000) {
                    DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                    String num = df.format((float) extend.like_num / 10000);//返回的是String类型
                    likeNum = num + "W+";
                } else {
                    likeNum = String.valueOf(extend.like_num);
                }
                praiseView.setText(likeNum);
            } else {
                praiseView.setText("点赞");
            }
        }

    }
}
