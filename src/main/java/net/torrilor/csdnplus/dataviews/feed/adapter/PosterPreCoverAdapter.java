/*
 * Shows poster covers as a single-choice list: tapping a cover makes it the only selected one and
 * then tells an outside listener. Holders report taps to this adapter. The adapter flips the
 * isSelect flags on the beans and keeps the chosen index in selectedPosition. It then asks
 * RecyclerView to rebind the two affected rows with SELECT_PAYLOAD, so only the selection frame is
 * refreshed and not the whole row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.PosterPreCoverBean;
import net.torrilor.view.BaseListAdapter;

/**
 * 海报封面
 */
public class PosterPreCoverAdapter extends BaseListAdapter<PosterPreCoverBean, PosterPreCoverHolder> implements PosterPreCoverHolder.CoverClickListener {

    public static final int SELECT_PAYLOAD = 100;

    public PosterPreCoverHolder.CoverClickListener coverClickListener;

    /**
     * -1 means no cover is selected yet.
     */
    public int selectedPosition = -1;

    public PosterPreCoverAdapter(Context context) {
        super(context);
    }

    public PosterPreCoverAdapter(Context mContext, List<PosterPreCoverBean> mDatas) {
        super(mContext, mDatas);
    }

    @NonNull
    @Override
    public PosterPreCoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterPreCoverHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poster_cover, parent, false));
    }

    /**
     * Left empty because the payload overload below replaces RecyclerView's default, which would
     * otherwise forward to this method.
     */
    @Override
    public void onBindViewHolder(@NonNull PosterPreCoverHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull PosterPreCoverHolder holder, int position, @NonNull List<Object> payloads) {
        if (null != mDatas) {
            PosterPreCoverBean bean = mDatas.get(position);
            // On a full bind, if several beans arrive selected, selectedPosition ends at the last
            // one bound.
            if (payloads.isEmpty()) {
                if (bean.isSelect()) {
                    selectedPosition = position;
                }
                holder.bind(bean, position);
                holder.setOnCoverClickListener(this);
            } else {
                int type = (int) payloads.get(0);
                if (type == SELECT_PAYLOAD) {
                    holder.updateSelectState();
                }
            }
        }
    }

    @Override
    public void onCoverClick(PosterPreCoverBean bean, int position) {
        // Example: with cover 2 selected, a tap on 5 clears bean 2 and repaints it, marks bean 5
        // and repaints it, stores 5, and then calls the outside listener. A second tap on 5 stops
        // here.
        if (selectedPosition == position) return;

        if (selectedPosition != -1) {
            mDatas.get(selectedPosition).setSelect(false);
            notifyItemChanged(selectedPosition, SELECT_PAYLOAD);
        }

        bean.setSelect(true);
        notifyItemChanged(position, SELECT_PAYLOAD);

        selectedPosition = position;
        if (null != coverClickListener) {
            coverClickListener.onCoverClick(bean, position);
        }
    }

    public void setOnCoverClickListener(PosterPreCoverHolder.CoverClickListener listener) {
        this.coverClickListener = listener;
    }
}
