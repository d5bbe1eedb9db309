/*
 * Shows a bottom sheet with a live-room user's profile card and a follow button, and keeps it in
 * step with follow and fan-count events. show stores the caller's values, inflates the layout and
 * finds the views, then calls requestRelation, whose callback passes a followed flag to
 * loadProfile. On a successful response loadProfile runs bindProfile to fill each view and then
 * updateFollowButton. While the sheet is open the instance is registered on EventCenter, and its
 * two main-thread handlers update the fan count and the button. Every later callback reads the
 * fields set in show, so show must run first.
 */
package unnamed;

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
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.lib_dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveAuthorDialog {
    /**
     * Caller-supplied flag: when true, tapping the avatar only records the click and opens no
     * profile page.
     */
    public boolean isSelf = false;
    public String nickname;
    public String avatarUrl;
    public String username;
    /**
     * Fan count of a user who is not the anchor. bindFollowCounts parses it, and each dofollow or
     * unfollow event for that user steps it by one. A failed parse keeps its previous value, which
     * is 0 at first.
     */
    public int fansCount;
    public OriginActivity activity;
    public AlertDialog dialog;

    public ImageView avatarView;
    public ImageView vipView;
    public TextView nicknameView;
    public TextView yearView;
    public TextView descView;
    public TextView followCountView;
    public TextView fansCountView;
    public TextView followButton;
    /**
     * Answers whether a username is the anchor and holds the anchor's fan count, which is read
     * from here rather than from fansCount.
     */
    public BaseLiveRepository repository;

    /**
     * Needs dialog to be set, so it runs only after builder.show(). The guard stops a second
     * show() from registering twice. Dismiss, cancel included, posts "live.start.watcher" to pair
     * with the "live.stop.watcher" posted in show, then unregisters.
     */
    private void registEvent() {
        if (!EventCenter.getDefault().isRegistered(this)) {
            EventCenter.getDefault().register(this);
        }
        dialog.setOnDismissListener(dialog -> {
            EventCenter.getDefault().post(new LiveOrientationEvent("live.start.watcher"));
            if (EventCenter.getDefault().isRegistered(LiveAuthorDialog.this)) {
                EventCenter.getDefault().unregister(LiveAuthorDialog.this);
            }
        });
    }

    public void show(boolean isSelf, String username, String nickname, String avatarUrl, OriginActivity activity, BaseLiveRepository repository) {
        this.activity = activity;
        this.repository = repository;
        this.isSelf = isSelf;
        this.username = username;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        LandscapeSwitcher.switchToLandscape(activity);
        // Paired with the "live.start.watcher" event posted when the dialog is dismissed.
        EventCenter.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ActionSheetDialogStyle);
        View view = View.inflate(activity, R.layout.dialog_live_detail_author, null);
        // Views are found before requestRelation because its callback chain ends in bindProfile
        // and updateFollowButton, which write into them.
        avatarView = view.findViewById(R.id.iv_live_author_avatar);
        vipView = view.findViewById(R.id.iv_live_author_vip);
        nicknameView = view.findViewById(R.id.tv_live_author_nickname);
        yearView = view.findViewById(R.id.tv_live_author_year);
        descView = view.findViewById(R.id.tv_live_author_desc);
        followCountView = view.findViewById(R.id.tv_live_author_follow_count);
        fansCountView = view.findViewById(R.id.tv_live_author_fans_count);
        followButton = view.findViewById(R.id.tv_live_author_follow);
        // The requests write only into the views found above, so they may complete before or after
        // the sheet appears.
        requestRelation();
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.show();
        registEvent();
        // Anchors the sheet at the bottom and stretches it to full width, with height following
        // the content. If getWindow returns null, the default placement is kept.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        }
        dialog.setCanceledOnTouchOutside(true);

        // Back cancels and is consumed, so the dismiss listener above always runs.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            this.dialog.cancel();
            return true;
        });
    }

    /**
     * A null result counts as not followed, so loadProfile still runs and the button ends in the
     * follow state. A login event calls this again, which refreshes both the relation and the
     * profile.
     */
    public final void requestRelation() {
        LoginActions.toggleFollow((tag, r) -> {
            // status 为 1 或 3 时视为已关注
            loadProfile(r != null && (r.getStatus() == 1 || r.getStatus() == 3));
        }, username);
    }


    /**
     * A null nickname is shown as empty text.
     */
    public final void bindNickname(UcProfile profile) {
        nicknameView.setText(profile.nickname == null ? "" : profile.nickname);
    }

    /**
     * Without the vip flag or an icon URL nothing is loaded, and vipView keeps whatever the layout
     * gives it.
     */
    public final void loadVipIcon(UcProfile profile) {
        if (profile.vip && StringUtils.isNotEmpty(profile.vipIcon)) {
            ImageLoader.getInstance().loadImage(activity, profile.vipIcon, vipView);
        }
    }

    /**
     * An empty avatar URL returns before the image is loaded and before the click handler is
     * attached.
     */
    public final void loadAvatar(UcProfile profile) {
        if (StringUtils2.isEmpty(profile.avatar)) return;
        // Both caches are skipped, so each call fetches the image again, and no animation or
        // transform is applied.
        RequestOptions options = new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // The placeholder is the drawable already shown, so a reload does not blank the avatar.
        // When there is none yet, opaque white is used.
        Glide.with(activity).asBitmap().apply(options.placeholder(avatarView.getDrawable() == null ? new ColorDrawable(0xffffffff) : avatarView.getDrawable())).load(ImageLoader.getInstance().buildGlideUrl(profile.avatar)).into(avatarView);
        // The extras come from the values passed to show, not from the fetched profile.
        avatarView.setOnClickListener(view -> {
            if (isSelf) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("nickname", nickname);
            intent.putExtra("avatar", avatarUrl);
            activity.startActivity(intent);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    /**
     * Without a code-age description, the view's visibility is left as the layout sets it.
     */
    public final void bindCodeAge(UcProfile profile) {
        if (profile.codeAge != null && StringUtils.isNotEmpty(profile.codeAge.desc)) {
            yearView.setVisibility(View.VISIBLE);
            yearView.setText(profile.codeAge.desc);
        }
    }

    public final void bindIntroduction(UcProfile profile) {
        descView.setText(StringUtils2.isEmpty(profile.introduction) ? activity.getResources().getText(R.string.his_main_no_desc) : profile.introduction);
    }

    /**
     * For the anchor, the count goes into repository and a live.author.fans event is posted, which
     * the LiveTypeInfo handler redraws. For anyone else, the count is parsed into fansCount and
     * shown directly.
     */
    public final void bindFollowCounts(UcProfile profile) {
        try {
            // 主播的粉丝数保存在 repository 中，并通过事件刷新
            if (repository.isAnchor(username)) {
                repository.setFansCount(profile.fansNumInt);
                EventCenter.getDefault().post(new LiveTypeInfo("live.author.fans"));
            } else {
                // parseInt runs before either setText. A null or non-numeric fansNum therefore
                // throws, and the catch leaves both count views unchanged. With fansNum "25",
                // fansCount becomes 25 and the view shows 25.
                fansCount = Integer.parseInt(profile.fansNum);
                fansCountView.setText(emptyToZero(profile.fansNum));
            }
            followCountView.setText(emptyToZero(profile.followNum));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Empty text becomes "0"; "12" is returned as it is.
     */
    public final String emptyToZero(String v) {
        return StringUtils2.isEmpty(v) ? "0" : v;
    }

    /**
     * An exception from any binder except bindFollowCounts reaches the catch in loadProfile, which
     * then skips updateFollowButton. bindFollowCounts catches its own exceptions, so bad counts
     * cannot block the button.
     */
    public final void bindProfile(UcProfile profile) {
        bindNickname(profile);
        loadAvatar(profile);
        loadVipIcon(profile);
        bindIntroduction(profile);
        bindCodeAge(profile);
        bindFollowCounts(profile);
    }

    public final void loadProfile(boolean isFollowed) {
        // isFollowed comes from requestRelation and is applied only after the profile has been
        // bound.
        ApiClient.getUserService().getUserProfile(username).enqueue(new ApiCallback<ResponseResult<UcProfile>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<UcProfile>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<UcProfile>> call, @NonNull ApiResponse<ResponseResult<UcProfile>> response) {
                try {
                    // A failed call, an unsuccessful response or a body without data leaves every
                    // view at its layout default. The follow button is then left without a click
                    // handler.
                    if (response.isSuccessful() && response.body().data != null) {
                        UcProfile data = response.body().data;
                        bindProfile(data);
                        updateFollowButton(isFollowed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Redraws the anchor's fan count from repository whenever live.author.fans is posted. The null
     * checks skip the update when show was given no repository or username.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveTypeInfo event) {
        if (event.getType().equals("live.author.fans")) {
            if (repository != null && username != null && repository.isAnchor(username)) {
                fansCountView.setText(emptyToZero(String.valueOf(repository.getFansCount())));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent event) {
        if (event.getUserName() == null) return;
        if (!StringUtils.isNotEmpty(event.getUserName())) return;
        // 事件对应当前展示的用户
        if (ChatUserMatcher.isSameUser(event.getUserName(), username)) {
            // Follow events set the button. When the room has an anchor id and the shown user is
            // not the anchor, they also step fansCount by one, so 10 becomes 11 on dofollow or 9
            // on unfollow. The anchor's count is left to the LiveTypeInfo path.
            switch (event.getType()) {
                case "dofollow":
                    updateFollowButton(true);
                    if (StringUtils.isNotEmpty(repository.getAnchorId()) && !repository.isAnchor(username))
                        fansCountView.setText(String.valueOf(++fansCount));
                    break;
                case "unfollow":
                    updateFollowButton(false);
                    if (StringUtils.isNotEmpty(repository.getAnchorId()) && !repository.isAnchor(username))
                        fansCountView.setText(String.valueOf(--fansCount));
                    break;
                // After requestRelation, control falls into default, which only breaks.
                case "login":
                    requestRelation();
                default:
                    break;
            }
        }
    }

    /**
     * Picks one of four states in order: logged out, own profile, followed, not followed. Each
     * branch except the own-profile one replaces the click listener, so only the latest state's
     * action runs.
     */
    public final void updateFollowButton(boolean isFollowed) {
        if (!UserSession.isLoggedIn()) {
            showUnfollowState();
            followButton.setOnClickListener((v) -> {
                // While logged out, the button looks like follow, but tapping it calls
                // LiveRoomExit.exitLiveRoomWithLogin with the BRIEF_INFO_CARD source.
                LiveRoomExit.exitLiveRoomWithLogin("BRIEF_INFO_CARD", activity);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
            return;
        }
        // 判断是否自己
        if (UserSession.isCurrentUser(username)) {
            // 隐藏关注按钮
            followButton.setVisibility(View.GONE);
            return;
        }
        // 是否已关注
        if (isFollowed) {
            showFollowedState();
            followButton.setOnClickListener(v -> {
                // The confirm dialog is built on the app's top activity, not on activity. Its
                // onSecond handler performs the unfollow, and onFirst does nothing.
                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new UnfollowConfirmListener(LiveAuthorDialog.this))
                        .setButtonTexts("取消", "确定")
                        .show();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            showUnfollowState();
            followButton.setOnClickListener(v -> {
                // FollowRequestCallback and UnfollowCallback have empty bodies, so the request's
                // outcome never changes this button. It changes only on a later LiveFocusEvent or
                // another updateFollowButton call.
                FollowHelper.follow(username, "LIVE", "", "", "", new FollowRequestCallback(LiveAuthorDialog.this));
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        }
    }

    /**
     * Both state helpers set VISIBLE because the own-profile branch hides the same button with
     * GONE.
     */
    public final void showFollowedState() {
        followButton.setVisibility(View.VISIBLE);
        followButton.setText("已关注");
        followButton.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        followButton.setBackgroundResource(R.drawable.shape_live_author_follow);
    }

    public final void showUnfollowState() {
        followButton.setVisibility(View.VISIBLE);
        followButton.setText("关注");
        followButton.setTextColor(activity.getResources().getColor(com.kwad.sdk.R.color.white));
        followButton.setBackgroundResource(R.drawable.shape_live_author_unfollow);
    }

    /**
     * Holds the card only to read its username when onSecond runs.
     */
    public static class UnfollowConfirmListener extends DialogCallback {
        public final LiveAuthorDialog owner;

        public UnfollowConfirmListener(LiveAuthorDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onFirst() {
        }

        @Override
        public void onSecond() {
            // The callback receives this listener and ignores both outcomes.
            FollowHelper.unfollow(owner.username, "LIVE", "", "", "", true, new UnfollowCallback(this));
        }

        public static class UnfollowCallback implements FollowHelper.FollowCallback {
            public final UnfollowConfirmListener owner;

            public UnfollowCallback(UnfollowConfirmListener owner) {
                this.owner = owner;
            }

            @Override
            public void success() {

            }

            @Override
            public void failure() {

            }
        }

    }

    /**
     * Keeps a reference to the card but handles neither outcome.
     */
    public static class FollowRequestCallback implements FollowHelper.FollowCallback {
        public final LiveAuthorDialog owner;

        public FollowRequestCallback(LiveAuthorDialog owner) {
            this.owner = owner;
        }

        @Override
        public void success() {

        }

        @Override
        public void failure() {

        }
    }
}
