/*
 * Feed holder for a HomeItemV2 blink card that hands all display to a BlinkView built on the item
 * view. setData reads optional settings from a string-keyed map, copies certification, report and
 * link fields from the item's extend data onto its blink bean, sets the page tag and binds the
 * bean. Follow-state changes and delete requests coming from the BlinkView go through forwarders
 * that read this holder's listener fields when each event happens, so those listeners may be set
 * or replaced after construction. Partial refresh by payload, video start and stop, and the
 * visibility queries are passed straight to the BlinkView.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkVideoInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.BlinkMoreAlter;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.LayoutBinding;
import unnamed.Logger5;
import unnamed.NegativeClickListener;
import unnamed.StateChangeListener;
import unnamed.StringUtils;

/**
 * Ties this holder to the item_blink layout, HomeItemV2 data and the custom view type string
 * shown.
 */
@LayoutBinding(layout = R.layout.item_blink, dataClass = HomeItemV2.class, customViewType = "BLINK_V2_11")
public class BlinkFeedHolder extends TemplateViewHolder<HomeItemV2> {
    public BlinkView blinkView;
    public BlinkMoreAlter.DeleteListener alterListener;
    public BlinkBean blinkBean;
    /**
     * Read each time a follow state changes, so a listener set after construction still receives
     * events.
     */
    public StateChangeListener followClickListener;

    public BlinkFeedHolder(@NonNull View itemView) {
        super(itemView);
        blinkView = new BlinkView(itemView);
        // A fixed forwarder is registered once on the view; changing followClickListener later
        // needs no re-registration.
        blinkView.setFollowChangeListener(new StateChangeListener() {
            @Override
            public void onStateChanged(boolean stateTo, boolean finalResult) {
                if (followClickListener != null) {
                    followClickListener.onStateChanged(stateTo, finalResult);
                }
            }
        });
        // Delete requests from the view's more menu reach whatever alterListener is set at that
        // moment.
        blinkView.setMoreAlterListener(() -> dispatchAlter());
    }

    /**
     * 分发删除事件
     */
    private void dispatchAlter() {
        if (alterListener != null) {
            alterListener.onDeleted();
        }
    }


    /**
     * Only the first payload is read, and it must be an Integer: 10000 refreshes like state,
     * comment count, vote and focus state, 10001 refreshes the fast comment, and any other value
     * does nothing. An empty list or a non-Integer payload throws into the catch and only prints
     * the stack trace.
     */
    public void bindPayloads(List<Object> payloads) {
        try {
            if (blinkView != null) {
                int topic = (int) payloads.get(0);
                if (topic == 10000) {
                    blinkView.refreshLikeState();
                    blinkView.updateCommentCount();
                    blinkView.refreshVote();
                    blinkView.refreshFocusState();
                } else if (topic == 10001) {
                    blinkView.refreshFastComment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the bean, its video info and a non-empty video url are all present.
     */
    public boolean hasVideo() {
        if (blinkBean != null && blinkBean.videoInfo != null && !StringUtils.isEmpty(blinkBean.videoInfo.url)) {
            return true;
        }
        return false;
    }

    public void bindBlinkSimple(final BlinkBean blinkBean, String city, int position) {
        // Binds with an empty tab name as the tracking source.
        bindBlink(blinkBean, city, position, "");
    }

    public void bindBlink(final BlinkBean blinkBean, String city, int position, String blinkTabName) {
        // The bean is stored before binding, so hasVideo reflects it even if binding then throws.
        this.blinkBean = blinkBean;
        try {
            blinkView.setTrackingSource(blinkTabName);
            blinkView.bindWithPosition(blinkBean, city, position);
        } catch (Exception e) {
            // Binding errors are only logged, leaving the view partly bound.
            Logger5.log("BLINK_VIEW_LOG", "error:" + e.getMessage());
        }
    }

    public boolean isVideoPlaying() {
        if (blinkView != null)
            return blinkView.isFullyVisible();
        return false;
    }

    public boolean isFullscreen() {
        if (blinkView != null)
            return blinkView.isHalfVisible();
        return false;
    }


    public void setCity(String city) {
        blinkView.setPageTag(city);
    }

    @Override
    public void setData(HomeItemV2 data, int position, Map<String, Object> datas) {
        // Both values default to empty strings when the map is null or lacks the key.
        String city = "";
        String fromPV = "";
        // A value of the wrong type throws a ClassCastException here; keys read before it are
        // already applied and later ones are skipped.
        try {
            if (datas != null) {
                if (datas.containsKey("FROM")) {
                    fromPV = (String) datas.get("FROM");
                }
                if (datas.containsKey("CITY")) {
                    city = (String) datas.get("CITY");
                }
                if (datas.containsKey("ON_BLINK_FOLLOW")) {
                    setOnFeedFollowClickListener((StateChangeListener) datas.get("ON_BLINK_FOLLOW"));
                }
                if (datas.containsKey("ON_FEED_NEGATIVE")) {
                    setNegativeFeedbackListener((NegativeClickListener) datas.get("ON_FEED_NEGATIVE"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bean inside data is changed in place, and its report, certification and link fields
        // are rewritten on every bind.
        HomeItemDataV2 extend = data.extend;
        BlinkBean blinkBean = extend.blink_content;
        blinkBean.reportData = extend.report_data;
        blinkBean.certificated = extend.certificate;
        blinkBean.certificatePic = extend.certificate_pic;
        blinkBean.certificateInfo = extend.certificate_info;
        // An empty url keeps the bean's existing jumpUrl instead of clearing it.
        if (!TextUtils.isEmpty(extend.url)) {
            blinkBean.jumpUrl = data.extend.url;
        }
        // The page tag is set before binding so it is in place when bindWithPosition runs; the
        // FROM value is passed as the city argument.
        setCity(city);
        bindBlinkSimple(blinkBean, fromPV, position);

    }


    public void setAlterListener(BlinkMoreAlter.DeleteListener alterListener) {
        this.alterListener = alterListener;
    }

    public void bindVipInfo(VipUserInfo vipUserInfo, String city) {
        blinkView.setVipInfo(vipUserInfo, city);
    }

    public void setNegativeFeedbackListener(NegativeClickListener listener) {
        blinkView.setOnNegativeClickListener(listener);
    }

    /**
     * The visible flag is passed straight to startVideo along with the activity.
     */
    public void onVisibilityChanged(Activity activity, boolean visible) {
        if (blinkView != null) {
            blinkView.startVideo(activity, visible);
        }
    }

    /**
     * Stops the view's video; with no view it does nothing.
     */
    public void release() {
        if (blinkView != null) {
            blinkView.stopVideo();
        }
    }

    public void setOnFeedFollowClickListener(StateChangeListener listener) {
        this.followClickListener = listener;
    }

}
