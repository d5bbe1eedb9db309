/*
 * Base for feed card holders. setData unpacks a HomeItemV2 and its payload map, then passes the
 * item's extend fields through a fixed sequence of setter hooks; these are no-ops here and are
 * overridden by each card type. Follow, remove and card-click listeners arrive through the payload
 * map and are kept in fields, which subclasses call with the stored position; a share listener is
 * handed to a hook. bindCard runs in the middle of the sequence and bindExtras runs at the end, so
 * subclasses can act on values stored by earlier setters. A like callback installed last flips the
 * item's like state and reports it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.FollowCallback;
import unnamed.IndexListener2;
import unnamed.NegativeClickListener;

public abstract class BaseFeedCardHolder extends TemplateViewHolder<HomeItemV2> {
    public static final String FROM_KEY = "FROM";
    public static final String CATEGORY_KEY = "CATEGORY";
    public static final String ON_FEED_FOLLOW_KEY = "ON_FEED_FOLLOW";
    public static final String ON_FEED_REMOVE_KEY = "ON_FEED_REMOVE";
    public static final String ON_FEED_CARD_CLICK_KEY= "ON_FEED_CARD_CLICK";
    public static final String ON_NPS_CLICK_KEY = "ON_NPS_CLICK";
    public static final String SHARE_KEY = "SHARE";

    public String from;
    public String category;
    /**
     * Both theme colors are resolved once in the constructor; subclasses choose between them for
     * the title according to read state.
     */
    public int readedTitleColor;
    public int titleColor;

    public Context context;

    public FollowCallback followListener;
    public IndexListener2 removeListener;
    /**
     * Adapter position from the latest setData; click and removal callbacks report this value, so
     * it must be refreshed on every bind.
     */
    public int position;
    public OnFeedCardClickListener cardClickListener;

    public NegativeClickListener interactListener;

    /**
     * 列表卡片点击事件
     */
    public interface OnFeedCardClickListener {
        void onCardClick(View view, int position);
    }

    public BaseFeedCardHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        readedTitleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(context, R.attr.itemTitleColor);
    }

    /**
     * The hooks from here on do nothing by default. A card overrides only those its layout shows,
     * which lets setData call every one for any card type.
     */
    public void setPageIndex(int index) {
    }

    public void setCover(String cover) {
    }

    public void setTitleReadState(int isRead) {
    }

    public void setShareListener(CardInteractBottomView.OnFeedShareListener listener) {
    }

    public void setSourceCategory(String source_category) {
    }

    public void setPcHotCount(String pcHotCount) {
    }

    public void setStyle(String style) {

    }

    public void setTitleAndTag(String title, String tag) {

    }

    public void setAuthDesc(String desc) {

    }

    public void setUserName(String name) {

    }

    public void setDuration(String duration) {

    }

    public void setViewsFormat(String showText) {

    }

    public void setViews(String views) {
    }

    public void setVipUser(VipUserInfo vipUserInfo, String from) {
    }

    public void bindExtras() {
    }

    public void setAvatar(String avatar) {
    }

    /**
     * setData calls this with the item's extend data, between the common setters and the remaining
     * ones; cards that build custom content override it.
     */
    public void bindCard(Object data, int position) {

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBlinkTopicItems(List<ActiveInfoBean> list) {
    }

    public void setActionInfo(String actionInfo) {

    }

    public void setFollowVisible(boolean visible) {
    }

    public void setOnFeedFollowClickListener(FollowCallback listener) {
        this.followListener = listener;
    }

    public void setOnFeedCardClickListener(OnFeedCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCertificate(boolean isCert, String certPic, String certInfo) {
    }

    public void setComments(String myComment) {
    }

    public void setDesc(String desc) {
    }

    public void setDigg(String digg) {
    }

    public void setFavorCount(String favorCount) {
    }

    public void setFocus(boolean focus) {
    }

    public void setFocusExtends(List<FocusExtendBean> list) {
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHotCount(String hot) {
    }

    public void setFontSize(int fontSize) {
    }

    public void setDiggState(boolean isDigg) {
    }

    public void setLikeCallback(LikeUtils.LikeCallback likeCallback) {
    }

    public void setMuted(boolean muted) {
    }

    public void setNickname(String nickname) {
    }

    public void setPicList(List<String> picList) {
    }

    public void setPicObjectList(List<BlinkPicBean> picObjectList) {
    }

    public void setOnFeedRemoveListener(IndexListener2 listener) {
        this.removeListener = listener;
    }

    public void setTopicLabel(String title, boolean isActivity) {
    }

    @Override
    public void setData(HomeItemV2 data, int position, Map<String, Object> payloadMap) {
        // An absent key leaves the previous listener or value in place, so a recycled holder keeps
        // what an earlier bind gave it; a value of the wrong type throws ClassCastException.
        if (payloadMap != null) {
            if (payloadMap.containsKey(FROM_KEY)) {
                setFrom((String) payloadMap.get(FROM_KEY));
            }

            if (payloadMap.containsKey(CATEGORY_KEY)) {
                setCategory((String) payloadMap.get(CATEGORY_KEY));
            }

            if (payloadMap.containsKey(ON_FEED_FOLLOW_KEY)) {
                setOnFeedFollowClickListener((FollowCallback) payloadMap.get(ON_FEED_FOLLOW_KEY));
            }

            if (payloadMap.containsKey(ON_FEED_REMOVE_KEY)) {
                setOnFeedRemoveListener((IndexListener2) payloadMap.get(ON_FEED_REMOVE_KEY));
            }

            if (payloadMap.containsKey(ON_FEED_CARD_CLICK_KEY)) {
                setOnFeedCardClickListener((OnFeedCardClickListener) payloadMap.get(ON_FEED_CARD_CLICK_KEY));
            }

            if (payloadMap.containsKey(SHARE_KEY)) {
                setShareListener((CardInteractBottomView.OnFeedShareListener) payloadMap.get(SHARE_KEY));
            }
        }

        this.position = position;
        // data and its extend field must be non-null, since every hook below reads from extend.
        HomeItemDataV2 extendData = data.extend;

        setPosition(position);

        // 通用设置
        setTitleAndTag(extendData.title, extendData.show_tag);
        setCover(extendData.pic);
        setComments(extendData.comments);
        setDigg(extendData.digg);
        setFavorCount(extendData.favor_count);
        setPicList(extendData.picList);
        setPicObjectList(extendData.picObjectList);
        setVipUser(new VipUserInfo(extendData.is_vip, extendData.vip_img, extendData.vip_url), "推荐流");
        setDiggState(extendData.isDigg);

        // 差异化设置
        bindCard(extendData, position);

        setNickname(extendData.nickname);
        setUserName(extendData.user_name);
        setActionInfo(extendData.actionInfo);
        setBlinkTopicItems(extendData.blink_topic_items);
        setAvatar(extendData.avatar);

        // Cards shown from "blink_from_area" are always drawn as followed, ignoring the item's own
        // focus flag.
        if ("blink_from_area".equals(from)) {
            setFocus(true);
        } else {
            setFocus(extendData.focus);
        }
        setViews(extendData.views);
        setDesc(extendData.desc);
        setViewsFormat(extendData.views_format);
        // The hot-count hook receives the views field, the same value setViews gets.
        setHotCount(extendData.views);

        setSourceCategory(extendData.source_category);
        setDuration(extendData.durationDesc);

        setCertificate(extendData.certificate, extendData.certificate_pic, extendData.certificate_info);
        setAuthDesc(extendData.getTopDesc(from));

        setTitleReadState(data.isRead);

        setStyle(data.style);

        // Runs after all field setters so overrides can use values those setters stored, such as a
        // hot count.
        bindExtras();

        // The lambda captures this bind's extendData, so each like result toggles that item's
        // state.
        setLikeCallback(likeResult -> {
            toggleDigg(extendData, likeResult);
        });
    }

    private void toggleDigg(HomeItemDataV2 extendData, LikeUtils.LikeResult likeResult) {
        // 更新docitem点赞状态
        extendData.isDigg = !extendData.isDigg;
        setDiggState(extendData.isDigg);
        // diggType 1 means the item is now liked and 2 means it is not. For example, isDigg false
        // flips to true and sends "1" with the item's product id and biz number.
        int diggType = extendData.isDigg? 1 : 2;
        LikeUtils.sendLike(extendData.product_id, String.valueOf(diggType), extendData.product_biz_no, null);
    }
}
