/*
 * Collects video URLs from several kinds of feed lists and passes them to video preloaders off the
 * calling thread. Each preload method returns at once when the network is unavailable; otherwise
 * it queues the matching prefetch method on one shared single-thread executor. Each prefetch
 * method holds the executor's monitor while it gathers non-empty URLs from part of the list,
 * randomly trims them to a small cap and hands the rest to VideoPreloadManager, VideoPreloader,
 * ShortVideoPreloader or VideoPreloader3.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortViewRecommendBean;
import net.torrilor.tools.network.NetworkUtil;

public class VideoPreloader2 {
    // 用于在后台线程执行预加载任务
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static boolean enabled = true;

    /**
     * The list is captured by reference and read later on the executor thread, so changes made to
     * it before the task runs may be seen by the task.
     */
    public static void preloadBlinkRange(int start, int end, List<BlinkBean> list, Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        // 提交任务
        try {
            // execute can throw, for example a RejectedExecutionException; it is caught and
            // printed, so the caller never sees it.
            executor.execute(() -> prefetchBlinkRange(start, end, list, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Here end is a count, not an index: with start 5 and end 3, end becomes 8 and indices 5, 6
     * and 7 are scanned. The other range methods treat end as inclusive.
     */
    public static void prefetchBlinkRange(int start, int end, List<BlinkBean> list, Activity activity) {
      // The single-thread executor already runs tasks one at a time; the lock also serializes
      // direct calls to the public prefetch methods from other threads.
      synchronized (executor) {
        end = start + end;
        // A null or empty list returns before any preloader is called.
        if (list == null || list.size() == 0) return;
        List<String> videoUrls = new ArrayList<>();
        List<BlinkBean> blinkBeans = new ArrayList();

        for (int j = start; j < end; j++) {
            if (j >= 0 && j < list.size() && list.get(j) != null && list.get(j).videoInfo != null) {
                if (!StringUtils.isEmpty(list.get(j).videoInfo .url))
                    blinkBeans.add(list.get(j));
            }
        }
        for (BlinkBean bean:blinkBeans){
            if (bean != null && bean.videoInfo != null && !StringUtils.isEmpty(bean.videoInfo .url)) videoUrls.add(bean.videoInfo.url);
        }

        // 遍历需要预加载的视频URL列表
        if (videoUrls.size() > 3) {
            // Each pass removes exactly one URL, because the list size always equals i + 1, so num
            // is always in range. With 5 URLs, the pass at i = 4 removes a random one of 5 and the
            // pass at i = 3 removes one of the remaining 4, leaving 3 random URLs in their
            // original order.
            int max = 3;
            for (int i = videoUrls.size() - 1; i >= max; i--) {
                int num = new Random().nextInt(i + 1);
                if (num <= videoUrls.size() - 1) videoUrls.remove(num);
            }
        }
        // The list may be empty here when no item in the range had a URL.
        VideoPreloadManager.getInstance().preloadVideos(activity, videoUrls);
      }
    }

    public static void preloadBlinkNeighbors(int position, List<BlinkBean> list, Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        // 提交任务
        try {
            executor.execute(() -> prefetchBlinkNeighbors(position, list, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Gathers at most two URLs, from the items just before and just after position. With position
     * 0 and 5 items, only index 1 is used; with position 4, only index 3 is used.
     */
    public static void prefetchBlinkNeighbors(int position, List<BlinkBean> list, Activity activity) {
        synchronized (executor) {
            List<String> videoUrls = new ArrayList<>();
            if (position > 0) {
                BlinkBean preBean = list.get(position - 1);
                if (preBean != null && preBean.videoInfo != null) {
                    if (!StringUtils.isEmpty(preBean.videoInfo .url))
                        videoUrls.add(preBean.videoInfo .url);
                }
            }
            if (position >= 0 && position < list.size()-1) {
                BlinkBean nextBean = list.get(position + 1);
                if (nextBean != null && nextBean.videoInfo != null) {
                    if (!StringUtils.isEmpty(nextBean.videoInfo .url))
                        videoUrls.add(nextBean.videoInfo .url);
                }
            }
            VideoPreloadManager.getInstance().preloadVideos(activity, videoUrls);
        }
    }

    public static void preloadHomeItems(int start, int end, List<HomeItemV2> list, Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        // 提交任务
        try {
            executor.execute(() -> prefetchHomeItems(start, end, list, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void prefetchHomeItems(int start, int end, List<HomeItemV2> list, Activity activity) {
        synchronized (executor) {
            List<String> videoUrls = new ArrayList<>();
            // Both ends are inclusive: start 2 and end 5 scan indices 2 to 5. Indices outside the
            // list, null items and items without extend are skipped.
            for (int j = start; j <= end; j++) {
                if (j >= 0 && j < list.size() && list.get(j) != null && list.get(j).extend != null) {
                    if (StringUtils.isNotEmpty(list.get(j).extend.origin_video_url))
                        videoUrls.add(list.get(j).extend.origin_video_url);
                }
            }


            // 遍历需要预加载的视频URL列表
            if (videoUrls.size() > 4) {
                // Same random trim as above, but it keeps 4 URLs instead of 3.
                int max = 4;
                for (int i = videoUrls.size() - 1; i >= max; i--) {
                    int num = new Random().nextInt(i + 1);
                    if (num <= videoUrls.size() - 1) videoUrls.remove(num);
                }
            }
            VideoPreloader.getInstance().updatePreloadList(videoUrls, activity);
        }
    }

    public static void preloadShortViewRecommend(long vid, List<ShortViewRecommendBean> list, Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        // 提交任务
        try {
            executor.execute(() -> prefetchShortViewRecommend(list, vid, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list with no range and keeps at most 3 URLs.
     */
    public static void prefetchShortViewRecommend(List<ShortViewRecommendBean> list, long vid, Activity activity) {
        synchronized (executor) {
            List<String> videoUrls = new ArrayList<>();

            for (ShortViewRecommendBean bean : list) {
                if (bean.getContent() != null && !StringUtils.isEmpty(bean.getContent().getUrl())) {
                    videoUrls.add(bean.getContent().getUrl());
                }
            }

            // 遍历需要预加载的视频URL列表
            if (videoUrls.size() > 3) {
                int max = 3;
                for (int i = videoUrls.size() - 1; i >= max; i--) {
                    int num = new Random().nextInt(i + 1);
                    if (num <= videoUrls.size() - 1) videoUrls.remove(num);
                }
            }
            // The long vid is turned into its decimal string, which picks the ShortVideoPreloader
            // instance.
            ShortVideoPreloader.getInstance("" + vid).preloadVideos(videoUrls, activity);
        }
    }

    public static void preloadFeedLive(int start, int end, List<NewFeedLiveHolderEntity> list, Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        // 提交任务
        try {
            executor.execute(() -> prefetchFeedLive(start, end, list, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void prefetchFeedLive(int start, int end, List<NewFeedLiveHolderEntity> list, Activity activity) {
        synchronized (executor) {
            List<NewFeedLiveEntity> videoUrls = new ArrayList<>();
            // The range is inclusive. Each item can add two replay entries, so one index can give
            // two URLs. Out-of-range indices are skipped here.
            for (int j = start; j <= end; j++) {
                if (j >= 0 && j < list.size()) {
                    if(list.get(j).getReplayData1() != null) videoUrls.add(list.get(j).getReplayData1());
                    if(list.get(j).getReplayData2() != null) videoUrls.add(list.get(j).getReplayData2());
                }
            }
            List<String> videoUrls2 = new ArrayList<>();
            // Replay entries whose ext video URL is empty are dropped here.
            for (NewFeedLiveEntity bean : videoUrls) {
                if (!StringUtils.isEmpty(bean.getExt().getVideoUrl())) videoUrls2.add(bean.getExt().getVideoUrl());
            }

            // 遍历需要预加载的视频URL列表
            if (videoUrls2.size() > 4) {
                // No bounds check is needed, because the list size stays at i + 1 on every pass.
                int max = 4;
                for (int i = videoUrls2.size() - 1; i >= max; i--) {
                    int num = new Random().nextInt(i + 1);
                    videoUrls2.remove(num);
                }
            }
            VideoPreloader3.getInstance().preloadVideos(videoUrls2, activity);
        }

    }

    public static void preloadMixVideos(int start, int end, List<MixVideoBeans> list, Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        try {
            executor.execute(() -> prefetchMixVideos(start, end, list, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Splits the items in the inclusive range by product type: short_video items go to one list,
     * and liveroom or subscribe-liveroom items with a non-empty URL go to the other.
     */
    public static void prefetchMixVideos(int start, int end, List<MixVideoBeans> list, Activity activity) {
        synchronized (executor) {
            List<FeedVideoBean> shortVideos = new ArrayList<>();
            List<FeedVideoBean> LiveRooms = new ArrayList<>();
            for (int j = start; j <= end; j++) {
                if (j >= 0 && j < list.size() && list.get(j) != null && list.get(j).getItems() != null) {
                    for (FeedVideoBean item : list.get(j).getItems()) {
                        if (item != null && "short_video".equals(item.getProductType())) {
                            shortVideos   .add(item);
                        }
                        if (item != null && ("liveroom".equals(item.getProductType()) || "subscribe-liveroom".equals(item.getProductType()))) {
                            if (!StringUtils.isEmpty(item.getVideoUrl())) LiveRooms    .add(item);
                        }
                    }

                }
            }
            // 遍历需要预加载的视频URL列表 // short_video
            List<String> videoUrls2 = new ArrayList<>();
            for (FeedVideoBean bean : shortVideos) {
                if (!StringUtils.isEmpty(bean.getVideoUrl())) videoUrls2.add(bean.getVideoUrl());
            }
            // liveroom
            List<String> videoUrls3 = new ArrayList<>();
            for (FeedVideoBean bean : LiveRooms) {
                if (!StringUtils.isEmpty(bean.getVideoUrl())) videoUrls3.add(bean.getVideoUrl());
            }
            // 随机移除，使两个列表合计最多保留4个
            if (videoUrls2.size()+videoUrls3.size() > 4) {
                int max = 4;
                // Indices are treated as if the two lists were joined, short videos first. With 2
                // short and 4 live URLs, i starts at 5; num 3 is past the short list, so live
                // index 3 - 2 = 1 is removed. Passes continue until 4 URLs remain in total.
                for (int i = videoUrls2.size()+videoUrls3.size() - 1; i >= max; i--) {
                    int num = new Random().nextInt(i + 1);
                    if (num<=videoUrls2.size()-1) {
                        videoUrls2.remove(num);
                    }else{
                        videoUrls3.remove(num - videoUrls2.size());
                    }
                }
            }
            // Short-video URLs go to VideoPreloader and live-room URLs to VideoPreloader3, either
            // of which may be empty.
            VideoPreloader.getInstance().updatePreloadList(videoUrls2, activity);
            VideoPreloader3.getInstance().preloadVideos(videoUrls3, activity);
        }
    }

}
