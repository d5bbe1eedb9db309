/*
 * Binds the home recommendation feed, a list of HomeItemV2 entries kept in mDatas, to RecyclerView
 * rows and handles the actions those rows raise. getItemViewType turns each item's style into a
 * view type, onCreateViewHolder builds a factory card or one of the built-in holders for it, and
 * onBindViewHolder picks its binding by the holder's class, wiring follow, removal, click, like
 * and share callbacks back into this adapter. The category and fromPage strings set at
 * construction change analytics tags, routing parameters, follow display and whether negative
 * feedback removes a row. Listener classes in this package act through the static helpers, and
 * EventBus events refresh blink rows and video cards.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.blin.VipUserInfo;
import net.torrilor.csdnplus.bean.db.DBUtil;
import net.torrilor.csdnplus.bean.event.VideoAllowUpEvent;
import net.torrilor.csdnplus.dataviews.CardInteractBottomView;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.csdnplus.module.like.LikeUtils;
import net.torrilor.csdnplus.module.singlevideolist.holder.HomeOrderHolder;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedCardFactory;
import unnamed.FeedExposureTracker;
import unnamed.HomeActionListener;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.ShareBuilder;
import unnamed.ShareDialogHelper;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

/**
 * Feed adapter for the recommendation list. The view type comes from each item's style through
 * holderFactory, with TYPE_LIST as the fallback. Holders built by the factory take precedence over
 * the built-in types below. The adapter is registered with EventBus only while attached to a
 * RecyclerView.
 */
public class HomeRecommendListAdapter extends BaseListAdapter<HomeItemV2, RecyclerView.ViewHolder> implements HomeActionListener {

    public static final int TYPE_PIC_SEVEN = 10011;//七图样式

    public static final int TYPE_VIP_TEXT_1 = 10012;//vip-文字样式
    public static final int TYPE_VIP_PIC_1 = 10013;//vip-单图样式
    public static final int TYPE_VIP_PIC_3 = 10014;//vip-三图样式

    public static final int TYPE_RECOMMEND_VIDEO = 10015;
    /**
     * Order rows are built through HomeOrderHolder.create rather than by inflating a layout here.
     */
    public static final int TYPE_ORDER = 10016;

    public static final int TYPE_UNUSED_17 = 10017;

    public final static int TYPE_BLINK = 10032;

    public final static int TYPE_UNUSED_18 = 10018;

    /**
     * Fallback type for an item whose style is empty or unknown to holderFactory, and for
     * positions outside the data.
     */
    public static final int TYPE_LIST = 1002;

    /**
     * onBindViewHolder leaves rows of this type, and of type 1001, unbound; HomeListHolder skips
     * view binding for the same two types.
     */
    public static final int TYPE_SKIP = 1003;

    public static final int TYPE_RECOMMEND_USER = 1004;//关注推荐

    public static final int TYPE_VIDEO = 1005;//视频推荐

    public static final int TYPE_BIG_USER_TITLE_PIC = 1006;//用户名Title和大图样式

    public static final int TYPE_AVATAR_DESC = 1007;//小图用户信息和desc样式

    public static final int TYPE_LIVE = 1008;

    public static final int TYPE_THREE_PIC = 1009;

    public static final int TYPE_PIC_FIVE = 10010;



    public View headerView;
    public Activity activity;
    /**
     * Feed category: passed to holders and analytics, added to opened URLs, and compared with
     * "news" to choose the click tag.
     */
    public String category;
    /**
     * Title colors from the theme, chosen by item.isRead for plain list rows; they are read once
     * in the constructor, so a later theme change needs a new adapter.
     */
    public int readTitleColor;
    public int titleColor;
    /**
     * Author text colors: vipColor when the item has a VIP badge image, descColor otherwise.
     */
    public int vipColor;
    public int descColor;
    /**
     * Set through setPageTag and handed to both blink holders as their city.
     */
    public String pageTag;

    public Set<String> selectedIds = new HashSet<>();
    /**
     * Held only while attached; notifyAllowVideoUp does nothing while it is null.
     */
    public RecyclerView recyclerView;
    /**
     * "feed_recommend" adds a source label to follows and a feed_position parameter to opened
     * URLs; "blink_from_area" shows every card as followed and keeps rows when feedback is chosen.
     */
    public final String fromPage;

    /**
     * Maps style strings to view type IDs and builds the card holders that onCreateViewHolder
     * prefers over the built-in types.
     */
    public FeedCardFactory holderFactory;

    /**
     * Starts with an empty list; addDatas or setDatas fill it later.
     */
    public HomeRecommendListAdapter(Activity activity, String category, String fromPage) {
        super(activity, new ArrayList<>());
        this.activity = activity;
        this.category = category;
        this.fromPage = fromPage;
        readTitleColor = CSDNUtils.getThemeColor(mContext, R.attr.itemTitleReadedColor);
        titleColor = CSDNUtils.getThemeColor(mContext, R.attr.itemTitleColor);
        vipColor = mContext.getResources().getColor(R.color.vip_golden);
        descColor = mContext.getResources().getColor(R.color.item_desc);
        holderFactory = new FeedCardFactory(activity);
    }

    /**
     * Static helpers through which the listener classes of this package read adapter fields and
     * run its actions.
     */
    public static Activity getActivity(HomeRecommendListAdapter adapter) {
        return adapter.activity;
    }

    public static String getCategory(HomeRecommendListAdapter adapter) {
        return adapter.category;
    }

    public static String getFromPage(HomeRecommendListAdapter adapter) {
        return adapter.fromPage;
    }

    public static void removeItemStatic(HomeRecommendListAdapter adapter, int position) {
        adapter.removeItem(position);
    }

    public static void handleShareStatic(HomeRecommendListAdapter adapter, HomeItemDataV2 data) {
        adapter.handleShare(data);
    }

    public static void openFeedbackStatic(HomeRecommendListAdapter adapter, int position, HomeItemDataV2 data) {
        adapter.openNegativeFeedback(position, data);
    }

    public static void openItemUrlStatic(HomeRecommendListAdapter adapter, HomeItemV2 item, int position) {
        adapter.openItemUrl(item, position);
    }

    /**
     * Returns the backing list itself, not a copy; changes made through it send no change
     * notifications.
     */
    public List<HomeItemV2> getDatas2() {
        return mDatas;
    }

    /*
     * ===========================================================================
     * 数据绑定阶段
     * ===========================================================================
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every failure while binding is caught at the end and only logged under HOME_LOG, so one
        // bad item leaves its row partly filled instead of crashing the list.
        try {
            // 【第一步】类型校验
            // 目标：快速过滤不需要处理的 ViewType，节省后续执行成本
            if (getItemViewType(holder.getAdapterPosition()) == 1001
                    || getItemViewType(holder.getAdapterPosition()) == TYPE_SKIP) {
                getItemViewType(holder.getAdapterPosition());
                return;
            }
            // The data index comes from the holder's layout position less the header count, which
            // is zero, and is checked against the list size; the position argument is still what
            // the callbacks below capture.
            int adjustPosition = getDataPosition(holder);
            if (adjustPosition >= mDatas.size()) {
                return;
            }

            // 【第二步】空数据检查
            // 目标：防御性编程，避免因为数据为空导致的潜在异常、空指针等问题
            HomeItemV2 item = mDatas.get(adjustPosition);
            // An item without extend data returns early, so a recycled holder keeps whatever the
            // previous item showed.
            if (item == null || item.extend == null) {
                return;
            }
            HomeItemDataV2 data = item.extend;

            // Factory-built cards are filled entirely through setters, with bindExtras called
            // after all of them, and the return keeps them out of the class checks below.
            if (holder instanceof BaseFeedCardHolder) {
                BaseFeedCardHolder baseFeedCardHolder = (BaseFeedCardHolder) holder;
                baseFeedCardHolder.setPosition(position);
                baseFeedCardHolder.setCategory(category);
                baseFeedCardHolder.setFrom(fromPage);
                baseFeedCardHolder.setTitleAndTag(data.title, data.show_tag);
                baseFeedCardHolder.setComments(data.comments);
                baseFeedCardHolder.setDigg(data.digg);
                baseFeedCardHolder.setCover(data.pic);
                baseFeedCardHolder.setPicList(data.picList);
                baseFeedCardHolder.setPicObjectList(data.picObjectList);
                baseFeedCardHolder.setVipUser(new VipUserInfo(data.is_vip, data.vip_img, data.vip_url), "推荐流");
                baseFeedCardHolder.setDiggState(data.isDigg);
                baseFeedCardHolder.bindCard(data, position);
                baseFeedCardHolder.setNickname(data.nickname);
                baseFeedCardHolder.setUserName(data.user_name);
                baseFeedCardHolder.setActionInfo(data.actionInfo);
                baseFeedCardHolder.setBlinkTopicItems(data.blink_topic_items);
                baseFeedCardHolder.setAvatar(data.avatar);
                if ("blink_from_area".equals(fromPage)) {
                    //用户中心故意传的，为了让博客的样式始终为已关注，所以直接设置 true，注意！！！
                    baseFeedCardHolder.setFocus(true);
                } else {
                    baseFeedCardHolder.setFocus(data.focus);
                }
                baseFeedCardHolder.setViews(data.views);
                baseFeedCardHolder.setViewsFormat(data.views_format);
                baseFeedCardHolder.setHotCount(data.views);
                baseFeedCardHolder.setSourceCategory(data.source_category);
                baseFeedCardHolder.setDuration(data.durationDesc);
                baseFeedCardHolder.setCertificate(data.certificate, data.certificate_pic, data.certificate_info);
                baseFeedCardHolder.setAuthDesc(data.getTopDesc(fromPage));
                baseFeedCardHolder.setTitleReadState(item.isRead);
                baseFeedCardHolder.setStyle(item.style);

                baseFeedCardHolder.bindExtras();

                // The follow callback captures the bind-time position; after a successful follow
                // that position is redrawn.
                baseFeedCardHolder.setOnFeedFollowClickListener(new FeedFollowCallback(this, data, position));
                // AUTO_SIGN items are removed at once; any other item opens the negative feedback
                // dialog, which removes it after a choice unless fromPage is "blink_from_area".
                baseFeedCardHolder.setOnFeedRemoveListener(index -> {
                    if ("AUTO_SIGN".equals(item.style)) {
                        removeItemStatic(this, position);
                    } else {
                        openFeedbackStatic(this, position, data);
                    }
                });
                // Reports the click, opens the URL and, on first open, marks the item read; unlike
                // the plain list path it updates the holder directly instead of calling
                // notifyItemChanged.
                baseFeedCardHolder.setOnFeedCardClickListener(new BaseFeedCardHolder.OnFeedCardClickListener() {
                    @Override
                    public void onCardClick(View view, int index) {
                        // Same tag choice as the list row: popularTag752 only for the "news"
                        // category.
                        FeedExposureTracker.reportHomeRecommendClick(item, getCategory(HomeRecommendListAdapter.this), mDatas.indexOf(item), !StringUtils2.isEmpty(getCategory(HomeRecommendListAdapter.this)) && "news".equals(getCategory(HomeRecommendListAdapter.this)) ? FeedExposureTracker.popularTag752 : FeedExposureTracker.popularTag651);
                        openItemUrlStatic(HomeRecommendListAdapter.this, item, position);
                        String val = CSDNUtils.getLastPathSegment(data.url);
                        if (item.isRead == 0) {
                            item.isRead = 1;
                            baseFeedCardHolder.setTitleReadState(1);
                            DBUtil.insertData(val);
                        }
                    }
                });
                // isDigg is flipped and the new state sent, "1" once liked and "2" once unliked;
                // for example false becomes true and "1" goes out.
                baseFeedCardHolder.setLikeCallback(new LikeUtils.LikeCallback() {
                    @Override
                    public void onResult(LikeUtils.LikeResult result) {
                        data.isDigg = !data.isDigg;
                        baseFeedCardHolder.setDiggState(data.isDigg);
                        LikeUtils.sendLike(data.product_id, data.isDigg ? "1" : "2", data.product_biz_no, null);
                    }
                });
                baseFeedCardHolder.setShareListener(new CardInteractBottomView.OnFeedShareListener() {
                    @Override
                    public void onShare() {
                        handleShareStatic(HomeRecommendListAdapter.this, data);
                    }
                });
                return;
            }

            // Both blink holders copy report, certificate and URL fields into the item's own
            // blink_content bean, so binding changes the item data; a null blink_content throws
            // and is logged by the outer catch. Most holders further down get
            // mDatas.indexOf(item), the first entry equal to the item, while HomeLiveHolder and
            // HomeOrderHolder get the adapter position.
            if (holder instanceof BlinkFeedHolder2) {
                BlinkFeedHolder2 blinkFeedHolder = (BlinkFeedHolder2)holder;
                BlinkBean blinkBean = data.blink_content;
                blinkBean.reportData = data.report_data;
                blinkBean.certificated = data.certificate;
                blinkBean.certificatePic = data.certificate_pic;
                blinkBean.certificateInfo = data.certificate_info;
                // jumpUrl is replaced only by a non-empty url; otherwise the bean keeps its own.
                if(!TextUtils.isEmpty(data.url)){
                    blinkBean.jumpUrl = data.url;
                }
                blinkFeedHolder.setCity(pageTag);
                blinkFeedHolder.setOnFeedFollowClickListener((view,p) -> markFocused(data,position,view,p));
                blinkFeedHolder.bindBlink(blinkBean,fromPage,position);
                // Negative feedback from blink rows opens the same dialog as other rows.
                blinkFeedHolder.setNegativeListener(() -> openFeedbackFromHolder(position,data));
            } else if (holder instanceof BlinkFeedHolder) {
                //执行博客组件数据绑定
                BlinkFeedHolder blinkFeedHolder = (BlinkFeedHolder)holder;
                BlinkBean blinkBean = data.blink_content;
                blinkBean.reportData = data.report_data;
                blinkBean.certificated = data.certificate;
                blinkBean.certificatePic = data.certificate_pic;
                // Unlike BlinkFeedHolder2, this holder's certificateInfo gets the top description
                // for fromPage rather than certificate_info.
                blinkBean.certificateInfo = data.getTopDesc(fromPage);
                if(!TextUtils.isEmpty(data.url)){
                    blinkBean.jumpUrl = data.url;
                }
                blinkFeedHolder.setCity(pageTag);
                blinkFeedHolder.setOnFeedFollowClickListener((view,p) -> markFocusedBlink(data,position,view,p));
                blinkFeedHolder.bindBlinkSimple(blinkBean,fromPage,position);
                blinkFeedHolder.setNegativeFeedbackListener(() -> openFeedbackFromBlink(position,data));
            } else if (holder instanceof DynamicRecomentHolder) {//推荐的关注数据
                ((DynamicRecomentHolder) holder).bindUserList(data);
                ((DynamicRecomentHolder) holder).setCategory(category);
            } else if (holder instanceof HomeVideoHolder) {//视频数据
                ((HomeVideoHolder) holder).bindData(data);
            } else if (holder instanceof HomeBigUserTitlePicHolder) {
                ((HomeBigUserTitlePicHolder) holder).bind(item,category,mDatas.indexOf(item));
            } else if (holder instanceof HomeThreePicHolder) {
                ((HomeThreePicHolder) holder).setCallback(this);
                ((HomeThreePicHolder) holder).bind(item,category,mDatas.indexOf(item));
            } else if (holder instanceof HomePicSevenHolder) {
                ((HomePicSevenHolder) holder).setClickListener(this);
                ((HomePicSevenHolder) holder).bindData(item,category,mDatas.indexOf(item));
            } else if (holder instanceof HomeVipText1Holder) {
                ((HomeVipText1Holder) holder).setListener(this);
                ((HomeVipText1Holder) holder).bindItem(item,category,mDatas.indexOf(item));
            } else if (holder instanceof HomeVip1Holder) {
                ((HomeVip1Holder) holder).setListener(this);
                ((HomeVip1Holder)holder).bindData(item,category,mDatas.indexOf(item));
            } else if (holder instanceof HomeVip3Holder) {
                ((HomeVip3Holder) holder).setListener(this);
                ((HomeVip3Holder) holder).bindItem(item,category,mDatas.indexOf(item));
            } else if(holder instanceof HomeRecommendVideoHolder){
                ((HomeRecommendVideoHolder) holder).bindHomeItem(item, mDatas.indexOf(item));
            } else if (holder instanceof HomePicFiveHolder) {
                ((HomePicFiveHolder) holder).setMoreListener(this);
                ((HomePicFiveHolder) holder).bindData(item,category,mDatas.indexOf(item));
            } else if (holder instanceof HomeAvaterDescHolder) {
                ((HomeAvaterDescHolder) holder).bindData(item,category,mDatas.indexOf(item));
            } else if (holder instanceof HomeLiveHolder) {
                ((HomeLiveHolder) holder).bind(item,category,position);
            } else if(holder instanceof HomeOrderHolder){
                ((HomeOrderHolder) holder).bindData(item, category,position);
            } else if (holder instanceof HomeListHolder) {
                // Plain list rows are filled view by view; each visibility is set on every bind
                // because holders are recycled between items.
                HomeListHolder homeListHolder = (HomeListHolder) holder;

                // Empty and "0" both count as missing, and the combined line shows only when views
                // and comments are both present: views "120" with comments "0" hides tv_count.
                String count = "";
                String comment = "";

                if (StringUtils2.isNotEmpty(data.views) && !"0".equals(data.views)) {
                    count = data.views;
                }

                if (StringUtils2.isNotEmpty(data.comments) && !"0".equals(data.comments)) {
                    comment = data.comments;
                }

                if (StringUtils2.isNotEmpty(count) && StringUtils2.isNotEmpty(comment)) {
                    homeListHolder.tv_count.setVisibility(View.VISIBLE);
                    homeListHolder.tv_count.setText(count + "阅读 · " + comment + "评论");
                } else {
                    homeListHolder.tv_count.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.show_tag)) {
                    homeListHolder.tvshow_tag.setText(data.show_tag);
                    homeListHolder.tvshow_tag.setVisibility(View.VISIBLE);
                } else {
                    homeListHolder.tvshow_tag.setVisibility(View.GONE);
                }



                //标题
                homeListHolder.tvTitle.setText(Html.fromHtml(StringUtils2.isNotEmpty(data.title) ? data.title : ""));


                // isRead 1 means opened; any other value gets the normal title color.
                if (item.isRead == 1) {
                    homeListHolder.tvTitle.setTextColor(readTitleColor);
                } else {
                    homeListHolder.tvTitle.setTextColor(titleColor);
                }
                //点赞
                homeListHolder.tvPraise.setText(TextUtils.isEmpty(data.digg) || "0".equals(data.digg) ? activity.getString(R.string.praise) : data.digg);
                //评论
                homeListHolder.tvComment.setText(TextUtils.isEmpty(data.comments) || "0".equals(data.comments) ? activity.getString(R.string.comment) : data.comments);
                //用户信息
                homeListHolder.tvAuthor.setText(TextUtils.isEmpty(data.nickname) ? data.user_name : data.nickname);

                //vip标识
                if (TextUtils.isEmpty(data.vip_img)) {
                    // Without a VIP image the badge is hidden and the author drawn in descColor;
                    // with one the badge image is loaded and the author drawn in vipColor.
                    homeListHolder.ivVip.setVisibility(View.GONE);
                    homeListHolder.tvAuthor.setTextColor(descColor);
                } else {
                    homeListHolder.ivVip.setVisibility(View.VISIBLE);
                    homeListHolder.tvAuthor.setTextColor(vipColor);
                    ImageLoader2.getInstance().loadImage(mContext, homeListHolder.ivVip, data.vip_img);
                }

                //喜欢，关注
                ArrayList<CommentUserInfo> userInfos = data.user_info;
                // Old icons are removed before adding, so a recycled row does not stack avatars
                // from the previous item; each icon is inflated without a parent.
                if (userInfos != null && userInfos.size() > 0) {
                    homeListHolder.llIcon.setVisibility(View.VISIBLE);
                    homeListHolder.llIcon.removeAllViews();
                    for (CommentUserInfo info : data.user_info) {
                        View icon = LayoutInflater.from(mContext).inflate(R.layout.item_blog_home_icon, null);
                        ImageView iconImg = icon.findViewById(R.id.iv_icon);
                        ImageLoader2.getInstance().loadAvatar(mContext, info.small_img, iconImg);
                        homeListHolder.llIcon.addView(icon);
                    }
                } else {
                    homeListHolder.llIcon.setVisibility(View.GONE);
                }



                // The more area opens negative feedback for the bind-time position and then
                // records the click for tracking.
                homeListHolder.frag_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFeedbackStatic(HomeRecommendListAdapter.this, position, data);
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    }
                });

                //点击用户，跳到个人中心
                homeListHolder.tvAuthor.setOnClickListener(new UserAreaClickListener(this, data));
                // Click parameters and the "feed" tracking code are attached to the row view as
                // tags.
                Map<String, Object> map = LogReportUtils.getHomeClickMap(item.extend, position);
                homeListHolder.itemView.setTag(R.id.all_click_params, map);
                homeListHolder.itemView.setTag(R.id.all_click_trackingCode, "feed");
                //博客点击打开详情
                homeListHolder.itemView.setOnClickListener(new HomeItemClickListener(this, item, position, data, homeListHolder));
                // Reset before the style switch, since a recycled holder may have had views hidden
                // or the row disabled by an earlier item.
                homeListHolder.tvTitle.setVisibility(View.VISIBLE);
                homeListHolder.tvDes.setVisibility(View.VISIBLE);
                homeListHolder.rlPicBig.setVisibility(View.VISIBLE);
                homeListHolder.llMsg.setVisibility(View.VISIBLE);
                homeListHolder.itemView.setEnabled(true);
                // A null style makes the string switch throw; the outer catch logs it and the row
                // stays in its reset state.
                switch (item.style) {
                    // text_1: no picture; the description shows only when present.
                    case "text_1":
                        homeListHolder.rlPicBig.setVisibility(View.GONE);
                        if (StringUtils2.isEmpty(data.desc)) {
                            homeListHolder.tvDes.setVisibility(View.GONE);
                        } else {
                            homeListHolder.tvDes.setVisibility(View.VISIBLE);
                            homeListHolder.tvDes.setText(Html.fromHtml(data.desc));
                        }
                        break;
                    // text_3: as text_1, but the author message bar is hidden too.
                    case "text_3":
                        homeListHolder.rlPicBig.setVisibility(View.GONE);
                        homeListHolder.llMsg.setVisibility(View.GONE);
                        if (StringUtils2.isEmpty(data.desc)) {
                            homeListHolder.tvDes.setVisibility(View.GONE);
                        } else {
                            homeListHolder.tvDes.setVisibility(View.VISIBLE);
                            homeListHolder.tvDes.setText(Html.fromHtml(data.desc));
                        }
                        break;
                    // pic_1: title and big picture only.
                    case "pic_1":
                        homeListHolder.tvDes.setVisibility(View.GONE);
                        homeListHolder.llMsg.setVisibility(View.GONE);
                        ImageLoadHelper.loadImage(data.pic, mContext, homeListHolder.ivPicBig);
                        break;
                    // pic_4: big picture alone, with the title hidden as well.
                    case "pic_4":
                        homeListHolder.tvTitle.setVisibility(View.GONE);
                        homeListHolder.tvDes.setVisibility(View.GONE);
                        homeListHolder.llMsg.setVisibility(View.GONE);
                        ImageLoadHelper.loadImage(data.pic, mContext, homeListHolder.ivPicBig);
                        break;
                    // Any other style disables the row and shows a fixed notice in the description
                    // view, which stays visible.
                    default:
                        homeListHolder.itemView.setEnabled(false);
                        homeListHolder.tvTitle.setVisibility(View.GONE);
                        homeListHolder.rlPicBig.setVisibility(View.GONE);
                        homeListHolder.llMsg.setVisibility(View.GONE);
                        homeListHolder.tvDes.setText("暂不支持该类型，请升级最新版本");
                        break;
                }
            }
        } catch (Exception e) {
            Logger5.log("HOME_LOG", "error:" + e.getMessage());
        }
    }

    /**
     * Follow callback for BlinkFeedHolder2; the two flags are not read, and the row is redrawn
     * only when the item was not already followed, so repeated callbacks cost nothing.
     */
    private void markFocused(HomeItemDataV2 data,int position,boolean state,boolean b){
        if(!data.focus){
            data.focus = true;
            notifyItemChanged(position);
        }
    }

    private void openFeedbackFromHolder(int position,HomeItemDataV2 data) {
        openNegativeFeedback(position,data);
    }

    /**
     * Same behaviour as markFocused, used for BlinkFeedHolder.
     */
    private void markFocusedBlink(HomeItemDataV2 data,int position,boolean state,boolean b){
        if(!data.focus){
            data.focus = true;
            notifyItemChanged(position);
        }
    }

    private void openFeedbackFromBlink(int position,HomeItemDataV2 data){
        openNegativeFeedback(position,data);
    }

    /**
     * Builds share settings from the product type: index starts at 1, video sets 3 and takes the
     * first picObjectList URL as pic, and blog sets 2 and renames the type to "article". For a
     * blog item the type becomes "article", index 2, and pic stays empty. The dialog appears only
     * when prepareShare calls back show.
     */
    public final void share(HomeItemDataV2 data) {

            String pic = "";
            int index = 1;
            if ("video".equals(data.product_type)) {
                index = 3;
                if (data.picObjectList != null && data.picObjectList.size() > 0) {
                    BlinkPicBean bean = data.picObjectList.get(0);
                    if (bean != null) {
                        pic = bean.getUrl();
                    }
                }
            }
            String url = data.share_url;
            String id = data.getProduct_id();
            String productType = data.product_type;
            String type = productType;
            if (StringUtils2.isNotEmpty(type) && type.equals("blog")) {
                type = "article";
                index = 2;
            }
            ShareDialogHelper dialogHelper = ShareBuilder.create(6, activity);
            dialogHelper
                    .setFromPage("FeedInteract")
                    .setSummary(data.share_url)
                    .setTitle(data.title)
                    .setShareTextFloat(pic)
                    .setShareIndex(index)
                    .setExtraTag("这是一条很赞的内容，快来围观吧")
                    .prepareShare(url, productType, type, id, new ShareDialogHelper.ShareReadyCallback() {
                @Override
                public void show() {
                    dialogHelper.showShareDialog();
                }
            });
    }

    /**
     * Applies a change reported for a cached blink. The index must be inside mDatas and the item
     * there must carry the same non-empty blinkId, which guards against the list having shifted
     * since the index was recorded. An item with null extend throws, and the outer catch prints
     * it.
     */
    public void updateBlink(BlinkNotifyBean blinkNotifyBean) {
        try {
            int cacheIndex = blinkNotifyBean.cacheIndex;
            if (mDatas != null && mDatas.size() > cacheIndex && mDatas.get(cacheIndex) != null && blinkNotifyBean.cacheBlink != null) {
                HomeItemV2 item = mDatas.get(cacheIndex);
                BlinkBean cacheBlink = blinkNotifyBean.cacheBlink;
                if (item.extend.blink_content != null) {
                    if (StringUtils2.isNotEmpty(cacheBlink.blinkId) && cacheBlink.blinkId.equals(item.extend.blink_content.blinkId)) {
                        if (blinkNotifyBean.isDelete) {
                            try {
                                // A delete shifts every later item, so the whole list is refreshed
                                // rather than one item.
                                mDatas.remove(cacheIndex);
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A positive freshType goes as the change payload so the holder can
                            // redraw part of the row; zero or less redraws the whole item.
                            if (blinkNotifyBean.freshType > 0) {
                                //局部刷新
                                notifyItemChanged(cacheIndex, blinkNotifyBean.freshType);
                            } else {
                                notifyItemChanged(cacheIndex);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void removeItem(int position){
        removeData(position);
    }

    /*
     * ===========================================================================
     * ViewHolder 创建阶段
     * ===========================================================================
     */

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The factory gets the first chance at every view type; only when it returns null do the
        // built-in types below apply.
        BaseFeedCardHolder cardHolder = holderFactory.createHolder(parent, viewType);
        if (cardHolder != null) {
            return cardHolder;
        }
        RecyclerView.ViewHolder holder = null;
        // 10047 has no named constant here; it selects the second blink layout.
        if (viewType == 10047) {
            holder = new BlinkFeedHolder2(LayoutInflater.from(activity).inflate(R.layout.item_blink_v2, parent, false));
        } else if (viewType == TYPE_BLINK) {
            holder = new BlinkFeedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blink, parent, false));
        } else if (viewType == TYPE_RECOMMEND_USER) {
            holder = new DynamicRecomentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recoment_user, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            holder = new HomeVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false));
        } else if (viewType == TYPE_BIG_USER_TITLE_PIC) {
            holder = new HomeBigUserTitlePicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_big_user_title_pic,parent,false));
        } else if (viewType == TYPE_AVATAR_DESC) {
            holder = new HomeAvaterDescHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_avater_desc,parent,false));
        } else if (viewType == TYPE_LIVE) {
            holder = new HomeLiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_live,parent,false));
        } else if (viewType == TYPE_THREE_PIC) {
            holder = new HomeThreePicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_three_pic,parent,false));
        } else if (viewType == TYPE_PIC_SEVEN) {
            holder = new HomePicSevenHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blog_picseven,parent,false));
        } else if (viewType == TYPE_PIC_FIVE) {
            holder = new HomePicFiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blog_recommend_picfive,parent,false));
        } else if (viewType == TYPE_VIP_TEXT_1) {
            holder = new HomeVipText1Holder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_text_1,parent,false));
        } else if (viewType == TYPE_VIP_PIC_1) {
            holder = new HomeVip1Holder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_pic_1,parent,false));
        } else if (viewType == TYPE_VIP_PIC_3) {
            holder = new HomeVip3Holder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_pic3,parent,false));
        } else if(viewType == TYPE_RECOMMEND_VIDEO){
            holder = new HomeRecommendVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_video, parent,false));
        } else if (viewType == TYPE_ORDER) {
            holder = HomeOrderHolder.create(mContext, parent);
        } else {
            // Every unmatched type, TYPE_SKIP included, gets a plain list holder built with
            // TYPE_LIST, so its views are always bound.
            holder = new HomeListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_recommend, parent, false), TYPE_LIST);
        }
        return holder;
    }

    /*
     * ===========================================================================
     * 条目数量与类型阶段
     * ===========================================================================
     */

    @Override
    public int getItemCount() {
        // With no header rows the count equals the data size.
        return mDatas.size() + getHeaderCount();
    }

    /**
     * Always zero; getDataPosition, getItemViewType and addDatas still subtract or add it, so
     * positions stay consistent with it.
     */
    public final int getHeaderCount() {
        return 0;
    }

    public final int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getLayoutPosition() - getHeaderCount();
    }

    /**
     * A null list, out-of-range position, null item or empty style all give TYPE_LIST; otherwise
     * the factory's ID is used when positive, and a non-positive ID falls back to TYPE_LIST.
     */
    public final int getStyleViewType(int position) {

        if (mDatas == null || position >= mDatas.size() || mDatas.get(position) == null) {
            return TYPE_LIST;
        }
        String style = mDatas.get(position).style;
        if (!TextUtils.isEmpty(style)) {
            int i = holderFactory.getTypeId(style);
            if(i > 0){
                return i;
            }else{
                return TYPE_LIST;
            }
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getStyleViewType(position - getHeaderCount());
    }

    /*
     * ===========================================================================
     * 视图变化阶段
     * ===========================================================================
     */

    @Subscribe
    public void notifyAllowVideoUp(VideoAllowUpEvent event) {
        // Only a holder currently laid out at event.pos is found; if it is a video group card it
        // is made visible again, reversing onViewDetachedFromWindow.
        if (null != recyclerView && null != event) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(event.pos);
            if (viewHolder instanceof VideoGroupCardHolder) {
                VideoGroupCardHolder videoHolder = (VideoGroupCardHolder) viewHolder;
                videoHolder.setVisible(true);
            }
        }
    }

    @Subscribe
    public void notifyData(BlinkNotifyBean blinkNotifyBean) {
        // Only events cached from "feed_recommend" with a non-negative index reach updateBlink.
        if (blinkNotifyBean != null && "feed_recommend".equals(blinkNotifyBean.cacheFrom)) {
            if(blinkNotifyBean.cacheIndex >= 0) {
                updateBlink(blinkNotifyBean);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared first so notifyAllowVideoUp stops touching the old list; unregistering is
        // wrapped so a failure cannot break detaching.
        this.recyclerView = null;
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //此处注册事件订阅
        this.recyclerView = recyclerView;
        try {
            // EventBus throws when this adapter is already registered, for example when attached
            // to a second RecyclerView; the catch keeps the first registration.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Video cards leaving the window are hidden; notifyAllowVideoUp shows them again.
        if (holder instanceof VideoGroupCardHolder) {
            VideoGroupCardHolder videoHolder = (VideoGroupCardHolder) holder;
            videoHolder.setVisible(false);
        }
    }

    /*
     * ===========================================================================
     * 事件回调阶段
     * ===========================================================================
     */

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Null data is ignored; both branches call share, so fromPage has no effect here.
     */
    public final void handleShare(HomeItemDataV2 data) {
        if (data == null) {
            return;
        }
        if (!"blink_from_area".equals(fromPage)) {
            share(data);
        } else {
            share(data);
        }
    }



    /**
     * Shows the dialog only when the context is a FragmentActivity and data is present; blink
     * items use the blink text as title when there is one. The chosen option reaches
     * onFeedbackSelected with the bind-time position.
     */
    public final void openNegativeFeedback(int position, HomeItemDataV2 data) {
        if (mContext instanceof FragmentActivity && data != null) {
            String title;
            title = data.title;
            if ("blink".equals(data.product_type)) {
                if (data.blink_content != null) {
                    title = data.blink_content.content;
                }
            }
            NegativeFeedbackDialogFragment fragment = new NegativeFeedbackDialogFragment(fromPage, title, data.nickname, data.user_name, data.url, data.product_id, data.product_type, data.report_data, data.csdnTag);
            fragment.setOnFeedbackClickListener(type -> onFeedbackSelected(position, type));
            FragmentActivity fragmentActivity = (FragmentActivity) mContext;
            fragment.show(fragmentActivity.getSupportFragmentManager(), "");
        }
    }

    /**
     * The chosen option's value is not looked at; the row is removed on every page except
     * "blink_from_area".
     */
    private void onFeedbackSelected(int position, int resId) {
        if (!"blink_from_area".equals(fromPage)) {
            removeItemStatic(this,position);
        }
    }

    /**
     * Builds routing parameters and opens the item URL: utm_params when report data has URL
     * parameters, category always, and feed_position only for "feed_recommend", where position 3
     * gives feed_position "3". Nothing opens for an empty URL, and any exception, including a
     * context that is not an Activity, is printed and swallowed.
     */
    public final void openItemUrl(HomeItemV2 item, int position) {
        try {
            if (item == null || item.extend == null) return;
            // Blog items also post the position on EventBus as an Integer event.
            if ("blog".equals(item.extend.product_type)) {
                EventBus.getDefault().post(position);
            }
            Map<String, Object> params = new HashMap<>();
            // A failure reading report data only loses utm_params; the URL still opens.
            try {
                ReportDataBean reportData = item.extend.report_data;
                if (reportData != null && reportData.getUrlParamJson() != null) {
                    params.put("utm_params", item.extend.report_data.getUrlParamJson());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("category", category);
            if ("feed_recommend".equals(fromPage)) {
                params.put("feed_position", "" + position);
            }
            if (!TextUtils.isEmpty(item.extend.url)) {
                DeepLinkRouter.openUrl((Activity) mContext, item.extend.url, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends and notifies only the inserted range; with 10 items and 5 added the range starts at
     * 15 + 0 - 5 = 10 with count 5. Null or empty input changes nothing.
     */
    @Override
    public void addDatas(List<HomeItemV2> datas) {
        if (datas != null && datas.size() > 0) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(datas);
            notifyItemRangeInserted(mDatas.size() + getHeaderCount() - datas.size(), datas.size());
        }
    }

    @Override
    public void setDatas(List<HomeItemV2> datas) {
        super.setDatas(datas);
    }

    /**
     * Called by holders that were given this adapter as their listener.
     */
    @Override
    public void onNegativeFeedback(int type, int position) {
        submitNegativeFeedback(type, position);
    }

    /**
     * Maps the type to a label, with 1001, 1002 and 1003 each having their own and any other code
     * the default, reports it with the item's URL and then removes the row. position must index
     * mDatas, or get throws. Report data is merged after the label, so a "type" key in it replaces
     * the label. The row is removed even when the item or its extend is null.
     */
    public final void submitNegativeFeedback(int type, int position) {
        Logger5.log("NegativeFeedback", "type:" + type + "  position:" + position);
        String typeSentence = "不感兴趣";
        if (type == 1002) {
            typeSentence = "内容重复";
        } else if (type == 1001) {
            typeSentence = "不喜欢该作者";
        } else if (type == 1003) {
            typeSentence = "内容质量差";
        }

        HomeItemV2 item = mDatas.get(position);
        if (item != null && item.extend != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", typeSentence);
            ReportDataBean reportData = item.extend.report_data;
            if (reportData != null && reportData.getData() != null) {
                map.putAll(item.extend.report_data.getData());
            }
            LogReportUtils.uploadEvent("feedback", item.extend.url,map);
        }

        removeItem(position);
    }

    /**
     * Holder for plain list rows; it is an inner class because its constructor reads the adapter's
     * activity to measure the screen.
     */
    public class HomeListHolder extends RecyclerView.ViewHolder {

        /**
         * Fields without modifiers are package-private, which lets the binding class in this
         * package assign them.
         */
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.rrl_pic_big)
        ViewGroup rlPicBig;
        @BindView(R.id.iv_pic_big)
        ImageView ivPicBig;
        @BindView(R.id.ll_msg_container)
        LinearLayout llMsg;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.ll_icon)
        LinearLayout llIcon;
        @BindView(R.id.tvshow_tag)
        TextView tvshow_tag;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.ll_three)
        LinearLayout ll_three;
        @BindView(R.id.img_more)
        ImageView img_more;
        @BindView(R.id.frag_more)
        FrameLayout frag_more;

        public HomeListHolder(View view, int viewType) {
            super(view);
            // Types 1001 and TYPE_SKIP skip binding and leave every field null; onCreateViewHolder
            // always passes TYPE_LIST, so its holders are bound.
            if (viewType == 1001 || viewType == TYPE_SKIP) {
                return;
            }
            ButterKnife.bind(this, view);
            //大图高度按 343:116 的比例计算
            ViewGroup.LayoutParams layoutParams = rlPicBig.getLayoutParams();
            // Example: on a 1080 px screen where dp2px(32) gives 96, the width is 984; 984 / 343 =
            // 2.86880 to five places, times 116 is 332.78, and intValue truncates to 332. The cast
            // below needs rlPicBig's parent to be a LinearLayout.
            BigDecimal screenWidth = BigDecimal.valueOf(DisplayUtils.getScreenWidth(getActivity(HomeRecommendListAdapter.this)) - DensityUtils4.dp2px(32.0f));
            BigDecimal height = screenWidth.divide(BigDecimal.valueOf(343l), 5, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(116));
            ((LinearLayout.LayoutParams) layoutParams).height = height.intValue();
        }
    }
}
