/*
 * Shows a contacts-based feed in an embedded FeedListFragment, behind a login interceptor on its
 * route. Views and strings are bound with ButterKnife in onCreate. Every onResume checks the
 * contacts permission: without it, a prompt with a button to the security app is shown, and once
 * it is granted the prompt is hidden and the list refreshed.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DeviceUtils;
import unnamed.LoginInterceptor;
import unnamed.Route;

@Route(path = "/search/user/addressBook", interceptors = LoginInterceptor.class)
public class PhoneContactsActivity extends BaseActivity {

    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvdo)
    TextView tvDo;
    @BindView(R.id.ll_no_auth)
    LinearLayout llNoAuth;
    @BindView(R.id.rlslidBack)
    RelativeLayout rlslidBack;
    @BindView(R.id.tv_open_auth)
    TextView tvOpenAuth;
    public FeedListFragment feedFragment;

    @BindString(R.string.contacts)
    String contacts;
    @BindString(R.string.private_set)
    String privateSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_contacts;
    }

    public final void init() {
        tvtitle.setText(contacts);
        tvDo.setVisibility(View.VISIBLE);
        tvDo.setText(privateSet);
        tvDo.setTextColor(CSDNUtils.getThemeColor(this, R.attr.itemTitleColor));
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        tvOpenAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.openSecurityApp(PhoneContactsActivity.this);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, which uses the bound views and strings.
        ButterKnife.bind(this);
        init();
        initFragment();
    }

    public final void initFragment() {
        // The null check keeps a second call from adding another fragment.
        if (feedFragment == null) {
            feedFragment = new FeedListFragment();
            // Type 1019 with category phone_contacts selects the feed; paging and pull-to-refresh
            // are off, so reloads come from updateContactsList.
            feedFragment.setTypeAndCategory(1019, "phone_contacts");
            feedFragment.setLoadMoreEnabled(false);
            feedFragment.setRefreshEnabled(false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, feedFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the security app with the permission granted
        // updates the page.
        checkContactsPermission();
    }

    public final void checkContactsPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            llNoAuth.setVisibility(View.VISIBLE);
        } else {
            updateContactsList();
        }
    }

    public final void updateContactsList() {
        // Returns early when the prompt is already hidden, so the list refreshes only on the
        // visible-to-hidden change, not on every resume.
        if (llNoAuth.getVisibility() == View.GONE) {
            return;
        }
        llNoAuth.setVisibility(View.GONE);
        if (feedFragment == null) {
            initFragment();
        } else {
            feedFragment.refreshData();
        }
    }
}
