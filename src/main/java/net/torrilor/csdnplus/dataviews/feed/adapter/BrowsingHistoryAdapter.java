/*
 * Backs a RecyclerView list of browsing-history records whose row holder is chosen by the list
 * type given to the constructor, not by the per-row view type. "comment" and "push" lists get
 * their own holders, "like" gets a bare picture card, and "footprint" wraps that card in
 * FootprintClearHolder, which adds a selection box. All binding runs through the payload overload
 * of onBindViewHolder. selectAll and setSelectMode change each bean's isSelect and the shared
 * selectMode flag, then notify rows with payload 10000 so footprint rows refresh only their
 * selection state.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BrowsingHistoryBean;
import net.torrilor.csdnplus.bean.BrowsingHistoryExtend;
import net.torrilor.csdnplus.bean.event.FootprintSelectEvent;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedCardFactory;

public class BrowsingHistoryAdapter extends BaseListAdapter<BrowsingHistoryBean, RecyclerView.ViewHolder> {

    /**
     * 默认一个类型
     */
    public static final int DEFAULT_STYLE_TYPE = 1002;

    /**
     * 卡片样式解析
     */
    public final FeedCardFactory styleResolver;

    /**
     *  当前是否是编辑模式
     */
    public boolean selectMode;

    /**
     * Decides in onCreateViewHolder which holder every row gets; the recognised values are
     * "comment", "push", "like" and "footprint".
     */
    public String listType;

    /**
     * Label passed to click tracking; it stays at this default unless the constructor matches
     * "comment", "push" or "like".
     */
    public String labelText = "足迹";


    public BrowsingHistoryAdapter(Context context, String type) {
        super(context);
        this.listType = type;
        styleResolver = new FeedCardFactory(context);
        if ("comment".equals(listType)) {
            labelText = "评论";
        } else if ("push".equals(listType)) {
            labelText = "推送";
        } else if ("like".equals(listType)) {
            labelText = "点赞";
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The value comes from the row's style, but onCreateViewHolder never reads viewType, so it
        // only separates holder pools inside RecyclerView.
        return getStyleViewType(position);
    }

    /**
     * Left empty because the payload overload below is overridden and does all binding, so
     * RecyclerView never reaches this method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if ("comment".equals(listType)) {
            return new BrowsingHistoryCommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browsing_comment, parent, false));
        }
        if ("push".equals(listType)) {
            return new BrowsingHistoryPushHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browsing_push, parent, false));
        }
        // Built before the "like" and "footprint" checks; it is returned bare for "like", wrapped
        // for "footprint" and dropped for any other type.
        RecyclerView.ViewHolder contentHolder = new PicV3CardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_pic_v3, parent, false));
        if ("like".equals(listType)) {
            return contentHolder;
        }
        if ("footprint".equals(listType)) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_clear,parent,false);
            return new FootprintClearHolder(itemView, contentHolder);
        }
        // 返回不支持
        return new CanHandleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_cant_support, parent, false));
    }

    public void selectAll(boolean isSelectAll) {
        // Does nothing outside select mode or on an empty list; only rows whose state actually
        // flips are notified.
        if (selectMode && mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                BrowsingHistoryBean bean = mDatas.get(i);
                if (bean != null) {
                    if (isSelectAll) {
                        if (!bean.isSelect) {
                            bean.isSelect = true;
                            // Payload 10000 lets FootprintClearHolder.applyPayload update just the
                            // checkbox instead of rebinding the whole card.
                            notifyItemChanged(i, 10000);
                        }
                    } else {
                        if (bean.isSelect) {
                            bean.isSelect = false;
                            notifyItemChanged(i, 10000);
                        }
                    }
                }
            }
        }
    }

    /**
     * On an empty or null list the flag is not updated at all, so selectMode keeps its previous
     * value.
     */
    public void setSelectMode(boolean selectMode) {
        if (mDatas != null && mDatas.size() > 0) {
            this.selectMode = selectMode;
            for (int i = 0; i < mDatas.size(); i++) {
                BrowsingHistoryBean bean = mDatas.get(i);
                // Leaving select mode clears every selection; entering it keeps whatever isSelect
                // values the beans already hold.
                if (bean != null && !selectMode) {
                    bean.isSelect = false;
                }
                // Every row is notified, whether or not its bean changed, so each footprint row
                // re-reads selectMode for its checkbox frame.
                notifyItemChanged(i, 10000);
            }
        }
    }

    /**
     * Returns the resolver's id for the row's style only when it is positive; a position past the
     * end, a null bean, an empty style or an id of 0 or less all yield 1002, e.g. a style
     * resolving to 0 gives 1002.
     */
    public final int getStyleViewType(int position) {
        if (mDatas == null || position >= mDatas.size() || mDatas.get(position) == null) {
            return DEFAULT_STYLE_TYPE;
        }
        final String style = mDatas.get(position).style;
        if (!TextUtils.isEmpty(style)) {
            int typeId = styleResolver.getTypeId(style);
            if (typeId > 0) {
                return typeId;
            }
        }
        return DEFAULT_STYLE_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (mDatas != null && mDatas.size() > 0 && mDatas.get(position) != null) {
            final BrowsingHistoryBean bean = mDatas.get(position);
            if (holder instanceof FootprintClearHolder) {
                FootprintClearHolder realHolder = (FootprintClearHolder) holder;
                // An empty payload list means a full bind; any payload goes to applyPayload.
                if (payloads.isEmpty()) {
                    realHolder.bind(bean,position,"");
                } else {
                    realHolder.applyPayload(payloads);
                }
            } else if (holder instanceof BrowsingHistoryCommentHolder) {
                BrowsingHistoryCommentHolder realHolder = (BrowsingHistoryCommentHolder) holder;
                realHolder.bind(bean);
            } else if (holder instanceof BrowsingHistoryPushHolder) {
                BrowsingHistoryPushHolder realHolder = (BrowsingHistoryPushHolder) holder;
                realHolder.bind(bean);
            } else if (holder instanceof BaseFeedCardHolder) {
                final BrowsingHistoryExtend extend = bean.extend;
                BaseFeedCardHolder realHolder = (BaseFeedCardHolder) holder;

                realHolder.setPosition(position);
                realHolder.setFrom("like".equals(this.listType) ? "history_like":"history_footprint");

                // With no extend only position, source, style and extras are set on the card.
                if (extend != null) {
                    realHolder.setTitleAndTag(extend.title, "");
                    realHolder.setCover(extend.cover);
                    realHolder.bindCard(extend, position);
                    realHolder.setNickname(extend.nickname);
                    realHolder.setUserName(extend.user_name);
                    realHolder.setActionInfo(extend.getBottomDesc());
                    realHolder.setAvatar(extend.avatarurl);
                    realHolder.setFocus(true);
                    realHolder.setViews(extend.viewStr);
                    realHolder.setHotCount(extend.viewStr);
                    realHolder.setFontSize(8);
                    realHolder.setCertificate(extend.certificate, extend.certificate_pic, extend.certificate_info);
                    realHolder.setAuthDesc(extend.certificate_info);
                }
                realHolder.setStyle(bean.style);
                realHolder.bindExtras();
                // The listener captures this row's extend; a null extend makes a tap do nothing,
                // and this path has no select-mode check.
                realHolder.setOnFeedCardClickListener(new BaseFeedCardHolder.OnFeedCardClickListener() {
                    @Override
                    public void onCardClick(View view, int position) {
                        if (extend == null) {
                            return;
                        }
                        AnalysisTrackingUtils.trackFootprintClick(labelText,extend.title);
                        // Requires mContext to be an Activity; the cast throws otherwise.
                        DeepLinkRouter.openUrl((Activity) mContext, extend.url, null);
                    }
                });
            }
        }
    }

    /**
     * 带选择框的足迹item
     */
    public class FootprintClearHolder extends RecyclerView.ViewHolder {
        /**
         * Frame holding the selection icon; shown only in select mode.
         */
        public FrameLayout clearFrame;
        public ImageView clearIcon;
        public FrameLayout contentFrame;
        /**
         * Card holder whose item view is placed inside contentFrame; bind forwards data to it.
         */
        public RecyclerView.ViewHolder contentHolder;

        /**
         * Bean from the last bind; toggleSelect and applyPayload do nothing while it is null.
         */
        public BrowsingHistoryBean bean;

        public FootprintClearHolder(@NonNull View itemView, RecyclerView.ViewHolder contentHolder) {
            super(itemView);
            this.clearFrame = itemView.findViewById(R.id.frag_clear);
            this.clearIcon = itemView.findViewById(R.id.iv_clear);
            this.contentFrame = itemView.findViewById(R.id.frag_foot_content);
            // Sets the content frame's layout width to the value from
            // DensityUtils4.getScreenWidth.
            contentFrame.getLayoutParams().width = DensityUtils4.getScreenWidth(mContext);
            this.contentHolder = contentHolder;
            if (contentHolder != null) {
                // The card's view becomes a child of contentFrame, so the card holder is never
                // attached to the RecyclerView on its own.
                contentFrame.addView(contentHolder.itemView);
            }

            // A tap on the row toggles selection without checking selectMode; the card's own
            // listener set in bind decides between toggling and opening.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        public void applyPayload(List<Object> payloads) {
            // 改变卡片内其他元素
            if (contentFrame != null) {
                // In select mode the content frame stops taking clicks.
                contentFrame.setClickable(!selectMode);
            }
            if (bean != null && payloads != null && payloads.size() > 0) {
                // Expects the first payload to be an Integer; only 10000 updates the frame and
                // icon, other values change just clickability.
                final int payLoad = (int) payloads.get(0);
                if (payLoad == 10000) {
                    clearFrame.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                    clearIcon.setSelected(bean.isSelect);
                }
            }
        }

        public final void toggleSelect() {
            if (bean == null) {
                return;
            }
            // The new state is the inverse of the icon's current state, which bind and
            // applyPayload keep equal to bean.isSelect.
            bean.isSelect = !clearIcon.isSelected();
            clearIcon.setSelected(bean.isSelect);
            // Posts the new selection state on the default EventBus after the bean and icon are
            // updated.
            EventBus.getDefault().post(new FootprintSelectEvent(bean.isSelect));
        }

        /**
         * The adapter always passes an empty category.
         */
        public void bind(BrowsingHistoryBean bean,int position, String category) {
            if (bean == null) {
                return;
            }
            this.bean = bean;
            // Visibility follows the adapter's current selectMode, so a rebind after a mode change
            // shows the right frame.
            clearFrame.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            clearIcon.setSelected(bean.isSelect);
            if (this.contentHolder != null) {
                final BrowsingHistoryExtend extend = bean.extend;
                if ( this.contentHolder instanceof BaseFeedCardHolder) {
                    BaseFeedCardHolder realHolder = (BaseFeedCardHolder) this.contentHolder;
                    realHolder.setPosition(position);
                    realHolder.setCategory(category);
                    realHolder.setFrom("like".equals(listType) ? "history_like" :"history_footprint");
                    if (extend != null) {
                        realHolder.setTitleAndTag(extend.title, "");
                        realHolder.setCover(extend.cover);
                        realHolder.bindCard(extend, position);
                        realHolder.setNickname(extend.nickname);
                        realHolder.setUserName(extend.user_name);
                        realHolder.setActionInfo(extend.getBottomDesc());
                        realHolder.setAvatar(extend.avatarurl);
                        realHolder.setFocus(true);
                        realHolder.setFontSize(8);
                        realHolder.setViews(extend.viewStr);
                        realHolder.setHotCount(extend.viewStr);
                        realHolder.setCertificate(extend.certificate, extend.certificate_pic, extend.certificate_info);
                        realHolder.setAuthDesc(extend.certificate_info);
                    }
                    realHolder.setStyle(bean.style);
                    realHolder.bindExtras();
                    realHolder.setOnFeedCardClickListener(new BaseFeedCardHolder.OnFeedCardClickListener() {
                        @Override
                        public void onCardClick(View view, int position) {
                            // In select mode a tap on the card toggles selection just like a tap
                            // on the row.
                            if (selectMode) {
                                // 编辑模式，改变选中行为
                                toggleSelect();
                            } else if (extend != null) {
                                AnalysisTrackingUtils.trackFootprintClick(labelText,extend.title);
                                // Reads the URL through bean.extend, the same object as the
                                // captured extend; mContext must be an Activity for the cast.
                                DeepLinkRouter.openUrl((Activity) mContext, bean.extend.url, null);
                            }
                        }
                    });
                }
            }
        }
    }
}
