/*
 * Fetches the quality variants of the current video and gives them to the portrait and landscape
 * rate holders. The constructor creates both holders and registers them as lifecycle observers of
 * the activity. loadStreams then requests the streams asynchronously by video id. On a usable
 * response it builds a map from quality key to URL, passes it with the video URL to both holders,
 * and posts an initial rate event when more than one stream exists. Failed requests are ignored.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoMultiStreamEntity;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoMultiStreamResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.rate.holder.VideoLandRateHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.rate.holder.VideoPortraitRateHolder;
import org.greenrobot.eventbus.EventBus;

public class VideoRatePresenter extends BaseEventPresenter {
    public VideoPortraitRateHolder portraitRateHolder;
    public VideoLandRateHolder landRateHolder;
    public VideoCommentState videoEntity;

    public VideoRatePresenter(BaseActivity activity, VideoCommentState videoEntity) {
        super(activity);
        this.videoEntity = videoEntity;
        // Both holders must exist before refreshHolders runs or the network callback fires, so
        // they are built eagerly here.
        this.initHolders();
    }

    public void refreshHolders() {
        // Only hides both layouts; the rates are not reloaded.
        this.portraitRateHolder.hideLayout();
        this.landRateHolder.hideLayout();
    }

    public final void initHolders() {
        this.portraitRateHolder = new VideoPortraitRateHolder(this.activity);
        this.landRateHolder = new VideoLandRateHolder(this.activity);
        this.activity.addLifecycleObserver(this.portraitRateHolder);
        this.activity.addLifecycleObserver(this.landRateHolder);
    }

    public void loadStreams() {
        this.fetchStreams();
    }

    public final void fetchStreams() {
        // With no entity or no video, no request is made and the holders keep whatever rates they
        // already had.
        if (this.videoEntity != null && this.videoEntity.getVideo() != null) {
            ApiClient.getService().getVideoMultiStreams(String.valueOf(this.videoEntity.getVideo().getId())).enqueue(new ApiCallback<ResponseResult<List<VideoMultiStreamResponse>>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<List<VideoMultiStreamResponse>>> call, @NonNull Throwable t) {
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<List<VideoMultiStreamResponse>>> call, @NonNull ApiResponse<ResponseResult<List<VideoMultiStreamResponse>>> response) {
                    // Only the first element of data is used. A null body, a null or empty list,
                    // or a null first item ends the callback with no change.
                    if (response.body() != null && response.body().getData() != null && response.body().getData().size() != 0 && response.body().getData().get(0) != null) {
                        VideoMultiStreamResponse streamResponse = response.body().getData().get(0);
                        if (streamResponse.getStream() != null) {
                            VideoMultiStreamEntity stream = streamResponse.getStream();
                            // Keys are added only for non-empty URLs, so the map holds 0 to 6
                            // entries. For example, a stream with only auto and hd set yields the
                            // keys auto and hd, and a HashMap does not keep their order.
                            Map<String, String> streamList = new HashMap<>();
                            if (StringUtils.isNotEmpty(stream.getAuto())) {
                                streamList.put("auto", stream.getAuto());
                            }

                            if (StringUtils.isNotEmpty(stream.getFd())) {
                                streamList.put("fd", stream.getFd());
                            }

                            if (StringUtils.isNotEmpty(stream.getHd())) {
                                streamList.put("hd", stream.getHd());
                            }

                            if (StringUtils.isNotEmpty(stream.getLd())) {
                                streamList.put("ld", stream.getLd());
                            }

                            if (StringUtils.isNotEmpty(stream.getOd())) {
                                streamList.put("od", stream.getOd());
                            }

                            if (StringUtils.isNotEmpty(stream.getSd())) {
                                streamList.put("sd", stream.getSd());
                            }

                            // buildRates is called separately for each holder, using the same
                            // video URL and stream map.
                            VideoRatePresenter.this.portraitRateHolder.setRates(ResolutionParser.buildRates(VideoRatePresenter.this.videoEntity.getVideo().getUrl(), streamList));
                            VideoRatePresenter.this.landRateHolder.setRates(ResolutionParser.buildRates(VideoRatePresenter.this.videoEntity.getVideo().getUrl(), streamList));
                            // With 0 or 1 entries, no init event is posted. Auto plus hd gives a
                            // size of 2, so the default rate is announced on the EventBus.
                            if (streamList.size() > 1) {
                                EventBus.getDefault().post(new VideoRateEvent("video.rate.init", ResolutionParser.getRate("default")));
                            }
                        }
                    }

                }
            });
        }

    }
}
