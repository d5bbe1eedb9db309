/*
 * Shows a list of config items as single-line titles and passes the tapped item's bean to one
 * optional listener. Each bind sets a click handler on the title that looks the bean up by its row
 * and hands it to the listener if one is set. The handler then calls ASMProbeHelp.trackViewOnClick
 * with the tapped view.
 */
package net.torrilor.csdnplus.module.home.avitvity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

public class SendActivityAdapter extends RecyclerView.Adapter<SendActivityAdapter.TitleViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind.
     */
    List<AppConfigBean.ConfigBean.ListBean> items;
    private OnItemClickListener itemClickListener;

    public SendActivityAdapter(List<AppConfigBean.ConfigBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OnItemClickListener getmItemClickListen() {
        return itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only the bean's text is shown; no other field of the bean reaches the row.
        holder.title.setText(items.get(position).getText());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after rows are
                // bound.
                if (itemClickListener != null) {
                    // The bean is fetched with the position captured when the row was bound.
                    itemClickListener.onItemClick(items.get(position));
                }
                // This runs whether or not a listener is set.
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_activity, null);
        TitleViewHolder viewHolder = new TitleViewHolder(view);
        return viewHolder;
    }

    public void setmItemClickListen(OnItemClickListener itemClickListen) {
        this.itemClickListener = itemClickListen;
    }

    public interface OnItemClickListener {
        void onItemClick(AppConfigBean.ConfigBean.ListBean bean);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view is the only view the holder keeps, and it is both the text and the
            // click target.
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
