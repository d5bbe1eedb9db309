/*
 * Shows the user's uploads as five tab pages (an all page plus four status pages) in a ViewPager
 * with a sliding tab strip, next to a date/status filter dialog and a search box. A search
 * collects the typed keyword with the filter's last status and type and pushes all three to every
 * page fragment that implements ProgressListener2. The add button runs a bind check and, on a
 * false result, a permission request before opening the local file search deep link. Upload-medal
 * dialogs arrive either from FileUploadManager on resume or as EventBus events, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UploadMedalBean;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.upload.UploadAllFragment;
import net.torrilor.csdnplus.fragment.upload.UploadFeedFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.FileUploadManager;
import unnamed.KeyboardUtils;
import unnamed.LoginBindChecker;
import unnamed.LoginInterceptor;
import unnamed.MedalUploadDialog;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.ProgressListener2;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.DeepLinkRouter;
import unnamed.UploadDateDialog;
import unnamed.MediaFileLoader;
import unnamed.UserSession;

@Route(path = "/mine/upload", interceptors = {LoginInterceptor.class})
public class MyUploadActivity extends BaseActivity {

    public ImageView backView;
    public SlidingTabLayout slideTab;
    public ViewPager viewPager;
    public ImageView addUploadView;
    public FrameLayout dateLayout;
    public ImageView dateImage;
    public TextView dateText;
    public EditText searchEdit;
    public ImageView searchClearImage;
    public TextView searchText;

    public FeedFragmentPagerAdapter pagerAdapter;
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    // Page whose visibility hint is toggled in onResume/onPause; starts as page 0 and follows
    // onPageSelected.
    public Fragment currentFragment;

    public String keyword;
    // Lets the first onResume skip setUserVisibleHint(true); only later resumes restore the hint
    // that onPause cleared.
    public boolean firstResume = true;
    // status and type hold the last choice from the date dialog, default 0, and are read only when
    // a search runs.
    public int status = 0;
    public int type = 0;

    public UploadAllFragment allFragment;
    public UploadDateDialog uploadFilter;
    public MedalUploadDialog uploadMedalDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_upload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(
                MyUploadActivity.this,
                CSDNUtils.getAttrColor(MyUploadActivity.this, R.attr.bgColor),
                CSDNApp.isDayMode
        );

        EventBus.getDefault().register(this);
        isUploadPv = false;

        backView = findViewById(R.id.img_back);
        slideTab = findViewById(R.id.slide_tab);
        viewPager = findViewById(R.id.mViewPager);
        addUploadView = findViewById(R.id.img_add_upload);
        dateLayout = findViewById(R.id.frag_upload_date);
        dateImage = findViewById(R.id.img_upload_date);
        dateText = findViewById(R.id.tv_upload_date);
        searchEdit = findViewById(R.id.edit_upload_search);
        searchClearImage = findViewById(R.id.img_upload_search_clear);
        searchText = findViewById(R.id.tv_upload_search);
        // The dialog must exist before initListener, which installs its select listener and makes
        // dateLayout open it.
        uploadFilter = new UploadDateDialog(this);

        // Views must be found before these calls: setupFragments attaches the adapter to viewPager
        // and slideTab, and initListener wires every view found above.
        setupFragments();
        initListener();
        initData();
    }

    public final void initData() {
        MediaFileLoader loader = new MediaFileLoader();
        loader.startLoading(this, "", null);
    }

    public final void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        addUploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDownload();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        viewPager.addOnPageChangeListener(pageChangeListener);
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFilter.show();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Picking a date only updates the label and stores status/type; the pages are not
        // refreshed until the next performSearch.
        uploadFilter.setListener(new UploadDateDialog.DateSelectListener() {
            @Override
            public void onDateSelected(String day, int status, int type) {
                // A non-empty day replaces the calendar icon with the date text; an empty one
                // restores the icon and blanks the text.
                if (StringUtils2.isNotEmpty(day)) {
                    dateText.setVisibility(View.VISIBLE);
                    dateImage.setVisibility(View.GONE);
                    dateText.setText(day);
                } else {
                    dateText.setVisibility(View.GONE);
                    dateImage.setVisibility(View.VISIBLE);
                    dateText.setText("");
                }
                MyUploadActivity.this.status = status;
                MyUploadActivity.this.type = type;
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button shows only while the box holds text: typing "a" shows it, and
                // deleting back to empty hides it.
                searchClearImage.setVisibility(StringUtils2.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Returning true consumes the IME search action; other actions return false so the default
        // editor handling still runs.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });
        searchClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the clear button through the TextWatcher above, but
                // does not rerun the search.
                searchEdit.setText("");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    // fragments and titles must be filled in the same order, because the adapter receives both
    // lists and onPageSelected indexes fragments by page position.
    public final void setupFragments() {
        // 全部
        allFragment = new UploadAllFragment();
        fragments.add(allFragment);
        titles.add("全部");
        // 待审核
        UploadFeedFragment auditFragment = new UploadFeedFragment();
        // Each status page gets a category code and a tag through setFeedCategory; the all page is
        // a separate UploadAllFragment, the only one that onNewIntent refreshes.
        auditFragment.setFeedCategory("1", "review");
        fragments.add(auditFragment);
        titles.add("待审核");
        // 已通过
        UploadFeedFragment passFragment = new UploadFeedFragment();
        passFragment.setFeedCategory("2", "adopt");
        fragments.add(passFragment);
        titles.add("已通过");
        // 未通过
        UploadFeedFragment rejectFragment = new UploadFeedFragment();
        rejectFragment.setFeedCategory("-1", "failed");
        fragments.add(rejectFragment);
        titles.add("未通过");
        // 已私密
        UploadFeedFragment privateFragment = new UploadFeedFragment();
        privateFragment.setFeedCategory("103", "private");
        fragments.add(privateFragment);
        titles.add("已私密");

        // Set before any page change, so onPause/onResume have a fragment even if the user never
        // swipes.
        currentFragment = fragments.get(0);
        try {
            pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the page count (5) keeps all five pages attached, since the
            // farthest neighbour is only 4 pages away.
            viewPager.setOffscreenPageLimit(titles.size());
            slideTab.setViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The position maps straight into fragments because the adapter was built from the
            // same list; swiping to position 2 makes the third page current.
            MyUploadActivity.this.currentFragment = MyUploadActivity.this.fragments.get(arg0);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    // The bind check result decides the next step: only false leads on to the permission request,
    // an all-granted result opens the local file search, and any denial shows a toast.
    public final void requestDownload() {
        // Check bind
        LoginBindChecker.checkBindPermission(this, "download", "file", new LoginBindChecker.BindCheckCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    PermissionPicker.builder(MyUploadActivity.this).init("1001100").sendResult(new PermissionResultListener() {
                        @Override
                        public void onResult(PermissionResultEvent permissionResultEvent) {
                            if (permissionResultEvent.isAllGranted) {
                                openLocalFileSearch();
                            } else {
                                ToastUtils.show("已禁止权限，无法打开");
                            }
                        }
                    }).request();
                }
            }
        });
    }

    public final void performSearch() {
        // When offline, nothing changes: keyword keeps its old value and the keyboard stays up.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show("当前没有网络");
            return;
        }
        // A null Editable becomes an empty keyword, so fragments get "" rather than null.
        this.keyword = searchEdit.getText() != null ? searchEdit.getText().toString() : "";
        KeyboardUtils.hideSoftInput(searchEdit);

        // 将关键词传递给所有的fragment
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Fragments not implementing ProgressListener2 are skipped; each one that does
                // gets the same keyword, status and type, e.g. ("java", 0, 0) when the dialog was
                // never used.
                if (fragment instanceof ProgressListener2) {
                    ((ProgressListener2) fragment).onProgress(keyword, status, type);
                }
            }
        }
    }

    public final void showUploadMedal(UploadMedalBean medalBean) {
        // needShow is cleared before showing, so a bean that reaches here twice, from onResume and
        // from the event, opens the dialog once.
        if (medalBean.needShow) {
            medalBean.needShow = false;
            // One dialog is created lazily and reused; the listener is replaced on each call so
            // its left click uses the latest bean's sourceId.
            if (uploadMedalDialog == null) {
                uploadMedalDialog = new MedalUploadDialog(MyUploadActivity.this);
            }
            uploadMedalDialog.updateContent(medalBean, true);
            uploadMedalDialog.setListener(new MedalUploadDialog.OnMedalActionListener() {
                @Override
                public void onLeftClick() {
                    // The share link is built from the session user name and the medal's sourceId,
                    // then opened through the deep link router.
                    String shareUrl = "https://downloads.example/download/" + UserSession.getUserName() + "/" + medalBean.sourceId;
                    DeepLinkRouter.openUrl(MyUploadActivity.this, shareUrl, null);
                }

                @Override
                public void onRightClick() {
                    // The right button starts the same bind and permission flow as the add button.
                    MyUploadActivity.this.requestDownload();
                }

                @Override
                public void onCancel() {

                }
            });
            uploadMedalDialog.showSafely();
        }
    }

    public final void openLocalFileSearch() {
        // The submit click is tracked before the local file search deep link opens.
        AnalysisTrackingUtils.trackUploadSubmitClick();
        DeepLinkRouter.openUrl(this, "csdnapp://app.torrilor.net/localfile/search", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A medal left pending in FileUploadManager is offered on every resume; showUploadMedal
        // itself skips beans that were already shown.
        UploadMedalBean uploadMedal = FileUploadManager.getInstance().getUploadMedal();
        if (uploadMedal != null) {
            showUploadMedal(uploadMedal);
        }

        // Restores the hint that onPause cleared, for whichever page is current at that point.
        if (currentFragment != null && !firstResume) {
            currentFragment.setUserVisibleHint(true);
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in onCreate, so eventUploadMedal is no longer called
        // after destroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this activity reloads only the all page; the status pages keep their
        // data.
        if (allFragment != null) {
            allFragment.onUploadRefresh();
        }
    }

    // Delivered on the main thread, where showUploadMedal may create and show the dialog.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUploadMedal(UploadMedalBean medalBean) {
        showUploadMedal(medalBean);
    }
}
