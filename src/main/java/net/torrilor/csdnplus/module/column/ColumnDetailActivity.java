/*
 * Screen for one column's feed. onCreate binds views, reads the column id and title from the
 * launching intent, puts the title in the title bar, then places a feed list fragment for that id
 * in the frame layout. This order is needed because the title needs the bound view and the
 * fragment needs the id. The route /blog/column has a login interceptor attached.
 */
package net.torrilor.csdnplus.module.column;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.LoginInterceptor;
import unnamed.Route;

@Route(path = "/blog/column", interceptors = { LoginInterceptor.class })
public class ColumnDetailActivity extends BaseActivity {

    @BindView(R.id.title_view)
    @SuppressLint("NonConstantResourceId")
    CSDNTitleView titleView;
    public String columnId;
    public String columnTitle = "";

    // Adds no extras, so a screen opened this way keeps a null columnId and an empty title.
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ColumnDetailActivity.class);
        activity.startActivity(intent);
    }

    // Later keys win: if the intent carries both "column_id" and "id", the "id" value is used.
    // Without a "columnTitle" extra the title stays "".
    public final void readIntentExtras() {
        if (getIntent().hasExtra("column_id")) {
            columnId = getIntent().getStringExtra("column_id");
        }
        if (getIntent().hasExtra("columnId")) {
            columnId = getIntent().getStringExtra("columnId");
        }
        if (getIntent().hasExtra("id")) {
            columnId = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("columnTitle")) {
            columnTitle = getIntent().getStringExtra("columnTitle");
        }
    }

    public final void showFeedFragment() {
        FeedListFragment fragment = new FeedListFragment();
        fragment.setTypeAndCategory(1070, "");
        // Passes the column id, null if no id extra was found, as the fragment's channel URL.
        fragment.setChannelUrl(columnId);
        fragment.setLoadMoreAllowed(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already shown in frame_layout before adding this one.
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();
    }

    public final void setupTitle() {
        titleView.setTitleText(columnTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupTitle, which otherwise finds titleView null.
        ButterKnife.bind(this);
        readIntentExtras();
        setupTitle();
        showFeedFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
