/*
 * Exposes one chat message to its list row: bindMessage fills the LiveData fields the layout
 * observes, and the handlers turn user actions into events posted on LiveDataBus channels keyed by
 * name. Each event wraps the current message, and onUrlClick reads its id, so handlers expect
 * bindMessage to have run for the row. The maximum bubble width is fixed when the object is built;
 * on a 1080-pixel screen it is 712, as 712.8 is truncated.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.ConversationAvatarClick;
import net.torrilor.csdnplus.bean.event.ConversationClick;
import net.torrilor.csdnplus.bean.event.ConversationLongClick;
import net.torrilor.csdnplus.bean.event.ConversationRetrySendClick;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.LogReportUtils;
import unnamed.ScreenUtils2;
import unnamed.UserDetailPrefs;
import unnamed.LiveDataBus;

/**
 * IM消息单项ViewModel
 * 负责处理消息项的数据处理和事件发送
 */
public class ConversationItemViewModel extends BaseViewModel {

    // 最大气泡宽度（屏幕宽度的66%）
    public int maxBubbleWidth = (int) (ScreenUtils2.getScreenWidth() * 0.66);

    // 当前消息的数据
    public ChatBean message;

    // 头像URL
    public MutableLiveData<String> avatar = new MutableLiveData<>();
    /**
     * Written only when the time is shown; when hidden, the old text stays and only visibility
     * changes.
     */
    public MutableLiveData<String> sendTimeText = new MutableLiveData<>();
    /**
     * Both start hidden until bindMessage decides.
     */
    public MutableLiveData<Integer> timeVisibility = new MutableLiveData<>(View.GONE);
    public MutableLiveData<Integer> retryVisibility = new MutableLiveData<>(View.GONE);

    /**
     * 绑定消息数据
     */
    public void bindMessage(ChatBean message) {
        this.message = message;

        // 设置头像
        String avatarUrl;
        if (message.getIsMe() == 1) {
            // 自己发送的消息，优先使用消息自带的头像，没有则使用当前用户的头像
            if (!TextUtils.isEmpty(message.getFromAvatar())) {
                avatarUrl = message.getFromAvatar();
            } else {
                avatarUrl = UserDetailPrefs.getAvatar();
            }
        } else {
            // 接收的消息使用消息中的头像
            avatarUrl = message.getFromAvatar();
        }
        avatar.setValue(avatarUrl);

        // The time label shows only when the send time is non-empty and the message is flagged as
        // time-visible; otherwise it is hidden.
        final String sendTime = this.message.getSendTime();
        if (sendTime != null &&
                !TextUtils.isEmpty(sendTime) &&
                this.message.isTimeVisible()) {
            sendTimeText.setValue(CSDNUtils.formatShortRelativeTime(sendTime));
            timeVisibility.setValue(View.VISIBLE);
        } else {
            timeVisibility.setValue(View.GONE);
        }

        // Only send status 3 shows the retry control; every other status hides it.
        if (this.message.getSendStatus() == 3) {
            retryVisibility.setValue(View.VISIBLE);
        } else {
            retryVisibility.setValue(View.GONE);
        }
    }

    /**
     * 点击头像 - 发送事件
     */
    public void onAvatarClick(View view) {
        LiveDataBus.get().with("avatar_click", ConversationAvatarClick.class)
                .setValue(new ConversationAvatarClick(message));
    }

    /**
     * 点击消息内容 - 发送事件
     */
    public void onClick(View view) {
        LiveDataBus.get().with("on_click", ConversationClick.class)
                .setValue(new ConversationClick(message));
        // Besides posting the event, the click is also reported to the analytics probe.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * 长按消息内容 - 发送事件
     */
    public boolean onLongClick(View view) {
        LiveDataBus.get().with("on_long_click", ConversationLongClick.class)
                .setValue(new ConversationLongClick(message, view));
        // Returning true consumes the long press, so the view does not also fire a normal click.
        return true;
    }

    /**
     * 重试发送 - 发送事件
     */
    public void onRetrySendClick(View view) {
        LiveDataBus.get().with("retry_send_click", ConversationRetrySendClick.class)
                .setValue(new ConversationRetrySendClick(message));
    }

    /**
     * 点击链接 - 上报点击事件
     */
    public void onUrlClick(String url) {
        Map<String, Object> params = new HashMap<>();
        // The upload pairs the message id with the tapped link.
        params.put("id", message.getMessageId());
        params.put("url", url);
        LogReportUtils.uploadEvent("n_meslink_click", params);
    }
}
