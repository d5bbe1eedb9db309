/*
 * Shows a goods notice in the live room from socket messages. onEventMainThread accepts
 * LiveSocketMessage events of type live.socket.message that have non-null content and a non-empty
 * command id. It routes 907 to showGoodsAdd and 908 to showGoodsUpdate, and both pass the sender
 * nickname to the bound LiveGoosMessageLayout.
 */
package net.torrilor.csdnplus.module.live.publish.holder.goodsmessage;

import android.view.View;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.view.LiveGoosMessageLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品添加提示
 */
public class LivePublishGoodsMessageHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_goods_message)
    LiveGoosMessageLayout layout;

    public LivePublishGoodsMessageHolder(BaseActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns without change on null data or a null body; an update calls showCompleted on the
     * layout.
     */
    public void showGoodsUpdate(LiveMediaContent data) {
        if (data == null || data.getBody() == null) return;
        layout.showCompleted(data.getBody().getNickname());
    }

    /**
     * An added item calls showOngoing with the nickname, the counterpart of showCompleted above.
     */
    public void showGoodsAdd(LiveMediaContent data) {
        if (data == null || data.getBody() == null) return;
        layout.showOngoing(data.getBody().getNickname());
    }

    /**
     * 监听socket消息的回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        if ("live.socket.message".equals(event.getType())) {
            if(event.getContent() != null && StringUtils.isNotEmpty(event.getContent().getCmdId())){
                // A switch on a string compares with equals; any other command id, e.g. 600,
                // matches no case and shows nothing.
                switch (event.getContent().getCmdId()){
                    //添加商品
                    case "907":{
                        this.showGoodsAdd(event.getContent());
                        break;
                    }
                    //商品更新
                    case "908":{
                        this.showGoodsUpdate(event.getContent());
                        break;
                    }
                }
            }
        }
    }
}
