/*
 * Shows one group of config entries as a list of icon-and-name rows and routes a tapped entry by
 * its URL. The constructor passes the group's myConfigs list to the base adapter as items and
 * keeps the group so that clicks can report its tabId. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindHolder, which inflate item_my_config and hand the item at the
 * given position to MyConfigHolder.bind. The holder keeps that entry for its own onClick. A
 * pay-column URL opens a web page whose address may first have to be loaded through a callback. A
 * feedback URL only uploads an event, and any other URL goes to PostNavigator.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ConfigGroupBean;
import net.torrilor.csdnplus.bean.MeConfigBean;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApolloConfigHolder;
import unnamed.ApolloConfigLoader;
import unnamed.AnalyticsHelper;
import unnamed.BlinkAnalytics;
import unnamed.BlinTracker;
import unnamed.PostNavigator;
import unnamed.UserManager;
import unnamed.CsdnWebLauncher;

public class MyConfigAdapter extends BaseListAdapter {
    /**
     * Group these rows came from; only its tabId is read, for click tracking.
     */
    private ConfigGroupBean configGroup;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyConfigHolder instances.
        bindHolder((MyConfigHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyConfigAdapter(Context context, ConfigGroupBean configGroup) {
        // configGroup must be non-null, because its myConfigs list becomes the base adapter's
        // items, which bindHolder reads by position.
        super(context, configGroup.myConfigs);
        this.configGroup = configGroup;
    }

    @NBSInstrumented
    class MyConfigHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView name;
        /**
         * Entry from the last successful bind; while it is null, onClick does only the tracking
         * calls.
         */
        private MeConfigBean config;

        public MyConfigHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_me_icon);
            this.name = itemView.findViewById(R.id.tv_me_name);
            itemView.setOnClickListener(this);
        }

        public void bind(MeConfigBean config, int position) {
            // A null entry returns early and leaves the views and the stored config from any
            // earlier bind unchanged.
            if (config == null) return;

            this.config = config;
            // An empty icon clears any previous image from a recycled row.
            if (!TextUtils.isEmpty(this.config.icon)) {
                Glide.with(context).load(config.icon).into(icon);
            } else {
                Glide.with(context).clear(icon);
                icon.setImageDrawable(null);
            }
            name.setText(config.config_name);
        }

        @NeedLogin
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (config != null) {
                // The click is reported with the group's tab id before any routing happens.
                BlinTracker.uploadClick(config, configGroup.tabId);
                BlinkAnalytics.trackTitle(config.config_name);
                // Routing checks the pay-column suffix first, then the feedback suffix, and sends
                // everything else to generic navigation.
                if (config.url.endsWith("/me/paycolumn")) {
                    // With no cached config, the URL comes from the loader callback; otherwise the
                    // held config is used directly, and both paths build the URL the same way.
                    if (ApolloConfigHolder.get() == null) {
                        ApolloConfigLoader.load(new ApolloConfigLoader.Callback() {
                            @Override
                            public void onSuccess(ApolloConfigBean bean) {
                                String url = bean.getPayColumn().getUrl();
                                // Every %s in the template is replaced with the current user name,
                                // so a template ending in /%s ends in /<user name>.
                                if (url.contains("%s")) url = url.replace("%s", UserManager.getUserName());
                                CsdnWebLauncher.startWebActivity(MyConfigAdapter.this.context, url, "付费专栏");
                            }

                            // A load failure is ignored, so the tap opens nothing.
                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    } else {
                        String url = ApolloConfigHolder.get().getPayColumn().getUrl();
                        if (url.contains("%s")) url = url.replace("%s", UserManager.getUserName());
                        CsdnWebLauncher.startWebActivity(MyConfigAdapter.this.context, url, "付费专栏");
                    }
                }else if(config.url.endsWith("/me/feedback")){
                    // The feedback entry uploads an analytics event and flushes it without
                    // navigating anywhere.
                    AnalyticsHelper.uploadEvent(MyConfigAdapter.this.context, "product_feedback");
                    AnalyticsHelper.flushEvents();
                }else {
                    // options stays null unless the URL contains /me/ebook; in that case a
                    // page_name entry is passed along.
                    Map<String, String> options = null;
                    if(StringUtils.isNotEmpty(config.url) && config.url.contains("/me/ebook")){
                        options = new HashMap<>();
                        options.put("page_name","我的页面");
                    }
                    // The cast requires the adapter to be built with an Activity context; any
                    // other context throws ClassCastException here.
                    PostNavigator.navigate((Activity) MyConfigAdapter.this.context, config.url,options);
                }
            }
            // The exit call and both click probes run after every branch, including when config is
            // null.
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }
    }

    @NonNull
    public MyConfigHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyConfigHolder(LayoutInflater.from(context).inflate(R.layout.item_my_config, parent, false));
    }

    public void bindHolder(@NonNull MyConfigHolder holder, int position) {
        // A null holder or item list does nothing, and any exception from the lookup or bind, such
        // as an out-of-range position or a wrong item type, is printed and swallowed.
        if (holder == null || items == null) return;
        try {
            holder.bind((MeConfigBean) items.get(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
