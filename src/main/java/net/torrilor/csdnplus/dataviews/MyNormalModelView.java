/*
 * Card view that inflates a title, a "next" row with a label and a four-column grid of config
 * items. bindData fills these from a MyModuleConfigBean and a MyModuleAdapter. The row's click
 * listener reads config, adapter and context back through the static getters, so whatever bindData
 * last stored is what a tap acts on.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.MyModuleConfigBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyModuleAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyModuleConfigAdapter;

import unnamed.StringUtils2;

/**
 * 我的模块视图
 */
public class MyNormalModelView extends LinearLayout {

    public Context context;
    public View itemView;

    public TextView titleView;
    public LinearLayout nextLayout;
    public TextView contentText;
    public RecyclerView configRecycler;
    public MyModuleConfigAdapter configAdapter;
    public MyModuleConfigBean config;
    public MyModuleAdapter moduleAdapter;

    /**
     * Config id that selects the week-rank behaviour, both here and in the row's click handler.
     */
    public static final String RANK_WEEK_CONFID = "1638413401000";

    public MyNormalModelView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MyNormalModelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    public MyNormalModelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    /**
     * Static accessors through which the click listener class reaches this view's fields.
     */
    public static MyModuleAdapter getModuleAdapter(MyNormalModelView view) {
        return view.moduleAdapter;
    }

    public static MyModuleConfigBean getModuleConfig(MyNormalModelView view) {
        return view.config;
    }

    public static Context getHostContext(MyNormalModelView view) {
        return view.context;
    }

    public final void initViews() {
        // With this view as root, the layout is attached to it and the root is returned, so
        // itemView is this view itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_my_module, this);

        titleView = itemView.findViewById(R.id.tv_model_title);
        nextLayout = itemView.findViewById(R.id.ll_next);
        contentText = itemView.findViewById(R.id.tv_text);

        configRecycler = itemView.findViewById(R.id.recycle_model_config);
        configRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        configAdapter = new MyModuleConfigAdapter(context);
        configRecycler.setAdapter(configAdapter);

        // Runs last, because it needs nextLayout, which is looked up above.
        setListeners();
    }

    public final void setListeners() {
        nextLayout.setOnClickListener(new MyNormalModelView$1(this));
    }

    public void bindData(MyModuleConfigBean config, MyModuleAdapter adapter) {
        // Both fields are stored before the null check. A null config therefore empties the click
        // target, while the views keep their previous content.
        moduleAdapter = adapter;
        this.config = config;
        if (config == null) {
            return;
        }
        if (StringUtils2.isNotEmpty(config.getTitle())) {
            titleView.setText(config.getTitle());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        // This branch shows the bean's description text. The click handler instead checks the
        // description URL before opening the week-rank link.
        if (StringUtils2.isNotEmpty(config.getConfid()) && RANK_WEEK_CONFID.equals(config.getConfid())
                && adapter.getBean() != null && adapter.getBean().isRankWeekSwitch() && StringUtils2.isNotEmpty(adapter.getBean().getRankWeekDesc())) {
            nextLayout.setVisibility(VISIBLE);
            contentText.setText(adapter.getBean().getRankWeekDesc());
        } else if (StringUtils2.isNotEmpty(config.getAndroidUrl())) {
            nextLayout.setVisibility(VISIBLE);
            // A config with only an Android URL gets the fixed label "更多".
            contentText.setText("更多");
        } else {
            nextLayout.setVisibility(GONE);
        }

        // Runs in every non-null case, so the grid always shows the latest config's items.
        configAdapter.setDatas(config.getItem());
    }

}
