/*
 * Lets the user pick interest tags (type 0) or not-interested tags (type 1) from server categories
 * and submit them. loadLabels sends two requests. The current type fills labels, the category
 * list, the tag flow and selectedTags (tags the server already flags). The opposite type fills
 * selectedIds, and a tag listed there cannot be picked here. Clicks in the category flow, the
 * search results and the selected flow all flip the shared entity's select flag and keep
 * selectedTags, the selected flow, the count text and the next button in step. setType,
 * setPosition and enableEmbedded take effect only if called before initView and initData read
 * them.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestSaveEntity;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;
import net.torrilor.csdnplus.module.userlead.interest.model.LabelV2Bean;
import net.torrilor.csdnplus.module.userlead.interest.view.searchlist.InterestSearchTagAdapter;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.TagAdapter;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import unnamed.InterestLeadListener;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 用户感兴趣标签添加
 */
@SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
public class InterestLeadFragment extends BaseFragment {

    // Category list; a row click swaps the tags shown in tagLayout.
    @BindView(R.id.rv_level1_label)
    RecyclerView rvLabelLevel1;

    @BindView(R.id.view_empty)
    CSDNEmptyView viewEmpty;

    @BindView(R.id.layout_interest_tag)
    InterestFlowLayout tagLayout;

    // Holds the next and last-step buttons; hidden in embedded mode.
    @BindView(R.id.layout_interest_tag_next_and_last)
    LinearLayout nextAndLastLayout;

    // Flow of chosen tags; its size changes drive the height of scrollView.
    @BindView(R.id.layout_interest_tag_selected)
    InterestFlowLayout selectedTagLayout;

    @BindView(R.id.tv_interest_tag_selected)
    TextView selectedCountText;

    // Wraps selectedTagLayout; its height is capped by adjustScrollHeight.
    @BindView(R.id.sv_interest_tag2)
    NestedScrollView scrollView;

    @BindView(R.id.tv_lead_next)
    TextView tvLeadNext;

    @BindView(R.id.tv_lead_last)
    RoundTextView tvLeadLast;

    @BindView(R.id.layout_interest_tag_parent)
    LinearLayout parentLayout;

    @BindView(R.id.et_interest_tag_search)
    EditText searchEditText;

    @BindView(R.id.list_interest_tag_search)
    RecyclerView searchResultList;

    @BindView(R.id.iv_interest_tag_search)
    View searchImage;

    @BindView(R.id.iv_interest_tag_search_cancel)
    View cancelSearchImage;

    // Blank spacer sized to the soft keyboard height, used only in embedded mode.
    @BindView(R.id.view_interest_tag_keyboard)
    View keyboardView;

    // Ids of tags flagged as selected in the opposite-type list; onTagClick and onSearchTagClick
    // refuse to select these.
    private final List<Integer> selectedIds = new ArrayList<>();

    // Tags of the clicked category; copied into levelTags by setupTagFlow. Not final because
    // setupLevel1List recreates it if null.
    private List<InterestTagEntity> currentTags = new ArrayList<>();

    // Backing list of the category flow adapter, refilled from currentTags on each setupTagFlow
    // call.
    private final List<InterestTagEntity> levelTags = new ArrayList<>();

    // The current selection, shared by every click path and sent by saveSelectedTags. It holds
    // entities taken from labels, so the category flow, search rows and this list all read the
    // same select flag.
    private final List<InterestTagEntity> selectedTags = new ArrayList<>();

    // All categories from the latest successful response for this type; search filters across
    // every category here.
    private ArrayList<LabelV2Bean> labels;

    private InterestSearchTagAdapter searchTagAdapter;

    private InterestLeadListener listener;

    private final PageTrace pageTrace = new PageTrace("position.interest");

    private int type = 0; // 0 感兴趣 1 不感兴趣
    // 是否为嵌入页面
    private boolean embedded = false;

    // Position 0 shows the last-step button in initView; any other value hides it.
    private int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interest_lead;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<InterestTagEntity> getSelectedTagList() {
        return selectedTags;
    }

    public void setListener(InterestLeadListener listener) {
        this.listener = listener;
    }

    public void enableEmbedded(){
        embedded = true;
    }

    // Shows a loading dialog and posts type plus selectedTags. An empty selection only shows a
    // toast and never reaches the listener. Both callbacks dismiss the loading dialog and call
    // notifySaveFinished, so the listener hears back even after a network or server error.
    public void saveSelectedTags() {
        List<InterestTagEntity> selectedTags = getSelectedTagList();
        if (selectedTags != null && selectedTags.size() > 0) {
            KeyboardUtils.showLoading(getActivity(), "提交中");
            InterestSaveEntity interestEntity = new InterestSaveEntity();
            interestEntity.setType(type);
            interestEntity.setUserTagParamApps(selectedTags);
            ApiClient.getInstance().saveUserTags(interestEntity).enqueue(new ApiCallback<ResponseResult<Boolean>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<Boolean>> call, @NonNull Throwable t) {
                    ToastUtils.show("保存标签失败");
                    KeyboardUtils.dismissLoading();
                    notifySaveFinished();
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<Boolean>> call, @NonNull ApiResponse<ResponseResult<Boolean>> response) {
                    KeyboardUtils.dismissLoading();
                    // Only a body with code 200 counts as success. For type 0, the names of the
                    // saved tags are then sent to interest tracking.
                    if (response.body() != null && response.body().getCode() == 200) {
                        LogReportUtils.uploadEvent("interest_popup", null);
                        if (InterestLeadFragment.this.type == 0) {
                            List<String> interestList = new ArrayList<>();
                            for (InterestTagEntity item : selectedTags) {
                                interestList.add(item.getName());
                            }
                            AnalysisTrackingUtils.trackUserInterestClick(interestList);
                        }
                    } else {
                        // A server message is preferred over the generic failure text.
                        if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                            ToastUtils.show(response.body().msg);
                        } else {
                            ToastUtils.show("保存标签失败");
                        }
                    }
                    notifySaveFinished();
                }
            });
        } else {
            ToastUtils.show("未选择标签无法保存");
        }
    }

    // Heights of zero or less are ignored, so a collapsed flow leaves the scroll area as it was.
    private void onSelectedSizeChanged(int w, int h) {
        Logger5.debug("selectedTagLayout_onChange", "w:" + w + "  h:" + h);
        if (h <= 0) {
            return;
        }
        // 已选标签区域最高 102dp，内容较少时按内容高度显示
        scrollView.post(() -> adjustScrollHeight(h));
    }

    // Hides the area when nothing is selected; otherwise picks wrap-content or the cap. Example at
    // density 3: the cap is 306 px, so h = 200 wraps and h = 400 gives 306 px and scrolls.
    private void adjustScrollHeight(int h) {
        if (selectedTags.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            int maxH = DensityUtils4.dp2px(102);
            int scrollH;
            if (h < maxH) {
                scrollH = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                scrollH = maxH;
            }
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = scrollH;
            scrollView.setLayoutParams(layoutParams);
        } else {
            scrollView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = h;
        }
        scrollView.invalidate();
    }

    // The two requests run independently and may finish in either order. Both write to viewEmpty
    // on failure.
    private void loadLabels() {
        ApiClient.getInstance().getUserTags(type).enqueue(new ApiCallback<ResponseResult<List<LabelV2Bean>>>() {

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> call, @NonNull Throwable t) {
                InterestLeadFragment.this.viewEmpty.showNetError();
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> call, @NonNull ApiResponse<ResponseResult<List<LabelV2Bean>>> response) {
                // Responses that arrive after the activity starts finishing are dropped. A null
                // activity does not stop processing.
                if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                    return;
                }
                if (response.body() != null && response.body().getData() != null) {
                    labels = (ArrayList<LabelV2Bean>) response.body().getData();
                    if (labels != null && labels.size() > 0) {
                        // Whether data counts as present depends only on the first category's tag
                        // list. An empty first category shows the no-data view even if later
                        // categories have tags.
                        List<InterestTagEntity> baseTags = labels.get(0).getTags();
                        if (baseTags != null && baseTags.size() > 0) {
                            selectedTags.clear();
                            // Clears every category highlight, stamps each tag with its category
                            // id, and collects tags the server already flags into selectedTags.
                            for (LabelV2Bean item : labels) {
                                item.setSelect(false);
                                // A category with a null tag list is walked as empty.
                                for (InterestTagEntity tagItem : item.getTags() != null ? item.getTags() : new ArrayList<InterestTagEntity>()) {
                                    tagItem.setParentId(item.getId());
                                    if (tagItem.isSelect()) {
                                        selectedTags.add(tagItem);
                                    }
                                }
                            }
                            // The first category starts highlighted, and its tags fill the flow.
                            labels.get(0).setSelect(true);
                            setupSelectedTagFlow();
                            currentTags.clear();
                            currentTags.addAll(baseTags);
                            setupTagFlow();
                            updateSelectedCount();
                            viewEmpty.setVisibility(View.GONE);
                            tvLeadNext.setEnabled(selectedTags.size() > 0);
                            // The category list is built only after labels has its flags set,
                            // because the adapter receives that list.
                            setupLevel1List();
                        } else {
                            viewEmpty.showNoData();
                        }
                    }
                } else {
                    viewEmpty.showNoData();
                }
            }
        });

        // Asks for the opposite type: 1 when type is 0, otherwise 0.
        ApiClient.getInstance().getUserTags(type == 0 ? 1 : 0).enqueue(new ApiCallback<ResponseResult<List<LabelV2Bean>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> call, @NonNull Throwable t) {
                InterestLeadFragment.this.viewEmpty.showNetError();
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<LabelV2Bean>>> call, @NonNull ApiResponse<ResponseResult<List<LabelV2Bean>>> response) {
                if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
                    return;
                }
                if (response.body() != null && response.body().getData() != null) {
                    // selectedIds is rebuilt from scratch, so a retry drops ids that are no longer
                    // flagged.
                    selectedIds.clear();
                    for (int m = 0; m < response.body().getData().size(); m++) {
                        if (response.body().getData().get(m).getTags() != null) {
                            for (InterestTagEntity tagItem : response.body().getData().get(m).getTags()) {
                                if (tagItem.isSelect()) {
                                    selectedIds.add(tagItem.getId());
                                }
                            }
                        }
                    }
                } else {
                    viewEmpty.showNoData();
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Retry reloads both lists. Ids and selected tags are replaced by the ones from the
        // new responses.
        viewEmpty.setRefreshListener(() -> loadLabels());

        // Next saves the current selection; the listener hears the outcome through onSaveFinished.
        tvLeadNext.setOnClickListener((view) -> {
            saveSelectedTags();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        tvLeadLast.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onLastStep();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        // Each size change of the selected flow resizes its scroll container.
        selectedTagLayout.setOnSizeChangedListener((w, h) -> onSelectedSizeChanged(w, h));

    }

    @Override
    public void initData() {
        loadLabels();
    }

    @Override
    public void initView() {
        // Binding must come first, since every later line here uses bound views.
        ButterKnife.bind(this, view);
        if(embedded){
            nextAndLastLayout.setVisibility(View.GONE);
        } else {
            nextAndLastLayout.setVisibility(View.VISIBLE);
        }
        // The loading state stays until a loadLabels callback replaces it.
        viewEmpty.showLoading(false);
        // Next stays disabled until at least one tag is selected.
        tvLeadNext.setEnabled(false);
        if (position == 0) {
            tvLeadLast.setVisibility(View.VISIBLE);
        } else {
            tvLeadLast.setVisibility(View.GONE);
        }

        // Search rows route clicks to onSearchTagClick, which applies the same rules as the
        // category flow.
        searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchTagAdapter = new InterestSearchTagAdapter(getContext(), this::onSearchTagClick);
        searchResultList.setAdapter(searchTagAdapter);

        // 搜索输入监听
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty keyword restores the category view. Any other keyword hides it and
                // lists tags whose names contain the keyword, case-sensitively, across all
                // categories. Example: "Ja" matches "Java" and "JavaScript" but not "java".
                final String keyword = s.toString();
                if (StringUtils.isEmpty(keyword)) {
                    searchImage.setVisibility(View.VISIBLE);
                    cancelSearchImage.setVisibility(View.GONE);
                } else {
                    searchImage.setVisibility(View.GONE);
                    cancelSearchImage.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(keyword)) {
                    searchResultList.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.VISIBLE);
                } else {
                    searchResultList.setVisibility(View.VISIBLE);
                    parentLayout.setVisibility(View.GONE);
                    List<InterestTagEntity> filterList = new ArrayList<>();
                    if (labels != null) {
                        for (int l = 0; l < labels.size(); l++) {
                            if (labels.get(l).getTags() != null) {
                                for (int t = 0; t < labels.get(l).getTags().size(); t++) {
                                    InterestTagEntity tag = labels.get(l).getTags().get(t);
                                    if (tag != null) {
                                        if (tag.getName().contains(keyword)) {
                                            filterList.add(tag);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    searchTagAdapter.setDatas(filterList);
                }
            }
        });

        cancelSearchImage.setOnClickListener((view) -> {
            // Clearing the text triggers afterTextChanged with an empty keyword, which hides the
            // results and shows the categories again.
            searchEditText.setText("");
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        // The keyboard spacer is only used when embedded.
        if(embedded){
            setupKeyboardListener();
        }
    }

    // A tag whose id is in selectedIds is refused with a toast naming the opposite mark. For type
    // 0 it says the tag is already marked not interesting. Otherwise the flag toggles and
    // selectedTags follows. onDataChanged redraws the category flow so a tag toggled from search
    // shows its new state there.
    private void onSearchTagClick(InterestTagEntity item) {
        if (selectedIds.contains(item.getId())) {
            if (type == 0) {
                ToastUtils.show("该标签已标记为不感兴趣");
            } else if (type == 1) {
                ToastUtils.show("该标签已标记为感兴趣");
            }
        } else {
            item.setSelect(!item.isSelect());
            if (item.isSelect()) {
                selectedTags.add(item);
            } else {
                selectedTags.remove(item);
            }
            setupSelectedTagFlow();
            updateSelectedCount();
            searchTagAdapter.notifyDataSetChanged();
            tvLeadNext.setEnabled(selectedTags.size() > 0);
            tagLayout.onDataChanged();
        }
    }

    // Builds a fresh adapter over levelTags on each call, so every tag view is recreated from the
    // entities' current flags.
    private void setupTagFlow() {
        levelTags.clear();
        levelTags.addAll(currentTags);
        TagAdapter<InterestTagEntity> adapter = new TagAdapter<InterestTagEntity>(levelTags) {
            @Override
            public View getView(InterestFlowLayout parent, int position, InterestTagEntity item) {
                // With no context attached, no view is produced for the item.
                if (getContext() == null) {
                    return null;
                }
                ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_user_tag, tagLayout, false);
                TextView tvTag = layout.findViewById(R.id.tv_lead_tag);
                tvTag.setText(item.getName());
                tvTag.setSelected(item.isSelect());
                tvTag.setOnClickListener(view -> onTagClick(item, tvTag, view));
                if (getContext() != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
                    // Each chip gets 12 dp on the right and at the bottom, in pixels for the
                    // current density.
                    params.rightMargin = DisplayUtils.dp2px(getContext(), 12);
                    params.bottomMargin = DisplayUtils.dp2px(getContext(), 12);
                }
                return layout;
            }

            // Applies the same opposite-list check as search. On a toggle, the tapped view is
            // updated in place instead of rebuilding the flow. The search adapter is refreshed so
            // its rows show the new flag.
            private void onTagClick(InterestTagEntity item, TextView tvTag, View view) {
                if (selectedIds.contains(item.getId())) {
                    if (type == 0) {
                        ToastUtils.show("该标签已标记为不感兴趣");
                    } else if (type == 1) {
                        ToastUtils.show("该标签已标记为感兴趣");
                    }
                } else {
                    item.setSelect(!item.isSelect());
                    tvTag.setSelected(item.isSelect());
                    if (item.isSelect()) {
                        selectedTags.add(item);
                    } else {
                        selectedTags.remove(item);
                    }
                    tvLeadNext.setEnabled(selectedTags.size() > 0);
                    setupSelectedTagFlow();
                    updateSelectedCount();
                    searchTagAdapter.notifyDataSetChanged();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        };
        tagLayout.setAdapter(adapter);
    }

    // Example: three selected tags give "已添加3个兴趣标签"; zero hides the text.
    private void updateSelectedCount() {
        if (selectedTags.size() == 0) {
            selectedCountText.setVisibility(View.GONE);
            selectedCountText.setText("");
        } else {
            selectedCountText.setVisibility(View.VISIBLE);
            String textValue = "已添加" + selectedTags.size() + "个兴趣标签";
            selectedCountText.setText(textValue);
        }
    }

    // The adapter reads selectedTags directly, so it is rebuilt after each change to that list.
    private void setupSelectedTagFlow() {
        TagAdapter<InterestTagEntity> adapter = new TagAdapter<InterestTagEntity>(selectedTags) {
            @Override
            public View getView(InterestFlowLayout parent, int position, InterestTagEntity item) {
                if (getContext() == null) {
                    return null;
                }
                ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_user_tag_selected, selectedTagLayout, false);
                LinearLayout ll_selected = layout.findViewById(R.id.layout_lead_tag);
                TextView tvTag = layout.findViewById(R.id.tv_lead_tag);
                tvTag.setText(item.getName());
                ll_selected.setOnClickListener(view -> onTagClick(item, tvTag, view));
                if (getContext() != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_selected.getLayoutParams();
                    params.rightMargin = DisplayUtils.dp2px(getContext(), 12);
                    params.bottomMargin = DisplayUtils.dp2px(getContext(), 6);
                }
                return layout;
            }

            // Tapping a chosen chip always deselects it: the flag flips from true to false and the
            // entity leaves selectedTags. setupTagFlow then redraws the category flow so the same
            // tag appears unselected there.
            private void onTagClick(InterestTagEntity item, TextView tvTag, View view) {
                item.setSelect(!item.isSelect());
                tvTag.setSelected(item.isSelect());
                selectedTags.remove(item);
                tvLeadNext.setEnabled(selectedTags.size() > 0);
                setupTagFlow();
                setupSelectedTagFlow();
                updateSelectedCount();
                searchTagAdapter.notifyDataSetChanged();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);

            }
        };
        selectedTagLayout.setAdapter(adapter);
    }

    // A click clears every category flag, selects the clicked one and loads its tags into the
    // flow. An out-of-range position falls back to the first category; for example, with five
    // categories, pos 7 shows category 0.
    private void setupLevel1List() {
        rvLabelLevel1.setLayoutManager(new LinearLayoutManager(getContext()));
        LabelLevel1Adapter adapter = new LabelLevel1Adapter(getContext());
        adapter.setItemClickListener(pos -> {
            if (labels != null) {
                for (int i = 0; i < labels.size(); i++) {
                    labels.get(i).setSelect(false);
                }
                if (pos < labels.size()) {
                    labels.get(pos).setSelect(true);
                } else {
                    pos = 0;
                    labels.get(0).setSelect(true);
                }
                adapter.notifyDataSetChanged();
                List<InterestTagEntity> tags = labels.get(pos).getTags();
                if (currentTags == null) {
                    currentTags = new ArrayList<>();
                }
                currentTags.clear();
                currentTags.addAll(tags);
                setupTagFlow();
            }
        });
        // The adapter gets the same labels list, so the flag changes above show after
        // notifyDataSetChanged.
        adapter.setItems(labels);
        rvLabelLevel1.setAdapter(adapter);
    }


    // Reached after each save attempt that actually sent a request, whatever its result.
    private void notifySaveFinished() {
        if (listener != null) {
            listener.onSaveFinished();
        }
    }

    // Becoming visible records the start time, sets the page trace with its referer, and reports a
    // page view. Becoming hidden with a start time set reports the elapsed whole seconds; for
    // example, 65400 ms gives 65. The reset to -1 keeps a second hide from reporting again.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            PageTrace orgRef = referer = AnalysisConstants.getReferer();//存储上一级页面trace路径
            AnalysisConstants.setTrace(pageTrace, orgRef);
            LogReportUtils.uploadPageView(null, pageTrace, referer);
            AnalysisTrackingUtils.trackUserInterest();
        } else if (view_start_time != -1) {
            long view_duration = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
            Map<String, Object> param = new HashMap<>();
            param.put("totalTime", view_duration);
            LogReportUtils.uploadEventWithDuration(
                    "page_view_time", param, pageTrace, referer,
                    view_duration);
            // 重置触发标志位
            view_start_time = -1;
        }

    }

    // 嵌入模式下根据软键盘高度显示或隐藏底部占位视图
    private void setupKeyboardListener() {
        // onKeyboardShow receives the keyboard height and gives it to the spacer, but only while
        // the activity is still valid. The cast requires the spacer's parent to supply
        // LinearLayout params.
        KeyboardHeightObserver.observe(this.getActivity(), new KeyboardHeightObserver.Listener() {
            @Override
            public void onKeyboardHide(int b) {
                keyboardView.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShow(int b) {
                if (InterestLeadFragment.this.getActivity() != null) {
                    if (DisplayUtils.isActivityValid(InterestLeadFragment.this.getActivity())) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboardView.getLayoutParams();
                        layoutParams.height = b;
                        keyboardView.setLayoutParams(layoutParams);
                        keyboardView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
