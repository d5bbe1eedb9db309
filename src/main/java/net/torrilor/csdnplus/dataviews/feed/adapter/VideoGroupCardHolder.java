/*
 * Renders a feed card that shows a sideways-scrolling strip of videos taken from a
 * HomeItemDataV2's video_list. bindCard stores the item and its category, then refreshVideos hands
 * the list to a FeedVideoGroupAdapter inside an ExpoRecycleView. Releasing the wrapping scroll
 * view's over-scroll opens VideoListActivity for the stored category. The recycler's exposure
 * callback reports the visible index range against videoList, but only while the visible flag is
 * on; setVisible sets that flag. The inner item holder fills one video's cover, title, play count
 * and duration, and routes the video's url when tapped.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.VideoListActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedVideoGroupAdapter;
import net.torrilor.csdnplus.dataviews.HorizontalScrollView;
import net.torrilor.csdnplus.utils.LinerRecycleItemDecoration;

import unnamed.ChangeCallbackAdapter;
import unnamed.DeepLinkRouter;
import unnamed.FeedExposureTracker;
import unnamed.LayoutBinding;
import unnamed.Logger5;
import unnamed.StringUtils2;

@LayoutBinding(
        layout = R.layout.item_card_video_group,
        dataClass = HomeItemV2.class,
        customViewType = "VIDEO_LIST_1"
)
public class VideoGroupCardHolder extends BaseFeedCardHolder {

    public HorizontalScrollView videoGroupScroll;
    public ExpoRecycleView recyclerView;
    public FeedVideoGroupAdapter adapter;
    public HomeItemDataV2 item;
    /**
     * Gates exposure reporting. It is false until setVisible(true) is called, so no ranges are
     * reported before then.
     */
    public boolean visible;
    /**
     * The list that exposure indexes refer to. refreshVideos replaces it, so beg and count always
     * point into the most recently bound item's videos.
     */
    public List<HomeItemDataV2> videoList;
    /**
     * Sent as the "category" extra when the over-scroll is released. It stays null until bindCard
     * receives a HomeItemDataV2.
     */
    public String category2;

    public VideoGroupCardHolder(@NonNull View itemView) {
        super(itemView);
        videoGroupScroll = itemView.findViewById(R.id.view_video_group);
        recyclerView = itemView.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // A horizontal orientation makes the videos scroll sideways inside the card instead of
        // stacking.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new LinerRecycleItemDecoration(0, 12, 16, 12));
        adapter = new FeedVideoGroupAdapter(context);
        recyclerView.setAdapter(adapter);
        // Releasing the horizontal over-scroll opens the full video list of this category
        videoGroupScroll.setOnReleaseListener(new HorizontalScrollView.OnReleaseListener() {
            @Override
            public void onRelease() {
                // category2 is read when the release happens, not when the listener is created, so
                // it reflects whichever item was bound last.
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("category", category2);
                context.startActivity(intent);
            }
        });
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int beg, int count, boolean isStart) {
                // A range is reported only when the card is visible and the list has at least one
                // entry. The log call below still runs for every range change.
                if (visible && videoList != null && videoList.size() > 0) {
                    try {
                        // The page trace depends on from. "feed_focus" switches both the label and
                        // the page to blog.followfeed. "feed_recommend" keeps the default label
                        // but uses blog.home. Any other value keeps the current page and the
                        // default label.
                        String kind = "全部";
                        PageTrace currentPage = AnalysisConstants.current;
                        if ("feed_focus".equals(from)) {
                            kind = "关注";
                            currentPage = new PageTrace("blog.followfeed");
                        }else if ("feed_recommend".equals(from)) {
                            currentPage = new PageTrace("blog.home");
                        }
                        // The same kind string is passed for both of the last two arguments.
                        FeedExposureTracker.reportHomeItemDataExposure(beg, count, videoList, currentPage, AnalysisConstants.referer, kind, kind);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger5.log("VideoGroupCardHolder", "index:" + beg + "  count:" + count);
            }
        });
    }

    /**
     * item must be set before this call because it is dereferenced. videoList is assigned before
     * the size check, so the exposure callback always sees this item's list. A null or empty
     * list clears the adapter.
     */
    public final void refreshVideos() {
        videoList = item.video_list;
        if (videoList != null && videoList.size() > 0) {
            adapter.setDatas(videoList);
        } else {
            adapter.setDatas(new ArrayList<HomeItemDataV2>());
        }
    }


    @Override
    public void bindCard(Object data, int position) {
        // Null data, or data that is not a HomeItemDataV2, leaves the previous item, category and
        // list in place.
        if (data == null) {
            return;
        }
        if (data instanceof HomeItemDataV2) {
            item = (HomeItemDataV2) data;
            category2 = item.category;
            refreshVideos();
        }
    }

    /**
     * Turning visibility on calls checkExposure, so items already on screen get reported now that
     * the gate is open. Turning it off only stops later reports.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible && recyclerView != null) {
            recyclerView.checkExposure();
        }
    }

    /**
     * Non-static, so it can reach the outer holder's context for Glide and routing.
     */
    public class VideoGroupItemHolder {
        public HomeItemDataV2 data;
        public View view;
        public ImageView coverImage;
        public ImageView playIcon;
        public TextView playCount;
        public TextView duration;
        public TextView title;


        public VideoGroupItemHolder(View view) {
            this.view = view;
            coverImage = view.findViewById(R.id.img_video_cover);
            playIcon = view.findViewById(R.id.img_video_play);
            playCount = view.findViewById(R.id.tv_play_count);
            duration = view.findViewById(R.id.tv_time);
            title = view.findViewById(R.id.tv_video_title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click routes only once bind has stored data with a non-empty url. Click
                    // tracking runs in every case.
                    if (data != null && StringUtils2.isNotEmpty(data.url)) {
                        // The cast requires the outer holder's context to be an Activity.
                        DeepLinkRouter.route((Activity) getOuterHolder().context, data.url, null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }

        public void bind(HomeItemDataV2 item) {
            // A null item keeps the previous data. An empty pic clears the previous cover image.
            if (item == null) {
                return;
            }
            data = item;
            if (StringUtils2.isNotEmpty(item.pic)) {
                Glide.with(context).load(item.pic).into(coverImage);
            } else {
                Glide.with(context).clear(coverImage);
            }
            title.setText(item.title);
            playCount.setText(item.views);
            duration.setText(item.durationDesc);
        }

        /**
         * Lets the anonymous click listener reach the outer card's context.
         */
        final VideoGroupCardHolder getOuterHolder() {
            return VideoGroupCardHolder.this;
        }
    }
}
