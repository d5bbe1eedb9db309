/*
 * Keeps track of the chosen language model for the blog input bar. It fetches the model list once
 * through the API, picks a model (the saved id if usable, else the first usable one, else the
 * first one), shows its name in modelNameView and reports each change to the select listener. The
 * same selection state feeds a bottom-sheet picker, found under TAG in the host's fragment
 * manager, and an image-mode rule that moves the choice to the first usable image-capable model. A
 * tooltip above the name closes itself after three seconds and is skipped when DailyTipRecorder
 * says it was shown today. selectedModelId may be set before the list arrives, and the load
 * callback then tries to match it.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ModelInfo;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiService;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.Logger5;
import unnamed.DailyTipRecorder;
import unnamed.ApiResponse;
import unnamed.DensityUtils4;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class ModelSelectHelper {

    /**
     * Fragment tag used to find, toggle and dismiss the single bottom sheet in the host's fragment
     * manager.
     */
    public static final String TAG = "ModelSelectBottomSheet";
    public final Context context;
    public final TextView modelNameView;
    public final LinearLayout anchorLayout;
    /**
     * Queried on each use, so image mode follows the current state of the caller.
     */
    public final BooleanSupplier canUseImage;
    public BlogBottomNav.ModelSelectListener selectListener;
    public PopupWindow tooltipPopup;
    public List<ModelInfo> modelList;
    /**
     * May name a model that is not in the list, or may be set while the list is still null;
     * lookups then return null until a match exists.
     */
    public String selectedModelId;
    /**
     * True while a list request is in flight, so repeated loadModelList() calls do not send
     * duplicate requests.
     */
    public boolean requesting;
    public PageTrace pageTrace;
    public PageTrace parentPageTrace;

    public ModelSelectHelper(Context context, TextView modelNameView, LinearLayout anchorLayout,
                             BooleanSupplier canUseImage, BlogBottomNav.ModelSelectListener selectListener) {
        this.context = context;
        this.modelNameView = modelNameView;
        this.anchorLayout = anchorLayout;
        this.canUseImage = canUseImage;
        this.selectListener = selectListener;
    }

    /**
     * Called back by the sheet; a null model clears the selected id, but updateModelName leaves
     * the displayed name unchanged.
     */
    private void onModelSelected(ModelInfo modelInfo, int index) {
        this.selectedModelId = modelInfo != null ? modelInfo.modelId : null;
        updateModelName(modelInfo);
        if (selectListener != null) {
            selectListener.onModelSelected(modelInfo, index);
        }
    }

    private void showTooltipAt(int popupHeight) {
        if (modelNameView == null || tooltipPopup == null) return;
        // 获取 modelNameView 在屏幕上的位置
        int[] location = new int[2];
        modelNameView.getLocationOnScreen(location);
        // 计算相对于根窗口的 Y 坐标
        View rootView = ((Activity) context).getWindow().getDecorView().getRootView();
        int[] rootLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        // 在 modelNameView 上方显示
        int tooltipX = DensityUtils4.dp2px(16.0F);
        // Places the tooltip's bottom 8 dp above the top of the model name, using the measured
        // height. For example, a name top at 1700 px, a height of 200 px and 8 dp = 24 px give y =
        // 1476.
        int tooltipY = location[1] - rootLocation[1] - popupHeight - DensityUtils4.dp2px(8.0F);
        tooltipPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, tooltipX, tooltipY);
        // 3秒后自动消失
        modelNameView.postDelayed(this::dismissTooltip, 3000);
    }

    /**
     * An empty id is ignored and the current selection is kept; otherwise the id is stored even
     * when it matches nothing.
     */
    public void selectModelById(String modelId) {
        if (StringUtils2.isEmpty(modelId)) {
            return;
        }
        this.selectedModelId = modelId;
        if (modelList == null || modelList.isEmpty()) {
            // model list not loaded yet, just save id, will be matched on getModelList
            Logger5.debug("ModelSelectHelper", "setSelectedModelId: model list not loaded yet, modelId: " + modelId);
            return;
        }
        // The listener is told only when the id matches a loaded model; an unknown id is logged
        // and the name shown stays unchanged.
        ModelInfo model = getModelById(modelId);
        if (model != null) {
            updateModelName(model);
            int index = getModelIndex(model);
            if (selectListener != null) {
                selectListener.onModelSelected(model, index);
            }
        } else {
            Logger5.warn("ModelSelectHelper", "setSelectedModelId: model not found, modelId: " + modelId);
        }
    }

    /**
     * A second call while the sheet is visible closes it, so the entry point works as a toggle. A
     * context that is not a FragmentActivity cannot host the sheet, so nothing happens.
     */
    public void showModelSheet() {
        if (anchorLayout == null) return;
        if (!(context instanceof FragmentActivity)) return;
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        // 如果已经显示，则关闭
        ModelSelectBottomSheetFragment existing =
                (ModelSelectBottomSheetFragment) fm.findFragmentByTag(TAG);
        // isVisible() is checked so that a fragment that is added but not shown does not block
        // opening a new sheet.
        if (existing != null && existing.isVisible()) {
            existing.dismiss();
            return;
        }
        // In image mode, the selection is moved before the sheet opens, so the sheet's highlighted
        // id already supports images.
        boolean isImageMode = canUseImage != null && canUseImage.getAsBoolean();
        // 切换到图片模式时，如果当前选中的模型不支持图片，自动切换到第一个可用的图片模型
        if (isImageMode && modelList != null && !modelList.isEmpty()) {
            // The first usable image model in list order is the replacement; if none exists, the
            // current choice is kept even when it cannot take images.
            ModelInfo currentModel = null;
            for (ModelInfo m : modelList) {
                if (m.supportImage && m.isModelUsable()) {
                    currentModel = m;
                    break;
                }
            }
            if (currentModel != null) {
                // 判断当前选中的模型是否支持图片
                ModelInfo selectedModel = findSelectedModel();
                if (selectedModel == null || !selectedModel.supportImage) {
                    selectedModelId = currentModel.modelId;
                    updateModelName(currentModel);
                    // indexOf gives -1 if the model is missing, and the listener then receives 0.
                    int idx = modelList.indexOf(currentModel);
                    if (selectListener != null) {
                        selectListener.onModelSelected(currentModel, idx >= 0 ? idx : 0);
                    }
                }
            }
        }
        // An empty list starts a load, and the sheet opens only if modelList is filled by the time
        // that call returns, since the list is stored in the callback.
        List<ModelInfo> list = modelList;
        if (list == null || list.isEmpty()) {
            loadModelList();
            if (modelList == null || modelList.isEmpty()) return;
        }
        // The sheet gets its own copy, so a later reload of modelList does not change the list it
        // shows.
        ArrayList<ModelInfo> listCopy = new ArrayList<>(modelList);
        ModelSelectBottomSheetFragment sheet = ModelSelectBottomSheetFragment.newInstance(listCopy,
                selectedModelId != null ? selectedModelId : "", isImageMode);
        // Picks from the sheet go through onModelSelected, which keeps selectedModelId, the name
        // view and the listener in step.
        sheet.setListener(this::onModelSelected);
        sheet.show(fm, TAG);
    }

    /**
     * A call while the tooltip is showing closes it instead, and each new call builds a new popup,
     * so only the latest one is kept in tooltipPopup.
     */
    public void showTooltip() {
        if (modelNameView == null) return;
        // 每日首次使用限制：已显示过则跳过
        if (DailyTipRecorder.hasShownToday(context)) {
            Logger5.debug("ModelSelectHelper", "Tooltip already shown today, skip");
            return;
        }
        // Checked after the daily skip, so once the tooltip has been shown today, a call cannot
        // close one that is open.
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            dismissTooltip();
            return;
        }
        View tooltipView = LayoutInflater.from(context).inflate(R.layout.dialog_model_tooltip, null, false);
        TextView tooltipText = tooltipView.findViewById(R.id.tv_tooltip_text);
        if (tooltipText != null) {
            tooltipText.setText("为保障体验,已为您切换为经验证后的最优默认模型,其他模型暂未开放切换,敬请谅解。");
        }
        // 固定宽度 235dp
        tooltipView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils4.dp2px(235.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        // 先测量宽度和高度
        tooltipView.measure(
                View.MeasureSpec.makeMeasureSpec(DensityUtils4.dp2px(235.0F), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int popupWidth = DensityUtils4.dp2px(235.0F);
        // Measuring with an exact 235 dp width and no height limit lets the text wrap and gives
        // the real height, which is then used both as the popup height and to place the tooltip
        // above the name.
        int popupHeight = tooltipView.getMeasuredHeight();
        // Focus is turned off after construction, as with the upload popup, so the input field
        // keeps focus.
        tooltipPopup = new PopupWindow(tooltipView, popupWidth, popupHeight, true);
        tooltipPopup.setTouchable(true);
        tooltipPopup.setOutsideTouchable(true);
        tooltipPopup.setFocusable(false);
        tooltipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tooltipPopup.setClippingEnabled(false);
        // 在 modelNameView 上方显示
        modelNameView.post(() -> showTooltipAt(popupHeight));
    }

    /**
     * Does nothing unless image mode is on, the list is loaded and the current model does not
     * support images.
     */
    public void autoSelectImageModel() {
        // 如果当前选中的模型不支持图片，自动切换到第一个可用的图片模型
        if (canUseImage == null || !canUseImage.getAsBoolean()) return;
        if (modelList == null || modelList.isEmpty()) return;
        ModelInfo currentModel = findSelectedModel();
        if (currentModel != null && currentModel.supportImage) return;
        // 寻找第一个可用的图片模型
        for (int i = 0; i < modelList.size(); i++) {
            // The loop index is passed to the listener directly, so no indexOf lookup is needed.
            ModelInfo m = modelList.get(i);
            if (m.supportImage && m.isModelUsable()) {
                selectedModelId = m.modelId;
                updateModelName(m);
                if (selectListener != null) {
                    selectListener.onModelSelected(m, i);
                }
                // 延迟显示 tooltip，确保布局就绪
                if (anchorLayout != null) {
                    // The tooltip is shown only when a switch actually happened, and the 300 ms
                    // delay gives the layout time to settle before the name's screen position is
                    // read.
                    anchorLayout.postDelayed(this::showTooltip, 300);
                }
                return;
            }
        }
    }

    /**
     * Empty hook called after every name update and list load; it has no effect as written.
     */
    public final void onRefresh() {
    }

    /**
     * A null model or an empty name leaves the previous text in place rather than blanking the
     * view.
     */
    public void updateModelName(ModelInfo model) {
        if (modelNameView != null && model != null && !StringUtils2.isEmpty(model.modelName)) {
            modelNameView.setText(model.modelName);
        }
        onRefresh();
    }

    public void dismissSheet() {
        if (!(context instanceof FragmentActivity)) return;
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        ModelSelectBottomSheetFragment existing =
                (ModelSelectBottomSheetFragment) fm.findFragmentByTag(TAG);
        if (existing != null && existing.isVisible()) {
            existing.dismiss();
        }
    }

    public void dismissTooltip() {
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            tooltipPopup.dismiss();
        }
    }

    public PageTrace getPageTrace() {
        return pageTrace;
    }

    public void setPageTraces(PageTrace pageTrace, PageTrace parentPageTrace) {
        this.pageTrace = pageTrace;
        this.parentPageTrace = parentPageTrace;
    }

    public PageTrace getParentPageTrace() {
        return parentPageTrace;
    }

    public String getSelectedModelId() {
        return selectedModelId;
    }

    public void setSelectListener(BlogBottomNav.ModelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Returns false when the context cannot host fragments, matching the early returns in
     * showModelSheet and dismissSheet.
     */
    public boolean isSheetShowing() {
        if (!(context instanceof FragmentActivity)) return false;
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        ModelSelectBottomSheetFragment sheet =
                (ModelSelectBottomSheetFragment) fm.findFragmentByTag(TAG);
        return sheet != null && sheet.isVisible();
    }

    /**
     * Matches by id string, so it returns null both before the list loads and when the saved id is
     * not in the list.
     */
    public ModelInfo findSelectedModel() {
        if (modelList == null || selectedModelId == null) return null;
        for (ModelInfo m : modelList) {
            if (m.modelId != null && m.modelId.equals(selectedModelId)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Runs at most one request at a time, and does nothing once a list has been stored. A failure
     * or non-200 result leaves modelList null, so a later call tries again.
     */
    public void loadModelList() {
        if (modelList != null || requesting) {
            return;
        }
        ApiService httpService = ApiClient.getHttpService();
        if (httpService == null) {
            Logger5.error("ModelSelectHelper", "HttpService is null");
            return;
        }
        // Set only after the service is known to exist, so a missing service does not leave the
        // flag stuck on.
        requesting = true;
        httpService.getLlmModelList().enqueue(new ApiCallback<ResponseResult<List<ModelInfo>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<ModelInfo>>> call,
                                   ApiResponse<ResponseResult<List<ModelInfo>>> response) {
                // Cleared first on every response, whether good or bad, so a bad response still
                // allows a retry.
                requesting = false;
                if (response.isSuccessful() && response.body() != null) {
                    ResponseResult<List<ModelInfo>> result = response.body();
                    // A 200 result with an empty list is still stored, which stops further loads
                    // but selects nothing.
                    if (result.code == 200 && result.data != null) {
                        modelList = result.data;
                        if (modelList != null && !modelList.isEmpty()) {
                            ModelInfo targetModel = null;
                            // 优先匹配已选中的模型ID
                            if (!StringUtils2.isEmpty(selectedModelId)) {
                                // An id saved earlier by selectModelById or a sheet pick is tried
                                // first.
                                targetModel = getModelById(selectedModelId);
                            }
                            // 如果找不到，选第一个可用模型
                            if (targetModel == null || !targetModel.isModelUsable()) {
                                // A saved model that is found but not usable is dropped. If no
                                // model is usable, the first entry is used anyway, so a non-empty
                                // list always ends with a selection.
                                targetModel = null;
                                for (ModelInfo m : modelList) {
                                    if (m.isModelUsable()) {
                                        targetModel = m;
                                        break;
                                    }
                                }
                                if (targetModel == null) {
                                    targetModel = modelList.get(0);
                                }
                                // The id is rewritten only when the fallback path picked the
                                // model, so a matched saved id is kept as is.
                                selectedModelId = targetModel.modelId;
                            }
                            updateModelName(targetModel);
                            int index = getModelIndex(targetModel);
                            if (selectListener != null) {
                                selectListener.onModelSelected(targetModel, index);
                            }
                        }
                        onRefresh();
                        return;
                    }
                    // Reached for a non-200 code or null data; modelList stays null.
                    Logger5.error("ModelSelectHelper", "getModelList failed: " + result.msg);
                } else {
                    Logger5.error("ModelSelectHelper", "getModelList response failed");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<ModelInfo>>> call, Throwable t) {
                // The flag is cleared on transport failure as well, so the next loadModelList()
                // call can retry.
                requesting = false;
                Logger5.error("ModelSelectHelper", "getModelList onFailure");
            }
        });
    }

    /**
     * Returns -1 when the list is not loaded, the model is null or it is not in the list.
     */
    public final int getModelIndex(ModelInfo model) {
        if (modelList == null || model == null) return -1;
        return modelList.indexOf(model);
    }

    /**
     * Returns the first entry whose id equals the given one; entries with a null id never match.
     */
    public final ModelInfo getModelById(String id) {
        if (modelList == null || id == null) return null;
        for (ModelInfo m : modelList) {
            if (m.modelId != null && m.modelId.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Public entry to the onRefresh hook, which is currently empty.
     */
    public void refresh() {
        onRefresh();
    }
}
