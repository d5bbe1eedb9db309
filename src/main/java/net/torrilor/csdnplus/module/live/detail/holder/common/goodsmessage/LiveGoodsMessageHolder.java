/*
 * Shows a short sliding purchase notice in the live room. Socket messages arrive on the main
 * thread through EventBus and are filtered by type and cmdId. For cmdId "907" or "908", the
 * message body's nickname goes to the bound LiveGoosMessageLayout as an ongoing or completed
 * notice. setLayoutMode moves that layout vertically and toggles a companion view on its own. Both
 * view fields are filled by LiveGoodsMessageHolder_ViewBinding, so they are usable only after that
 * binding has run against the holder's view.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.view.LiveGoosMessageLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DisplayUtils;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BaseEventPresenter;

/**
 * @Description 直播中用来控制横向走马灯
 */
public class LiveGoodsMessageHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_detail_goods_message)
    LiveGoosMessageLayout layout;
    @BindView(R.id.view_live_detail_horizontal)
    View horizontalView;

    public LiveGoodsMessageHolder(OriginActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Mode 1 gives the notice layout a 4dp bottom margin and hides horizontalView; every other
     * mode gives 76dp and shows it. The cast requires the layout's parent to be a LinearLayout.
     */
    public void setLayoutMode(int mode) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        if (mode == 1) {
            layoutParams.bottomMargin = DisplayUtils.dp2px(activity, 4.0F);
            horizontalView.setVisibility(View.GONE);
        } else {
            layoutParams.bottomMargin = DisplayUtils.dp2px(activity, 76.0F);
            horizontalView.setVisibility(View.VISIBLE);
        }
        // Setting the params again is what makes the edited margin take effect.
        layout.setLayoutParams(layoutParams);
    }

    /**
     * 显示完成展示样式
     */
    public final void showCompletedMessage(LiveMediaContent mediaContent) {
        // Messages with no body are ignored, so only a real nickname reaches the layout.
        if (mediaContent != null && mediaContent.getBody() != null) {
            layout.showCompleted(mediaContent.getBody().getNickname());
        }
    }

    /**
     * 显示正在购买展示样式
     */
    public final void showOngoingMessage(LiveMediaContent mediaContent) {
        if (mediaContent != null && mediaContent.getBody() != null) {
            layout.showOngoing(mediaContent.getBody().getNickname());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        // Only messages of type live.socket.message with content and a non-empty cmdId pass this
        // check. Any cmdId other than the two cases below is ignored.
        if ("live.socket.message".equals(liveSocketMessage.getType())
                && liveSocketMessage.getContent() != null && StringUtils.isNotEmpty(liveSocketMessage.getContent().getCmdId())) {
            //处理socket消息
            switch (liveSocketMessage.getContent().getCmdId()) {
                // If a notice is already on screen, the layout drops this one instead of queuing
                // it.
                case "907":
                    //正在购买
                    showOngoingMessage(liveSocketMessage.getContent());
                    break;
                case "908":
                    //完成购买
                    showCompletedMessage(liveSocketMessage.getContent());
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {

    }
}
