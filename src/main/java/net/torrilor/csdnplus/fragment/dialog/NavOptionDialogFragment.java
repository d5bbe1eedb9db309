/*
 * Shows a bottom sheet holding a BlogClassView, a close icon and a "more" button, and reports how
 * long the sheet stayed open. Clicks on the BlogClassView are forwarded to listeners the host sets
 * through the two setters. show() starts the timer and makes this sheet's trace current, but only
 * when privacy consent is given. onDismiss turns the elapsed time into whole seconds, uploads it,
 * and then tells the BlogClassView to save and refresh. onStart stretches the sheet container and,
 * after layout, sets the peek height to the measured content height.
 */
package net.torrilor.csdnplus.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.BlogClassView;
import net.torrilor.roundview.RoundTextView;

import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;

public class NavOptionDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "nav_option_tag";

    /**
     * Assigned in onCreateView. onDismiss null-checks it because a dismiss can happen when no view
     * was created.
     */
    public BlogClassView blogClassView;

    public View rootView;

    /**
     * Optional host callbacks that may be null. They are read at click time, so a setter call made
     * after show still takes effect.
     */
    public BlogClassView.ClassClickListener classClickListener;

    public BlogClassView.RefreshClickListener refreshClickListener;
    public ImageView closeImage;
    public RoundTextView moreButton;

    public static NavOptionDialogFragment newInstance() {
        NavOptionDialogFragment fragment = new NavOptionDialogFragment();
        return fragment;
    }

    /**
     * Must run after onCreateView has found the four views, or the listener setup throws;
     * onViewCreated provides that order.
     */
    public final void initListener(){
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the deep link first, then closes the sheet; dismissAllowingStateLoss
                // avoids the exception a plain dismiss throws once the host's state has been
                // saved.
                DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/blink/activity_blinklist?id=101",
                        null);

                dismissAllowingStateLoss();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);

            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);


            }
        });
        // A class click is forwarded and then closes the sheet, while a refresh click below is
        // only forwarded and leaves it open.
        blogClassView.setOnClassClick(new BlogClassView.ClassClickListener() {
            @Override
            public void onClassClick() {
                if(classClickListener != null){
                    classClickListener.onClassClick();
                }
                dismissAllowingStateLoss();
            }
        });

        blogClassView.setOnRefreshClassClickListener(new BlogClassView.RefreshClickListener() {
            @Override
            public void onRefreshClick(boolean loading, int errorType) {
                if(refreshClickListener != null){
                    refreshClickListener.onRefreshClick(loading,errorType);
                }
            }
        });
    }

    /**
     * Fixed trace for this sheet, passed as the page being timed when the duration is uploaded.
     */
    public PageTrace channelPageTrace = new PageTrace("add.channel");

    /**
     * Read from AnalysisConstants in onCreate and sent alongside channelPageTrace in the duration
     * upload.
     */
    public PageTrace currentPageTrace;

    /**
     * The same map is kept across shows; "totalTime" is overwritten on each dismiss that reports.
     */
    public Map<String, Object> pageParams = new HashMap<>();

    /**
     * 浏览页面开始时间
     */
    public long startTime = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPageTrace = AnalysisConstants.getCurrent();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.dialog_nav_option,container,false);
        blogClassView = rootView.findViewById(R.id.view_blog_class);
        closeImage = rootView.findViewById(R.id.img_nav_close);
        moreButton = rootView.findViewById(R.id.tv_to_more);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // 上报页面访问时长
        if (startTime != -1) {
            // elapsedRealtime is in milliseconds and integer division truncates, so 12,500 ms open
            // becomes 12 seconds.
            long time = (SystemClock.elapsedRealtime() - startTime) / 1000;
            if (channelPageTrace != null) {
                if (pageParams != null) {
                    pageParams.put("totalTime", time);
                }
                if (AppPreferences.isAgreePrivate()) {
                    LogReportUtils.uploadEventWithDuration("page_view_time", pageParams, channelPageTrace, currentPageTrace, time);
                }
                // Resetting stops a second onDismiss from reporting the same session again; it
                // stays set if channelPageTrace were null.
                startTime = -1;
            }
        }

        if(blogClassView != null){
            // Runs on every dismiss, whether or not a duration was reported.
            blogClassView.saveAndRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material container that wraps the inflated view; its
            // height is set to MATCH_PARENT.
            View view = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        // Posting waits until layout has run, so getMeasuredHeight is no longer zero; the parent's
        // CoordinatorLayout params hold the BottomSheetBehavior.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            if (behavior != null) {
                behavior.setPeekHeight(view.getMeasuredHeight());
                // Clears the container's background so only the inflated layout's own background
                // is visible.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    /**
     * Can be called before or after show, because initListener reads the field only when a class
     * click happens.
     */
    public void setOnClassClick(BlogClassView.ClassClickListener listener){
        this.classClickListener = listener;
    }

    public void setOnRefreshClassClickListener(BlogClassView.RefreshClickListener listener){
        this.refreshClickListener = listener;
    }

    /**
     * 展示导航选项对话框
     * @param transaction FragmentTransaction
     * @param tag 标签
     */
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // 隐私协议允许后记录开始时间并上报页面访问
        if (AppPreferences.isAgreePrivate()) {
            // elapsedRealtime is monotonic, so changing the wall clock does not distort the
            // measured duration.
            startTime = SystemClock.elapsedRealtime();
            if (channelPageTrace != null) {
                // This sheet's trace is made current before the page-view upload call.
                AnalysisConstants.setCurrent(channelPageTrace);
                LogReportUtils.uploadPageView(null);
            }
        }

        // The timer starts before the transaction is committed, so the measured time includes the
        // sheet's own creation.
        return super.show(transaction, tag);
    }
}
