/*
 * Keeps the live room's audience badge up to date. It takes a starting count from the repository
 * and then reacts to socket messages received on the main thread through EventBus. Command "400"
 * replaces the count with the server's online number, and "600" adds one to the current count.
 * Both paths go through updateAudienceCount, which formats the number and shows the badge.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.audience;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订阅在线人群
 */
public class LiveAudienceHolder extends BaseEventPresenter {
    @BindView(R.id.layout_live_detail_audience)
    View audienceLayout;
    @BindView(R.id.tv_live_detail_audience_count)
    TextView audienceCountText;

    /**
     * The last accepted count, and the base that a "600" message increments.
     */
    public int audienceCount = 0;

    public LiveAudienceHolder(OriginActivity mActivity, View mView) {
        super(mActivity, mView);
    }

    @Override
    public void onDestroy() {

    }

    public void bindRepository(LiveDetailRepository repository) {
        // Seeds the badge from the room data; a zero count leaves it unchanged.
        updateAudienceCount(repository.getLiveRoomBean().getUserNumberCount());
    }

    //更新渲染在线人数
    public void updateAudienceCount(int count) {
        // Zero or negative counts are ignored, leaving audienceCount and the badge's visibility as
        // they were.
        if (count <= 0) {
            return;
        }
        audienceCount = count;
        audienceLayout.setVisibility(View.VISIBLE);
        // Strictly above 10000, so exactly 10000 shows as "10000". For example, 123456 gives w=12
        // and q=123%10=3, so "12.3万"; 120500 gives q=120%10=0, so "12万".
        if (count > 10000) {
            int w = count / 10000;
            int q = (count / 1000) % 10;
            if (q > 0) {
                audienceCountText.setText(w + "." + q + "万");
            } else {
                audienceCountText.setText(w + "万");
            }
        } else {
            audienceCountText.setText(count + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        // Messages of other types, or with no content, body or command id, are ignored.
        if ("live.socket.message".equals(liveSocketMessage.getType())){
            if (liveSocketMessage.getContent() != null && liveSocketMessage.getContent().getBody() != null && StringUtils.isNotEmpty(liveSocketMessage.getContent().getCmdId())) {
                switch (liveSocketMessage.getContent().getCmdId()) {
                    //最新的在线人数
                    case "400":
                        updateAudienceCount(liveSocketMessage.getContent().getBody().getOnline_num());
                        break;
                    //更新人数
                    case "600":
                        // Adds one to the last accepted count rather than reading a number from
                        // the message.
                        updateAudienceCount(audienceCount + 1);
                        break;
                    default:
                }
            }
        }
    }
}
