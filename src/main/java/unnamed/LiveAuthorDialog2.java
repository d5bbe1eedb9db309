/*
 * Shows a dialog at the bottom of the screen with a live room anchor's profile and a follow
 * button, and keeps that button in step with follow events. show stores the repository and
 * activity, finds the views, starts the profile request, then shows the dialog and registers with
 * EventBus. loadProfile's callback fills the views through the bind methods and
 * updateFollowButton. While registered, LiveFocusEvent updates the stored follow flag and redraws
 * the button, and LiveTypeInfo refreshes the fans count. Dismissing unregisters and posts
 * "live.start.watcher", pairing with the "live.stop.watcher" that show posts.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.lib_dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with the anchor's profile and a follow button; subscribes to EventBus while shown.
 */
public class LiveAuthorDialog2 {
    public TextView yearView;
    public ImageView avatarView;
    public ImageView vipView;
    public TextView nicknameView;
    public TextView descView;
    public TextView followCountView;
    public TextView fansCountView;
    public TextView followButton;
    /**
     * Created in show; registEvent and cancelOnKey use it, so neither may run before show.
     */
    public AlertDialog dialog;
    public OriginActivity activity;
    public LiveDetailRepository repository;
    public String anchorId;

    /**
     * Dismiss listener set in registEvent, so it runs for Back, an outside touch or any other
     * dismiss. Unregistering stops further follow or fans events from reaching a dismissed dialog.
     */
    private void onDialogCancel(DialogInterface dialog) {
        EventBus.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back cancels the dialog and is consumed; other keys, such as volume, pass through.
     */
    private boolean cancelOnKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Uses the field rather than the parameter; cancel also dismisses, which reaches
        // onDialogCancel through the dismiss listener.
        this.dialog.cancel();
        return true;
    }

    /**
     * Must run after the dialog exists, because it sets the dismiss listener on it; the check
     * prevents a second registration.
     */
    private void registEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog.setOnDismissListener(this::onDialogCancel);
    }

    /**
     * Only ever shows the view; without a code-age description its visibility stays as the layout
     * sets it.
     */
    public final void bindAge(UcProfile ucProfile) {
        if (ucProfile.codeAge != null && StringUtils.isNotEmpty(ucProfile.codeAge.desc)) {
            yearView.setVisibility(View.VISIBLE);
            yearView.setText(ucProfile.codeAge.desc);
        }
    }

    /**
     * Returns "0" when StringUtils2.isEmpty reports the text empty, otherwise the text unchanged.
     */
    public final String textOrZero(String txt){
        return StringUtils2.isEmpty(txt)?"0":txt;
    }

    /**
     * bindFollowCount comes last and also posts the event that fills the fans count.
     */
    public final void bindProfile(UcProfile ucProfile) {
        bindNickname(ucProfile);
        loadAvatar(ucProfile);
        bindVip(ucProfile);
        bindIntroduction(ucProfile);
        bindAge(ucProfile);
        bindFollowCount(ucProfile);
    }

    /**
     * Chooses one of four states. Logged out shows the follow look and sends taps to the login
     * exit. The user's own room hides the button. Followed asks for confirmation before
     * UnfollowCallback unfollows. Not followed calls followLiveRoom with an empty completion
     * callback. No handler changes the button itself; it changes when a LiveFocusEvent calls back
     * here. Each call replaces the previous click listener.
     */
    public final void updateFollowButton(boolean isFollowed) {
        if (UserSession.isLoggedIn()) {
            if (UserSession.isSelf(repository.getAnchorId())) {
                followButton.setVisibility(View.GONE);
            } else if (isFollowed) {
                showFollowed();
                followButton.setOnClickListener(view -> {
                    DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户",
                            new UnfollowCallback(this)).setButtonTexts("取消", "确定").show();
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                });
            } else {
                showUnfollow();
                followButton.setOnClickListener(view -> {
                    LiveFollowHelper.followLiveRoom("GUIDE_DURING_LIVE_FOLLOW", "", activity, repository, () -> {

                    });
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                });
            }
        } else {
            showUnfollow();
            followButton.setOnClickListener(view -> {
                LiveRoomExit.exitLiveRoomWithLogin("BRIEF_INFO_CARD", activity);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });
        }
    }

    /**
     * 关注状态相关的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent liveFocusEvent) {
        // Ignores events with no user name or for a user other than this room's anchor.
        if (liveFocusEvent.getUserName() == null || !StringUtils.isNotEmpty(liveFocusEvent.getUserName()) || !this.repository.isAnchor(liveFocusEvent.getUserName())) {
            return;
        }

        boolean isFollowed;
        // "unfollow" and "dofollow" write the new state into the live room bean, so loadProfile
        // later reads the same value. "login" keeps the stored state but still redraws, because
        // logging in changes the branch updateFollowButton takes. Any other type leaves the button
        // alone.
        switch (liveFocusEvent.getType()) {
            case "unfollow":
                repository.getLiveRoomBean().setIsFollow(false);
                isFollowed = false;
                break;
            case "dofollow":
                repository.getLiveRoomBean().setIsFollow(true);
                isFollowed = true;
                break;
            case "login":
                if (repository.getLiveRoomBean().isFollow()) {
                    isFollowed = true;
                } else {
                    isFollowed = false;
                }
                break;
            default:
                return;
        }
        updateFollowButton(isFollowed);
    }

    public final void loadProfile() {
        // Asynchronous: only a successful response with data binds the profile and draws the
        // button from the repository's stored flag. Exceptions while binding are printed, and a
        // failure changes nothing. The callback writes the view fields, so show must find the
        // views first.
        ApiClient.ucApi().getUcProfile(anchorId).enqueue(new ApiCallback<ResponseResult<UcProfile>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<UcProfile>> call, @NonNull ApiResponse<ResponseResult<UcProfile>> response) {
                try {
                    if (response.isSuccessful() && response.body().data != null) {
                        UcProfile ucProfile = response.body().data;
                        bindProfile(ucProfile);
                        updateFollowButton(repository.getLiveRoomBean().isIsFollow());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<UcProfile>> call, @NonNull Throwable t) {

            }
        });
    }

    public void show(LiveDetailRepository repository, OriginActivity activity) {
        // Set first because loadProfile and the click listeners read these fields.
        this.activity = activity;
        this.repository = repository;
        this.anchorId = repository.getAnchorId();

        EventBus.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ActionSheetDialogStyle);
        View root = View.inflate(activity, R.layout.dialog_live_detail_author, null);
        avatarView = root.findViewById(R.id.iv_live_author_avatar);
        vipView = root.findViewById(R.id.iv_live_author_vip);
        nicknameView = root.findViewById(R.id.tv_live_author_nickname);
        yearView = root.findViewById(R.id.tv_live_author_year);
        descView = root.findViewById(R.id.tv_live_author_desc);
        followCountView = root.findViewById(R.id.tv_live_author_follow_count);
        fansCountView = root.findViewById(R.id.tv_live_author_fans_count);
        followButton = root.findViewById(R.id.tv_live_author_follow);


        loadProfile();

        builder.setView(root);
        builder.setCancelable(true);

        // builder.show creates the dialog; registEvent must follow because it sets the dismiss
        // listener on this.dialog.
        this.dialog = builder.show();
        registEvent();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so with bottom gravity the dialog spans
            // the full width at the foot of the window.
            lp.width = -1;
            lp.height = -2;
            window.setAttributes(lp);
        }
        this.dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(this::cancelOnKey);
    }

    public final void loadAvatar(UcProfile ucProfile) {
        // An empty avatar URL also skips setting the click listener.
        if(StringUtils2.isEmpty(ucProfile.avatar))return;

        // Both caches are skipped, so each call fetches again. The placeholder is the image
        // already shown, or opaque white (-1) when there is none, so a reload does not blank the
        // view.
        Glide.with(activity).asBitmap()
                .apply(((new RequestOptions())
                        .dontAnimate()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                        .placeholder((this.avatarView.getDrawable() == null ? new ColorDrawable(-1) : this.avatarView.getDrawable())))
                .load(ImageLoader2.getInstance().resolve(ucProfile.avatar))
                .into(this.avatarView);

        // The click is logged, then the personal center opens with the name, nickname and avatar
        // from the repository's live room bean, not from the fetched profile.
        avatarView.setOnClickListener(view -> {
            LogReportUtils.uploadEvent("live_avatar_click", repository.getLiveId(), repository.getAnchorId(), repository.getAliMapParams(), activity.getCurrent(), activity.getReferer());
            Intent gotoMeIntent = new Intent(activity, PersonalCenterActivity.class);
            gotoMeIntent.putExtra("username", repository.getLiveRoomBean().getUserName());
            gotoMeIntent.putExtra("nickname", repository.getLiveRoomBean().getNickName());
            gotoMeIntent.putExtra("avatar", repository.getLiveRoomBean().getAvatarUrl());
            activity.startActivity(gotoMeIntent);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * The fans count is stored in the repository and announced with "live.author.fans"; the
     * LiveTypeInfo handler then fills fansCountView on the main thread. An exception is printed
     * and skips the remaining steps.
     */
    public final void bindFollowCount(UcProfile ucProfile) {
        try {
            repository.setFansCount(ucProfile.fansNumInt);
            EventBus.getDefault().post(new LiveTypeInfo("live.author.fans"));

            followCountView.setText(textOrZero(ucProfile.followNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindIntroduction(UcProfile ucProfile) {
        descView.setText(StringUtils2.isEmpty(ucProfile.introduction) ? activity.getResources().getText(R.string.his_main_no_desc) : ucProfile.introduction);
    }

    /**
     * Differs from showUnfollow only in the label, 已关注 (followed) versus 关注 (follow), and the
     * background drawable.
     */
    public final void showFollowed() {
        followButton.setVisibility(View.VISIBLE);
        followButton.setText("已关注");
        followButton.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        followButton.setBackgroundResource(R.drawable.shape_live_author_follow);
    }

    public final void bindNickname(UcProfile ucProfile) {
        nicknameView.setText(null == ucProfile.nickname ? "" : ucProfile.nickname);
    }

    public final void showUnfollow() {
        followButton.setVisibility(View.VISIBLE);
        followButton.setText("关注");
        followButton.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        followButton.setBackgroundResource(R.drawable.shape_live_author_unfollow);
    }

    public final void bindVip(UcProfile ucProfile) {
        // Loads the icon only for VIP profiles with an icon URL; otherwise vipView is left
        // unchanged.
        if (ucProfile.vip && StringUtils.isNotEmpty(ucProfile.vipIcon)) {
            ImageLoader2.getInstance().loadInto(activity, ucProfile.vipIcon, vipView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveTypeInfo liveTypeInfo) {
        // Reads the count from the repository, not the event, so it shows what bindFollowCount
        // last stored.
        if (liveTypeInfo.getType().equals("live.author.fans")) {
            fansCountView.setText(textOrZero(String.valueOf(repository.getFansCount())));
        }
    }

}
