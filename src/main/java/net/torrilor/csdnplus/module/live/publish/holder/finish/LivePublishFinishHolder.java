/*
 * Fills in and shows the end-of-broadcast summary panel. showFinishInfo marks the repository as
 * finished when one was given, makes the panel visible, loads the anchor avatar, and writes the
 * time range and stats from a LiveFinishResponse into the bound views. It also wires up the
 * personal-center and close buttons. The view fields are set by
 * LivePublishFinishHolder_ViewBinding, so they must be bound before showFinishInfo runs.
 */
package net.torrilor.csdnplus.module.live.publish.holder.finish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.common.entity.LiveFinishResponse;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.roundview.CircleImageView;

import unnamed.BaseEventPresenter;
import unnamed.ImageLoader2;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * 直播结束页
 */
public class LivePublishFinishHolder extends BaseEventPresenter {

    /**
     * 直播结束页
     */
    @BindView(R.id.layout_live_publish_finish)
    LinearLayout finishLayout;

    /**
     * 主播头像
     */
    @BindView(R.id.iv_live_publish_finish_avatar)
    CircleImageView avatarImage;

    /**
     * 直播时长
     */
    @BindView(R.id.tv_live_publish_finish_duration)
    TextView durationText;

    /**
     * 个人中心
     */
    @BindView(R.id.layout_live_publish_finish_center)
    LinearLayout authorCenterButton;

    /**
     * 直播热度
     */
    @BindView(R.id.tv_live_publish_finish_hot)
    TextView hotText;

    /**
     * 新增粉丝
     */
    @BindView(R.id.tv_live_publish_finish_fans)
    TextView fansText;

    /**
     * 评论人数
     */
    @BindView(R.id.tv_live_publish_finish_comment_audience)
    TextView commentAudiencesText;

    /**
     * 评论数
     */
    @BindView(R.id.tv_live_publish_finish_comment_count)
    TextView commentCountText;

    /**
     * 收益
     */
    @BindView(R.id.tv_live_publish_finish_reward)
    TextView rewardText;

    /**
     * 关闭直播
     */
    @BindView(R.id.iv_live_publish_finish_close)
    ImageView closeButton;

    /**
     * May be null; showFinishInfo then skips the finished flag but still shows the panel.
     */
    public LivePublishRepository repository;

    public LivePublishFinishHolder(BaseActivity activity, LivePublishRepository repository) {
        super(activity);
        this.repository = repository;
    }

    @Override
    public void onDestroy() {

    }

    public void showFinishInfo(LiveFinishResponse info) {
        if (repository != null) {
            repository.setFinished(true);
        }
        finishLayout.setVisibility(View.VISIBLE);

        ImageLoader2.getInstance().display(activity,avatarImage,info.getAnchorAvatar(),false);
        // Joins start and finish time with a tilde and appends the total length, e.g. 20:00, 21:30
        // and 1h30m give 20:00~21:30 共1h30m.
        String duration = info.getStartTime() + "~" + info.getFinishTime() +" 共" +info.getLiveRoomTime() ;
        durationText.setText(duration);

        // Each value goes through String.valueOf, so setText receives text rather than an int that
        // it would read as a resource id.
        hotText.setText(String.valueOf(info.getWatchAmount()));
        fansText.setText(String.valueOf(info.getIncreasedFans()));
        commentAudiencesText.setText(String.valueOf(info.getCommentUserAmount()));
        commentCountText.setText(String.valueOf(info.getCommentAmount()));
        rewardText.setText(String.valueOf(info.getTotalReward()));

        // Listeners are set on each showFinishInfo call and replace earlier ones; the bundle
        // carries the signed-in user's username, nickname and avatar from the session and prefs,
        // not fields of info.
        authorCenterButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("username", UserSession.getUsername());
            bundle.putString("nickname", UserDetailPrefs.getNickname());
            bundle.putString("avatar", UserDetailPrefs.getAvatar());

            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // The click is reported to ASMProbeHelp after the activity start is requested.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        closeButton.setOnClickListener(v -> {
            // A failing finish is only logged, so the click tracking below still runs.
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }
}
