/*
 * Presents a paged feed of short videos, live items and course items for one source type. loadData
 * requests a page from the API client, offset by the current list size when appending, and passes
 * the result to onLoadFinished. convertToFeedVideos maps each response entry to the list's bean
 * type. updateData merges a delivered page into the inherited dataList and tells the inherited
 * adapter which rows changed. init supplies that adapter through initWithAdapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LivingCountEvent;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.common.entity.NewFeedVideoBean;
import net.torrilor.csdnplus.module.mixvideolist.adapter.MixVideoAdapter;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.csdnplus.module.mixvideolist.holder.MixVideoHolder;
import org.greenrobot.eventbus.EventBus;

/**
 * @description: 短视频的presenter
 **/
public class MixVideoListPresenter extends BaseFeedPresenter<FeedVideoBean,MixVideoHolder> {
    public Context context;
    /**
     * Sent as the first request argument; the value liveroom also triggers the one-time dot-hiding
     * event.
     */
    public String sourceType;
    /**
     * Assigned only by getMixVideoBeans, from the adapter's groups.
     */
    public List<MixVideoBeans> mixVideoBeans;
    /**
     * Guards the dot-hiding event so it is posted at most once per presenter instance.
     */
    public boolean liveDotShown = false;

    public MixVideoListPresenter(Context context,String sourceType) {
        this.sourceType = sourceType;
        this.context = context;
    }

    /**
     * Returns whether the list holds any items after the merge. A null or empty page changes
     * nothing; on a load-more it shows the end-of-list toast, and on a refresh it stays silent.
     */
    @Override
    public boolean updateData(List<FeedVideoBean> beans, boolean cleared) {
        if (beans != null && beans.size() > 0) {
            if (cleared) {
                // A refresh puts the new page ahead of the old items. The old entries are appended
                // to beans before dataList is cleared, so they survive, and beans then becomes the
                // list handed to the adapter. For example, old [a,b] and new [x] give [x,a,b].
                beans.addAll(dataList);
                dataList.clear();
                dataList = beans;
                adapter.setDatas(dataList);
            } else {
                // Counts are read before and after appending. The arithmetic leaves childCount
                // equal to the earlier count, so the range update starts one item before the first
                // new one. With counts 5 then 8, it notifies start 4 with count 4, which covers
                // positions 4 through 7.
                int listLastCount = adapter.getItemCount();
                dataList.addAll(beans);
                int listCurrentCount = adapter.getItemCount();
                int listCountSpance = listCurrentCount - listLastCount;
                int childCount = listCurrentCount - listCountSpance;
                // With fewer than two earlier items the start index would be 0 or negative, so the
                // whole data set is refreshed instead.
                if (childCount - 1 > 0) {
                    int listCount = adapter.getItemCount();
                    adapter.notifyItemRangeChanged(childCount - 1, listCountSpance + 1);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (!cleared) {
                ToastUtils.show(activity.getString(R.string.pull_bottom));
            }
        }
        return dataList == null || dataList.size() <= 0 ? false : true;
    }


    @Override
    public void init(Activity activity, ListContext listContext, RecyclerView recyclerView) {
        super.initWithAdapter(activity, listContext, recyclerView, new MixVideoAdapter(activity, new ArrayList<>()));
    }

    @Override
    public void loadData(boolean cleared) {
        // Runs only for the liveroom source. The flag is set before posting, so later loads skip
        // the event.
        if(!liveDotShown && "liveroom".equals(sourceType)){
            //进入直播间后隐藏小红点
            liveDotShown = true;
            EventBus.getDefault().post(new LivingCountEvent("hide.dot"));
        }
        // Requests 20 items and passes the screen width converted to dp as a string. The offset is
        // 0 on a refresh and the current list size when appending, so each further page continues
        // after the items already held.
        ApiClient.getInstance()
                .getMixVideoList(sourceType,
                        20,
                        String.valueOf(DisplayUtils.px2dp(activity, DisplayUtils.getScreenWidth(context))),
                        cleared ? 0 : dataList.size(),true)
                .enqueue(new ApiCallback<ResponseResult<List<NewFeedVideoBean>>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<List<NewFeedVideoBean>>> call, Throwable t) {
                        // A failure passes false and no data to onLoadFinished with the same
                        // cleared flag, then prints the error.
                        MixVideoListPresenter.this.onLoadFinished(false,null, cleared);
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<List<NewFeedVideoBean>>> call, ApiResponse<ResponseResult<List<NewFeedVideoBean>>> response) {
                        // A missing body or missing data counts as failure. On a refresh, the
                        // existing items are dropped first only when the response's ext flag says
                        // so; otherwise they stay in dataList.
                        if (response.body() != null && response.body().getData() != null) {
                            List<FeedVideoBean> feedVideoBeans = convertToFeedVideos(response.body().getData());
                            if(cleared) {
                                if (response.body().getExt() != null && response.body().getExt().isClear()) {
                                    MixVideoListPresenter.this.dataList.clear();
                                }
                            }
                            MixVideoListPresenter.this.onLoadFinished(true,feedVideoBeans, cleared);
                        } else {
                            MixVideoListPresenter.this.onLoadFinished(false,null, cleared);
                        }
                    }
                });
    }

    /**
     * Builds a new list with one bean per input entry, in input order. Product type, id and report
     * data are always copied, and layout sizes only when a layout is present. Course entries read
     * from content and get type 4; every other entry reads from ext. If that source object is
     * null, the bean keeps only those common fields.
     */
    public List<FeedVideoBean> convertToFeedVideos(List<NewFeedVideoBean> newFeedVideoBeans) {
        List<FeedVideoBean> datas = new ArrayList<>();
        for (NewFeedVideoBean feedsBean : newFeedVideoBeans) {
            FeedVideoBean   feedVideoBean = new FeedVideoBean();
            feedVideoBean.setProductType(feedsBean.getProduct_type());
            feedVideoBean.setProductId(feedsBean.getProduct_id());
            feedVideoBean.setReport_data(feedsBean.getReport_data());
            if (feedsBean.getLayout() != null) {
                feedVideoBean.setItemWidth(feedsBean.getLayout().getItemWidth());
                feedVideoBean.setItemSizePerRow(feedsBean.getLayout().getItemSizePerRow());
                feedVideoBean.setItemWidth1(feedsBean.getLayout().getItemWidth1());
                feedVideoBean.setSpace(feedsBean.getLayout().getSpace());
            }
            // The null check comes first, so an entry without a product type falls into the ext
            // branch.
            if(feedsBean.getProduct_type()!=null && feedsBean.getProduct_type().equals("course")){
                feedVideoBean.setType(4);
                if(feedsBean.getContent()!=null){
                    feedVideoBean.setAnchorName(feedsBean.getContent().getUsername());
                    feedVideoBean.setRealName(feedsBean.getContent().getRealName());
                    feedVideoBean.setHeadImg(feedsBean.getContent().getCourseLogo());
                    feedVideoBean.setLessonCount(feedsBean.getContent().getLessonTotal());
                    feedVideoBean.setShareUrl(feedsBean.getContent().getShareUrl());
                    feedVideoBean.setId(feedsBean.getContent().getId());
                    feedVideoBean.setTitle(feedsBean.getContent().getTitle());
                    feedVideoBean.setStudentCount(feedsBean.getContent().getStudentNum());
                    feedVideoBean.setAvatar(feedsBean.getContent().getLectureImage());
                    feedVideoBean.setVipInfo(feedsBean.getContent().getDiscountsInfo());
                    feedVideoBean.setRedirectUrl(feedsBean.getContent().getRedirectUrl());
                }

            }else{
                if(feedsBean.getExt()!=null){
                    feedVideoBean.setTitle(feedsBean.getExt().getTitle());
                    // Each pair here prefers one field and falls back to another when the first is
                    // empty: cover over headImg, videoUrl over url, anchorName over author.
                    if (StringUtils.isEmpty(feedsBean.getExt().getCover())) {
                        feedVideoBean.setHeadImg(feedsBean.getExt().getHeadImg());
                    } else {
                        feedVideoBean.setHeadImg(feedsBean.getExt().getCover());
                    }
                    feedVideoBean.setVip_img(feedsBean.getExt().getVip_img());
                    // Duration and videoDuration are set only when present (non-zero or
                    // non-empty), so otherwise the bean keeps its defaults.
                    if (feedsBean.getExt().getDuration() != 0) {
                        feedVideoBean.setDuration(feedsBean.getExt().getDuration());
                    }
                    if (!StringUtils.isEmpty(feedsBean.getExt().getVideoDuration())) {
                        feedVideoBean.setVideoDuration(feedsBean.getExt().getVideoDuration());
                    }
                    if (StringUtils.isEmpty(feedsBean.getExt().getVideoUrl())) {
                        feedVideoBean.setVideoUrl(feedsBean.getExt().getUrl());
                    } else {
                        feedVideoBean.setVideoUrl(feedsBean.getExt().getVideoUrl());
                    }
                    if (StringUtils.isEmpty(feedsBean.getExt().getAnchorName())) {
                        feedVideoBean.setAnchorName(feedsBean.getExt().getAuthor());
                    } else {
                        feedVideoBean.setAnchorName(feedsBean.getExt().getAnchorName());
                    }
                    feedVideoBean.liveUserNumber = feedsBean.getExt().getLiveUserNumber();
                    feedVideoBean.setStatus(feedsBean.getExt().getStatus());
                    feedVideoBean.setStartTime(feedsBean.getExt().getStartTime());
                    feedVideoBean.setShareUrl(feedsBean.getExt().getShareUrl());
                    feedVideoBean.setResourceId(feedsBean.getExt().getResourceId());
                    feedVideoBean.setPlayCount(feedsBean.getExt().getPlayCount());
                    feedVideoBean.setPlayCountDesc(feedsBean.getExt().getPlayCountDesc());
                    feedVideoBean.setNickname(feedsBean.getExt().getNickname());
                    feedVideoBean.setAvatar(feedsBean.getExt().getAvatar());
                    feedVideoBean.setMediaCommentNum(feedsBean.getExt().getMediaCommentNum());
                    feedVideoBean.setLiveId(feedsBean.getExt().getLiveId());
                    feedVideoBean.setId(feedsBean.getExt().getId());
                    feedVideoBean.setIsReserved(feedsBean.getExt().getIsReserved());
                    feedVideoBean.setFocus(feedsBean.getExt().isFocus());
                    feedVideoBean.setDateNumber(feedsBean.getExt().getDateNumber());
                    feedVideoBean.setCurjob(feedsBean.getExt().getCurjob());
                    feedVideoBean.setCurcompany(feedsBean.getExt().getCurcompany());
                    feedVideoBean.setCreateTime(feedsBean.getExt().getCreateTime());
                    feedVideoBean.setType(feedsBean.getExt().getType());
                    feedVideoBean.setLike(feedsBean.getExt().isLike());
                    feedVideoBean.setCollect(feedsBean.getExt().isFavorite());
                    feedVideoBean.setLikeCount(feedsBean.getExt().getLikeTotal());
                    feedVideoBean.setRedirectUrl(feedsBean.getExt().getRedirectUrl());
                    feedVideoBean.setUser_days(feedsBean.getExt().getUser_days());
                    feedVideoBean.setTag(feedsBean.getExt().getTag());
                    feedVideoBean.setResource_tag(feedsBean.getExt().getResource_tag());
                    feedVideoBean.setUserInfo(feedsBean.getExt().getUser_info());
                    feedVideoBean.setHasRedPack(feedsBean.getExt().isHasRedPack());
                    feedVideoBean.setHasViewTimeRedPack(feedsBean.getExt().isHasViewTimeRedPack());
                    feedVideoBean.setHasLuckyDraw(feedsBean.getExt().isHasLuckyDraw());
                }
            }
            datas.add(feedVideoBean);
        }

        return datas;
    }

    /**
     * Refreshes the cached groups from the adapter when it is a MixVideoAdapter. Otherwise it
     * returns whatever was cached before, which is null until such a refresh has happened.
     */
    public List<MixVideoBeans> getMixVideoBeans() {
        if (adapter instanceof MixVideoAdapter) {
            mixVideoBeans = ((MixVideoAdapter) adapter).getGroups();
        }
        return mixVideoBeans;
    }
}
