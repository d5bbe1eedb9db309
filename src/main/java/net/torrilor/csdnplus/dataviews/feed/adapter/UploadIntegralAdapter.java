/*
 * Lists integer point values as tappable rows and hands the tapped value to an ItemClickListener.
 * onCreateViewHolder inflates item_upload_integral for each row; onBindViewHolder writes the
 * number as text and attaches a click handler that captures that value.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.view.BaseListAdapter;

public class UploadIntegralAdapter extends BaseListAdapter<Integer, UploadIntegralAdapter.PointsViewHolder> {


    /**
     * 点击事件
     */
    private ItemClickListener listener;

    public UploadIntegralAdapter(Context context) {
        super(context);
    }

    public UploadIntegralAdapter(Context context, List<Integer> mDatas) {
        super(context, mDatas);
    }

    @NonNull
    @Override
    public PointsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_upload_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PointsViewHolder holder, final int position) {
        if (this.mDatas != null) {
            // Unboxes the list entry, so a null element in mDatas throws here.
            final int points = mDatas.get(position);
            holder.pointsText.setText(String.valueOf(points));
            // The handler is replaced on each bind, so a recycled row always reports the value it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(points);
                    }
                }
            });
        }
    }


    public class PointsViewHolder extends RecyclerView.ViewHolder {

        private TextView pointsText;
        public PointsViewHolder(@NonNull View itemView) {
            super(itemView);
            pointsText = itemView.findViewById(R.id.tv_upload_integral);
        }
    }

    /**
     * 选择的接口
     */
    public interface ItemClickListener {
        void onItemClick(int points);
    }

    /**
     * Can be set before or after binding, because the click handler reads the field at click time.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
