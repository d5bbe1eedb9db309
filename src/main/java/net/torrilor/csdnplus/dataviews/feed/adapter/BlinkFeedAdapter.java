/*
 * RecyclerView adapter for a feed of BlinkBean items kept in the inherited mDatas list.
 * getItemViewType maps each bean to a notice type, the raw type 10049, the blink type or -1, and
 * onCreateViewHolder first offers that type to a FeedCardFactory before falling back to its own
 * holders. All binding happens in the payload overload of onBindViewHolder: a full bind for blink
 * rows wires delete and negative-feedback listeners that remove the row or open a feedback dialog,
 * while a non-empty payload asks for a partial update. The caller drives loading ahead through
 * preloadIfNeeded, which fires the PreLoadListener once and stays latched until
 * setPreloading(false). onBlinkNotify applies an outside change to one cached row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.dataviews.BlinkMoreAlter;
import net.torrilor.csdnplus.dataviews.BlinkNoticeView;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.view.BaseListAdapter;

import unnamed.BlinkTrackParams;
import unnamed.SimpleViewHolder;
import unnamed.FeedCardFactory;
import unnamed.StringUtils2;
import unnamed.Logger5;

public class BlinkFeedAdapter extends BaseListAdapter<BlinkBean, RecyclerView.ViewHolder> {
    public static final int ITEM_VIEW_TYPE_BLINK = 1000;
    public static final int VIEW_TYPE_NONE = -1;
    /**
     * The bean's own type value doubles as the notice view type, so no mapping is needed for
     * notice rows.
     */
    public static final int NOTICE_VIEW_TYPE = BlinkBean.NOTICE;
    /**
     * A single notice view, created lazily in getItemViewType and reused by every notice holder
     * built later.
     */
    public BlinkNoticeView noticeView;
    public String city;
    public String fromPage;
    public String cityCode;
    /**
     * Consulted first for every view type; the adapter's own holders are only fallbacks.
     */
    public final FeedCardFactory holderFactory;

    public BlinkFeedAdapter(Context context, FeedCardFactory factory) {
        super(context);
        this.holderFactory = factory;
    }

    /**
     * The second argument is stored in fromPage, not in city; city stays null until setCity.
     */
    public BlinkFeedAdapter(Context context, String city) {
        super(context);
        holderFactory = new FeedCardFactory(context);
        this.fromPage = city;
    }

    /**
     * 处理负反馈点击事件（委托给Dialog控制器）
     */
    private void showFeedback(int position, BlinkBean dataBean) {
        showNegativeFeedbackDialog(position, dataBean);
    }

    /** 处理反馈结果回调 */
    public static void handleFeedbackResult(BlinkBean dataBean, int clickType) {
        // Only clickType 1 is reported to tracking; every other value is ignored.
        if (clickType == 1) {
            BlinkTrackParams.onNegativeFeedback(dataBean);
        }
    }

    /** 显示负反馈Dialog */
    public final void showNegativeFeedbackDialog(int position, BlinkBean dataBean) {
        // The dialog needs a FragmentActivity's fragment manager, so with any other context
        // nothing is shown.
        if (!(mContext instanceof FragmentActivity)) return;

        ArrayList csdnTag = null;
        // The bean's tags reach the dialog only on the hot page; elsewhere null is passed.
        if ("blink_from_hot".equals(fromPage)) {
            csdnTag = dataBean.csdnTag;
        }
        NegativeFeedbackDialogFragment dialog = new NegativeFeedbackDialogFragment(fromPage, dataBean.content, dataBean.nickname,
                dataBean.username,"csdnapp://app.torrilor.net/blink/detail?id=" + dataBean.blinkId,dataBean.blinkId,"blink",dataBean.reportData,csdnTag);
        dialog.setOnFeedbackClickListener(clickType -> handleFeedbackResult(dataBean, clickType));
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: a missing list or bean gives -1, then notice, then the literal
        // 10049, then the blink type when canHandle is true, and -1 otherwise.
        int viewType = VIEW_TYPE_NONE;
        if (mDatas == null || mDatas.get(position) == null) {
            return viewType;
        }
        if (mDatas.get(position).type == NOTICE_VIEW_TYPE) {
            viewType = NOTICE_VIEW_TYPE;
            // RecyclerView asks for the view type before creating a holder, so the notice view
            // exists by the time onCreateViewHolder needs it; if it were null, the notice type
            // would fall through to the unsupported layout.
            if (null == noticeView) {
                noticeView = new BlinkNoticeView(mContext);
            }
            return viewType;
        }
        if(mDatas.get(position).type == 10049){
            return 10049;
        }
        if (mDatas.get(position).canHandle()) {
            viewType = ITEM_VIEW_TYPE_BLINK;
        }
        return viewType;
    }

    /**
     * Left empty because the payload overload below is overridden and does all the binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A non-null holder from the factory wins, so the factory can claim types such as 10049 or
        // override the defaults.
        BaseFeedCardHolder holder = holderFactory.createHolder(parent, viewType);
        if (holder != null) {
            return holder;
        }
        if (viewType == ITEM_VIEW_TYPE_BLINK) {
            return new BlinkFeedHolder2(new BlinkView2(mContext));
        } else if (viewType == NOTICE_VIEW_TYPE && noticeView != null) {
            return new BlinkHeadHolder(noticeView);
        } else {
            // Types the adapter cannot show, -1 included, get a plain holder with the
            // unsupported-item layout.
            return new SimpleViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_blink_no_support, parent, false)
            );
        }
    }
    //手动触发loadmore 使用preloadey 为正常size 需要+1
    public int preloadThreshold = 5;
    /**
     * Latches after one preload request and is only cleared from outside through
     * setPreloading(false), so one threshold hit sends a single onPreLoad.
     */
    public boolean preloading = false;

    /**
     * 普通List情况下主动加载更多
     *
     * @param position 当前位置
     */
    public final void preloadIfNeeded(final int position) {
        if (preLoadListener == null)
            return;
        // With 20 items and a threshold of 5, 20 > 6, the trigger index is 20 - 1 - 5 = 14, and
        // the request fires only when position is exactly 14; a list of 6 or fewer items never
        // preloads.
        if (getItemCount() > preloadThreshold + 1) { // 要加1
            int i = Math.max(getItemCount() - 1 - preloadThreshold, 0);
            if (position == i && !preloading) {
                Logger5.log("PER_LOAD", "开始预加载:" + position);
                preloading = true;
                preLoadListener.onPreLoad();
            }
        }
    }


    /**
     * 供外部获取当前是否正在预加载请求数据，
     *
     * @return 返回true，正在预加载；false，没在预加载。
     */
    public boolean isPreloading() {
        return preloading;
    }

    public void setPreloading(boolean isPreloading) {
        this.preloading = isPreloading;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty or missing list binds nothing, leaving the holder with whatever it showed
        // before.
        if (mDatas == null || mDatas.size() <= 0) return;
        if (holder instanceof BlinkFeedHolder2) {
            BlinkFeedHolder2 blinkFeedHolder = (BlinkFeedHolder2) holder;
            final BlinkBean blinkBean = mDatas.get(position);
            // Records the adapter position on the bean for later use by the bound views.
            blinkBean.pos = position;
            // An empty payload list means a full bind; otherwise only the pushed payloads are
            // applied, such as the freshType sent by onBlinkNotify.
            if (payloads.isEmpty()) {
                blinkFeedHolder.setCity(cityCode);
                blinkFeedHolder.bindBlinkWithChannel(blinkBean, fromPage, position, city);
                // The listener captures the position at bind time; the size check skips the
                // removal when that index is out of range, and the full refresh rebinds visible
                // rows with current positions.
                blinkFeedHolder.setDeleteListener(new BlinkMoreAlter.DeleteListener() {
                    @Override
                    public void onDeleted() {
                        try {
                            if (mDatas != null && mDatas.size() > position) {
                                mDatas.remove(position);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else {
                blinkFeedHolder.onPartialUpdate(payloads);
            }
            // The feedback listener is set on both full and partial binds, but never on the "my"
            // or "detail" pages.
            if (!"blink_from_my".equals(fromPage) && !"blink_from_detail".equals(fromPage)) {
                blinkFeedHolder.setNegativeListener(() -> showFeedback(position, blinkBean));
            }
        } else if (holder instanceof BlinkHeadHolder) {
            if (((BlinkHeadHolder) holder).itemView instanceof BlinkNoticeView) {
                BlinkNoticeView noticeView = (BlinkNoticeView) ((BlinkHeadHolder) holder).itemView;
                noticeView.setMessage(mDatas.get(position).getNoticeMsg());
                noticeView.setOnNoticeListener(new BlinkNoticeView.NoticeListener() {
                    @Override
                    public void onNoticeResult(boolean hasNext) {
                        // When there is no further notice, the notice row is removed from the list
                        // and the list is refreshed.
                        if (!hasNext) { // 移除当前位置
                            mDatas.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }


    public PreLoadListener preLoadListener;

    public void setPreLoadListener(PreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public interface PreLoadListener {
        void onPreLoad();
    }

    /**
     * 直接在子局部刷新某一条的信息
     */
    public void onBlinkNotify(BlinkNotifyBean blinkNotifyBean) {
        // cacheIndex is acted on only if the row there still has the same non-empty blinkId, so a
        // list that shifted since caching is left untouched.
        int index = blinkNotifyBean.cacheIndex;
        if (this.mDatas != null && this.mDatas.size() > index && this.mDatas.get(index) != null && blinkNotifyBean.cacheBlink != null) {
            BlinkBean need = this.mDatas.get(index);
            BlinkBean blinkNotify = blinkNotifyBean.cacheBlink;
            if (StringUtils2.isNotEmpty(blinkNotify.blinkId) && blinkNotify.blinkId.equals(need.blinkId)) {
                if (blinkNotifyBean.isDelete) {
                    try {
                        this.mDatas.remove(index);
                        this.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // A positive freshType becomes the payload and reaches the holder's
                // onPartialUpdate; zero or less forces a full rebind of the row.
                if (blinkNotifyBean.freshType > 0) {
                    notifyItemChanged(index, blinkNotifyBean.freshType);
                } else {
                    this.notifyItemChanged(index);
                }
            }
        }
    }


    /**
     * A full refresh rather than a single-item removal notice rebinds the visible rows, so the
     * positions captured by their listeners are renewed.
     */
    public final void removeItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Passed to bindBlinkWithChannel on the next full bind; already bound rows keep the old value.
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Given to each blink holder's setCity on full binds.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
