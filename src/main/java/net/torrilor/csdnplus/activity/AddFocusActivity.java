/*
 * Hosts a screen for finding users to follow. onCreate inflates the layout through BaseActivity,
 * then initView embeds a FeedListFragment with feed type 1018 and fills a two-card horizontal
 * list. initView also shows or hides a contacts entry from a remote config flag, and that entry
 * leads to PhoneContactsActivity after a READ_CONTACTS check. Each scroll of the outer
 * NestedScrollView runs checkExposure, which builds an ExposureHandler over the fragment's
 * RecyclerView on first use and asks it to re-check visible items. Exposed ranges are passed to
 * ExposureTracker, and onDestroy releases the handler if one was ever built.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AddFocusUser;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.FocusHsvItemHolder;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.ApolloConfigHolder;
import unnamed.ApolloConfigLoader;
import unnamed.DensityUtils;
import unnamed.ExposureHandler;
import unnamed.ExposureTracker;
import net.torrilor.csdnplus.dataviews.feed.adapter.AddFocusListAdapter;
import unnamed.Logger;
import unnamed.Router;

public class AddFocusActivity extends BaseActivity {

    /**
     * Request code for the READ_CONTACTS prompt; onRequestPermissionsResult matches on this value,
     * so the two must stay equal.
     */
    private static final int REQUEST_CODE_CONTACTS = 1000;

    @ViewInject(R.id.tvtitle)
    private TextView titleView;
    @ViewInject(R.id.rlslidBack)
    private RelativeLayout backLayout;
    @ViewInject(R.id.ns_focus_scroll)
    private NestedScrollView focusScroll;

    /**
     * Entry that opens the contacts screen; it starts with its layout visibility until the remote
     * config decides.
     */
    private LinearLayout phoneFriendLayout;
    RecyclerView userRecycler;
    private FeedListFragment feedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the listeners below are attached, because it sets feedFragment,
        // which the scroll listener later reads through checkExposure.
        initView();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        findViewById(R.id.iv_search_concentration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openSearch();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Every scroll change, however small, goes through checkExposure, so its work after the
        // first call is just refresh and checkVisibleItems.
        focusScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                checkExposure();
            }
        });
    }

    public void checkExposure () {
        // Creates the handler lazily on the first call. The fragment transaction in initView
        // commits asynchronously, so the fragment's RecyclerView is looked up here rather than in
        // onCreate.
        initExposureHandler();
        // Null only if construction did not happen, which this guard tolerates instead of
        // throwing.
        if (expHandler != null) {
            expHandler.refresh();
            expHandler.checkVisibleItems();
        }
    }

    /**
     * Cached copy of the fragment's RecyclerView, taken once when the handler is built.
     */
    private RecyclerView focusHsvRecycler;
    /**
     * Stays null until the first scroll. onDestroy checks for null so the activity can close
     * without ever building it.
     */
    private ExposureHandler expHandler;

    /**
     * Builds the handler once, from the fragment's RecyclerView. The adapter is cast to
     * AddFocusListAdapter, so the fragment must use that adapter for feed type 1018.
     */
    private void initExposureHandler() {
        if (expHandler == null) {
            // Depends on feedFragment having been created in initView; the RecyclerView is fetched
            // once and reused for the handler's lifetime.
            focusHsvRecycler = feedFragment.getRecyclerView();
            expHandler = new ExposureHandler(focusHsvRecycler, this, new ExposureHandler.ExposureListener() {
                @Override
                public void onExpose(int startPos, int endPos) {
                    if (focusHsvRecycler != null) {
                        // The positions from the handler are used against this adapter's item
                        // list, so they must index that list.
                        List<AddFocusUser> items = ((AddFocusListAdapter)feedFragment.getAdapter()).getItems();
                        // An empty list skips reporting, so no exposure is sent before the feed
                        // has data.
                        if (items.size() > 0) {
                            // current and referer are the activity's page-trace fields, sent along
                            // with the exposed range.
                            ExposureTracker.reportUserExposure(startPos, endPos, items, current, referer);
                        }
                    }
                    Logger.e("RecycleExpHandler\u00a0-->:", "first:" + startPos + "   count:" + endPos);
                }

                @Override
                public void onReset() {

                }
            });
            // Offset of 88 dp converted to pixels for this device's density, so the same layout
            // distance applies on every screen.
            expHandler.setOffset(DensityUtils.dp2px(88.0f));
        }
    }

    private void openSearch() {
        // The single "from" parameter tells the search route which page opened it.
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "page_user");
        Router.open(this, "csdnapp://app.torrilor.net/search", params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        titleView.setText(getString(R.string.add_focus));
        userRecycler = (RecyclerView) findViewById(R.id.recycler_user);
        feedFragment = new FeedListFragment();
        // Feed type 1018 with no extra argument. Refresh and load-more are both turned off, so the
        // list stays as first loaded.
        feedFragment.setFeedType(1018, null);
        feedFragment.setRefreshEnabled(false);
        feedFragment.setLoadMoreEnabled(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears anything already in R.id.framelayout, so only one feed fragment sits in
        // the container.
        transaction.replace(R.id.framelayout, feedFragment);
        transaction.commit();

        phoneFriendLayout = (LinearLayout) findViewById(R.id.ll_phone_friend);
        // Uses the cached config when present. Otherwise it loads it asynchronously, and on error
        // the entry keeps its layout visibility.
        if (ApolloConfigHolder.getConfig() == null) {
            ApolloConfigLoader.loadConfig(new ApolloConfigLoader.Listener() {
                @Override
                public void onConfigLoaded(ApolloConfigBean config) {
                    updateAddressBookVisibility(config);
                }
                @Override
                public void onConfigError(Throwable e) {
                }
            });
        } else {
            updateAddressBookVisibility(ApolloConfigHolder.getConfig());
        }
        phoneFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runtime permission checks exist only from API 23. Older devices grant
                // READ_CONTACTS at install and go straight to the contacts screen.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checked = ContextCompat.checkSelfPermission(AddFocusActivity.this, Manifest.permission.READ_CONTACTS);
                    if (checked != PackageManager.PERMISSION_GRANTED) {
                        // The outcome arrives in onRequestPermissionsResult, not here.
                        ActivityCompat.requestPermissions(AddFocusActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
                    } else {
                        openContacts();
                    }
                } else {
                    openContacts();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Labels for the two horizontal cards; each card's position indexes this list.
        List<String> bloggerNames = new ArrayList<>();
        bloggerNames.add("本周热门博主");
        bloggerNames.add("Blink热门红人");
        userRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userRecycler.setAdapter(new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindItemHolder((FocusHsvItemHolder)holder, position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createItemHolder(parent, viewType);
            }

            @NonNull
            public FocusHsvItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_foucus_hsv_item, parent, false);
                FocusHsvItemHolder holder = new FocusHsvItemHolder(view);
                return holder;
            }

            public void bindItemHolder(@NonNull FocusHsvItemHolder holder, int position) {
                holder.bindData((ArrayList<String>) bloggerNames, position);

            }

            @Override
            public int getItemCount() {
                // Fixed at 2 to match the two labels in bloggerNames. A larger count would make
                // bindData read past the list.
                return 2;
            }
        });
    }

    private void updateAddressBookVisibility(ApolloConfigBean apolloConfigBean) {

        // Guards a missing ConfigBase, but the bean itself must be non-null. With no ConfigBase
        // the entry's visibility is left unchanged.
        if (apolloConfigBean.getConfigBase() != null) {
            ApolloConfigBean.ConfigBaseBean configBase = apolloConfigBean.getConfigBase();
            if (configBase != null) {
                // GONE rather than INVISIBLE, so a hidden entry takes no space in the layout.
                if (configBase.isShowAddressBook()) {
                    phoneFriendLayout.setVisibility(View.VISIBLE);
                } else {
                    phoneFriendLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to the contacts request code and opens the contacts screen on it; other
        // request codes are ignored.
        if (requestCode == REQUEST_CODE_CONTACTS) {
            openContacts();
        }
    }

    private void openContacts() {
        Intent intent = new Intent(this, PhoneContactsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // expHandler exists only if the user scrolled at least once.
        if (expHandler != null) {
            expHandler.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_focus;
    }
}
