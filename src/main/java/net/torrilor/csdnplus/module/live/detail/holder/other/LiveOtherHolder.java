/*
 * Shows or hides the live-detail root layout and paints its background with a blurred copy of a
 * head image. The constructor hides the root at once, and it dereferences rootLayout right after
 * super(activity), so the views must already be bound by then. refreshLiveView later reveals the
 * root, loads the room's head image from the repository, then shows the prepare layout or hides
 * the root again according to the repository's live status. Socket messages delivered on the main
 * thread can swap in a new blurred background while the page is open, without touching visibility.
 */
package net.torrilor.csdnplus.module.live.detail.holder.other;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.ImageLoader2;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播背景图处理
 */
public class LiveOtherHolder extends BaseEventPresenter {

    // 直播根布局
    @BindView(R.id.layout_live_detail_root)
    RelativeLayout rootLayout;
    // 直播预览布局
    @BindView(R.id.layout_live_detail_prepare)
    LinearLayout prepareLayout;
    // 直播背景图
    @BindView(R.id.iv_live_detail_background)
    ImageView backgroundView;

    // 仓库
    public LiveDetailRepository repository;

    public LiveOtherHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
        // The root starts hidden, so nothing shows until refreshLiveView runs.
        initRootLayout();
    }

    public final void initRootLayout() {
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏整个rootLayout
     */
    public void hideRootLayout() {
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * 背景图刷新处理
     */
    public void refreshLiveView() {
        // 显示根布局
        rootLayout.setVisibility(View.VISIBLE);

        // 获取房间headImg
        String url = repository.getLiveRoomBean().getHeadImg();
        // A null or empty head image URL skips the load and leaves whatever the background view
        // already shows.
        if (!TextUtils.isEmpty(url)) {
            try {
                // The URL is passed through ImageLoader2 first; the blur uses radius 25 with
                // sampling 5, the same settings as the socket path, so both backgrounds look
                // alike.
                Glide.with(activity)
                        .load(ImageLoader2.getInstance().getImageUrl(url))
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5)))
                        .into(backgroundView);
            } catch (Exception e) {
                // A failed load is only logged, and the visibility handling below still runs.
                e.printStackTrace();
            }
        }

        // 根据直播状态处理视图(未开始时显示预览布局,结束时隐藏根布局)
        if (repository.getLiveStatus() == 0) {
            // Only status 0 touches the prepare layout; every other status leaves its visibility
            // as it was.
            prepareLayout.setVisibility(View.VISIBLE);
        } else if (repository.getLiveStatus() == 2) {
            // Status 2 undoes the VISIBLE set at the top of this method; any other value, such as
            // 1 or the repository's default -1, leaves the root shown.
            hideRootLayout();
        }
    }


    /**
     * 主线程接收socket消息
     *
     * @param message 消息实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        // Messages of any other type are ignored.
        if ("live.socket.message".equals(message.getType())) {
            final LiveMediaContent media = message.getContent();
            if (media != null && StringUtils.isNotEmpty(media.getCmdId())) {
                //更新当前背景
                if ("702".equals(media.getCmdId())) {
                    // Each link from body to auditText to headImg is checked, so a partial message
                    // leaves the current background unchanged.
                    if (media.getBody() != null
                            && media.getBody().getAuditText() != null
                            && StringUtils.isNotEmpty(media.getBody().getAuditText().getHeadImg())) {
                        try {
                            Glide.with(activity)
                                    .load(ImageLoader2.getInstance().getImageUrl(media.getBody().getAuditText().getHeadImg()))
                                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5)))
                                    .into(backgroundView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
