/*
 * Shows one feed card by wrapping a BlinkView2 and passing binding, video-state queries and
 * listener setup through to it. setData reads optional FROM, CITY and listener entries from the
 * params map. It then copies report, red-packet, certificate and jump-url fields from the item's
 * extend data onto its blink bean, sets the city and binds. Follow and delete events from the view
 * go through listener fields that are read when the event fires, so listeners set after
 * construction still receive them. A partial update with payload code 10000 refreshes the like,
 * comment, vote and focus parts without a full rebind.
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
 * Blink卡片的ViewHolder v2
 */
@LayoutBinding(layout = R.layout.item_blink_v2, dataClass = HomeItemV2.class, customViewType = "BLINK_V3")
public class BlinkFeedHolder2 extends TemplateViewHolder<HomeItemV2> {

    public BlinkView2 blinkView;

    public BlinkBean blinkBean;

    public static final String FROM_KEY = "FROM";
    public static final String CITY_KEY = "CITY";
    public static final String ON_BLINK_FOLLOW_KEY = "ON_BLINK_FOLLOW";
    public static final String ON_FEED_NEGATIVE_KEY = "ON_FEED_NEGATIVE";

    public StateChangeListener followClickListener;

    /**
     * 删除监听
     */
    public BlinkMoreAlter.DeleteListener deleteListener;

    public BlinkFeedHolder2(@NonNull View itemView) {
        super(itemView);
        // When the item view is itself a BlinkView2 it is used directly; otherwise a BlinkView2 is
        // built from the item view's context and the view.
        if (itemView instanceof BlinkView2) {
            blinkView = (BlinkView2) itemView;
        } else {
            blinkView = new BlinkView2(itemView.getContext(), itemView);
        }
        // The forwarding listener reads followClickListener at event time, so
        // setOnFeedFollowClickListener can replace it later without registering again.
        blinkView.setOnBlinkFollowListener(new StateChangeListener() {
            @Override
            public void onStateChanged(boolean isFollow, boolean isStateChanged) {
                if (followClickListener != null) {
                    followClickListener.onStateChanged(isFollow, isStateChanged);
                }
            }
        });
        blinkView.setOnBlinkDeleteListener(() -> notifyDelete());
    }


    /**
     * Only the first payload is read. An empty list or a non-Integer payload throws inside the try
     * and is printed, so nothing is refreshed. Codes other than 10000 do nothing.
     */
    public void onPartialUpdate(@NonNull List<Object> payloads) {
        if (blinkView == null) return;
        try {
            int code = (int) payloads.get(0);
            if (code == 10000) {
                blinkView.updateLikeView();
                blinkView.updateCommentCount();
                blinkView.updateVoteView();
                blinkView.updateFocusState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDelete() {
        if (deleteListener != null) {
            deleteListener.onDeleted();
        }
    }


    /**
     * 获取是否有视频
     */
    public boolean hasVideo() {
        // True only after a bean with video info was bound and its url is non-empty by
        // StringUtils.isEmpty.
        if (blinkBean != null && blinkBean.videoInfo != null) {
            return !StringUtils.isEmpty(blinkBean.videoInfo.url);
        }
        return false;
    }


    /**
     * 绑定数据
     *
     * @param blinkBean bean
     * @param listKey   列表的key
     * @param position  下标
     */
    public void bindBlink(BlinkBean blinkBean, String listKey, int position) {
        // Binds with an empty channel id.
        this.bindBlinkWithChannel(blinkBean, listKey, position, "");
    }

    /**
     * 绑定数据
     *
     * @param blinkBean bean
     * @param listKey   列表的key
     * @param position  下标
     */
    public void bindBlinkWithChannel(BlinkBean blinkBean, String listKey, int position, String channelId) {
        // The bean is stored before binding, so hasVideo reflects it even when binding throws.
        // Errors are logged under BLINK_VIEW_LOG and are not rethrown.
        this.blinkBean = blinkBean;
        try {
            blinkView.setChannel(channelId);
            blinkView.bindBlink(blinkBean, listKey, position);
        } catch (Exception e) {
            Logger5.error("BLINK_VIEW_LOG", "error:" + e.getMessage());
        }
    }


    /**
     * 获取当前 视频播放状态
     */
    public boolean isVideoPlaying() {
        // "Playing" is decided by the view's full-visibility check.
        if (blinkView != null) {
            return blinkView.isVideoFullyVisible();
        }
        return false;
    }

    /**
     * 设置后面显示的城市
     *
     * @param city 城市
     */
    public void setCity(String city) {
        blinkView.setCity(city);
    }


    /**
     * "Paused" is decided by the view's half-visibility check.
     */
    public boolean isVideoPaused() {
        if (blinkView != null) {
            return blinkView.isVideoHalfVisible();
        }
        return false;
    }

    @Override
    public void setData(HomeItemV2 data, int position, Map<String, Object> params) {
        // Both values stay empty when params is null or a key is absent. A value of the wrong type
        // throws ClassCastException at its cast; entries read before it stay applied and the later
        // ones are skipped.
        String from = "";
        String city = "";
        if (params != null) {
            try {
                if (params.containsKey(FROM_KEY)) {
                    from = (String) params.get(FROM_KEY);
                }
                if (params.containsKey(CITY_KEY)) {
                    city = (String) params.get(CITY_KEY);
                }
                if (params.containsKey(ON_BLINK_FOLLOW_KEY)) {
                    setOnFeedFollowClickListener((StateChangeListener) params.get(ON_BLINK_FOLLOW_KEY));
                }
                if (params.containsKey(ON_FEED_NEGATIVE_KEY)) {
                    setNegativeListener((NegativeClickListener) params.get(ON_FEED_NEGATIVE_KEY));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Requires data.extend and its blink_content to be non-null; these lines are outside the
        // try.
        HomeItemDataV2 itemData = data.extend;
        BlinkBean blinkData = itemData.blink_content;
        blinkData.reportData = itemData.report_data;
        // An existing checkRedPacket on the bean is kept when the item has none.
        if (itemData.checkRedPacket != null) {
            blinkData.checkRedPacket = itemData.checkRedPacket;
        }
        blinkData.certificated = itemData.certificate;
        blinkData.certificatePic = itemData.certificate_pic;
        // With from equal to "feed_focus" the certificate text comes from getTopDesc; any other
        // source, including the empty default, uses certificate_info.
        if ("feed_focus".equals(from)) {
            //关注从top_desc取数据
            blinkData.certificateInfo = data.extend.getTopDesc(from);
        } else {
            //推荐从certificate_info取数据
            blinkData.certificateInfo = data.extend.certificate_info;
        }

        // The bean's jumpUrl is replaced only by a non-empty extend url.
        if (!TextUtils.isEmpty(data.extend.url)) {
            //如果data中还有url. 将url的值变一下
            blinkData.jumpUrl = data.extend.url;
        }
        // The city is set before binding, and from is passed on as the list key.
        setCity(city);
        bindBlink(blinkData, from, position);
    }

    public void setDeleteListener(BlinkMoreAlter.DeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * 绑定会员卡片信息
     *
     * @param vipUserInfo 数据
     */
    public void bindVipInfo(VipUserInfo vipUserInfo, String key) {
        blinkView.setVipInfo(vipUserInfo, key);
    }


    /**
     * 设置点击事件
     *
     * @param sourceClickListener listener
     */
    public void setNegativeListener(NegativeClickListener sourceClickListener) {
        blinkView.setActionListener(sourceClickListener);
    }


    /**
     * 设置Activity是否可见
     */
    public void setActivityVisible(Activity activity, boolean isVisible) {
        if (blinkView != null) {
            // Passes the activity and its visibility to the view's video handling.
            blinkView.attachVideoActivity(activity, isVisible);
        }
    }


    /**
     * 释放播放器
     */
    public void releasePlayer() {
        if (blinkView != null) {
            blinkView.stopVideo();
        }
    }

    /**
     * 设置关注事件监听
     *
     * @param listener listener
     */
    public void setOnFeedFollowClickListener(StateChangeListener listener) {
        this.followClickListener = listener;
    }

}
