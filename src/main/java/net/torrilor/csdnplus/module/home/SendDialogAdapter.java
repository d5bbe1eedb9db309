/*
 * Shows a list of config items, each with a text and an image, and reports taps by position.
 * setData stores the items and the listener, triggers a full refresh, and derives one shared item
 * width from the display width. onBindViewHolder fills each row, applies that width to the row's
 * container, and attaches a new SendDialogAdapter$1 that carries the bound position. Until setData
 * is called, the adapter reports zero items.
 */
package net.torrilor.csdnplus.module.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;

import unnamed.ImageLoader2;

public class SendDialogAdapter extends RecyclerView.Adapter<SendDialogAdapter.SendItemHolder> {
    /**
     * Null until setData; getItemCount treats null as an empty list.
     */
    public List<AppConfigBean.ConfigBean.ListBean> items;
    public ItemClickListener listener;
    /**
     * Stays 0 until setData computes it.
     */
    public int itemWidth = 0;
    public Activity activity;

    public SendDialogAdapter(Activity activity) {
        this.activity = activity;

    }

    @NonNull
    @Override
    public SendItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_send_dialog, viewGroup, false);
        return new SendItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SendItemHolder sendItemHolder, final int i) {
        sendItemHolder.title.setText(items.get(i).getText());
        ImageLoader2.getInstance().loadImage(activity, items.get(i).getImg(), sendItemHolder.icon);
        // The cast needs the container's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendItemHolder.container.getLayoutParams();
        layoutParams.width = itemWidth;
        sendItemHolder.container.setLayoutParams(layoutParams);

        // A new listener is created on every bind, so a recycled holder reports the position it
        // was last bound to.
        sendItemHolder.root.setOnClickListener(new SendDialogAdapter$1(this, i));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setData(List<AppConfigBean.ConfigBean.ListBean> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        notifyDataSetChanged();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, read from the default display.
        int width = wm.getDefaultDisplay().getWidth();
        // Items share the screen width equally
        itemWidth = width / (items != null && items.size() > 0 ? items.size() : 1);
    }

    /**
     * Looks up the text, image and container views once per inflated row, so binding can reuse
     * them.
     */
    public static class SendItemHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView title;
        public ImageView icon;
        public LinearLayout container;

        public SendItemHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            title = (TextView) itemView.findViewById(R.id.tv);
            icon = (ImageView) itemView.findViewById(R.id.iv);
            container = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Receives the list position of the tapped row.
     */
    public interface ItemClickListener {
        void onClick(int position);
    }
}
