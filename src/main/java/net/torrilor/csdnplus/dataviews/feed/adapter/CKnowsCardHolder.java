/*
 * Holds a search-result card that runs the React Native module "cknows" inside a freshly created
 * card view, passing the bean's answer, reference, question, related questions, question id and
 * expand flag as launch properties. bind builds that view only while the bean is not marked
 * loaded, and reset tears it down and clears the mark so the next bind rebuilds it. The expand
 * label switches the frame between 224dp and 420dp and copies the state into the view's app
 * properties. The open label routes to an AI chat page chosen from remote config, and both clicks
 * report tracking events.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.CKnowCardBean;
import net.torrilor.csdnplus.bean.SearchBottomGptGptConfig;
import net.torrilor.csdnplus.dataviews.CKnowCardView;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApolloConfigStore;
import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;
import unnamed.DimenUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils2;

/**
 * cknow 卡片
 */
public class CKnowsCardHolder extends RecyclerView.ViewHolder {

    public final FrameLayout contentContainer;
    public final FrameLayout cardFrame;
    public final TextView expandText;
    public final TextView openText;
    public final View bottomGradient;
    /**
     * Fetched once from the application singleton when the holder is created; it may be null,
     * which attachReactApp checks before starting the React app.
     */
    public final ReactInstanceManager reactManager;
    /**
     * Both arrow icons are loaded once per holder and swapped by applyExpandState instead of being
     * reloaded on each toggle.
     */
    public final Drawable expandDownIcon;
    public final Drawable expandUpIcon;
    /**
     * Search text from the last bind; openAiChat forwards it only when non-empty.
     */
    public String query;

    /**
     * The bean's isExpand and isLoad flags are the shared state: isExpand drives layout and React
     * props, and isLoad stops bind from rebuilding the view for the same bean.
     */
    public CKnowCardBean cardBean;
    /**
     * The view currently hosting the React app; it becomes null in unmountCard, which lets a start
     * still waiting in a posted task see that it is stale.
     */
    public CKnowCardView cardView;

    public CKnowsCardHolder(@NonNull View itemView) {
        super(itemView);
        this.contentContainer = itemView.findViewById(R.id.frame_cknow_content);
        this.cardFrame = itemView.findViewById(R.id.frame_cknow);
        this.expandText = itemView.findViewById(R.id.tv_cknow_expand);
        this.openText = itemView.findViewById(R.id.tv_open_c_know);
        this.bottomGradient = itemView.findViewById(R.id.view_bottom_gradient);
        this.reactManager = CSDNApp.csdnApp.getReactInstanceManager();
        this.expandDownIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_search_expand_down_16);
        this.expandUpIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_search_expand_up_16);
        openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAiChat();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        expandText.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(final View v) {
                // Without a bound bean and view there is nothing to toggle, so only the click
                // probe runs.
                if (cardBean == null || cardView == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The new state is the inverse of the bean's flag, e.g. false becomes true and
                // reports "expand".
                final boolean expand = !cardBean.isExpand;
                Map<String, Object> trackMap = buildTrackParams();
                // Overwrites the default "retract" that buildTrackParams puts in.
                trackMap.put("card_interact_type", expand ? "expand" : "retract");
                LogReportUtils.uploadEvent("cknow_card", trackMap);
                // Collapsing also sends an exposure event for the "search" page, built from a
                // second fresh map.
                if (!expand) {
                    Map<String, Object> trackMap1 = buildTrackParams();
                    trackMap1.put("card_interact_type", "retract");
                    LogReportUtils.exposeEventWithDefault("", "search", trackMap1, null, null);
                }
                applyExpandState(expand);
                // The React view learns the new state through its app properties; a missing Bundle
                // is replaced so the flag is still delivered.
                Bundle props = cardView.getAppProperties();
                if (props == null) {
                    props = new Bundle();
                }
				// Read after applyExpandState has written the bean, so this equals expand.
				props.putBoolean("aiCardExpand", cardBean.isExpand);
				cardView.setAppProperties(props);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * Writes the flag to the bean and derives every visual from it: in-card scrolling only when
     * expanded, the bottom gradient only when collapsed, a frame height of 420dp expanded or 224dp
     * collapsed, and the matching label and arrow. cardView must be set whenever cardBean is,
     * because it is dereferenced without a check.
     */
    public final void applyExpandState(boolean expand) {
        if (cardBean == null) return;
		cardBean.isExpand = expand;
		cardView.setNeedScroll(expand);
		bottomGradient.setVisibility(cardBean.isExpand ? View.GONE : View.VISIBLE);
		cardFrame.getLayoutParams().height = DimenUtils.dp2px(itemView.getContext(), cardBean.isExpand ? 420f : 224f);
		expandText.setText(cardBean.isExpand ? "收起" : "展开");
		expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, cardBean.isExpand ? expandUpIcon : expandDownIcon, null);
    }

    public final Bundle buildPageArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("pageId", "aiCard");
        return bundle;
    }

    /**
     * card_interact_type starts as "retract" for callers to overwrite; the three SearchActivity
     * codes and so_pv_id are added only when non-empty, so with no AnalysisConstants.current the
     * map has no so_pv_id key.
     */
    public final Map<String, Object> buildTrackParams() {
        String pvId = AnalysisConstants.current != null ? AnalysisConstants.current.so_pv_id : "";
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("card_interact_type", "retract");
        if (StringUtils2.isNotEmpty(SearchActivity.trackingCode)) {
            trackMap.put("from_tracking_code", SearchActivity.trackingCode);
        }
        if (StringUtils2.isNotEmpty(SearchActivity.pendingTrackingCode)) {
            trackMap.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
        }
        if (StringUtils2.isNotEmpty(SearchActivity.fromCode)) {
            trackMap.put("from_code", SearchActivity.fromCode);
        }
        if (StringUtils2.isNotEmpty(pvId)) {
            trackMap.put("so_pv_id", pvId);
        }
        return trackMap;
    }

    /**
     * Does nothing when the remote config or its search-bottom GPT entry is missing, or when the
     * audit switch is on. The item view's context must be an Activity for the casts below.
     */
    public final void openAiChat() {
        if (ApolloConfigStore.getConfig() == null || ApolloConfigStore.getConfig().getSearchBottomGpt() == null) {
            return;
        }
        if (AppPreferences.isAndroidAuditSwitchOpen()) {
            return;
        }
        Map<String, Object> cknowClickTrack = new HashMap<>();
        cknowClickTrack.put("card_interact_type", "continue_ai_chat");
        LogReportUtils.uploadEvent("cknow_card", cknowClickTrack);
        SearchBottomGptGptConfig gptConfig = ApolloConfigStore.getConfig().getSearchBottomGpt();
        AnalysisTrackingUtils.trackSearchCchatClick();
        LogReportUtils.uploadEvent("n_search_cchat_click", null);

        Map<String, Object> routeParams = new HashMap<>();
        // A configured cknowUrl containing "/cknow" selects the popup route; query, sid and
        // referer path are added only when present, and cknowType is fixed at 1.
        if (StringUtils2.isNotEmpty(gptConfig.cknowUrl) && gptConfig.cknowUrl.contains("/cknow")) {
            if (StringUtils2.isNotEmpty(query)) {
                routeParams.put("query", query);
            }
            routeParams.put("utm_source", "cknow_app_search_card");
            if (this.cardBean != null && StringUtils2.isNotEmpty(this.cardBean.sid)) {
                routeParams.put("sid", this.cardBean.sid);
            }
            routeParams.put("cknowType", 1);
            if (AnalysisConstants.getReferer() != null && StringUtils2.isNotEmpty(AnalysisConstants.getReferer().path)) {
                routeParams.put("cknowRefer", AnalysisConstants.getReferer().path);
            }
            DeepLinkRouter.openPath((Activity) itemView.getContext(), "/cknow/pop?utm_source=cknow_app_search_card", routeParams);
        } else {
            // Otherwise the configured url opens in the web route, with the query URL-encoded as
            // UTF-8 and joined with "&", e.g. "a b" adds "&query=a+b".
            String navPath = gptConfig.url;
            if (StringUtils2.isNotEmpty(query)) {
                try {
                    navPath = navPath + "&query=" + URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    throw new RuntimeException(e);
                }
            }
            routeParams.put("url", navPath);
            DeepLinkRouter.openPath((Activity) itemView.getContext(), "/web", routeParams);
        }
    }

    /**
     * Clearing isLoad makes the next bind for this bean build a new view.
     */
    public void reset() {
        unmountCard();
        if (cardBean != null) {
            cardBean.isLoad = false;
        }
    }

    public void bind(CKnowCardBean cardBean, String query) {
        this.query = query;
        this.cardBean = cardBean;
        // A bean already marked loaded keeps its current view; with a null bean the field is
        // cleared but any previous view stays mounted.
        if (cardBean == null || cardBean.isLoad) return;
        // The previous view is unmounted first, so only one React app lives in the container.
        unmountCard();
        final Bundle appProps = new Bundle();
        appProps.putString("aiCardSearchContent", cardBean.answer);
        appProps.putString("aiCardReference", cardBean.reference);
        appProps.putString("aiCardTitle", cardBean.question);
        appProps.putBoolean("aiCardExpand", this.cardBean.isExpand);
        appProps.putString("aiCardRelQ", cardBean.relQ);
        appProps.putString("aiCardQuestionId", cardBean.qid);

        // cardView is assigned before the listener can fire, so the stale check in attachReactApp
        // compares against this instance.
        final CKnowCardView newView = new CKnowCardView(itemView.getContext());
        this.cardView = newView;
        newView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private void attachReactApp(CKnowCardView view, Bundle props) {
                // 仅当该视图仍是当前卡片且已挂载到窗口时启动 RN 页面
                if (cardView != view) return;
                // Attach state is checked again because the start runs in a posted task, by which
                // time the view may have been detached.
                if (!view.isAttachedToWindow()) return;
                if (reactManager == null) {
                    Logger5.log("CKnowsCardHolder", "ReactInstanceManager is null");
                    return;
                }
                try {
                    view.startReactApplication(reactManager,
                            "cknows",
                            props);
                } catch (Throwable e) {
                    // Failures are only logged, which leaves the card empty instead of crashing
                    // the list.
                    Logger5.log("CKnowsCardHolder", "startReactApplication " + e.getMessage());
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself, so the React app is started at most once per view
                // even if the view detaches and reattaches.
                newView.removeOnAttachStateChangeListener(this);
                // Posting defers the start until after the current attach pass.
                newView.post(() -> attachReactApp(newView, appProps));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        contentContainer.addView(this.cardView);
        // Runs after cardView is set because applyExpandState calls into it.
        applyExpandState(cardBean.isExpand);
        cardBean.isLoad = true;
    }

    public final void unmountCard() {
        if (this.cardView != null) {
            try {
                // Unmount errors are logged and ignored so the container is still cleared.
                this.cardView.unmountReactApplication();
            } catch (Throwable e) {
                Logger5.log("CKnowsCardHolder", "unmountReactApplication " + e.getMessage());
            }
            // A start still waiting in a posted task now fails its cardView check.
            this.cardView = null;
        }
        // Runs even when there was no card view, emptying the container in all cases.
        contentContainer.removeAllViews();
    }
}
