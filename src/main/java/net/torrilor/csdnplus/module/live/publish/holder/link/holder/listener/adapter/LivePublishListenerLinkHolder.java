/*
 * Renders one audience member's row in the anchor's link request list, and turns taps on its
 * button into a link grant, a stop, or nothing. bind stores the entity and callbacks, redraws the
 * avatar, nickname, id, button state and invite marker, and then installs the click handler. The
 * click handler checks, in order, the live id, the six-seat cap, the blocking state, the current
 * link state and the guest's app version. Only then does it mark the repository as allowing a
 * link, arm a 20-second timeout and send the grant request. State shared with other rows lives in
 * the repository and in the static timer fields.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkGuestRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ChatUserMatcher;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.ApiClient;
import unnamed.LiveLinkErrorReporter;
import unnamed.ToastUtils;
import unnamed.LiveLinkAnalytics;
import unnamed.CommonDialogs;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ImageLoader2;

/**
 * Holds the row views and the page-level collaborators, so all state checks read the shared
 * repository rather than per-row copies.
 */
public class LivePublishListenerLinkHolder extends RecyclerView.ViewHolder {

    /**
     * Set by bind; most checks call methods on it without a null test, so bind must run before
     * them.
     */
    public LiveLinkUserEntity linkUserEntity;
    @BindView(R.id.iv_item_live_publish_link_listener_avatar)
    CircleImageView avatarImage;
    @BindView(R.id.tv_item_live_publish_link_listener_nickname)
    TextView nicknameText;
    @BindView(R.id.tv_item_live_publish_link_listener_username)
    TextView usernameText;
    @BindView(R.id.tv_item_live_publish_link_listener_link)
    RoundTextView linkButton;
    @BindView(R.id.tv_item_live_publish_link_listener_invite)
    TextView inviteText;
    /**
     * Shared page state that the button logic reads and writes: live id, link mode, the single
     * linked user, the slot map and the allow-link flag.
     */
    public LivePublishRepository repository;
    public StopListener stopListener;
    public LinkCallback linkCallback;

    /**
     * Chooses between the two hard-coded grey palettes in updateButton and updateView.
     */
    public boolean darkTheme;

    public OriginActivity activity;
    /**
     * Static, so every holder shares one pending timeout, and starting a link from any row cancels
     * the previous one.
     */
    public static Timer timer = null;
    public static TimerTask timerTask = null;

    public LivePublishListenerLinkHolder(
            OriginActivity activity,
            boolean darkTheme,
            LivePublishRepository repository,
            @NonNull View itemView) {
        super(itemView);
        // ButterKnife fills the @BindView fields here, before any update method touches them.
        ButterKnife.bind(this, itemView);
        this.repository = repository;
        this.darkTheme = darkTheme;
        this.activity = activity;
    }

    /**
     * Cancels the pending link timeout; LivePublishLinkHolder calls it when the page is destroyed.
     */
    public static void cancelTimer() {
        // Cancelling discards the scheduled task; the fields are then nulled, so a second call
        // does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public static LivePublishListenerLinkHolder create(
            OriginActivity activity,
            boolean darkTheme,
            LivePublishRepository repository,
            ViewGroup parent
    ) {
        // Inflates with attachToRoot false because RecyclerView attaches item views itself.
        return new LivePublishListenerLinkHolder(
                activity,
                darkTheme,
                repository,
                LayoutInflater.from(activity).inflate(R.layout.item_live_publish_link_listener, parent, false)
        );
    }

    private void setButtonClick() {
        // Set again on every bind. The lambda reads the holder fields at click time, and every
        // exit path still reports the click to ASMProbeHelp.
        linkButton.setOnClickListener(v -> {
            if (StringUtils.isEmpty(repository.getLiveId())) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // 如果是多人连线房间，并且房间中人数已经六个人了，那么就不能再添加了，除非操作的是自己
            if (repository.isMultiLink()) {
                // Full means six non-null slots. A user who already holds a slot passes this
                // check, so tapping them can reach the stop branch below.
                if (countLinkedUsers() >= 6 && this.indexOfUser(linkUserEntity.getUserName()) == -1) {
                    ToastUtils.show("\u8fde\u9ea6\u7528\u6237\u5df2\u6ee1\uff0c\u65e0\u6cd5\u4e0a\u9ea6");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
            }
            // 如果出现连麦限制状态，直接返回
            if (isLinkBlocked()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // Tapping the user who already holds the single link slot stops that link instead of
            // starting another.
            if (repository.isSingleLink() && (repository.getLinkUserEntity() != null && ChatUserMatcher.matches(repository.getLinkUserEntity().getUserName(), linkUserEntity.getUserName()))) {
                // 拒绝
                if (stopListener != null) {
                    stopListener.onStop();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // In multi-link mode, tapping a user who is already in a slot stops that slot, passing
            // the index found by indexOfUser.
            if (repository.isMultiLink() && (repository.getLinkUserEntityMap().size() != 0 && indexOfUser(linkUserEntity.getUserName()) != -1)) {
                // 拒绝
                if (stopListener != null) {
                    stopListener.onStop(indexOfUser(linkUserEntity.getUserName()));
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // 观众端版本过低时无法上麦
            if(isVersionTooLow()){
                // Shown whenever isVersionTooLow is true, which includes a missing version string
                // and one that does not have three dot-separated parts; the confirm action does
                // nothing.
                String content = "\u8fde\u7ebf\u89c2\u4f17" + linkUserEntity.getNickName() + " App\u7248\u672c\u8f83\u4f4e\u65e0\u6cd5\u8fdb\u884c\u8fde\u7ebf\uff0c\u8bf7\u544a\u77e5\u89c2\u4f17\u5347\u7ea7\u81f3\u6700\u65b0\u7248\u672c\u518d\u8fdb\u884c\u8fde\u7ebf";
                CommonDialogs.showCommonDialog(activity, R.drawable.icon_live_warning, null, null, content, "\u597d\u7684", null, ()->{} , null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // 发送请求给服务器
            repository.setHasAllowLink(true);
            // Only one timeout may run at a time, so a new grant from any row drops the earlier
            // timer.
            cancelTimer();
            // Kept in a final local so the task can tell whether it is still the current timer.
            final Timer linkTimer = new Timer();
            timer = linkTimer;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs after 20000 ms on the Timer's background thread. It clears the
                    // allow-link flag there, then switches to the UI thread through itemView.post.
                    linkTimer.cancel();
                    repository.setHasAllowLink(false);
                    itemView.post(() -> {
                        // Clears the static fields only if they still point at this timer, so a
                        // newer grant's timer is not forgotten.
                        if (timer == linkTimer) {
                            timer = null;
                            timerTask = null;
                        }
                        // Notifies the owner again so the rows redraw without the pending flag.
                        if (linkCallback != null) {
                            linkCallback.onLinkStarted();
                        }
                    });
                }
            };
            timer.schedule(timerTask, 20000);
            // Single mode records the user at once, which makes isUserConnected true for this row;
            // multi mode leaves the slot map untouched here.
            if (repository.isSingleLink()) {
                repository.setLinkUserEntity(linkUserEntity);
            }
            requestLink();

            // 更新连线状态
            if (linkCallback != null) {
                // Lets the owner refresh the rows right after the grant is sent.
                linkCallback.onLinkStarted();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /***
     * 请求连线
     */
    public final void requestLink() {
        // Without a live id, no request is built.
        if(StringUtils.isEmpty(repository.getLiveId())){
            return;
        }
        // Captured so the callbacks report the user this request was for, even if the holder is
        // rebound to someone else before the response arrives.
        final LiveLinkUserEntity requestUser = linkUserEntity;
        LiveLinkGuestRequest request = new LiveLinkGuestRequest();
        request.setLiveId(repository.getLiveId());
        request.setAnchorName(UserSession.getUserName());
        request.setGuestName(linkUserEntity.getUserName());
        // An order number of 0 is sent as -1; any other value is sent unchanged, so 3 stays 3.
        if(linkUserEntity.getOrderNumber() == 0){
            request.setOrderNumber(-1);
        } else {
            request.setOrderNumber(linkUserEntity.getOrderNumber());
        }
        request.setAudio(linkUserEntity.getAudio());
        request.setVideo(linkUserEntity.getVideo());
        request.setVersion(linkUserEntity.getVersion());
        request.setStatus(0);
        // Asynchronous. Neither callback touches the views or the allow-link flag, so after a
        // failed grant the flag stays set until the timeout clears it.
        ApiClient.getInstance().linkGuest(request)
                .enqueue(new ApiCallback<ResponseResult<Object>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                        // Uses the throwable's message when it has one, and a fixed text when it
                        // is null or empty.
                        if(StringUtils.isNotEmpty(t.getMessage())){
                            reportError(t.getMessage());
                        }else {
                            reportError("\u540c\u610f\u4e0a\u9ea6\u5931\u8d25\uff0c\u539f\u56e0\u672a\u77e5");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                        // Success means a non-null body with code 200. A null body or any other
                        // code takes the error path, using the server message when present.
                        if(response.body() != null && response.body().getCode() == 200){
                            // 记录用户接受上麦
                            LiveLinkAnalytics.trackRequestAgree(
                                    requestUser.getUserName(),
                                    requestUser.getNickName(),
                                    requestUser.getOrderNumber(),
                                    activity,
                                    repository);
                        } else {
                            if(response.body() != null && StringUtils.isNotEmpty(response.body().getMessage())){
                                reportError(response.body().getMessage());
                            }else {
                                reportError("\u540c\u610f\u4e0a\u9ea6\u5931\u8d25\uff0c\u539f\u56e0\u672a\u77e5");
                            }
                        }
                    }

                    // Helper on the anonymous callback; every failure path reports through it with
                    // the captured user's name, nickname and order number.
                    public final void reportError(String reason) {
                        LiveLinkErrorReporter.reportRequestAgreeError(
                                reason,
                                requestUser.getUserName(),
                                requestUser.getNickName(),
                                requestUser.getOrderNumber(),
                                activity,
                                repository);
                    }
                });
    }

    /**
     * 统计已连接人数
     *
     * @return 已连接人数
     */
    public final int countLinkedUsers() {
        int count = 0;
        // Reads keys 0 to size-1 as slots, so a map {0: A, 1: null, 2: B} gives a count of 2.
        for (int i = 0; i < this.repository.getLinkUserEntityMap().size(); i++) {
            if (this.repository.getLinkUserEntityMap().get(i) != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * 查找用户连线位次
     *
     * @param userName 用户名
     * @return 连线位次，可以用于获取用户信息
     */
    public final int indexOfUser(String userName) {
        int index = -1;
        // A null or empty map means the user holds no slot, so the method returns -1.
        if (this.repository.getLinkUserEntityMap() == null || this.repository.getLinkUserEntityMap().size() == 0) {
            return index;
        }
        for (int i = 0; i < this.repository.getLinkUserEntityMap().size(); i++) {
            if (this.repository.getLinkUserEntityMap().get(i) == null) {
                continue;
            }
            // The loop never breaks, so if the same user matched several slots, the highest index
            // wins.
            if (ChatUserMatcher.matches(this.repository.getLinkUserEntityMap().get(i).getUserName(), userName)) {
                index = i;
            }
        }
        return index;
    }

    public void bind(LiveLinkUserEntity linkUserEntity,
                     StopListener stopListener,
                     LinkCallback linkCallback) {
        this.linkUserEntity = linkUserEntity;
        this.stopListener = stopListener;
        this.linkCallback = linkCallback;
        // Views are filled first, then the button state, which reads repository state, and the
        // listener is installed last.
        updateView();
        updateButton();
        updateInviteText();
        setButtonClick();
    }

    /**
     * 判断用户是否已经连线了
     * @return 已经连线返回true，反之false
     */
    public final boolean isUserLinked(){
        // Single mode compares against the one linked user, multi mode scans every slot value, and
        // any other mode never counts as linked.
        if(repository.isSingleLink()){
            if (repository.getLinkUserEntity() == null) {
                return false;
            }
            return ChatUserMatcher.matches(linkUserEntity.getUserName(), repository.getLinkUserEntity().getUserName());
        } else if(repository.isMultiLink()){
            // 多人连线
            for (LiveLinkUserEntity userEntity : repository.getLinkUserEntityMap().values()) {
                if (userEntity == null) {
                    continue;
                }
                if(ChatUserMatcher.matches(linkUserEntity.getUserName(),userEntity.getUserName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 判断连麦区域是否满员
     * @return 满员返回true，反之为false
     */
    public final boolean isLinkFull(){
        // Single mode is full when a user holds the slot or a grant is pending.
        if (repository.isSingleLink() && repository.getLinkUserEntity() != null) {
            return true;
        }
        // 是单人连线
        if (repository.isSingleLink() && repository.isHasAllowLink()) {
            return true;
        }
        if (repository.isMultiLink()) {
            // Multi mode counts as full only when no slot is null; the first empty slot ends the
            // scan.
            for (LiveLinkUserEntity tmp: repository.getLinkUserEntityMap().values()) {
                if (tmp == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断用户是否已经接入连麦
     * @return 已接入返回true，反之false
     */
    public final boolean isUserConnected(){
        if(repository.isMultiLink()) {
            for (LiveLinkUserEntity tmp: repository.getLinkUserEntityMap().values()) {
                if (tmp == null) {
                    continue;
                }
                if (ChatUserMatcher.matches(tmp.getUserName(), linkUserEntity.getUserName())) {
                    return true;
                }
            }
            return false;
        } else if(repository.isSingleLink()){
            // Both arms match names through ChatUserMatcher, just as isUserLinked does.
            return repository.getLinkUserEntity() != null && ChatUserMatcher.matches(linkUserEntity.getUserName(), repository.getLinkUserEntity().getUserName());
        } else {
            return false;
        }
    }

    /**
     * 判断当前是否无法对该用户进行连线操作
     * @return 无法操作返回true，反之false
     */
    public final boolean isLinkBlocked() {
        // 是单人连线
        if (repository.isSingleLink() && repository.getLinkUserEntity() != null
                && !ChatUserMatcher.matches(repository.getLinkUserEntity().getUserName(), linkUserEntity.getUserName())) {
            // Another user holds the single slot, so this row cannot be granted.
            return true;
        }
        // 是单人连线
        if (repository.isSingleLink() && repository.isHasAllowLink()) {
            // In single mode, every row is blocked while a grant is pending.
            return true;
        }
        // 多人连线
        if (repository.isMultiLink()) {
            // Multi mode stays open if any slot is empty or this user already holds one.
            for (LiveLinkUserEntity tmp : repository.getLinkUserEntityMap().values()) {
                if (tmp == null) {
                    return false;
                }
                if (ChatUserMatcher.matches(linkUserEntity.getUserName(), tmp.getUserName())) {
                    return false;
                }
            }
            // Reached when no slot is empty and none of them holds this user.
            return true;
        }
        return false;
    }

    /**
     * 判断观众端版本号是否过低，无法连线
     *
     * @return 版本小于 4.16.0时返回true
     */
    public final boolean isVersionTooLow(){
        // A missing entity counts as too low, so the click stops at the warning dialog.
        if(linkUserEntity == null){
            return true;
        }
        String version = linkUserEntity.getVersion();
        if(StringUtils.isEmpty(version) || StringUtils.isEmpty("4.16.0")){
            return true;
        }
        String[] acceptVersions = version.split("\\.");
        String[] needVersions = "4.16.0".split("\\.");
        if(acceptVersions.length != 3 || needVersions.length != 3){
            return true;
        }
        try {
            // Compares major, minor and patch as numbers, and the first difference decides. For
            // example, "4.9.3" gives 9 < 16, so the result is true, while "5.0.0" gives 5 > 4, so
            // the result is false.
            for (int i = 0; i < 3; i++) {
                int a = Integer.parseInt(acceptVersions[i]);
                int b = Integer.parseInt(needVersions[i]);
                if (a > b) {
                    return false;
                }
                if (a < b) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Equal versions such as "4.16.0" reach this point and are allowed.
        return false;
    }

    /**
     * 更新连线按钮
     */
    public final void updateButton() {
        // No repository means no state to read, so the button keeps whatever it showed before.
        if (repository == null) {
            return;
        }
        // The branch order sets the priority: connected beats full, and full beats pending.
        if (isUserConnected()) {
            // 用户已连接上麦
            if(darkTheme){
                linkButton.setTextColor(Color.parseColor("#FFCCCCD8"));
                linkButton.setStrokeColor(Color.parseColor("#FFCCCCD8"));
            } else {
                linkButton.setTextColor(Color.parseColor("#FF555566"));
                linkButton.setStrokeColor(Color.parseColor("#FF555566"));
            }
            linkButton.setText("\u5df2\u8fde\u63a5");
        } else if (isLinkFull()) {
            // 连麦位已满
            if(darkTheme){
                // The two greys are swapped here compared with the connected branch, so a full
                // room looks different from a connected row in both themes.
                linkButton.setTextColor(Color.parseColor("#FF555566"));
                linkButton.setStrokeColor(Color.parseColor("#FF555566"));
            } else {
                linkButton.setTextColor(Color.parseColor("#FFCCCCD8"));
                linkButton.setStrokeColor(Color.parseColor("#FFCCCCD8"));
            }
            linkButton.setText("\u8fde\u7ebf");
        } else if (isUserLinked() && repository.isHasAllowLink()) {
            // 用户连线请求中
            if(darkTheme){
                linkButton.setTextColor(Color.parseColor("#FFCCCCD8"));
                linkButton.setStrokeColor(Color.parseColor("#FFCCCCD8"));
            } else {
                linkButton.setTextColor(Color.parseColor("#FF555566"));
                linkButton.setStrokeColor(Color.parseColor("#FF555566"));
            }
            linkButton.setText("\u5f85\u8fde\u7ebf");
        } else {
            // 未邀请
            linkButton.setTextColor(ContextCompat.getColor(activity, R.color.live_red));
            // The default state takes its colour from a resource instead of a hex literal, for
            // both text and stroke.
            linkButton.setStrokeColor(ContextCompat.getColor(activity, R.color.live_red));
            linkButton.setText("\u8fde\u7ebf");
        }
    }

    /**
     * 更新邀请文字
     */
    public final void updateInviteText() {
        // Only a flag of exactly 1 shows the marker. Setting GONE explicitly matters because a
        // recycled holder keeps the previous row's visibility.
        if(linkUserEntity.getInviteGuestFlag() == 1){
            inviteText.setVisibility(View.VISIBLE);
        } else {
            inviteText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新界面
     */
    public final void updateView() {

        // 更新头像
        ImageLoader2.getInstance().loadImage(activity, avatarImage, linkUserEntity.getAvatarurl(), false);

        // 更新昵称
        nicknameText.setText(linkUserEntity.getNickName());
        // Only the nickname is recoloured per theme; the username line keeps its layout colour.
        if(darkTheme){
            nicknameText.setTextColor(Color.parseColor("#FFCCCCD8"));
        } else {
            nicknameText.setTextColor(Color.parseColor("#FF222226"));
        }
        // 更新用户ID
        String showUsername = "id:" + linkUserEntity.getUserName();
        // The username gets an "id:" prefix, so user "abc" shows as "id:abc".
        usernameText.setText(showUsername);
    }

    /**
     * 停止邀请回调
     */
    public interface StopListener {

        /**
         * 停止邀请
         */
        void onStop();

        /**
         * 停止连线
         */
        void onStop(int playIndex);
    }

    /**
     * Called right after a grant is sent, and again on the UI thread when the 20-second timeout
     * fires.
     */
    public interface LinkCallback {

        /**
         * 连线状态变化
         */
        void onLinkStarted();
    }
}
