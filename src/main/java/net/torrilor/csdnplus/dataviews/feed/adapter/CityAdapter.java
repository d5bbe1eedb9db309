/*
 * Lists cities in a RecyclerView, showing beans flagged isHead with the local-city layout and all
 * others with the ordinary city layout, each displaying the bean's CodeNameCn. Only ordinary rows
 * are clickable: the adapter itself is their click listener, reads the row position back from the
 * view tag and passes that bean to the registered OnCityClickListener.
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
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CityBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.OnCityClickListener;

/**
 * 城市列表适配器
 */
public class CityAdapter extends BaseListAdapter<CityBean, RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder to pick the
     * layout.
     */
    public static final int TYPE_HEAD = 100;
    public static final int TYPE_ITEM = 101;
    public OnCityClickListener cityClickListener;

    public CityAdapter(Context c) {
        super(c);
    }

    public CityAdapter(Context c, List<CityBean> mData) {
        super(c, mData);

    }

    @Override
    public int getItemViewType(int position) {
        // With no list every position counts as an ordinary item.
        if (mDatas != null && mDatas.get(position).isHead) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        CityBean bean = mDatas.get(position);
        if (bean == null) return;
		// The holder class follows the view type, so a head row never gets a tag or a click
		// listener.
		if (holder instanceof LocalCityViewHolder) {
			((LocalCityViewHolder) holder).titleView.setText(bean.CodeNameCn);
		} else {
			((CityViewHolder) holder).titleView.setText(bean.CodeNameCn);
			((CityViewHolder) holder).itemView.setTag(position);
			((CityViewHolder) holder).itemView.setOnClickListener(this);
		}
	}

	@Override
    public void onClick(View v) {
        // The position is the one stored in the tag when the row was last bound.
        int pos = (int) v.getTag();
        // Without a listener or list the click is only tracked.
        if (cityClickListener != null && mDatas != null) {
            CityBean bean = mDatas.get(pos);
            cityClickListener.onCityClick(bean);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new LocalCityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_local_city, parent, false));
        } else {
            return new CityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false));
        }
    }

    public void setOnCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class LocalCityViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public LocalCityViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_city_name);
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_city_name);
        }
    }
}
