/*
 * Builds the blog page bottom bar by inflating one layout and handing its views to helper objects:
 * an action helper for the catalogue, good, comment, fav, share and reward controls, an input
 * helper, an upload popup and a model selector. Most public setters just forward to these helpers.
 * The view also swaps the input bar and a floating button through two-stage slide animations,
 * guarded by the folded and animating flags and saved in PrefsStore so init can restore the folded
 * state. Folding runs openInput, tryFoldWhenLaidOut, slideInputOutBy and two end callbacks;
 * unfolding runs foldInputToFloat, onFoldFloatHideEnd, slideInputBackBy and onSlideBackEnd.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.HashMap;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ModelInfo;

import unnamed.PrefsStore;

public class BlogBottomNav extends LinearLayout {

    /**
     * Returned to the input helper through getUploadFileId; it is null until
     * setCurrentUploadFileId is called, and it keeps the last value set.
     */
    public String currentUploadFileId;
    public Context context;

    public LinearLayout bottomActions;
    public LinearLayout inputLayout;

    public LinearLayout foldLayout;

    public FrameLayout foldFloatLayout;

    /**
     * True while the floating button stands in for the input bar. It becomes true only at the end
     * of a fold animation or in applyFoldState, and false at the end of an unfold or in the layout
     * listener when no width can be measured.
     */
    public boolean folded;
    /**
     * Stays true for the whole of either two-stage animation; every fold and unfold entry point
     * returns early while it is set, so taps during an animation are ignored.
     */
    public boolean animating;
    /**
     * The distance the input bar slid out by, kept so that unfolding can slide it back from the
     * same offset.
     */
    public int inputWidth;
    public PageTrace pageTrace;
    public PageTrace refPageTrace;

    /**
     * Shared by all four slide animations.
     */
    public final Interpolator interpolator = new FastOutSlowInInterpolator();

    public BlogBottomActionHelper navBarController;
    public BlogBottomInputHelper inputBar;
    public BlogUploadPopup uploadHelper;
    public ModelSelectHelper modelSelector;

    public SendClickListener sendClickListener;
    public NavFunctionListener navFunctionListener;
    public UploadOptionListener uploadOptionListener;
    public ModelSelectListener modelSelectListener;

    /**
     * Passed to applyTheme during init; nothing in this class changes it afterwards.
     */
    public boolean inputEnabled = false;

    public BlogBottomNav(Context context) {
        super(context);
        init(context);
    }

    public BlogBottomNav(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlogBottomNav(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * These static accessors let BlogBottomNavLayoutListener read the input bar and change this
     * view's fold state from outside.
     */
    public static LinearLayout getInputLayout(BlogBottomNav bottomNav) {
        return bottomNav.inputLayout;
    }

    public static void setAnimating(BlogBottomNav bottomNav, boolean animating) {
        bottomNav.animating = animating;
    }

    public static void setInputWidth(BlogBottomNav bottomNav, int inputWidth) {
        bottomNav.inputWidth = inputWidth;
    }

    public static void setFolded(BlogBottomNav bottomNav, boolean folded) {
        bottomNav.folded = folded;
    }

    public static void slideInputBack(BlogBottomNav bottomNav, int width) {
        bottomNav.slideInputBackBy(width);
    }

    public void setNavEnabled(boolean enabled) {
        if (navBarController != null) {
            navBarController.setFavSelected(enabled);
        }
    }

    public void resetNavState() {
        if (navBarController != null) {
            navBarController.hideFav();
        }
    }

    public void onNavActionsUpdated() {
        if (this.navBarController != null) {
            this.navBarController.hideReward();
        }
    }

    public void onInputShown() {
        if (this.inputBar != null) {
            this.inputBar.hideFileUpload();
        }
    }

    public void onInputHidden() {
        if (this.inputBar != null) {
            this.inputBar.hideImageUpload();
        }
    }

    /**
     * Because init runs from every constructor, the listener fields are still null when the
     * helpers are built; the setOn... methods later push listeners into the existing helpers.
     */
    public final void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_blog_bottom_nav, this);

        LinearLayout catalogueLayout = view.findViewById(R.id.ll_nav_catalogue);
        LinearLayout inputBarLayout = view.findViewById(R.id.ll_shape_bottom_input_gradient);
        LinearLayout shareLayout = view.findViewById(R.id.ll_nav_good);
        ImageView shareIcon = view.findViewById(R.id.iv_nav_good);
        TextView shareText = view.findViewById(R.id.tv_nv_good);
        LinearLayout commentLayout = view.findViewById(R.id.ll_nav_comment);
        TextView commentCount = view.findViewById(R.id.tv_nav_comment);
        LinearLayout favLayout = view.findViewById(R.id.ll_nav_fav);
        ImageView favIcon = view.findViewById(R.id.iv_nav_fav);
        TextView favCount = view.findViewById(R.id.tv_nav_fav);
        View favDivider = view.findViewById(R.id.view_fav_blank);
        LinearLayout shareButton = view.findViewById(R.id.ll_nav_share);
        LinearLayout rewardLayout = view.findViewById(R.id.ll_nav_reward);
        View rewardDivider = view.findViewById(R.id.view_reward_blank);
        LinearLayout bottomBar = view.findViewById(R.id.ll_bottom_nav_bar);

        navBarController = new BlogBottomActionHelper(
                context,
                catalogueLayout,
                shareLayout, shareIcon, shareText,
                commentLayout, commentCount,
                favLayout, favIcon, favCount, favDivider,
                shareButton, rewardLayout, rewardDivider,
                bottomBar
        );
        navBarController.initClickListeners();

        inputBar = new BlogBottomInputHelper(context, view);

        // The upload popup is anchored on the input helper's add button, so inputBar must be built
        // first.
        uploadHelper = new BlogUploadPopup(context, inputBar.getAddButton(), uploadOptionListener);

        // The selector gets a supplier that asks the input helper about image visibility each time
        // it is called, rather than a value fixed now.
        modelSelector = new ModelSelectHelper(context, inputBar.getModelOptText(), inputBar.getModelOptLayout(), () -> inputBar.isImageVisible(), modelSelectListener);
        modelSelector.loadModelList();

        // These method references give the input helper callbacks into this view, so it can read
        // the selected model and upload id and trigger event logging, the camera and
        // model-selector updates without holding the selector itself.
        inputBar.setListeners(
                this::getSelectedModelId,
                this::getUploadFileId,
                this::reportSubmitAskEvent,
                this::reportModelSelectEvent,
                this::notifyTakePhoto,
                this::reloadModelSelector,
                this::refreshModelSelector
        );
        inputBar.setOnSendClickListener(sendClickListener);
        inputBar.applyTheme(inputEnabled);

        bottomActions = inputBar.getBottomActions();
        this.inputLayout = view.findViewById(R.id.ll_nav_input);
        foldLayout = view.findViewById(R.id.ll_nav_fold);
        foldFloatLayout = view.findViewById(R.id.fl_blog_input_fold_float);
        View foldFloatInner = view.findViewById(R.id.ll_blog_input_fold_float_inner);
        // The fold layout and floating views may be missing from the inflated layout, so listeners
        // are attached only to views that were found; the floating click goes on the inner view
        // when there is one, otherwise on the outer frame.
        if (foldLayout != null) {
            foldLayout.setOnClickListener(v -> {
                openInput();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false); // 埋点
            });
        }
        View.OnClickListener foldFloatClick = v -> {
            foldInputToFloat();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false); // 埋点
        };
        if (foldFloatInner != null) {
            foldFloatInner.setOnClickListener(foldFloatClick);
        } else if (foldFloatLayout != null) {
            foldFloatLayout.setOnClickListener(foldFloatClick);
        }
        // Runs last so the saved folded state is applied after every view is bound.
        applyFoldState();  // 恢复折叠状态
    }

    /**
     * Each of these visibility checks returns false when its helper is null.
     */
    public boolean isModelSelectorShowing() {
        return modelSelector != null && modelSelector.isSheetShowing();
    }

    public boolean isBottomNavBarShowing() {
        return navBarController != null && navBarController.isStatusVisible();
    }

    public boolean isUploadHelperShowing() {
        return uploadHelper != null && uploadHelper.isShowing();
    }

    public void dismissModelSelector() {
        if (modelSelector != null && modelSelector.isSheetShowing()) modelSelector.dismissSheet();
    }

    public void dismissUploadHelper() {
        if (uploadHelper != null && uploadHelper.isShowing()) uploadHelper.dismiss();
    }

    /**
     * Restores the folded look at once, without animation. Pending animations are cancelled and
     * translations reset so a half-finished slide cannot leave either view offset. It does nothing
     * when the saved preference says unfolded or when either view is missing.
     */
    public final void applyFoldState() {
        if (!unnamed.PrefsStore.isBlogInputFolded()) return;
        if (inputLayout == null || foldFloatLayout == null) return;
        inputLayout.animate().cancel();
        inputLayout.setTranslationX(0);
        inputLayout.setVisibility(GONE);
        foldFloatLayout.animate().cancel();
        foldFloatLayout.setTranslationX(0);
        foldFloatLayout.setVisibility(VISIBLE);
        folded = true;
    }

    /**
     * 底部输入栏向右平移滑出；滑出动画结束后切换为悬浮按钮。
     */
    public final void slideInputOutBy(int width) {
        // Ignored while animating, when already folded, or when a view is missing, so repeated
        // taps are harmless.
        if (animating || folded || inputLayout == null || foldFloatLayout == null) return;

        animating = true;
        inputWidth = width;

        // Cancelling and zeroing first makes the slide always start from the bar's resting
        // position.
        inputLayout.animate().cancel();
        inputLayout.setTranslationX(0);

        // With a width of 1000 px, the bar moves from 0 to 1000 px to the right over 250 ms, and
        // then onFoldSlideOutEnd runs.
        inputLayout.animate()
                .withLayer()
                .setInterpolator(interpolator)
                .translationX(width)
                .setDuration(250)
                .withEndAction(() -> onFoldSlideOutEnd())
                .start();
    }

    /** 输入栏滑出完成后的折叠 UI 切换 */
    private void onFoldSlideOutEnd() {
        // The bar is hidden and its translation cleared so that it reappears in place when it is
        // made visible again.
        inputLayout.setVisibility(GONE);
        inputLayout.setTranslationX(0);

        foldFloatLayout.setVisibility(VISIBLE);
        foldFloatLayout.animate().cancel();
        // The floating button starts offset by its own width and slides to 0. If it has not been
        // measured yet, 56 dp is used instead, for example 168 px at density 3.
        float floatWidth = foldFloatLayout.getWidth();
        if (floatWidth <= 0) {
            floatWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
        }
        foldFloatLayout.setTranslationX(floatWidth);
        foldFloatLayout.animate()
                .withLayer()
                .setInterpolator(interpolator)
                .translationX(0)
                .setDuration(220)
                .withEndAction(() -> onInputSlideInEnd())
                .start();
    }

    /** 悬浮按钮滑入完成后恢复交互 */
    private void onInputSlideInEnd() {
        // The fold becomes final and is saved only here, after both stages have finished.
        animating = false;
        folded = true;
        unnamed.PrefsStore.setBlogInputFolded(true);
    }

    /**
     * 收起软键盘后，将底部输入栏折叠为悬浮按钮。
     */
    public final void openInput() {
        if (animating || folded || inputLayout == null) return;

        // The keyboard is dismissed first; the fold itself is posted so it runs after the current
        // layout pass.
        hideKeyboard();

        // 等待布局完成后再取宽度并折叠
        inputLayout.post(() -> tryFoldWhenLaidOut());
    }

    /**
     * Folds using the bar's measured width. When the width is still 0, it waits for the next
     * global layout; the listener removes itself on its first call so it fires once, and it
     * rechecks the flags because the state may have changed while waiting.
     */
    public final void tryFoldWhenLaidOut() {
        if (animating || folded || inputLayout == null) return;

        int width = inputLayout.getWidth();
        if (width <= 0) {
            inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    inputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int w = inputLayout.getWidth();
                    // A second zero width gives up without animating, leaving the bar unfolded.
                    if (w <= 0 || folded || animating) return;
                    slideInputOutBy(w);
                }
            });
            return;
        }

        slideInputOutBy(width);
    }

    /** 等待输入栏完成布局后再平移展开 */
    private void waitForLayoutThenSlide() {
        // Used during unfold when no width was known. It retries on the next layout through
        // BlogBottomNavLayoutListener, which resets the flags itself if the width is still 0.
        int width = inputLayout.getWidth();
        if (width <= 0) {
            inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BlogBottomNavLayoutListener(this));
        } else {
            inputWidth = width;
            slideInputBackBy(width);
        }
    }

    public final boolean isInputFocused() {
        return inputBar != null && inputBar.isUploadVisible();
    }

    /** 清除输入框焦点并收起软键盘 */
    public final void hideKeyboard() {
        // Does nothing without the input helper or its edit view; the keyboard is hidden using the
        // edit view's window token after its focus is cleared.
        if (inputBar == null) return;
        View input = inputBar.getInputEdit();
        if (input == null) return;
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    /** 将悬浮按钮平移到右侧隐藏；动画结束后恢复输入栏 */
    public final void foldInputToFloat() {
        // Runs only from the folded state and when idle, and reverses the fold: the floating
        // button first slides right by its own width, with the same 56 dp fallback.
        if (animating || !folded || inputLayout == null) return;
        if (foldFloatLayout == null) return;

        // Stays set across both unfold stages until onSlideBackEnd clears it.
        animating = true;

        float floatWidth = foldFloatLayout.getWidth();
        if (floatWidth <= 0) {
            floatWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
        }

        foldFloatLayout.animate().cancel();
        foldFloatLayout.animate()
                .withLayer()
                .setInterpolator(interpolator)
                .translationX(floatWidth)
                .setDuration(200)
                .withEndAction(() -> onFoldFloatHideEnd())
                .start();
    }

    /** 悬浮按钮隐藏动画结束后切换为展开态 */
    private void onFoldFloatHideEnd() {
        // The floating button is hidden and reset to 0 so that a later fold can slide it in from
        // its own width again.
        foldFloatLayout.setVisibility(GONE);
        foldFloatLayout.setTranslationX(0);

        inputLayout.setVisibility(VISIBLE);
        inputLayout.animate().cancel();

        // Prefers the width saved when folding. A bar restored by applyFoldState has no saved
        // width, so the current width is used, and if that is 0 the slide waits for a later layout
        // pass.
        int width = inputWidth > 0 ? inputWidth : inputLayout.getWidth();
        if (width > 0) {
            slideInputBackBy(width);
        } else {
            inputLayout.post(() -> waitForLayoutThenSlide());
        }
    }

    /** 输入栏从右侧平移回原位；动画结束后清除折叠状态 */
    public final void slideInputBackBy(int width) {
        // Also called directly by BlogBottomNavLayoutListener; it does not set the flags at the
        // start and leaves clearing them to onSlideBackEnd.
        if (inputLayout == null) return;

        // Jumping to the offset first and then animating to 0 slides the bar in from the right,
        // for example from 1000 px to 0 over 250 ms.
        inputLayout.setTranslationX(width);
        inputLayout.animate()
                .withLayer()
                .setInterpolator(interpolator)
                .translationX(0)
                .setDuration(250)
                .withEndAction(() -> onSlideBackEnd())
                .start();
    }

    /** 展开动画结束后清除折叠状态 */
    private void onSlideBackEnd() {
        // The unfold is saved only once the slide back finishes.
        animating = false;
        folded = false;
        unnamed.PrefsStore.setBlogInputFolded(false);
    }

    /**
     * Read through the input helper each time; null when there is no helper.
     */
    public LinearLayout getLlBottomActions(){
        return inputBar != null ? inputBar.getBottomActions() : null;
    }

    public void setInputMaxHeight(int maxHeight){
        if (inputBar != null) inputBar.setUploadProgress(maxHeight);
    }

    public void setInputMinHeight(int minHeight){
        if(inputBar!=null)inputBar.updateProgress(minHeight);
    }

    public void setBottomNavBarVisibility(boolean b) {
        if (navBarController != null) navBarController.setStatusVisible(b);
    }

    public void setNavSelectionState(boolean b) {
        if (navBarController != null) navBarController.setGoodSelected(b);
    }

    /**
     * Read later by getUploadFileId when the input helper asks for it.
     */
    public void setCurrentUploadFileId(String currentUploadFileId) {
        this.currentUploadFileId = currentUploadFileId;
    }

    /**
     * Each listener setter stores the listener and also pushes it into the helper built in init,
     * since that helper was created before any listener was set.
     */
    public void setOnNavFunctionListener(NavFunctionListener navFunctionListener) {
        this.navFunctionListener = navFunctionListener;
        if (navBarController != null) navBarController.setClickListener(navFunctionListener);
    }

    public void setOnModelSelectListener(ModelSelectListener modelSelectListener) {
        this.modelSelectListener = modelSelectListener;
        if (modelSelector != null) modelSelector.setSelectListener(modelSelectListener);
    }

    public void setOnSendClickListener(SendClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
        if (inputBar != null) inputBar.setOnSendClickListener(sendClickListener);
    }

    public void setOnUploadOptionListener(UploadOptionListener uploadOptionListener) {
        this.uploadOptionListener = uploadOptionListener;
        if (uploadHelper != null) uploadHelper.setListener(uploadOptionListener);
    }
    

    public void setCommentNum(int commentNum) {
        if (navBarController != null) navBarController.setCommentCount(commentNum);
    }
    

    /**
     * Uses GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public void setEntireNavVisibility(boolean b) {
        setVisibility(b ? VISIBLE : GONE);
    }
    

    public void setFavNum(int favNum) {
        if (navBarController != null) navBarController.setFavCount(favNum);
    }
    

    public void setInputHint(CharSequence hint){
        if (inputBar != null) inputBar.setHint(hint);
    }
    

    public void setInputText(String text) {
        if (inputBar != null) inputBar.setQueryText(text);
    }

    public void setPageTrace(PageTrace pageTrace, PageTrace refPageTrace) {
        this.pageTrace = pageTrace;
        this.refPageTrace = refPageTrace;
        if (inputBar != null) inputBar.setTraces(pageTrace, refPageTrace);
        if (modelSelector != null) modelSelector.setPageTraces(pageTrace, refPageTrace);
        if (uploadHelper != null) uploadHelper.setPageTraces(pageTrace, refPageTrace);
    }

    public void addFooterAction(String text, boolean isAdd, OnClickListener listener){
        if (inputBar != null) inputBar.showImageUpload(text, isAdd, listener);
    }

    public void addInputAction(String text,boolean isAdd,OnClickListener listener){
        if (inputBar != null) inputBar.showFileUpload(text, isAdd, listener);
    }

    public void resetBadges() {
        if (navBarController != null) navBarController.showActions();
    }

    public void setTrumpUpNum(int trumpUpNum) {
        if (navBarController != null) navBarController.setGoodCount(trumpUpNum);
    }

    /**
     * Uses the selector's selected id; if that is null, it looks up the selected model and takes
     * its modelId. Returns null without a selector or when no model is found.
     */
    private String getSelectedModelId() {
        String modelId = modelSelector != null ? modelSelector.getSelectedModelId() : null;
        if (modelId == null && modelSelector != null) {
            ModelInfo selected = modelSelector.findSelectedModel();
            if (selected != null) modelId = selected.modelId;
        }
        return modelId;
    }

    private String getUploadFileId() {
        return currentUploadFileId;
    }

    /**
     * Toggles the upload popup and then logs a cknow_advance event with its advance_type, using
     * the page traces stored by setPageTrace.
     */
    private void reportSubmitAskEvent() {
        if (uploadHelper != null) uploadHelper.toggle();
        HashMap<String, Object> map = new HashMap<>();
        map.put("advance_type", "sumbit_ask");
        LogAnalysis.upEvent("cknow_advance", pageTrace.path, map, pageTrace, refPageTrace);
    }

    /**
     * Logs the model-select event before opening the model sheet.
     */
    private void reportModelSelectEvent() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("advance_type", "model_select");
        LogAnalysis.upEvent("cknow_advance", pageTrace.path, map, pageTrace, refPageTrace);
        if (modelSelector != null) modelSelector.showModelSheet();
    }

    /**
     * Always passes false to onTakePhoto; nothing happens without an upload listener.
     */
    private void notifyTakePhoto() {
        if (uploadOptionListener != null) uploadOptionListener.onTakePhoto(false);
    }

    private void reloadModelSelector() {
        if (modelSelector != null) modelSelector.refresh();
    }

    private void refreshModelSelector() {
        if (modelSelector != null) modelSelector.autoSelectImageModel();
    }

    public void hideShareButton() {
        if (navBarController != null && navBarController.shareLayout != null) {
            navBarController.shareLayout.setVisibility(GONE);
        }
    }

    public void setSelectedModelId(String modelId) {
        if (modelSelector != null) modelSelector.selectModelById(modelId);
    }

    /**
     * Tells NavFunctionListener.click which nav control was tapped.
     */
    public enum BlogNavFuncType {
        CATALOGUE,
        GOOD,
        COMMENT,
        FAV,
        SHARE,
        REWARD
    }

    public interface NavFunctionListener {
        void click(BlogNavFuncType blogNavFuncType);
    }

    public interface SendClickListener {
        void onSendClick(String queryText, String fileId, String modelId);
    }

    /**
     * Callbacks for upload choices; notifyTakePhoto calls onTakePhoto with false.
     */
    public interface UploadOptionListener {
        void onUploadFile();
        void onUploadImage();
        void onTakePhoto(boolean send);
    }

    public interface ModelSelectListener {
        void onModelSelected(ModelInfo model, int selectedPosition);
    }

}
