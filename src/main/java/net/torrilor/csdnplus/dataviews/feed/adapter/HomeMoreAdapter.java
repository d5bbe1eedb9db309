package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MeConfigBean;
import net.torrilor.csdnplus.bean.MessageCount;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import unnamed.BlinkAnalytics;
import unnamed.BlinkPublisher;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.ToastUtils2;
import unnamed.UserManager;

/**
 * Adapter for the home "more" grid of MeConfigBean entries. The adapter itself is the click
 * listener for every row, and each row's position is stored as its view tag. Clicks are forwarded
 * to HomeMoreClickListener with the entry's url.
 */
@NBSInstrumented
public class HomeMoreAdapter extends BaseListAdapter implements View.OnClickListener {

    private HomeMoreClickListener clickListener;
    /**
     * Last message count loaded by getMessageCount. It stays null until a request succeeds and is
     * handed to the listener only when the message entry is clicked.
     */
    private MessageCount messageCount;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindItem((MoreViewHolder) holder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createMoreHolder(viewGroup, i);
    }

    public HomeMoreAdapter(Context context, List list) {
        super(context, list);
    }

    public int getItemCount() {
        return super.getItemCount();
    }

    @NonNull
    public MoreViewHolder createMoreHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_more, viewGroup, false));
    }

    /**
     * Binds nothing when the list or the entry at this position is null.
     */
    public void bindItem(@NonNull MoreViewHolder viewHolder, int i) {
        if (viewHolder == null || items == null)
            return;
        if (items.get(i) == null)
            return;
        MeConfigBean item = (MeConfigBean) items.get(i);

        // A non-empty icon url takes precedence. Otherwise drawableUrl is loaded through Glide.
        if (!TextUtils.isEmpty(item.icon)) {
            ImageLoader.getInstance().loadImage(context, item.icon, viewHolder.iconView);
        } else {
            Glide.with(context).
                    load(item.drawableUrl)
                    .into(viewHolder.iconView);
        }
        viewHolder.titleView.setText(item.title);
        // onClick reads this position back to find the entry.
        viewHolder.itemView.setTag(i);
        if (StringUtils.isNotEmpty(item.url)) {
            // Only the message-center entry has a badge, and its visibility is set later from the
            // count response.
            if (item.url.contains("app.torrilor.net/message")) {
                getMessageCount(viewHolder.countView);
            } else {
                viewHolder.countView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.countView.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every exit path must close the click instrumentation and run both trackViewOnClick
        // calls, as on the normal path below.
        if (items == null || items.size() <= 0) {
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        MeConfigBean item = null;
        // A missing tag or an out-of-range position is caught here and leaves item null.
        try {
            int pos = (int) v.getTag();
            item = (MeConfigBean) items.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item == null) {
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        String url = item.url;
        if (StringUtils.isNotEmpty(url)) {
            //埋点
            BlinkAnalytics.trackHomeMoreClick(item.title);
            try {
                //只有消息中心需要将消息的数量传入
                HashMap<String, Object> params = null;
                // params stays null unless this is the message entry and a count has already
                // loaded, so the listener can receive a null map.
                if (url.contains("app.torrilor.net/message")) {
                    if (messageCount != null) {
                        params = new HashMap<>();
                        params.put("mCountData", messageCount);
                    }
                }
                if (clickListener != null) {
                    clickListener.onHomeMoreClick(url, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private View countView;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_msg_count);
        }
    }

    /**
     * Requests the count only when the network is available and a user is logged in. Otherwise the
     * badge is not touched.
     */
    private void getMessageCount(View msgCountView) {
        if (NetworkUtils.isNetworkAvailable() && UserManager.isLoggedIn()) {
            BlinkPublisher.requestMessageCount(new BlinkPublisher.PkApiCallback() {
                @Override
                public void onResponse(boolean success, String error, JSONObject response) {
                    // On failure the error text is shown as a toast and the badge is left as it
                    // was.
                    if (!success) {
                        ToastUtils2.showToast(error);
                        return;
                    }
                    MessageCount result = null;
                    Type type = new TypeToken<LoginResponseResult<MessageCount>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // gson is always a Gson here, so the instrumented fromJson branch is the one
                    // that runs.
                    LoginResponseResult<MessageCount> loginResponseResult = (LoginResponseResult<MessageCount>) (!(gson instanceof Gson)
                            ? gson.fromJson(error, type) : NBSGsonInstrumentation.fromJson(gson, error, type));
                    result = loginResponseResult.getData();
                    if (result == null) return;
                    HomeMoreAdapter.this.messageCount = result;
                    // The badge shows when the sum of the four counters is positive. For example,
                    // follow 0, thumb_up 2, comment 0 and system 1 gives 3, so it is visible.
                    int count = 0;
                    count += result.getFollow();
                    count += result.getThumb_up();
                    count += result.getComment();
                    count += result.getSystem();
                    if (count > 0) {
                        msgCountView.setVisibility(View.VISIBLE);
                    } else {
                        msgCountView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void setOnHomeMoreClickListener(HomeMoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface HomeMoreClickListener {
        /**
         * datas is null for every entry except the message center with a loaded count.
         */
        void onHomeMoreClick(String url, Map datas);
    }
}
