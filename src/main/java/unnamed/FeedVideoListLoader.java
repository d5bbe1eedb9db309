/*
 * Loads one channel's video feed and keeps a RecyclerView list in step with it. requestData asks
 * the API for the channel's items and passes the outcome to onLoadFinished with the caller's
 * refreshing flag. convertToFeedVideos maps each response item into a FeedVideoBean.
 * filterAndAppend merges a batch into the inherited datas list and adapter, dropping items already
 * shown or of unsupported product types. Both datas and adapter are shared with the base
 * presenter, so the two must be changed together to stay in step.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.common.entity.NewFeedVideoBean;
import net.torrilor.csdnplus.module.singlevideolist.adapter.FeedVideoAdapter;

public class FeedVideoListLoader extends BaseFeedPresenter<FeedVideoBean, RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to every feed request; set once in the constructor.
     */
    public String channelId;

    public FeedVideoListLoader(String channelId){
        this.channelId = channelId;
    }
    /**
     * Returns true when datas holds at least one item after the merge, even if this batch added
     * nothing. A null or empty batch leaves datas alone.
     */
    @Override
    public boolean filterAndAppend(List<FeedVideoBean> newDatas, boolean loadingMore) {
        if(newDatas != null && newDatas.size() > 0){
            List<FeedVideoBean> list = new ArrayList<>();
            // keep only new items of the supported product types
            for (FeedVideoBean bean : newDatas) {
                // Items are checked only against datas as it was before this batch, so two
                // matching items in the same batch both pass. A null bean passes this check and is
                // dropped by the type test below.
                if (!isDuplicate(this.datas, bean)) {
                    if (bean != null && bean.getProductType() != null &&
                            ( bean.getProductType().equals("liveroom") ||
                                    bean.getProductType().equals("course") ||
                                    bean.getProductType().equals("short_video")||
                                    bean.getProductType().equals("subscribe-liveroom") ||
                                    bean.getProductType().equals("image_text"))
                    )
                        list.add(bean);
                }
            }
            // Example: datas [A, B] and a batch [B', C], where B' has B's type and id, gives list
            // [C]. This branch then makes datas [C, A, B]; the other makes [A, B, C].
            if (loadingMore) {
                // The old items are copied into list before datas is cleared, so clearing does not
                // lose them.
                list.addAll(datas);
                datas.clear();
                datas = list;
                // The whole list is replaced, so the adapter is given the new datas object.
                adapter.setDatas(datas);
            } else {
                // New items go to the end of both the adapter and datas.
                adapter.addDatas(list);
                datas.addAll(list);
            }
        }else{
            // The toast is shown only when loadingMore is false.
            if (!loadingMore)
                ToastUtils.show(activity.getString(R.string.pull_bottom));
        }
        return this.datas != null && this.datas.size() > 0;
    }

    /**
     * The adapter starts with an empty list; initList ties it to the activity, context and view.
     */
    @Override
    public void setupAdapter(final Activity activity, ListContext context, RecyclerView recyclerView) {
        FeedVideoAdapter adapter = new FeedVideoAdapter(activity, new ArrayList<>(), false);
        super.initList(activity , context, recyclerView, adapter);
    }

    /**
     * Fetches the channel's feed with the fixed arguments 20 and true. Each outcome makes exactly
     * one onLoadFinished call.
     */
    @Override
    public void requestData(final boolean refreshing) {
        ApiClient.service()
                .getFeedVideos(channelId, 20,true)
                .enqueue(new ApiCallback<ResponseResult<List<NewFeedVideoBean>>>() {
                    @CallbackMarker
                    @Override
                    public void onFailure(final ApiCall<ResponseResult<List<NewFeedVideoBean>>> call, final Throwable throwable) {
                        // The failure is reported to the base presenter before the stack trace is
                        // printed.
                        onLoadFinished(false, null, refreshing);
                        throwable.printStackTrace();
                    }
                    @CallbackMarker
                    @Override
                    public void onResponse(final ApiCall<ResponseResult<List<NewFeedVideoBean>>> call, final ApiResponse<ResponseResult<List<NewFeedVideoBean>>> response) {
                        // A null body or null data is handled like a network failure.
                        if (response.body() != null && response.body().getData() != null) {
                            List<FeedVideoBean> data  = convertToFeedVideos(response.body().getData());
                            onLoadFinished(true, data, refreshing);
                        }else{
                            onLoadFinished(false, null, refreshing);
                        }
                    }
                });
    }

    /**
     * Produces one FeedVideoBean per input, in the same order, even when content or ext is null.
     * In that case only productType, productId and report_data are set. The caller passes a list
     * already checked for null.
     */
    public List<FeedVideoBean> convertToFeedVideos(List<NewFeedVideoBean> datas){
        List<FeedVideoBean> videoBeans = new ArrayList<>();
        for(NewFeedVideoBean newFeedVideoBean: datas){
            FeedVideoBean videoBean = new FeedVideoBean();
            videoBean.setProductType(newFeedVideoBean.getProduct_type());
            videoBean.setProductId(newFeedVideoBean.getProduct_id());
            videoBean.setReport_data(newFeedVideoBean.getReport_data());
            // "course" items take their fields from content and get type 4. Every other type takes
            // its fields from ext, including its type.
            if(newFeedVideoBean.getProduct_type() != null
                    && newFeedVideoBean.getProduct_type().equals("course")){
                videoBean.setType(4);
                if( newFeedVideoBean.getContent() != null){
                    videoBean.setAnchorName(newFeedVideoBean.getContent().getUsername());
                    videoBean.setRealName(newFeedVideoBean.getContent().getRealName());
                    videoBean.setHeadImg(newFeedVideoBean.getContent().getCourseLogo());
                    videoBean.setLessonCount(newFeedVideoBean.getContent().getLessonTotal());
                    videoBean.setShareUrl(newFeedVideoBean.getContent().getShareUrl());
                    videoBean.setId(newFeedVideoBean.getContent().getId());
                    videoBean.setTitle(newFeedVideoBean.getContent().getTitle());
                    videoBean.setStudentCount(newFeedVideoBean.getContent().getStudentNum());
                    videoBean.setAvatar(newFeedVideoBean.getContent().getLectureImage());
                    videoBean.setDesc(newFeedVideoBean.getContent().getLecturerDesc());
                    videoBean.setVipInfo(newFeedVideoBean.getContent().getDiscountsInfo());
                    videoBean.setRedirectUrl(newFeedVideoBean.getContent().getRedirectUrl());
                }
            }else if(newFeedVideoBean.getExt() != null){
                videoBean.setTitle(newFeedVideoBean.getExt().getTitle());
                // Example: cover "" with headImg "h" gives headImg "h"; a non-empty cover wins.
                if(StringUtils.isEmpty(newFeedVideoBean.getExt().getCover())){
                    videoBean.setHeadImg(newFeedVideoBean.getExt().getHeadImg());
                }else{
                    videoBean.setHeadImg(newFeedVideoBean.getExt().getCover());
                }
                videoBean.setVip_img(newFeedVideoBean.getExt().getVip_img());
                // A zero duration is not copied, so the bean keeps its own default.
                if(newFeedVideoBean.getExt().getDuration() != 0){
                    videoBean.setDuration(newFeedVideoBean.getExt().getDuration());
                }

                // The stream URL is used when present; otherwise the general url is used.
                if(StringUtils.isEmpty(newFeedVideoBean.getExt().getVideoUrl())){
                    videoBean.setVideoUrl(newFeedVideoBean.getExt().getUrl());
                }else{
                    videoBean.setVideoUrl(newFeedVideoBean.getExt().getVideoUrl());
                }

                // The anchor name is used when present; otherwise the author is used.
                if(StringUtils.isEmpty(newFeedVideoBean.getExt().getAnchorName())){
                    videoBean.setAnchorName(newFeedVideoBean.getExt().getAuthor());
                }else{
                    videoBean.setAnchorName(newFeedVideoBean.getExt().getAnchorName());
                }
                videoBean.setStatus(newFeedVideoBean.getExt().getStatus());
                videoBean.setStartTime(newFeedVideoBean.getExt().getStartTime());
                videoBean.setShareUrl(newFeedVideoBean.getExt().getShareUrl());
                videoBean.setResourceId(newFeedVideoBean.getExt().getResourceId());
                videoBean.setPlayCountDesc(newFeedVideoBean.getExt().getPlayCountDesc());
                videoBean.setNickname(newFeedVideoBean.getExt().getNickname());
                videoBean.setAvatar(newFeedVideoBean.getExt().getAvatar());
                videoBean.setMediaCommentNum(newFeedVideoBean.getExt().getMediaCommentNum());
                videoBean.setLiveId(newFeedVideoBean.getExt().getLiveId());
                videoBean.setId(newFeedVideoBean.getExt().getId());
                videoBean.setIsReserved(newFeedVideoBean.getExt().getIsReserved());
                videoBean.setFocus(newFeedVideoBean.getExt().isFocus());
                videoBean.setDateNumber(newFeedVideoBean.getExt().getDateNumber());
                videoBean.setCurjob(newFeedVideoBean.getExt().getCurjob());
                videoBean.setCurcompany(newFeedVideoBean.getExt().getCurcompany());
                videoBean.setCreateTime(newFeedVideoBean.getExt().getCreateTime());
                videoBean.setType(newFeedVideoBean.getExt().getType());
                videoBean.setLike(newFeedVideoBean.getExt().isLike());
                videoBean.setCollect(newFeedVideoBean.getExt().isFavorite());
                videoBean.setLikeCount(newFeedVideoBean.getExt().getLikeTotal());
                videoBean.setRedirectUrl(newFeedVideoBean.getExt().getRedirectUrl());
            }
            videoBeans.add(videoBean);
        }
        return  videoBeans;
    }

    /**
     * Two items count as the same only when both have a non-empty productType and a non-empty
     * productId, and both values match. An item missing either value never counts as a duplicate.
     */
    public final boolean isDuplicate(List<FeedVideoBean> rawList, FeedVideoBean incoming) {
        boolean isDuplicate = false;
        for (FeedVideoBean bean : rawList) {
            // The loop does not stop at the first match; it scans the whole list.
            if (bean != null && incoming != null && !TextUtils.isEmpty(bean.getProductType()) && !TextUtils.isEmpty(incoming.getProductType())
                    && !TextUtils.isEmpty(bean.getProductId()) && !TextUtils.isEmpty(incoming.getProductId())
                    && incoming.getProductId().equals(bean.getProductId()) && incoming.getProductType().equals(bean.getProductType())
            )
                isDuplicate = true;
        }
        return isDuplicate;
    }



}
