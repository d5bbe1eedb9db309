/*
 * Shows a page of tags or columns that the user picks from, with a limit on how many can be
 * picked. allTags is the full list; renderTagPage shows a slice of pageSize items from it in one
 * flow layout. selectedTags holds the picks, and renderSelectedTags shows them in a second flow
 * layout where a tap removes one. A search box filters allTags by substring into a RecyclerView.
 * Tags picked on the page, in the search results or in the selected strip all go into the shared
 * selectedTags list, and each handler then redraws the selected strip, the count and the search
 * list. The setters store values that initView and initData read later, so they must be called
 * before those methods run to have any effect.
 */
package net.torrilor.csdnplus.module.editor;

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
import android.widget.ScrollView;
import android.widget.TextView;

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
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;
import net.torrilor.csdnplus.module.userlead.interest.view.searchlist.InterestSearchTagAdapter;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.InterestFlowLayout;
import net.torrilor.csdnplus.module.userlead.interest.view.taglayout.TagAdapter;
import net.torrilor.roundview.RoundTextView;

import unnamed.KeyboardHelper;
import unnamed.LogReportUtils;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.TagSelectListener;
import unnamed.ToastUtils;

@SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
public class TagorColumnFragment extends BaseFragment {
    // When mode equals this value, initView gives the next button its finishing label instead of
    // its next-step label.
    public static final int MODE_COMPLETE = 100;

    @BindView(R.id.layout_interest_tag_selected)
    InterestFlowLayout selectedTagLayout;
    @BindView(R.id.tv_interest_tag_selected)
    TextView selectedCountText;
    @BindView(R.id.et_interest_tag_search)
    EditText searchEditText;
    @BindView(R.id.iv_interest_tag_search)
    View searchImage;
    @BindView(R.id.iv_interest_tag_search_cancel)
    View cancelSearchImage;
    @BindView(R.id.sv_interest_tag)
    ScrollView scrollView;
    @BindView(R.id.list_interest_tag_search)
    RecyclerView searchResultList;
    @BindView(R.id.layout_interest_tag)
    InterestFlowLayout tagLayout;
    @BindView(R.id.layout_interest_tag_parent)
    LinearLayout parentLayout;
    @BindView(R.id.layout_interest_tag_refresh)
    LinearLayout refreshcButton;
    @BindView(R.id.tv_lead_next)
    TextView tvLeadNext;
    @BindView(R.id.tv_lead_last)
    RoundTextView tvLeadLast;
    @BindView(R.id.view_interest_tag_keyboard)
    View keyboardView;
    @BindView(R.id.layout_interest_tag_next_and_last)
    LinearLayout nextAndLastLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_empty)
    CSDNEmptyView viewEmpty;

    public InterestSearchTagAdapter searchAdapter;

    public int mode;
    // The cap on selectedTags; initView sets it to 5 for pageType 2 and to 3 for pageType 3, and
    // other types keep this default.
    public int maxSelectCount = 5;

    // The full source list. Each page, the search results and the selection all use these same
    // entity objects, so a change to an entity's selected flag shows up in every view of it.
    public final List<InterestTagEntity> allTags = new ArrayList<>();
    // Holds the slice of allTags for the current page; it is refilled each time renderTagPage
    // runs.
    public final List<InterestTagEntity> pageTags = new ArrayList<>();
    // The user's picks, in the order they were made. Adds and removes go through List.remove,
    // which matches entries by the entity's equals.
    public final List<InterestTagEntity> selectedTags = new ArrayList<>();
    public TagSelectListener selectListener;
    public final PageTrace pageTrace = new PageTrace("position.interest");
    public String trackingId;
    public String trackingName;
    // The zero-based page shown by renderTagPage; the refresh button steps it forward and wraps it
    // back to 0.
    public int pageIndex = 0;
    public int pageSize = 20;
    public int pageType = 2; // 2:兴趣标签,3:专栏


    // Read by initView: when true it hides the next/last row and turns on the keyboard-height
    // spacer.
    public boolean hideNextButtons = false;

    public List<InterestTagEntity> getSelectedTags() {
        return selectedTags;
    }

    public List<InterestTagEntity> getAllTags() {
        return allTags;
    }

    public void setHideNextButtons() {
        hideNextButtons = true;
    }

    // Reserves space for the soft keyboard with a spacer view sized to the keyboard's height, so
    // the content can stay above it in portrait mode.
    public final void setupKeyboardListener() {
        KeyboardHelper.register(getActivity(), new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keybordHeight) {
                // In landscape the spacer is not shown when the keyboard opens, and the hidden
                // callback below hides it in any orientation.
                if (getActivity() != null && DisplayUtils.isPortrait(getActivity())) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyboardView.getLayoutParams();
                    params.height = keybordHeight;
                    keyboardView.setLayoutParams(params);
                    keyboardView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden(int keybordHeight) {
                keyboardView.setVisibility(View.GONE);
            }
        });
    }

    public boolean isScrolledToTop() {
        return scrollView.getScrollY() == 0;
    }


    // Rebuilds allTags from plain names, each one unselected; a null or empty list leaves allTags
    // empty.
    public void setTagNames(ArrayList<String> tagNames) {
        allTags.clear();
        if (tagNames != null && tagNames.size() > 0) {
            for (int i = 0; i < tagNames.size(); i++) {
                allTags.add(new InterestTagEntity(tagNames.get(i), false));
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectListener(TagSelectListener listener) {
        this.selectListener = listener;
    }

    public void setTrackingIds(String trackingId, String trackingName) {
        this.trackingId = trackingId;
        this.trackingName = trackingName;
    }

    // A null or empty argument returns early and keeps any earlier selection, so this method
    // cannot clear the selection.
    public void setSelectedTags(ArrayList<InterestTagEntity> selectedTags) {
        if (selectedTags == null || selectedTags.size() == 0) {
            return;
        }
        this.selectedTags.clear();
        this.selectedTags.addAll(selectedTags);
    }

    // Replaces allTags and resets each entity's selected flag; renderTagPage restores the flags
    // from selectedTags later. A null list throws at addAll.
    public void setTags(ArrayList<InterestTagEntity> tags) {
        allTags.clear();
        allTags.addAll(tags);
        for (int i = 0; i < allTags.size(); i++) {
            allTags.get(i).setSelect(false);
        }
    }

    public void setPageType(int userIdentify) {
        this.pageType = userIdentify;
    }

    // Shows the count as picked over cap, for example "2/5", and hides the label when nothing is
    // picked.
    public final void updateSelectedCount() {
        if (selectedTags.size() == 0) {
            selectedCountText.setVisibility(View.GONE);
            selectedCountText.setText("");
        } else {
            selectedCountText.setVisibility(View.VISIBLE);
            selectedCountText.setText(selectedTags.size() + "/" + maxSelectCount);
        }
    }

    // Rebuilds the selected strip from selectedTags with a new adapter each time, so every change
    // redraws the whole strip.
    public final void renderSelectedTags() {
        TagAdapter tagAdapter = new TagAdapter<InterestTagEntity>(selectedTags) {

            @Override
            public View getView(InterestFlowLayout parent, int position, InterestTagEntity entity) {
                // When the fragment is detached, no item view is produced.
                if (getContext() == null) {
                    return null;
                }
                ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_user_tag_selected, selectedTagLayout, false);
                LinearLayout itemRootLayout = root.findViewById(R.id.layout_lead_tag);
                TextView tagText = root.findViewById(R.id.tv_lead_tag);
                tagText.setText(entity.getName());
                // Tapping a selected chip removes it. The page is redrawn so the same tag shows as
                // unpicked there, and the search list is refreshed to match.
                itemRootLayout.setOnClickListener(v -> {
                    entity.setSelect(!entity.isSelect());
                    tagText.setSelected(entity.isSelect());
                    selectedTags.remove(entity);
                    tvLeadNext.setEnabled(selectedTags.size() > 0);
                    renderTagPage();
                    renderSelectedTags();
                    updateSelectedCount();
                    // searchAdapter is created in initView, so this handler needs initView to have
                    // run first.
                    searchAdapter.notifyDataSetChanged();
                    ASMProbeHelp.getInstance().trackViewOnClick(itemRootLayout, false);
                });
                // Sets 12dp right and bottom margins so the chips in the flow layout are spaced
                // apart.
                if (getContext() != null) {
                    ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) itemRootLayout.getLayoutParams();
                    itemLayoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 12.0F);
                    itemLayoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 12.0F);
                }
                return root;
            }
        };

        selectedTagLayout.setAdapter(tagAdapter);
    }

    // Fills pageTags with allTags indices from pageIndex*pageSize up to, but not including, the
    // next multiple of pageSize. For example, with 45 tags, pageIndex 2 and pageSize 20 this
    // covers indices 40 to 44, because indices 45 to 59 fail the size check.
    public final void renderTagPage() {
        pageTags.clear();
        int start = pageIndex * pageSize;
        int end = pageIndex * pageSize + pageSize;
        for (int i = start; i < end; i++) {
            if (i < allTags.size()) {
                InterestTagEntity tag = allTags.get(i);
                // The flags are synced with the selection only when the selection is not empty;
                // with no picks, each tag keeps its current flag.
                if (selectedTags.size() > 0) {
                    tag.setSelect(selectedTags.contains(tag));
                }
                pageTags.add(tag);
            }
        }

        // A new adapter is built for each page, and it binds the pageTags list as it is at this
        // point.
        TagAdapter tagAdapter = new TagAdapter<InterestTagEntity>(pageTags) {

            @Override
            public View getView(InterestFlowLayout parent, int position, InterestTagEntity entity) {
                if (getContext() == null) {
                    return null;
                }
                ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_user_tag, tagLayout, false);

                TextView tagText = root.findViewById(R.id.tv_lead_tag);
                tagText.setText(entity.getName());
                tagText.setSelected(entity.isSelect());
                tagText.setOnClickListener(v -> {
                    // With a cap of 5, once 5 tags are picked any further pick is refused with a
                    // toast, but deselecting is still allowed because an already picked entity
                    // passes.
                    if (selectedTags.size() > maxSelectCount - 1 && !entity.isSelect()) {
                        ToastUtils.show("已达上限");
                        ASMProbeHelp.getInstance().trackViewOnClick(tagText, false);
                        return;
                    }

                    // Flips the flag first and then adds or removes the entity by its new state,
                    // which keeps the flag and the selectedTags list in step.
                    entity.setSelect(!entity.isSelect());
                    tagText.setSelected(entity.isSelect());
                    if (entity.isSelect()) {
                        selectedTags.add(entity);
                    } else {
                        selectedTags.remove(entity);
                    }
                    // The next button is enabled only while at least one tag is picked.
                    tvLeadNext.setEnabled(selectedTags.size() <= 0 ? false : true);
                    renderSelectedTags();
                    updateSelectedCount();
                    searchAdapter.notifyDataSetChanged();
                    ASMProbeHelp.getInstance().trackViewOnClick(tagText, false);

                });
                if (getContext() != null) {
                    // The margins go on the text view, which the code casts to RelativeLayout
                    // parameters from the item layout.
                    RelativeLayout.LayoutParams itemLayoutParams = (RelativeLayout.LayoutParams) tagText.getLayoutParams();
                    itemLayoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 12.0F);
                    itemLayoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 12.0F);
                }
                return root;
            }
        };
        // The null check skips binding when the view fields are not bound.
        if (tagLayout != null) {
            tagLayout.setAdapter(tagAdapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_lead;
    }

    // Draws the first page, the count and the selected strip from the state the setters stored,
    // and hides the empty view unless there are no columns to show.
    @Override
    public void initData() {
        // This returns early when the views are not bound, which skips all rendering.
        if (tagLayout == null) return;
        renderTagPage();
        updateSelectedCount();
        renderSelectedTags();
        viewEmpty.setVisibility(View.GONE);
        // The next button starts enabled only if earlier picks came in through setSelectedTags.
        if (tvLeadNext != null) tvLeadNext.setEnabled(!selectedTags.isEmpty());
        // For columns (type 3) with no entries, the refresh button is hidden and an empty state is
        // shown in place of the tag grid.
        if (pageType == 3 && allTags.isEmpty()) {
            refreshcButton.setVisibility(View.GONE);
            viewEmpty.setNoDataDesc("暂无专栏，请使用电脑在CSDN创作中心进行新建");
            viewEmpty.setNoDataImage(R.drawable.icon_no_data);
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.showNoData();
        }
    }

    @Override
    public void initListener() {
        tvLeadNext.setOnClickListener(v -> {
            if (selectListener != null) {
                // With no picks the click only disables the button, so onNext runs only when at
                // least one tag is picked.
                if (!selectedTags.isEmpty()) {
                    selectListener.onNext();
                } else {
                    tvLeadNext.setEnabled(false);
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvLeadLast.setOnClickListener(v -> {
            selectListener.onLast();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        refreshcButton.setOnClickListener(v -> {
            // advance to the next page, wrapping around after the last one
            if (pageIndex < (allTags.size() - 1) / pageSize) {
                // With 45 tags and pageSize 20 the last index is (45 - 1) / 20 = 2, so the index
                // goes 0, 1, 2 and then back to 0. With no tags, integer division gives 0, so the
                // index stays at 0.
                pageIndex++;
            } else {
                pageIndex = 0;
            }
            renderTagPage();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Shows the refresh button whenever listeners are set up; initData can hide it again for
        // an empty column list.
        refreshcButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        // Binds the @BindView fields to the inflated view; every other step in this method needs
        // those fields.
        ButterKnife.bind(this, view);

        // 根据hideNextButtons控制按钮显示
        if (hideNextButtons) {
            // When the buttons are hidden, the label choice below is skipped.
            nextAndLastLayout.setVisibility(View.GONE);
        } else {
            nextAndLastLayout.setVisibility(View.VISIBLE);
            if (mode == MODE_COMPLETE) {
                tvLeadNext.setText("完成");
            } else {
                tvLeadNext.setText("下一步");
            }
        }
        // Sets the title, hint and cap for each page type; the cap set here is the limit used by
        // every selection handler.
        if (pageType == 2) {
            tv_title.setText("为你推荐");
            searchEditText.setHint("输入关键词模糊匹配");
            maxSelectCount = 5;
        } else if (pageType == 3) {
            tv_title.setText("我的专栏");
            searchEditText.setHint("请选择已创建的专栏收录该内容");
            maxSelectCount = 3;
        }
        // The next button starts disabled here; initData can enable it again if picks were already
        // stored.
        tvLeadNext.setEnabled(false);
        searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The search list uses the same toggle and cap rules as the page grid, but it does not
        // redraw the grid; the grid updates its flags on the next renderTagPage.
        searchAdapter = new InterestSearchTagAdapter(getContext(), tag -> {
            if (selectedTags.size() > maxSelectCount - 1 && !tag.isSelect()) {
                ToastUtils.show("已达上限");
                return;
            }
            tag.setSelect(!tag.isSelect());
            if (tag.isSelect()) {
                selectedTags.add(tag);
            } else {
                selectedTags.remove(tag);
            }
            renderSelectedTags();
            updateSelectedCount();
            searchAdapter.notifyDataSetChanged();
            // Updates the button after the redraws, with the same rule of at least one pick.
            tvLeadNext.setEnabled(selectedTags.size() <= 0 ? false : true);
        });
        searchResultList.setAdapter(searchAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search and clear icons swap visibility: the clear icon shows only when there
                // is text.
                String keyword = editable.toString();
                if (StringUtils.isEmpty(keyword)) {
                    searchImage.setVisibility(View.VISIBLE);
                    cancelSearchImage.setVisibility(View.GONE);
                } else {
                    searchImage.setVisibility(View.GONE);
                    cancelSearchImage.setVisibility(View.VISIBLE);
                }

                // An empty query brings the paged grid back and hides the results list, which
                // keeps the last results it was given.
                if (StringUtils.isEmpty(keyword)) {
                    searchResultList.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.VISIBLE);
                } else {
                    searchResultList.setVisibility(View.VISIBLE);
                    parentLayout.setVisibility(View.GONE);

                    // The match is case-sensitive, checking for the typed text inside each tag
                    // name, and it keeps the order of allTags.
                    List<InterestTagEntity> result = new ArrayList<>();
                    for (InterestTagEntity tagBean : allTags) {
                        if (tagBean.getName().contains(keyword)) {
                            result.add(tagBean);
                        }
                    }
                    searchAdapter.setDatas(result);
                }

            }
        });

        cancelSearchImage.setOnClickListener(v -> {
            // Clearing the text goes through afterTextChanged, which restores the grid and icons.
            searchEditText.setText("");
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // The spacer is set up only when the buttons are hidden, and setHideNextButtons must run
        // before initView for this to happen.
        if (hideNextButtons) {
            setupKeyboardListener();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible it records the start time and the referer and reports a page view.
        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            LogReportUtils.uploadPageView(null, pageTrace, referer);
        } else {
            if (view_start_time != -1L) {
                // Stay time is in whole seconds from integer division: 2,500 ms gives 2.
                long stay_time = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> eventExts = new HashMap<>();
                eventExts.put("totalTime", stay_time);
                LogReportUtils.uploadEventWithDuration("page_view_time", eventExts, pageTrace, referer, stay_time);
                // Resetting to -1 marks the visit as reported, so a repeated hidden call adds no
                // second event.
                view_start_time = -1L;
            }
        }
    }
}
