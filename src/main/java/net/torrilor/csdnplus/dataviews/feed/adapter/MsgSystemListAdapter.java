/*
 * Shows system messages in a RecyclerView, one row per message with a title, an optional
 * description and the time, all bound from the MessageItem and its content. Tapping a row sets the
 * item's status to 1 and sends a status update to the server. Then, unless the content has a
 * positive group id, it routes to the content's URL with referral parameters attached. Every
 * position uses the same view type and the same holder, whose views are filled in by annotation
 * injection.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MessageItem;
import net.torrilor.csdnplus.bean.MessageItemContent;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import unnamed.HttpUtil;
import unnamed.UrlRouter;

public class MsgSystemListAdapter extends BaseListAdapter<MessageItem, RecyclerView.ViewHolder> {

    /**
     * Kept as an Activity because the URL router is given it when a row is tapped.
     */
    private Activity activity;

    public MsgSystemListAdapter(Activity activity, List<MessageItem> mList) {
        super(activity, mList);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_system_layout, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Positions past the end of items are skipped.
        if (position >= items.size()) {
            return;
        }
        final MessageItem item = items.get(position);
        // A null item returns without touching the holder's views; null content clears them.
        if (item == null) {
            return;
        }
        // Only ListHolder rows are bound; any other holder type is left as it is.
        if (holder instanceof ListHolder) {
            ListHolder listHolder = (ListHolder) holder;
            MessageItemContent content = item.getContent();
            // An item without content still shows its time; the click listener is cleared so a
            // recycled row does not act on the message it showed before.
            if (content == null) {
                listHolder.titleView.setText("");
                listHolder.descView.setVisibility(View.GONE);
                listHolder.timeView.setText(item.getTime());
                holder.itemView.setOnClickListener(null);
                return;
            }
            String apptc = content.getApptc();
            // An empty or null description hides the description view; a non-empty one is set and
            // the view is shown.
            if (StringUtils.isEmpty(apptc)) {
                listHolder.descView.setVisibility(View.GONE);

            } else {
                listHolder.descView.setText(apptc);
                listHolder.descView.setVisibility(View.VISIBLE);
            }
            listHolder.titleView.setText(content.getApptt());

            listHolder.timeView.setText(item.getTime());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The status is set on the item and the server update is sent before any
                    // routing. The callback ignores the result, so a failed update still leaves
                    // the local status at 1.
                    item.setStatus(1);
                    HttpUtil.updateMessageStatus(item.getId(), "4", new HttpUtil.HttpCallback() {
                        @Override
                        public void onResponse(boolean result, String msg, JSONObject content) {

                        }
                    });
                    // Content with a positive group id ends the click here, after tracking, with
                    // no navigation.
                    if (content.getGroupId() > 0) {
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        try {
                            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        } catch (Throwable ignored) {
                        }
                        return;
                    }
                    String url = content.getUrl();
                    // Routing happens only for a non-empty URL and passes two referral entries
                    // with it.
                    if (!StringUtils.isEmpty(url)) {
                        Map map = new HashMap<>();
                        map.put("vip_from_refer", "message");
                        map.put("vip_from_channel", "消息中心");
                        UrlRouter.route(activity, url, map);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * The only view type this adapter reports, whatever the position.
     */
    private static final int VIEW_TYPE_SYSTEM = 1001;

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_SYSTEM;
    }

    /**
     * A non-static inner class. ViewUtils.inject fills the three annotated fields from the
     * inflated row, so they are null until that call in the constructor returns.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_title)
        private TextView titleView;
        @ViewInject(R.id.tv_desc)
        private TextView descView;
        @ViewInject(R.id.tv_time)
        private TextView timeView;

        public ListHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
