/*
 * Bottom-sheet dialog that offers publishing entry points. It shows a user header, a horizontal
 * list of publish types, up to two title images, a hot-item row, a banner and a paged activity
 * area. onCreateView reads only the publishContentList and appPublishEnterList fields, which
 * loadConfig fills from RedPacketConfigHelper.appConfig, so that call has to come first.
 * onViewCreated starts an async hot-item request and builds the banner and activity pager from the
 * same config. setupActivityPages splits activities into pages of up to four, and initListener
 * keeps the pointer row in step with the pager. Most entries route through DeepLinkRouter and then
 * dismiss the sheet, and onStart forces it fully expanded.
 */
package net.torrilor.csdnplus.module.home;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.FocusPointerContainerView;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.home.avitvity.SendDialogActivityFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.LoginNavigator;
import unnamed.RedPacketConfigHelper;
import unnamed.UserDetailPrefs;
import unnamed.UserSession;

/**
 * 发布入口底部弹窗
 */
public class SendDialogFragment extends BottomSheetDialogFragment {
    /**
     * Hot-item row, filled by bindHotSingle and hidden on any missing data or failure.
     */
    public LinearLayout hotLayout;

    public TextView hotTitleView;

    public TextView hotValueView;

    public TextView hotCountView;

    public TextView hotTextView;

    /**
     * Shown only to logged-in users, but its listener is attached either way.
     */
    public LinearLayout draftsLayout;

    public ImageView title1Image;

    public ImageView title2Image;

    /**
     * Holds the two title images and is hidden unless appPublishEnterList has at least two
     * entries.
     */
    public LinearLayout titleLayout;

    public RoundImageView operateImage;

    /**
     * Set by loadConfig; onCreateView replaces null with an empty list before handing it to the
     * adapter.
     */
    public List<AppConfigBean.ConfigBean.ListBean> publishContentList;

    /**
     * Only the first two entries are used, and only when there are at least two.
     */
    public List<AppConfigBean.ConfigBean.ListBean> appPublishEnterList;

    public ViewPager userFocusPager;

    public RoundLinearLayout pagerContainer;

    /**
     * Page indicator with one pointer per fragment in fragments.
     */
    public FocusPointerContainerView pointerContainer;

    /**
     * Rebuilt on each setupActivityPages call, one SendDialogActivityFragment per page.
     */
    public List<Fragment> fragments;

    public FeedFragmentPagerAdapter pagerAdapter;

    /**
     * Page opened first and pointer highlighted first; the shown code only reads it.
     */
    public int currentIndex = 0;

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        return super.show(transaction, tag);
    }


    /**
     * Stores the id in the arguments under "FEED_ID", which keeps it across fragment recreation.
     */
    public static SendDialogFragment newInstance(Long feedId) {
        Bundle args = new Bundle();
        args.putLong("FEED_ID", feedId);
        SendDialogFragment fragment = new SendDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before onCreateDialog builds the dialog so the frame style and theme apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        getActivity().getResources().getDisplayMetrics();
    }

    /**
     * 重写dialog的onCreateDialog，点击外部时关闭dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Logs the exposure event each time the dialog is built, recreation included.
        LogReportUtils.uploadEvent("n_releasepage_expo",null);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        // ADJUST_NOTHING keeps the sheet from resizing when the soft keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dig_send_new, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        CircleImageView header = (CircleImageView) view.findViewById(R.id.iv_header);
        ImageView more = (ImageView) view.findViewById(R.id.more);
        TextView mName = (TextView) view.findViewById(R.id.tv_name);
        hotLayout = (LinearLayout) view.findViewById(R.id.ll_hot);
        hotTitleView = (TextView) view.findViewById(R.id.tv_hot_title);
        hotValueView = (TextView) view.findViewById(R.id.tv_hot_hot_value);
        hotCountView = (TextView) view.findViewById(R.id.tv_hot_hot_count);
        hotTextView = (TextView) view.findViewById(R.id.tv_hot_hot_text);
        draftsLayout = (LinearLayout) view.findViewById(R.id.ll_drafts);
        title1Image = (ImageView) view.findViewById(R.id.iv_title1);
        title2Image = (ImageView) view.findViewById(R.id.iv_title2);
        titleLayout = (LinearLayout) view.findViewById(R.id.rl_title);
        operateImage = (RoundImageView) view.findViewById(R.id.operate_img);
        userFocusPager = (ViewPager) view.findViewById(R.id.vp_user_focus);
        pagerContainer = (RoundLinearLayout) view.findViewById(R.id.ll_vp_content);
        pointerContainer = (FocusPointerContainerView) view.findViewById(R.id.view_pointer);

        RecyclerView recycleList = view.findViewById(R.id.recycle_list);

        // Both login branches below replace this name text. The logged-in branch also reloads the
        // avatar.
        ImageLoader2.getInstance().loadImage(getActivity(), UserDetailPrefs.getAvatar(), header);
        mName.setText(UserDetailPrefs.getNickname());
        // Login state is read once per view creation, so logging in while the sheet is open does
        // not change it.
        if (UserSession.isLogin()) {
            draftsLayout.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImage(getActivity(), UserDetailPrefs.getAvatar(), header);
            // The day count from getJoinDays() is spliced into the sentence, so 100 gives
            // "...第100天".
            mName.setText("今天是你加入CSDN的第" + UserSession.getJoinDays() + "天");
        } else {
            draftsLayout.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            mName.setText("立即登录");
            // Turns the name into a login link whose taps are throttled to one per 500 ms.
            mName.setOnClickListener(new SendDialogFragment$2(this));
        }

        recycleList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        SendDialogAdapter adapter = new SendDialogAdapter(getActivity());
        recycleList.setAdapter(adapter);
        if (publishContentList == null) {
            publishContentList = new ArrayList<>();
        }
        // position indexes publishContentList directly. The sheet is dismissed whether the tap
        // opened the URL or the login page.
        adapter.setData(publishContentList, new SendDialogAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                AnalysisTrackingUtils.trackReleasePageClick(publishContentList.get(position).getText());
                if(UserSession.isLogin()) {
                    DeepLinkRouter.openUrl(getActivity(), publishContentList.get(position).getAndroidUrl(), null);
                } else {
                    LoginNavigator.openLoginPage(getActivity());
                }
                dismissAllowingStateLoss();
            }
        });


        // Exactly one entry hides the whole title row. The loop walks every entry, but only
        // indexes 0 and 1 bind anything.
        if (appPublishEnterList != null && appPublishEnterList.size() > 1) {
            for (int i = 0; i < appPublishEnterList.size(); i++) {
                AppConfigBean.ConfigBean.ListBean item = appPublishEnterList.get(i);
                if (i == 0) {
                    ImageLoader2.getInstance().loadImage(getActivity(), item.getImg(), title1Image);
                    title1Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalysisTrackingUtils.trackReleasePageClick(item.getText());
                            DeepLinkRouter.openUrl(getActivity(), item.getAndroidUrl(), null);
                            dismissAllowingStateLoss();
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }
                    });

                } else if (i == 1) {
                    ImageLoader2.getInstance().loadImage(getActivity(), item.getImg(), title2Image);
                    title2Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalysisTrackingUtils.trackReleasePageClick(item.getText());
                            DeepLinkRouter.openUrl(getActivity(), item.getAndroidUrl(), null);
                            dismissAllowingStateLoss();
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        }
                    });

                }
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // The listener itself opens login or drafts depending on login state at tap time.
        draftsLayout.setOnClickListener(new SendDialogFragment$6(this));
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        // A one-slot array lets the posted Runnable replace the behavior.
        final BottomSheetBehavior[] behaviors = {BottomSheetBehavior.from((View) view.getParent())};
        // Posting waits for layout, so the parent has its CoordinatorLayout params when the state
        // is set to expanded instead of the peek height.
        view.post(new Runnable() {
            @Override
            public void run() {
                //获取到底层View
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                behaviors[0] = (BottomSheetBehavior) behavior;
                behaviors[0].setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Started on every view creation; both callbacks touch hotLayout, which may be hidden by
        // then.
        ApiClient.getService().getHotSingle().enqueue(new ApiCallback<ResponseResult<HotSingleResponse>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<HotSingleResponse>> call, ApiResponse<ResponseResult<HotSingleResponse>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    HotSingleResponse data = response.body().getData();
                    bindHotSingle(data);
                } else {
                    hotLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<HotSingleResponse>> call, Throwable t) {
                hotLayout.setVisibility(View.GONE);
            }
        });

        // A null config hides both the banner and the activity area.
        final AppConfigBean configBean = RedPacketConfigHelper.appConfig;
        if (configBean != null && configBean.getPublish_banner() != null && configBean.getPublish_banner().getList() != null && configBean.getPublish_banner().getList().size() > 0) {
            operateImage.setVisibility(View.VISIBLE);
            // Only the first banner entry is shown, with its day or night image chosen by
            // CSDNApp.isDayMode.
            AppConfigBean.ConfigBean.ListBean item = configBean.getPublish_banner().getList().get(0);
            String imgUrl = CSDNApp.isDayMode ? item.getImg() : item.getImgNight();
            ImageLoader2.getInstance().loadImage(getActivity(), imgUrl, operateImage);
            operateImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.openUrl(getActivity(), item.getAndroidUrl(), null);
                    dismissAllowingStateLoss();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else {
            operateImage.setVisibility(View.GONE);
        }
        //发文中的APP活动
        if (configBean != null && configBean.getPublish_activity() != null && configBean.getPublish_activity().getList() != null && configBean.getPublish_activity().getList().size() > 0) {
            pagerContainer.setVisibility(View.VISIBLE);
            // The activity area replaces the hot row. bindHotSingle never makes the row visible
            // again, so a later hot response stays hidden.
            hotLayout.setVisibility(View.GONE);
            List<List<AppConfigBean.ConfigBean.ListBean>> alllist = new ArrayList<>();
            List<AppConfigBean.ConfigBean.ListBean> list = configBean.getPublish_activity().getList();
            setupActivityPages(list);
            initListener();
        } else {
            pagerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 处理发文活动区，每页最多4个
     */
    public final void setupActivityPages(List<AppConfigBean.ConfigBean.ListBean> alllist) {
        // Page count is the ceiling of size / 4: 10 items give temp 2 and mod 2, so ttt is 3.
        int temp = alllist.size() / 4;
        int mod = alllist.size() % 4;
        int ttt = mod > 0 ? (temp + 1) : (temp);
        // True only on the ≤2 path, so paged layouts always get false.
        boolean style_norm = alllist.size() <= 2;//全宽半宽标识
        // A single activity shrinks the pager to 32 dp.
        if (alllist.size() == 1) {//只有一个的时候高度为32dp
            ViewGroup.LayoutParams layoutParams = userFocusPager.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2pxSafe(getContext(), 32.0F);
        }

        List<List<AppConfigBean.ConfigBean.ListBean>> list = new ArrayList<>();
        if (alllist.size() <= 2) {//半宽只有一个 否则分页
            list.add(alllist);
        } else {
            for (int j = 0; j < ttt; j++) {
                List<AppConfigBean.ConfigBean.ListBean> tempList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    int index = j * 4 + i;
                    try {
                        // Indexes past the end throw and are caught, so the last page keeps only
                        // the remainder: 10 items make pages of 4, 4 and 2.
                        tempList.add(alllist.get(index));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                list.add(tempList);
            }
        }
        fragments = new ArrayList<>();
        if(alllist.size() <= 2){
            // Two or fewer items become one page built from the original list.
            SendDialogActivityFragment userFocusTabFragment = new SendDialogActivityFragment(alllist, style_norm);
            userFocusTabFragment.setmItemClickListen(new SendDialogActivityFragment.OnItemClickListener() {
                @Override
                public void onItemClick(AppConfigBean.ConfigBean.ListBean item) {
                    AnalysisTrackingUtils.trackReleasePageClick(item.getText());
                    DeepLinkRouter.openUrl(getActivity(), item.getAndroidUrl(), null);
                    dismissAllowingStateLoss();
                }
            });
            fragments.add(userFocusTabFragment);
        } else{
            for (int i = 0; i < ttt; i++) {
                SendDialogActivityFragment userFocusTabFragment = new SendDialogActivityFragment(list.get(i), style_norm);
                userFocusTabFragment.setmItemClickListen(new SendDialogActivityFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(AppConfigBean.ConfigBean.ListBean item) {
                        AnalysisTrackingUtils.trackReleasePageClick(item.getText());
                        DeepLinkRouter.openUrl(getActivity(), item.getAndroidUrl(), null);
                        dismissAllowingStateLoss();
                    }
                });
                fragments.add(userFocusTabFragment);
            }
        }

        // Uses the child fragment manager because the pages live inside this dialog fragment.
        pagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), fragments, null);
        userFocusPager.setAdapter(pagerAdapter);
        // Keeping every page alive means swiping never recreates a page fragment.
        userFocusPager.setOffscreenPageLimit(fragments.size());
        userFocusPager.setCurrentItem(currentIndex);

        // The pointer count is set first; selection is posted so it runs after the pointers are
        // laid out.
        pointerContainer.setInitNum(fragments.size());
        pointerContainer.post(new Runnable() {
            @Override
            public void run() {
                pointerContainer.selectPointer(currentIndex);
            }
        });
    }

    /**
     * Overwrites a field only when its config list is non-empty, so earlier values are otherwise
     * kept.
     */
    public void loadConfig() {
        //读取发布相关配置
        final AppConfigBean config = RedPacketConfigHelper.appConfig;
        if (config.app_publish_enter != null && config.app_publish_enter.getList() != null && config.app_publish_enter.getList().size() > 0) {
            appPublishEnterList = config.app_publish_enter.getList();
        }
        if (config.publish_content != null && config.publish_content.getList() != null && config.publish_content.getList().size() > 0) {
            publishContentList = config.publish_content.getList();
        }
    }

    public final void bindHotSingle(HotSingleResponse data) {
        // Only the first item is shown. Tapping it opens the URL but leaves the sheet open.
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            final HotSingleResponse.ItemsBean item = data.getItems().get(0);
            hotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalysisTrackingUtils.trackReleasePageClick("热榜内容");
                    DeepLinkRouter.openUrl(getActivity(), item.getUrl(), null);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
            hotTitleView.setText(data.getTitle());
            hotValueView.setText(item.getNum());
            hotTextView.setText(item.getTitle());
            // Joins the counts with " · ", so 120, 5 and 8 read "120 · 5 · 8".
            hotCountView.setText(item.getViewCount() + " · " + item.getCommentCount() + " · " + item.getFavorCount());
        } else {
            hotLayout.setVisibility(View.GONE);
        }
    }

    public final void initListener() {

        // Only page selection matters; the pointer follows it.
        userFocusPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pointerContainer.selectPointer(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * 活动区显示/隐藏动画
     */
    public final void animateContainer(boolean open) {

        // Clears any running animation first so repeated toggles don't overlap.
        pagerContainer.clearAnimation();
        //加载动画资源文件
        Animation animation = AnimationUtils.loadAnimation(getContext(), open ? R.anim.actionsheet_dialog_in
                : R.anim.actionsheet_dialog_out);

        //给控件播放动画
        pagerContainer.setAnimation(animation);

        // Visibility switches at once and is not delayed until the animation ends.
        pagerContainer.setVisibility(open ? View.VISIBLE : View.GONE);
    }

}
