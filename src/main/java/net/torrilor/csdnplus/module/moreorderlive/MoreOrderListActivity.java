/*
 * Shows a screen whose whole content is one RecyclerView built in code. It hands that view to a
 * FeedVideoListPresenter and then asks the presenter for the first load.
 */
package net.torrilor.csdnplus.module.moreorderlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.activity.BaseActivity;

import unnamed.FeedVideoListPresenter;

/**
 * 更多预约直播：由 FeedVideoListPresenter 分页加载预约直播列表
 */
public class MoreOrderListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public FeedVideoListPresenter presenter;

    /**
     * Launches with an explicit Intent and no extras, so the screen takes no input.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MoreOrderListActivity.class));
    }

    @Override
    public int getLayoutId() {
        // CUSTOM is returned here, while onCreate supplies the content itself through
        // setContentView.
        return CUSTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("预约直播");
        recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        presenter = new FeedVideoListPresenter();
        // The presenter is bound to the RecyclerView before loadData is called, so the load starts
        // after the list view is set up.
        presenter.setupAdapter(this, null, recyclerView);
        presenter.loadData(false);
    }
}
