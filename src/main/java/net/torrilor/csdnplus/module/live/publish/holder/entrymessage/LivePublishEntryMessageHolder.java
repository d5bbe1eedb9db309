/*
 * Shows a bottom banner when a member or company user enters the live room, driven by socket
 * messages. onEventMainThread keeps only LiveSocketMessage events whose type is
 * live.socket.message and whose command id is 600. It reads the sender's identity list from the
 * body style and hands the content to showVipEntry or showCompanyEntry. Those methods pass the
 * sender nickname to the bound LiveEntryMessageLayout, whose field is filled by
 * LivePublishEntryMessageHolder_ViewBinding and set back to null by its unbind.
 */
package net.torrilor.csdnplus.module.live.publish.holder.entrymessage;

import android.view.View;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaStyle;
import net.torrilor.csdnplus.module.live.detail.holder.common.entrymessage.view.LiveEntryMessageLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会员或企业身份的用户进入直播间时，在底部展示的提示层。
 */
public class LivePublishEntryMessageHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_entry_message)
    LiveEntryMessageLayout layout;

    public LivePublishEntryMessageHolder(BaseActivity activity, View rootView) {
        super(activity, rootView);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Does nothing when data or its body is null; otherwise the layout shows the company style
     * with the body nickname.
     */
    public void showCompanyEntry(LiveMediaContent data) {
        if (data == null || data.getBody() == null) return;
        layout.showCompanyEntry(data.getBody().getNickname());
    }

    public void showVipEntry(LiveMediaContent data) {
        if (data == null || data.getBody() == null) return;
        layout.showVipEntry(data.getBody().getNickname());
    }

    /**
     * 监听socket消息的回调方法，主要用于企业和vip的相关消息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage event) {
        // Events of any other type are ignored, and EventBus delivers this on the main thread, so
        // the layout can be changed directly.
        if ("live.socket.message".equals(event.getType())) {
            if (StringUtils.isNotEmpty(event.getContent().getCmdId())) {
                //进入直播间消息
                if (event.getContent().getCmdId().equals("600")) {
                    if(event.getContent().getBody() != null){
                        LiveMediaStyle style = event.getContent().getBody().getStyle();
                        if(style != null){
                            if(style.getIdentity() != null && style.getIdentity().size()>0){
                                // vip is tested first, so a list holding both, e.g. [company,
                                // vip], shows the vip entry; a list with neither value shows
                                // nothing.
                                if(style.getIdentity().contains("vip")){
                                    this.showVipEntry(event.getContent());
                                }else if(style.getIdentity().contains("company")){
                                    this.showCompanyEntry(event.getContent());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
