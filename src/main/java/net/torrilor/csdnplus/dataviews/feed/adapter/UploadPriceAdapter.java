/*
 * Lists integer prices in hundredths as tappable rows and reports the tapped raw value through a
 * PriceClickListener. Rows reuse the item_upload_integral layout and its text view.
 * onBindViewHolder formats each value as a yuan amount and attaches a click handler that captures
 * it.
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

public class UploadPriceAdapter extends BaseListAdapter<Integer, UploadPriceAdapter.PriceViewHolder> {

    /**
     * 点击事件
     */
    private PriceClickListener listener;

    public UploadPriceAdapter(Context context) {
        super(context);
    }

    public UploadPriceAdapter(Context context, List<Integer> mDatas) {
        super(context, mDatas);
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_upload_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {
        if (this.mDatas != null) {
            final Integer price = mDatas.get(position);
            // A null entry skips both the text and the click handler for that row.
            if (price != null) {
                // Float division by 100: 1990 shows ¥19.9, 500 shows ¥5.0 and 5 shows ¥0.05.
                final float temp = price * 1.0f / 100;
                holder.priceText.setText("¥"+temp);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the raw hundredths value, not the formatted amount.
                            listener.onPriceClick(price);
                        }
                    }
                });
            }
        }
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {

        private TextView priceText;
        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_upload_integral);
        }
    }


    /**
     * 选择的接口
     */
    public interface PriceClickListener {
        void onPriceClick(int price);
    }

    /**
     * Read at click time, so it can be set before or after rows are bound.
     */
    public void setListener(PriceClickListener listener) {
        this.listener = listener;
    }
}
