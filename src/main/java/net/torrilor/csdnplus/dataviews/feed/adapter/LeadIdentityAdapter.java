/*
 * Single-choice grid of LeadIdentityBean items, where selectedPosition holds the only selection
 * state and -1 means nothing is selected. A full bind fills the row, tags the item view with its
 * position and makes this adapter its click handler. A click moves the selection, asks
 * RecyclerView to rebind the new and old rows with a payload, and passes the chosen bean to the
 * listener. The payload path only toggles the highlight, so the image and title are not reloaded.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LeadIdentityBean;
import net.torrilor.view.BaseListAdapter;

/**
 * 角色列表
 */
public class LeadIdentityAdapter extends BaseListAdapter<LeadIdentityBean, LeadIdentityHolder> implements View.OnClickListener {

    public OnIdentitySelectListener identitySelectListener;
    public int selectedPosition = -1;

    public LeadIdentityAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull LeadIdentityHolder holder, int position) {
        if (mDatas == null) {
            return;
        }
        LeadIdentityBean bean = mDatas.get(position);
        if (bean == null) {
            return;
        }
        holder.bind(bean, position);
        holder.updateSelectState(position == selectedPosition);
        // The tag is how onClick learns the row's position. It is refreshed on every full bind, so
        // recycled views report their current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull LeadIdentityHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload means only the selection state changed
        if (payloads.size() > 0) {
            // Only selectedPosition decides the highlight here, so the bean and views bound
            // earlier stay as they are.
            if (position == selectedPosition) {
                holder.updateSelectState(true);
            } else {
                holder.updateSelectState(false);
            }
        } else {
            // An empty payload list asks for a full rebind, which is left to the superclass
            // overload.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @NonNull
    @Override
    public LeadIdentityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeadIdentityHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lead_identity, parent, false));
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        LeadIdentityBean bean = mDatas.get(position);
        int cacheTempPosition = selectedPosition;
        selectedPosition = position;
        // The payload 0 is only a marker: any non-empty payload list sends the rebind to the light
        // path. Example: with item 2 selected, tapping item 5 sets selectedPosition to 5, rebinds
        // 5 as selected and rebinds 2 as unselected. Tapping the selected item again rebinds it
        // and still notifies the listener.
        notifyItemChanged(position, 0);
        if (cacheTempPosition != -1) {
            notifyItemChanged(cacheTempPosition, 0);
        }
        if (this.identitySelectListener != null) {
            this.identitySelectListener.onIdentitySelected(bean);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    public void setOnIdentitySelectListener(OnIdentitySelectListener listener) {
        this.identitySelectListener = listener;
    }

    public interface OnIdentitySelectListener {
        void onIdentitySelected(LeadIdentityBean bean);
    }
}
