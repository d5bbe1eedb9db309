/*
 * Shows the media in AppConfig.pendingMediaList as a swipeable full-screen pager and lets the user
 * add the shown item to, or remove it from, AppConfig.photoList or AppConfig.videoList.
 * AppConfig.currentMedia tracks the item on screen. The pager's page listener sets currentMedia,
 * and then the selection badge and the "n of total" label are redrawn from it. Bus events close
 * the screen on a tap, or open a save dialog on a long press of a web item. The write-permission
 * result for that dialog comes back through onRequestPermissionsResult.
 */
package net.torrilor.davinci.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.davinci.R;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;
import net.torrilor.davinci.databinding.DavinciActivityPreviewBinding;
import net.torrilor.davinci.ui.adapter.PreviewPagerAdapter;
import net.torrilor.davinci.ui.viewmodel.PreviewViewModel;
import net.torrilor.mvvm_java.ui.activity.BaseBindingViewModelActivity;

import unnamed.AppConfig;
import unnamed.BR;
import unnamed.BusLiveDataRegistry;
import unnamed.LongClickCallback;
import unnamed.Media;
import unnamed.PreferenceUtils;
import unnamed.StatusBarBuilder;
import unnamed.ToastUtils2;
import unnamed.WritePermissionRequester;

public class PreviewActivity extends BaseBindingViewModelActivity<DavinciActivityPreviewBinding, PreviewViewModel> {

    /**
     * 通用长按保存申请
     */
    public LongClickCallback permissionRequester;

    /**
     * 透出给MVVM
     */
    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    /**
     * 状态栏处理
     */
    public final void initStatusBar() {
        StatusBarBuilder.create().setImmersive(true).setFlags(1000).apply(this);
        // The spacer view takes the status bar's height so that, with the immersive status bar,
        // the header content sits below the bar instead of under it.
        mBinding.statusBarView.getLayoutParams().height = StatusBarBuilder.getStatusBarHeight(this);
    }

    /**
     * 透出layout
     */
    @Override
    public int getLayoutId() {
        return R.layout.davinci_activity_preview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because the layout is inflated with it.
        // allowCompress true picks the Day theme and false picks the Night theme.
        setTheme(AppConfig.allowCompress ? R.style.DavinciTheme_Day : R.style.DavinciTheme_Night);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.davinci_fade_in, R.anim.davinci_fade_out);
        initStatusBar();
        // The calls after this one still run if initPermissionRequester calls finish().
        // updatePageCount and initPager check for a null list themselves, and the pager adapter
        // substitutes an empty list.
        initPermissionRequester();
        updatePageCount();
        initListeners();
        initPager();
    }

    public final void initPermissionRequester() {
        if (AppConfig.pendingMediaList == null) {
            // With nothing to preview, the screen closes, and permissionRequester stays null.
            finish();
        } else {
            // The same requester serves both the long-press save dialog and the permission result
            // handled below.
            permissionRequester = new WritePermissionRequester(this);
        }
    }

    public final void initPager() {
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), AppConfig.pendingMediaList);
        mBinding.viewPager.setAdapter(adapter);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The position indexes pendingMediaList in the same order the adapter uses. Items
                // that are not Media leave currentMedia and both labels unchanged.
                Object pendingScanItem = AppConfig.pendingMediaList.get(position);
                if (pendingScanItem instanceof Media) {
                    AppConfig.currentMedia = (Media) pendingScanItem;
                    // currentMedia must be assigned first, because both update methods read it.
                    updateSelectionState();
                    updatePageCount();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        if (AppConfig.pendingMediaList != null && AppConfig.currentMedia != null) {
            int currentIndex = AppConfig.pendingMediaList.indexOf(AppConfig.currentMedia);
            // The jump has no animation. If currentMedia is not in the list, indexOf gives -1,
            // which ViewPager clamps to the first page.
            mBinding.viewPager.setCurrentItem(currentIndex, false);
        }
        // This covers the starting page, for which no page-selected callback may be delivered, for
        // example when it is already page 0.
        updateSelectionState();
    }

    /**
     * 更新翻页
     */
    public final void updatePageCount() {
        if (AppConfig.pendingMediaList == null) return;
        // The label shows the 1-based index and the list size, so the third of five items gives 3
        // and 5. A currentMedia absent from the list shows 0.
        mBinding.pageText.setText(getResources().getString(R.string.davinci_pager_page, AppConfig.pendingMediaList.indexOf(AppConfig.currentMedia) + 1, AppConfig.pendingMediaList.size()));
    }

    /**
     * 更新选择
     */
    public final void updateSelectionState() {
        boolean isSelected;
        // The badge shows the item's 1-based order within its own list. A photo at index 2 of
        // photoList shows "3".
        if (AppConfig.currentMedia instanceof DavinciVideo) {
            isSelected = AppConfig.videoList.contains(AppConfig.currentMedia);
            if (isSelected) {
                mBinding.selectText.setText(String.valueOf(AppConfig.videoList.indexOf(AppConfig.currentMedia) + 1));
            }
        } else if (AppConfig.currentMedia instanceof DavinciPhoto) {
            isSelected = AppConfig.photoList.contains(AppConfig.currentMedia);
            if (isSelected) {
                mBinding.selectText.setText(String.valueOf(AppConfig.photoList.indexOf(AppConfig.currentMedia) + 1));
            }
        } else {
            // Media that is neither a video nor a photo always shows as unselected.
            isSelected = false;
        }
        mBinding.selectView.setSelected(isSelected);
        if (!isSelected) {
            // The text is cleared so that an unselected badge never keeps the number of a
            // previously shown item.
            mBinding.selectText.setText("");
        }
    }

    /**
     * 初始化监听
     */
    public final void initListeners() {

        // Observing with this activity as lifecycle owner removes both observers when it is
        // destroyed. A tap closes the preview unless AppConfig.forceUpdate is set.
        BusLiveDataRegistry.getInstance().getLiveData("preview_click").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (!AppConfig.forceUpdate) {
                    finish();
                }
            }
        });

        BusLiveDataRegistry.getInstance().getTypedLiveData("preview_long_click", Media.class).observe(this, new Observer<Media>() {
            @Override
            public void onChanged(Media it) {
                // Only paths starting with "http" open the save dialog; long presses on other
                // items are ignored.
                if (it != null && it.path.startsWith("http")) {
                    permissionRequester.showLongClickDialog(it.path);
                }
            }
        });

        mBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        mBinding.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean dispatched;
                boolean isVideo;
                if (AppConfig.currentMedia instanceof DavinciVideo) {
                    // Videos are capped at one. The cap is checked only when selectText is not in
                    // the selected state, and hitting the cap shows a toast and changes nothing.
                    if (!mBinding.selectText.isSelected() && AppConfig.videoList.size() >= 1) {
                        ToastUtils2.show(PreviewActivity.this, getResources().getString(R.string.davinci_over_max_count_tips_video, 1));
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        return;
                    }
                    dispatched = true;
                    isVideo = true;
                } else if (AppConfig.currentMedia instanceof DavinciPhoto) {
                    // Photos are capped at AppConfig.maxPhotoCount, so with a cap of 9 and 9
                    // already chosen, a further add only shows the toast.
                    if (!mBinding.selectText.isSelected() && AppConfig.photoList.size() >= AppConfig.maxPhotoCount) {
                        ToastUtils2.show(PreviewActivity.this, getResources().getString(R.string.davinci_over_max_count_tips, AppConfig.maxPhotoCount));
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                        return;
                    }
                    dispatched = true;
                    isVideo = false;
                } else {
                    dispatched = false;
                    isVideo = false;
                }
                // Other media types change nothing; only the click is tracked.
                if (!dispatched) {
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    return;
                }
                try {
                    // Deselecting removes the item, and the screen stays open. Later items in the
                    // list move down one place, which the badge reflects on the next page change.
                    if (view.isSelected()) {
                        if (isVideo) {
                            AppConfig.videoList.remove((DavinciVideo) AppConfig.currentMedia);
                        } else {
                            AppConfig.photoList.remove((DavinciPhoto) AppConfig.currentMedia);
                        }
                        mBinding.selectText.setText("");
                        view.setSelected(false);
                    } else {
                        // Selecting appends the item, so the badge shows its new position, for
                        // example "3" as the third photo. The preview then closes.
                        if (isVideo) {
                            AppConfig.videoList.add((DavinciVideo) AppConfig.currentMedia);
                            mBinding.selectText.setText(String.valueOf(AppConfig.videoList.indexOf((DavinciVideo) AppConfig.currentMedia) + 1));
                        } else {
                            AppConfig.photoList.add((DavinciPhoto) AppConfig.currentMedia);
                            mBinding.selectText.setText(String.valueOf(AppConfig.photoList.indexOf((DavinciPhoto) AppConfig.currentMedia) + 1));
                        }
                        view.setSelected(true);
                        finish();
                    }
                } catch (Exception e) {
                    // Exceptions from the list updates are printed and swallowed, so the click
                    // tracking below still runs.
                    e.printStackTrace();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish itself applies the fade, every close path gets it, including the back
        // button and the bus events.
        overridePendingTransition(R.anim.davinci_fade_in, R.anim.davinci_fade_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // A NullPointerException during touch dispatch is logged, and the event is reported as
            // not handled instead of ending the activity.
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 3 is handled; other codes pass through with just the base class
            // handling.
            case 3:
                boolean granted = grantResults.length > 0;
                // A single denied entry counts as a refusal. An empty grantResults, as when the
                // request is cancelled, also counts as a refusal.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    // Without a requester there is nothing to retry, so the grant is not stored
                    // either.
                    if (permissionRequester == null) {
                        return;
                    }
                    // The grant is saved under "PERMISSION_GRANTED" before the requester is called
                    // back with a null link.
                    PreferenceUtils.putBoolean(this, "PERMISSION_GRANTED", true);
                    permissionRequester.onLinkClick(null);
                } else {
                    ToastUtils2.show(this, getResources().getString(R.string.davinci_no_permission_write));
                }
        }
    }
}
