/*
 * Shows one of two blocking overlays on the live detail screen and wires their buttons. checkAuth
 * reads the live room bean from the repository and picks one. The auth overlay appears when the
 * room needs authorization and has an auth URL. Its buttons close the activity, open the auth URL,
 * or open a private chat with the anchor. Otherwise the verify-fail overlay appears, with an
 * optional text from the Apollo config and a button that closes the activity. Every click handler
 * also reports the clicked view to ASMProbeHelp, and the view fields must be bound before either
 * show method runs.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import unnamed.ApolloConfigStore;
import unnamed.BaseEventPresenter;
import unnamed.DeepLinkRouter;
import unnamed.LiveRoomExit;
import unnamed.StringUtils;
import unnamed.UserSession;

public class LiveAuthHolder extends BaseEventPresenter {


    @BindView(R.id.layout_live_detail_auth)
    RelativeLayout authLayout;
    @BindView(R.id.layout_live_detail_auth_close)
    FrameLayout closeButton;
    @BindView(R.id.tv_live_detail_auth_request)
    TextView requestButton;
    @BindView(R.id.tv_live_detail_auth_im)
    TextView imButton;
    @BindView(R.id.layout_live_verify_fail)
    RelativeLayout verifyFailLayout;
    @BindView(R.id.tv_live_whitelistverify_fail)
    TextView verifyText;
    @BindView(R.id.tv_view_live_verify_fail_sure)
    TextView confirmButton;

    /**
     * Listeners read the live room bean from this repository when they are clicked, so they see
     * its current values rather than those from when the overlay was shown.
     */
    public LiveDetailRepository liveDetailRepository;

    public LiveAuthHolder(OriginActivity activity, LiveDetailRepository liveDetailRepository) {
        super(activity);
        this.liveDetailRepository = liveDetailRepository;

    }

    public final void showAuthLayout() {
        authLayout.setVisibility(View.VISIBLE);
        // Listeners are set on every call, and each new call replaces the previous ones.
        closeButton.setOnClickListener(v -> {
            activity.finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        requestButton.setOnClickListener(v -> {

            DeepLinkRouter.openUrl(activity, liveDetailRepository.getLiveRoomBean().getAuthUrl(), null);
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);

        });
        imButton.setOnClickListener(v -> {

            if (UserSession.isLoggedIn()) {
                // The anchor name is put directly after the query key, so the chat path depends on
                // the bean's current anchor name.
                DeepLinkRouter.openPath(activity, "/privatechart?mUsername=" + liveDetailRepository.getLiveRoomBean().getAnchorName(), null);
            } else {
                // A visitor who is not logged in cannot chat, so this leaves the live room.
                LiveRoomExit.exitLiveRoom(activity);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);

        });
    }

    /**
     * For example, needAuth 1 with a non-empty URL shows the auth overlay, while needAuth 1 with
     * an empty URL, or needAuth 0, falls through to the verify-fail overlay.
     */
    public void checkAuth() {
        // 需要授权登录，并且授权url不能为空
        if (liveDetailRepository.getLiveRoomBean().getNeedAuth() == 1 && !StringUtils.isEmpty(liveDetailRepository.getLiveRoomBean().getAuthUrl())) {
            showAuthLayout();
            return;
        }
        showVerifyLayout();
    }

    public final void showVerifyLayout() {
        // The layout's own text stays unless the config, its authority bean and that bean's text
        // are all present and non-empty.
        if (ApolloConfigStore.getConfig() != null && ApolloConfigStore.getConfig().getLiveAuthorityText() != null) {
            ApolloConfigBean.LiveAuthorityBean liveAuthorityBean = ApolloConfigStore.getConfig().getLiveAuthorityText();
            if (!TextUtils.isEmpty(liveAuthorityBean.getLiveAuthorityText())) {
                verifyText.setText(liveAuthorityBean.getLiveAuthorityText());
            }
        }
        verifyFailLayout.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(v -> {
            activity.finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }
}
