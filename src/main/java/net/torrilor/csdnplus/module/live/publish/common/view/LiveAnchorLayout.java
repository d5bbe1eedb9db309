/*
 * Shows a stream anchor's avatar, nickname and follow control, and starts loading a fans count.
 * Each constructor inflates layout_live_anchor into this LinearLayout. setAnchorInfo then stores
 * the activity, repository, anchor id and isMine flag, makes the root visible, loads the avatar,
 * sets the nickname, picks which follow view is visible and starts a profile request. The count is
 * never written to fansView here: the request stores it in the shared LivePublishRepository and
 * posts a FansEvent, and the text is shown through setFansCountText.
 */
package net.torrilor.csdnplus.module.live.publish.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.FansEvent;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ImageLoader;
import unnamed.UserSession;

/**
 * 直播主播信息
 */

public class LiveAnchorLayout extends LinearLayout {
    public CircleImageView avatarView;
    public TextView nickView, fansView;
    public RoundTextView focusButton;
    public View focusView;
    public LinearLayout rootLayout;
    public LivePublishRepository repository;
    public String anchorId;
    public boolean isSelf;

    public Activity activity;

    public LiveAnchorLayout(Context context) {
        super(context);
        initViews();
    }

    public LiveAnchorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveAnchorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as the parent attaches the layout to this view, so the lookups below
     * search its own children. Every constructor calls this method, so the fields are set
     * whichever constructor the framework uses.
     */
    public final void initViews() {
        View containerView = View.inflate(getContext(), R.layout.layout_live_anchor, this);
        avatarView = containerView.findViewById(R.id.iv_live_anchor_avatar);
        nickView = containerView.findViewById(R.id.tv_live_anchor_nick);
        fansView = containerView.findViewById(R.id.tv_live_anchor_fans);
        focusButton = containerView.findViewById(R.id.layout_live_anchor_focus);
        focusView = containerView.findViewById(R.id.view_live_anchor_focus);
        rootLayout = containerView.findViewById(R.id.layout_live_anchor_root);
    }

    /**
     * The fields are assigned before the calls at the end because both calls read them;
     * loadFansCount's callback writes into repository, so repository has to be set before the
     * request is made.
     */
    public void setAnchorInfo(Activity activity, LivePublishRepository repository, String userProfileUrl, String nickName, String anchorId, boolean isMine) {
        this.activity = activity;
        this.repository = repository;
        this.anchorId = anchorId;
        this.isSelf = isMine;
        rootLayout.setVisibility(VISIBLE);
        ImageLoader.getInstance().loadImage(getContext(), avatarView, userProfileUrl, false);
        nickView.setText(nickName);
        updateFocusState();
        loadFansCount();
    }

    /**
     * There are three outcomes. If the logged-in user is the anchor, focusView shows and the
     * button hides. Otherwise, isSelf true gives the same result. Otherwise the follow button
     * shows and focusView hides. So the button is visible only when the viewer is not the anchor
     * and isSelf is false.
     */
    public final void updateFocusState() {
        if (UserSession.getUsername() == null || !UserSession.isCurrentUser(this.anchorId)) {
            if (isSelf) {
                focusView.setVisibility(VISIBLE);
                focusButton.setVisibility(GONE);
            } else {
                focusView.setVisibility(GONE);
                focusButton.setVisibility(VISIBLE);
            }
        } else {
            focusButton.setVisibility(GONE);
            focusView.setVisibility(VISIBLE);
        }

    }

    /**
     * The request asks for the profile of the logged-in username, not of anchorId, and nothing is
     * sent when no one is logged in. A successful response with data stores fansNumInt in the
     * repository and announces it with a FansEvent. Any exception while handling the response,
     * such as a null body, is printed and dropped, and network failures are ignored, so the stored
     * count stays unchanged.
     */
    public final void loadFansCount() {
        if (StringUtils2.isNotEmpty(UserSession.getUsername())) {
            ApiClient.getUserApi().getUserProfile(UserSession.getUsername()).enqueue(new ApiCallback<ResponseResult<UcProfile>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<UcProfile>> call, @NonNull ApiResponse<ResponseResult<UcProfile>> response) {
                    try {
                        if (response.isSuccessful() && response.body().data != null) {
                            UcProfile currentUser = response.body().data;
                            getRepository(LiveAnchorLayout.this).setFansCount(currentUser.fansNumInt);
                            EventBus.getDefault().post(new FansEvent("live.author.fans"));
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
    }

    public void setFansCountText(String fansCountStr) {
        fansView.setText(fansCountStr);
    }

    /**
     * This static accessor is used by the anonymous callback above to reach repository. It returns
     * whatever setAnchorInfo last stored, or null before that.
     */
    public static LivePublishRepository getRepository(LiveAnchorLayout layout) {
        return layout.repository;
    }
}
