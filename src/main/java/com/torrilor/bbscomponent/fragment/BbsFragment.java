/*
 * Forum home fragment. initView binds the tab strip, pager and action buttons and hands the strip
 * and pager to BbsOrderUtils, which loads the forums and reports the tree back into
 * mmGetForumsTree. initData keeps the task entry hidden until a config lookup returns a non-empty
 * URL, and onResume fetches a task count that may show a red dot. The ordering and post buttons
 * route to login when logged out; ordering opens AllBbsSectionActivity with the stored tree and
 * reloads on its reply. Login changes and visibility hints are forwarded to BbsOrderUtils and its
 * current FeedListFragment.
 */
package com.torrilor.bbscomponent.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrilor.bbscomponent.Interface.RefreshBbsData;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.activity.AllBbsSectionActivity;
import com.torrilor.bbscomponent.bean.BBSTaskBean;
import com.torrilor.bbscomponent.bean.BbsTaskCount;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.dataviews.ContactViewPager;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.ApolloConfig;
import com.torrilor.bbscomponent.utils.BbsOrderUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.dd.ShadowLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.RouteManager;
import unnamed.LoginChangeCallback;
import unnamed.StringUtils2;

public class BbsFragment extends BaseFragment {

    private static final String TAG = "BbsFragment";

    private LinearLayout llOrderTag;
    private SlidingTabLayout slide_tab;
    private ImageView showBlogTagOrder;
    private ContactViewPager viewPager;

    private List<GetForumsTree> mmGetForumsTree = new ArrayList<>();
    /**
     * Separate from the base class's private flag of the same name; here it only skips forwarding
     * the first visibility hint to the child list.
     */
    private boolean isFirstCreate = true;
    private BbsOrderUtils mBbsOrderUtils;

    private static AccelerateDecelerateInterpolator LINEAR_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private boolean isAnimateIng = false;
    private boolean isShow = true;

    /**
     * isShow flips when an animation starts, not when it ends, so during an animation it already
     * holds the target state; isAnimateIng stays true from start to end.
     */
    private Animator.AnimatorListener animateListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isAnimateIng = true;
            isShow = !isShow;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimateIng = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    private LinearLayout layout_task;
    /**
     * Set only by the config callback, so it stays null while the task entry is hidden.
     */
    private String bbSTaskUrl;
    private ImageView bbs_task_red;

    private ImageView imgSentBbs;
    private ShadowLayout layout_sent_bbs;


    @Override
    protected int getLayoutId() {
        return R.layout.bbs_bbs_fragment_layout;
    }


    @Override
    protected void initData() {
        // Hidden first so the entry cannot be tapped before a URL is known; it turns visible only
        // for a non-empty URL and is not hidden again here.
        layout_task.setVisibility(View.GONE);
        ApolloConfig.getInstance().requestApolloAndroidConfigByKeys("bbSTaskUrl", BBSTaskBean.class, new ApolloConfig.OnApolloCallbackListener<BBSTaskBean>() {
            @Override
            public void configSuccess(BBSTaskBean data) {
                if (data != null) {
                    // The local shadows the field, hence the explicit BbsFragment.this when
                    // assigning it.
                    String bbSTaskUrl = data.getBbSTaskUrl();
                    if (!StringUtils2.isEmpty((CharSequence) bbSTaskUrl)) {
                        BbsFragment.this.bbSTaskUrl = bbSTaskUrl;
                        layout_task.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void configError(String errorMsg) {

            }
        });
    }

    @Override
    protected void initView() {
        // view is the root that BaseFragment.onCreateView inflated just before calling initView.
        llOrderTag = view.findViewById(R.id.ll_order_tag);
        slide_tab = view.findViewById(R.id.slide_tab);
        showBlogTagOrder = view.findViewById(R.id.show_blog_tag_order);
        layout_task = view.findViewById(R.id.layout_task);
        bbs_task_red = view.findViewById(R.id.bbs_task_red);
        viewPager = view.findViewById(R.id.mViewPager);
        layout_sent_bbs = view.findViewById(R.id.layout_sent_bbs);
        imgSentBbs = view.findViewById(R.id.img_sent_bbs);


        layout_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dot is cleared on tap before navigating; a later onResume shows it again if
                // the count is still positive.
                bbs_task_red.setVisibility(View.GONE);
                RouteManager.getInstance().getRouter().jump(getActivity(), bbSTaskUrl, null);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        showBlogTagOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Any exception from the login check or navigation is printed and swallowed, so
                // the trace exit and click tracking below still run.
                try {
                    if (!LoginSP.isLogin()) {
                        go2LoginActivity();
                    } else {
                        startAllBbsClassificationActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        imgSentBbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    if (!LoginSP.isLogin()) {
                        go2LoginActivity();
                    } else {
                        // The post route is opened only when a router is registered; otherwise,
                        // after the login check, the tap does nothing.
                        StringBuffer buffer = new StringBuffer()
                                .append("csdnapp").append("://").append("app.torrilor.net").append("/bbs/post");
                        if (RouteManager.getInstance().getRouter() != null) {
                            RouteManager.getInstance().getRouter().jump(getActivity(), buffer.toString(), null);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // Stored in a static field and registered with this fragment as key, then removed in
        // onDestroy; every login change, successful or not, reloads the list with
        // displayReadTagAndList(true, 0).
        loginCallBack = new LoginChangeCallback() {
            @Override
            public void onChanged(boolean isLoginSuccess) {
                mBbsOrderUtils.displayReadTagAndList(true, 0);
            }
        };

        RouteManager.getInstance().addLoginChangeCallback(BbsFragment.this, loginCallBack);
        // BbsOrderUtils gets the tab strip and pager and reports each loaded forum tree through
        // this callback.
        mBbsOrderUtils = new BbsOrderUtils(this, slide_tab, viewPager, new RefreshBbsData.GetForumsTreeCallback() {
            @Override
            public void callback(List<GetForumsTree> listForumTree) {
                // A null list leaves the previous tree in place.
                if (listForumTree != null) {
                    // Each callback replaces what AllBbsSectionActivity later receives.
                    mmGetForumsTree.clear();
                    mmGetForumsTree.addAll(listForumTree);
                }
            }
        });
        // Initial load; a login change repeats this call with true, while a reply from the section
        // screen uses false.
        mBbsOrderUtils.displayReadTagAndList(true, 0);
    }

    private void go2LoginActivity() {
        RouteManager.getInstance().getRouter().jump(getActivity(), "csdnapp://app.torrilor.net/login/quick", null);
    }


    //进入全部栏目
    private void startAllBbsClassificationActivity() {
        // The listener goes in a static field on the activity, so it is set before the start, and
        // each open replaces the previous one. It ignores both arguments, reloads with false and
        // returns true.
        AllBbsSectionActivity.mAllBbsSectionListener = new AllBbsSectionActivity.AllBbsSectionListener() {
            @Override
            public boolean allBbsSectionListener(boolean isOrderSuccess, int status) {
                mBbsOrderUtils.displayReadTagAndList(false, 0);
                return true;
            }
        };

        Intent intent = new Intent(getActivity(), AllBbsSectionActivity.class);
        Bundle bundle = new Bundle();
        // The list is an ArrayList, so the Serializable cast holds; the activity gets the tree
        // last reported, or an empty list if none has arrived.
        bundle.putSerializable("mGetForumsTree", (Serializable) mmGetForumsTree);
        intent.putExtras(bundle);
        // Called only from the click handler, whose catch also covers a failure here.
        getActivity().startActivity(intent);
    }

    public static LoginChangeCallback loginCallBack;

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume, after the base visibility checks; failures and non-positive
        // counts leave the dot as it is.
        Http.getGW("cms-app/v2/home_page/login/score_task_count")
                .execute(new HttpResponseCallback<ResponseResult<BbsTaskCount>>() {
                    @Override
                    public void onHttpSuccess(ResponseResult<BbsTaskCount> result) {
                        // Each level is null-checked, so a missing result, missing data or false
                        // success flag all count as nothing to show.
                        if (result != null && result.data != null && result.data.success && result.data.count > 0) {
                            bbs_task_red.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onHttpFailed(String error) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 移除登录状态变化通知
         */
        RouteManager.getInstance().removeLoginChangeCallback(BbsFragment.this);
        // The static reference is cleared too; as an anonymous class it holds this fragment.
        loginCallBack = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first, so BaseFragment's visibility checks use the new hint before it is
        // forwarded.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (mBbsOrderUtils != null) {
                // Only a current page that is a FeedListFragment receives the hint.
                if (mBbsOrderUtils.getCurrentFragment() != null
                        && mBbsOrderUtils.getCurrentFragment() instanceof FeedListFragment) {
                    FeedListFragment listFragment = (FeedListFragment) mBbsOrderUtils.getCurrentFragment();
                    // The first call that gets this far is not forwarded and only clears the flag;
                    // later calls pass the hint through. Calls made before mBbsOrderUtils exists,
                    // or while the page is not a list, do not use up that skip.
                    if (!isFirstCreate) {
                        listFragment.setUserVisibleHint(isVisibleToUser);
                    }
                    isFirstCreate = false;
                }
            }
        } catch (Exception ex) {
            // Errors from the page lookup are printed and swallowed, so the hint change made by
            // super still stands.
            ex.printStackTrace();
        }
    }

    /**
     * All listeners are set in initView, so this hook is empty.
     */
    @Override
    protected void initListener() {
    }
}
