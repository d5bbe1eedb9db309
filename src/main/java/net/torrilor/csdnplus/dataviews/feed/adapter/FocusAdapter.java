/*
 * Binds the home follow feed, a list of FocusExtendBean items, choosing a holder from each item's
 * style string: a head row of followed users, user-card rows, recommendation rows, generic feed
 * cards and blink cards. onBindViewHolder wires each card's click, like, share and remove
 * callbacks back into the adapter. From there, openItem routes to the item's url, shareItem builds
 * a share dialog and showNegativeFeedback opens a feedback dialog. Clicking a fold card replaces
 * it in mDatas with its foldList items, in place. While attached to a RecyclerView the adapter is
 * registered on the default EventBus, and BlinkNotifyBean events tagged "feed_focus" refresh or
 * remove the blink at the cached index.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedCardFactory;
import unnamed.IndexListener2;
import unnamed.LogReportUtils;
import unnamed.ShareBuilder;
import unnamed.ShareDialogHelper;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 首页关注
 */
public class FocusAdapter extends BaseListAdapter<FocusExtendBean, RecyclerView.ViewHolder> {
    /**
     * Maps style strings to view type ids and creates the matching BaseFeedCardHolder. It is built
     * once from the adapter's context and used by both getItemViewType and onCreateViewHolder, so
     * the ids each side sees agree.
     */
    public FeedCardFactory cardHolderFactory;

    public FocusAdapter(Context context) {
        super(context);
        cardHolderFactory=new FeedCardFactory(mContext);
    }

    /**
     * The "focus_head" style is checked before the factory and gets the fixed id 10050, which
     * onCreateViewHolder turns into a FocusHeadHolder. Every other non-null item takes the id the
     * factory assigns to its style. An empty list or a null item falls back to the base adapter's
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas!=null&&mDatas.size()>0){
            FocusExtendBean extendBean= mDatas.get(position);
            if (extendBean!=null){
                if ("focus_head".equals(extendBean.style)){
                    return 10050;
                }
                return cardHolderFactory.getTypeId(extendBean.style);
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * 关注通知
     */
    @Subscribe
    public void notifyData(BlinkNotifyBean notifyBean){
        // Only events tagged "feed_focus" with a non-negative cacheIndex are applied, because
        // cacheIndex is used directly as a position in this adapter's mDatas.
        if (notifyBean==null){return;}
        if (!"feed_focus".equals(notifyBean.cacheFrom)){return;}
        if (notifyBean.cacheIndex<0){return;}
        applyBlinkNotify(notifyBean);
    }


 /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////     生命周期        方法下面     ////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration here pairs with the unregister in onDetachedFromRecyclerView, so notifyData
        // receives events only while the adapter is attached. EventBus throws if the same object
        // registers twice; such exceptions are caught and printed rather than crashing the attach.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item leaves the holder as it was.
        if (mDatas==null){return;}
        if (mDatas.get(position)==null){return;}
        FocusExtendBean data = mDatas.get(position);
        // Dispatch is by holder class, so branch order matters. FocusFoldHolder is a
        // BaseFeedCardHolder, so it is bound by the generic card branch and is told apart only
        // inside the click listener.
        if (holder instanceof FouceUserCardHolder){
            // 新用户
            ((FouceUserCardHolder)holder).bindCards(data.user_list);
        }else if (holder instanceof DynamicRecomentHolder){
            //给你推荐
            DynamicRecomentHolder recomentHolder=(DynamicRecomentHolder)holder;
            recomentHolder.bindRecommendList(data.user_list);
            recomentHolder.setCategory(data.recommend_user_desc);
        }else if (holder instanceof FocusHeadHolder){
             FocusHeadHolder headHolder=(FocusHeadHolder)holder;
             headHolder.bindHeadUsers(data);
        }else if (holder instanceof BaseFeedCardHolder){
            BaseFeedCardHolder normalHolder = (BaseFeedCardHolder) holder;
            // The "feed_focus" tag is the same source string that notifyData filters on.
            normalHolder.setFrom("feed_focus");
            // isFold and isShowGroupLine are set true on items that the fold expansion below
            // inserts, the group-line flag only on the last of them; these calls pass both flags
            // on to the holder.
            normalHolder.setFollowVisible(data.isFold);
            normalHolder.setMuted(data.isShowGroupLine);
            // For a FocusFoldHolder this shows how many folded items the card stands for.
            normalHolder.setFocusExtends(data.foldList);
            normalHolder.setFocus(true);
            normalHolder.setTitleAndTag(data.title,data.show_tag);
            normalHolder.setCover(data.pic_url);
            normalHolder.setPicList(data.picList);
            normalHolder.setNickname(data.nickname);
            normalHolder.setVipUser(data.mVipUserInfo,"关注流");
            normalHolder.setUserName(data.user_name);
            normalHolder.setDigg(data.digg);
            normalHolder.setComments(data.comments);
            normalHolder.setAvatar(data.avatarurl);
            normalHolder.setStyle(data.style);
            normalHolder.setActionInfo(data.actionInfo);
            normalHolder.setViews(data.views);
            normalHolder.setViewsFormat(data.views_format);
            normalHolder.setHotCount(data.views);
            normalHolder.setSourceCategory(data.source_category);
            normalHolder.setDuration(data.durationDesc);
            normalHolder.setCertificate(data.certificate,data.certificate_pic,data.certificate_info);
            normalHolder.setAuthDesc(data.getCertDesc());
            normalHolder.setPicObjectList(data.picObjectList);
            normalHolder.setDiggState(data.isDigg);
            normalHolder.bindExtras();
            normalHolder.setOnFeedCardClickListener(new BaseFeedCardHolder.OnFeedCardClickListener() {
                @Override
                public void onCardClick(View v, int adapterPosition) {
                    // The fold card's index is found in mDatas, the card is removed, and each
                    // non-null child is inserted from that index on in foldList order. For
                    // example, a fold at index 4 with 3 children becomes items 4, 5 and 6, and
                    // every later item moves down by two.
                    if (holder instanceof FocusFoldHolder){
                        // 展开
                        int index= mDatas.indexOf(data);
                        mDatas.remove(data);
                        if (data.foldList!=null&&data.foldList.size()>0){
                            for (int i=0;i<data.foldList.size();i++){
                                FocusExtendBean extendBean=data.foldList.get(i);
                                if (extendBean!=null){
                                    extendBean.isFold=true;
                                    // Only the last child of the group carries isShowGroupLine.
                                    if (i==data.foldList.size()-1){
                                        extendBean.isShowGroupLine=true;
                                    }
                                    mDatas.add(index+i,extendBean);
                                }
                            }
                            // A full refresh is used because the removal and a variable number of
                            // inserts shift positions. With an empty foldList the fold card is
                            // simply removed.
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetChanged();
                        }
                    }else {
                        // Ordinary cards open through the static helper, which forwards to
                        // openItem with the adapter position the holder reports.
                        openCardItem(FocusAdapter.this,data,adapterPosition);
                    }
                }
            });
            normalHolder.setOnFeedRemoveListener(new IndexListener2() {
                @Override
                public void onIndexChanged(int index) {
                    // The index the listener reports is not passed on; the dialog gets the
                    // position and item captured in this bind.
                    negativeFeedbackCard(FocusAdapter.this,position,data);
                }
            });
            normalHolder.setLikeCallback(new LikeUtils.LikeCallback() {
                @Override
                public void onResult(LikeUtils.LikeResult result) {
                    // The result argument is not read: each callback flips isDigg and moves the
                    // count by one. For example, digg "12" becomes "13" on a like and returns to
                    // "12" on the next unlike. An empty or unparsable digg starts from 0.
                    data.isDigg = !data.isDigg;
                    int digCount=0;
                    if (StringUtils2.isNotEmpty(data.digg)){
                        try {
                            digCount=Integer.parseInt(data.digg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    digCount=digCount+(data.isDigg ? 1 : -1);
                    data.digg=String.valueOf(digCount);
                    normalHolder.setDiggState(data.isDigg);
                    normalHolder.setDigg(data.digg);
                    // The new state is sent only after both views are updated, "1" for a like and
                    // "2" for an unlike, with no callback.
                    LikeUtils.sendLike(data.product_id, data.isDigg ? "1" : "2",data.product_biz_no, null);
                }
            });
            normalHolder.setShareListener(new CardInteractBottomView.OnFeedShareListener() {
                @Override
                public void onShare() {
                   shareCard(FocusAdapter.this,data);
                }
            });
        }else if (holder instanceof BlinkFeedHolder2){
            // Item-level certificate, report data and url are copied onto the nested blink_content
            // before binding, so the holder reads them from the BlinkBean. The item's red packet
            // replaces the blink's own only when present.
            BlinkFeedHolder2 holder2= (BlinkFeedHolder2)holder;
            BlinkBean blinkBean=data.blink_content;
            RedPacketBean redPacketBean=data.checkRedPacket;
            if (redPacketBean!=null){
                blinkBean.checkRedPacket=redPacketBean;
            }
            blinkBean.certificated=data.certificate;
            blinkBean.certificatePic=data.certificate_pic;
            blinkBean.certificateInfo=data.getCertDesc();
            blinkBean.reportData=data.report_data;
            blinkBean.userAttention=true;
            // The url overrides jumpUrl only when non-empty; otherwise the blink keeps its own
            // jump target.
            if (!TextUtils.isEmpty(data.url)){
                blinkBean.jumpUrl=data.url;
            }
            holder2.bindVipInfo(data.mVipUserInfo,"关注流");
            holder2.bindBlink(blinkBean,"feed_focus", position);
            // Negative feedback from either blink holder ends in showNegativeFeedback, as it does
            // for generic cards.
            holder2.setNegativeListener(()->onNegativeFeedback(position,data));
        }else if (holder instanceof BlinkFeedHolder){
            BlinkFeedHolder blinkFeedHolder= (BlinkFeedHolder) holder;

            // Same copying as the branch above except the red packet, bound through
            // bindBlinkSimple.
            BlinkBean blinkBean= data.blink_content;
            blinkBean.certificated=data.certificate;
            blinkBean.certificatePic=data.certificate_pic;
            blinkBean.certificateInfo=data.getCertDesc();
            blinkBean.reportData=data.report_data;
            blinkBean.userAttention=true;
            if (!TextUtils.isEmpty(data.url)){
                blinkBean.jumpUrl=data.url;
            }
            blinkFeedHolder.bindVipInfo(data.mVipUserInfo,"关注流");
            blinkFeedHolder.bindBlinkSimple(blinkBean,"feed_focus", position);
            blinkFeedHolder.setNegativeFeedbackListener(()->onNegativeFeedbackBlink(position,data));

        }
    }

    /**
     * Both blink entry points lead to the same dialog as the generic card.
     */
    private void onNegativeFeedback(int position, FocusExtendBean data) {
        showNegativeFeedback(position,data);
    }

    private void onNegativeFeedbackBlink(int position, FocusExtendBean data) {
        showNegativeFeedback(position,data);
    }


    /**
     * Ids are checked in this order: the head id 10050 first, then the factory, then 10047 and
     * 10032, which are reached only when the factory returns null. Any other id gets
     * SearchAllAdapter's placeholder holder on an unsupported-item layout, so an unknown style
     * renders that placeholder instead of failing.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType== 10050){
            // 关注-猜你喜欢
            return new FocusHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_focus_head,parent,false));
        }
        BaseFeedCardHolder cardHolder=cardHolderFactory.createHolder(parent,viewType);
        if (cardHolder!=null){return cardHolder;}
        if (viewType== 10047){
            //闪现详情
          return new BlinkFeedHolder2(new BlinkView2(mContext));
        }
        if (viewType== 10032){
            //闪现
            return new BlinkFeedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blink,parent,false));
        }
        View root= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cant_support,parent,false);
        return new SearchAllAdapter.CanHandleHolder(root);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Unregistering stops notifyData from touching mDatas once the adapter leaves the list.
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

 ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////   对外能力     方法下边        //////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static void openCardItem(FocusAdapter adapter,FocusExtendBean extendBean,int listPosition){
        // These static helpers let the anonymous listeners in onBindViewHolder reach the instance
        // methods by passing FocusAdapter.this explicitly.
        adapter.openItem(extendBean, listPosition);
    }

    public static void shareCard(FocusAdapter adapter,FocusExtendBean extendBean){
        adapter.shareItem(extendBean);
    }

    public static void negativeFeedbackCard(FocusAdapter adapter,int listPosition,FocusExtendBean extendBean){
        adapter.showNegativeFeedback(listPosition,extendBean);
    }

    /**
     * 分享
     */
    public final void showShareDialog(FocusExtendBean extendBean) {
        // The share category defaults to 1. "video" sets it to 3 and uses the first picture in
        // picObjectList as the cover. "blog" sets it to 2 and renames the share type to "article",
        // while share_product_type still passes the raw product_type. For example, a blog item
        // shares as type "article", category 2, with an empty cover.
        String share_product_type = extendBean.product_type;
        String sharedCover = "";
        int sharedCategory = 1;
        if ("video".equals(share_product_type)) {
            sharedCategory = 3;
            if (extendBean.picObjectList != null && extendBean.picObjectList.size() > 0) {
                //获取第一张图片
                BlinkPicBean blinkPicBean = extendBean.picObjectList.get(0);
                if (blinkPicBean != null) {
                    sharedCover = blinkPicBean.getUrl();
                }
            }
        }

        String shareProductId = extendBean.product_id;
        String shareType = extendBean.product_type;


        if (StringUtils2.isNotEmpty(shareType) && shareType.equals("blog")) {
            sharedCategory = 2;
            shareProductId = extendBean.product_id;
            shareType = "article";
        }

        // Casting mContext to Activity requires the adapter to have been built with an Activity
        // context.
        final ShareDialogHelper shareDialog = ShareBuilder.create(6, (Activity) mContext);
        shareDialog.setFromPage("FeedInteract")
                .setSummary(extendBean.share_url)
                .setTitle(extendBean.title)
                .setShareTextFloat(sharedCover)
                .setShareIndex(sharedCategory)
                .setExtraTag("这是一条很赞的内容，快来围观吧")
                .shareLink(extendBean.share_url, share_product_type, shareType, shareProductId, new ShareDialogHelper.ShareReadyCallback() {
                    @Override
                    public void show() {
                        // The dialog is shown only from the ready callback, after shareLink has
                        // prepared the link.
                        shareDialog.showShareDialog();
                    }
                });
    }

    /**
     * Acts only when the item at cacheIndex still holds the same blinkId as the cached blink, so
     * an index cached before the list changed does not touch a different item. A delete removes
     * that item and refreshes everything. Otherwise a positive freshType is passed as a change
     * payload for a partial rebind, and zero or less rebinds the whole item. Any exception is
     * caught and printed.
     */
    public void applyBlinkNotify(BlinkNotifyBean notifyBean){
        try {
            int index = notifyBean.cacheIndex;
            if (mDatas == null) return;
            if (mDatas.size() <= index) {
                return;
            }
            if (mDatas.get(index) == null) {
                return;
            }
            if (notifyBean.cacheBlink==null) return;
            FocusExtendBean feedBean = mDatas.get(index);
            BlinkBean cacheBlinkBean = notifyBean.cacheBlink;
            // A null or empty cached blinkId ends here without a change.
            if (!StringUtils2.isNotEmpty(cacheBlinkBean.blinkId)) return;
            if (cacheBlinkBean.blinkId.equals(feedBean.blink_content.blinkId)) {
                if (notifyBean.isDelete) {
                    try {
                        mDatas.remove(index);
                        notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                int freshType = notifyBean.freshType;
                if (freshType > 0) {
                    notifyItemChanged(index, freshType);
                } else {
                    notifyItemChanged(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a homepage click under "关注" and a focus click report with the index. It then opens
     * data.url through DeepLinkRouter, adding the item's url-param JSON under "utm_params" when
     * present. An empty url stops after the tracking. A failure reading the params only drops
     * them, while any other exception is printed and the click does nothing more.
     */
    public final void openItem(FocusExtendBean data,int index){
        if (data==null){return;}
        try {
            HashMap<String,String> pathParams=new HashMap<>();
            AnalysisTrackingUtils.trackHomepageClick("关注",null);
            LogReportUtils.upFocusClick(data,index);
            try {
                if (data.report_data!=null&&data.report_data.getUrlParamJson()!=null){
                    pathParams.put("utm_params",data.report_data.getUrlParamJson());
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if (!TextUtils.isEmpty(data.url)) {
                DeepLinkRouter.openUrl((Activity) mContext, data.url,pathParams);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public final void shareItem(FocusExtendBean data) {
        if (data == null) return;
         showShareDialog(data);
    }
    /**
     * Opens the dialog only when mContext is a FragmentActivity; otherwise nothing happens. The
     * text passed is the blink's content for blink items and the title for all others.
     */
    public final void showNegativeFeedback(int position, FocusExtendBean data){
        if (mContext instanceof FragmentActivity) {
            String content;
            if (data.blink_content != null) {
                content = data.blink_content.content;
            } else {
                content = data.title;
            }
            FragmentActivity activity = (FragmentActivity) mContext;
            NegativeFeedbackDialogFragment fragment = new NegativeFeedbackDialogFragment("feed_focus",
                    content, data.nickname, data.user_name, data.url, data.product_id, data.product_type, data.report_data,null);
            fragment.show(activity.getSupportFragmentManager(),"");
        }
    }

}
