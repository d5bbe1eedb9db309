/*
 * Shows the live room's viewer count in a badge on the publish screen. The count arrives two ways:
 * updateFromRepository seeds it from the room data, and onEventMainThread, which receives
 * LiveSocketMessage events on the main thread, either adds one or replaces it with a synced online
 * number. Both paths end in showUserCount, which stores the last accepted value in userCount and
 * writes counts above 10000 in units of 万.
 */
package net.torrilor.csdnplus.module.live.publish.holder.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.dataviews.liveuser.DiscussionAvatarView;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.roundview.RoundRelativeLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import unnamed.BaseEventPresenter;

/**
 * 直播间观众头视图
 */
public class LivePublishUserHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_publish_user)
    RoundRelativeLayout userLayout;

    @BindView(R.id.list_live_publish_user)
    DiscussionAvatarView avatarList;

    @BindView(R.id.tv_live_publish_user_count)
    TextView countText;


    /**
     * The last count shown. The increment command adds one to it, so it must match what
     * showUserCount last accepted.
     */
    public int userCount  = 0;


    public LivePublishUserHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 隐藏观众头视图
     */
    public void hideUserLayout(){
        userLayout.setVisibility(View.GONE);
    }

    /**
     * 从仓库中读取数据进行回显
     */
    public void updateFromRepository(LivePublishRepository repository) {
        if (repository == null || repository.getLiveRoomBean() == null) {
            return;
        }
        showUserCount(repository.getLiveRoomBean().getUserNumberCount());
    }

    /**
     * 展示观看人数
     */
    public void showUserCount(int count){
        // Zero or negative counts are ignored, and the layout, text and userCount stay as they
        // were.
        if(count <= 0) {
            return;
        }
        this.userCount = count;
        userLayout.setVisibility(View.VISIBLE);
        String countString = String.valueOf(count);
        // Example: 123456 gives w = 12 and t = 3 and shows 12.3万, while 120000 gives t = 0 and
        // shows 12万. The tenths digit is cut off, not rounded, and exactly 10000 stays as plain
        // digits.
        if (count > 10000) {
            int w = count / 10000;
            int t = count / 1000 % 10;
            countString = w + "万";
            if (t > 0) {
                countText.setText(w + "." + t + "万");
                return;
            }
        }
        countText.setText(countString);
    }

    /**
     * 接收服务端消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage message) {
        // Only messages of this type that carry a body and a non-empty command id reach the
        // switch.
        if (!"live.socket.message".equals(message.getType())) {
            return;
        }

        if (message.getContent() == null || message.getContent().getBody() == null) {
            return;
        }
        if (!StringUtils.isNotEmpty(message.getContent().getCmdId())) {
            return;
        }

        //处理websocket发送过来的消息实体
        switch (message.getContent().getCmdId()) {
            case "600":
                //观看人数递增
                showUserCount(userCount + 1);
                break;
            case "400":
                //同步在线人数
                showUserCount(message.getContent().getBody().getOnline_num());
                break;
        }
    }
}
