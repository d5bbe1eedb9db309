/*
 * Loads the e-book categories from the API, then builds one selectable label in llContainer and
 * one EpubListFragment for each category. Three lists (categories, categoryViews and fragments)
 * share the same index, and selectedIndex points into all of them. Picking a label restyles the
 * labels and swaps the matching fragment into the frame container. Index 0 is shown as soon as the
 * views are built.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.fragment.epub.EpubListFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.ApiServiceFactory;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

public class CategoryEpubActivity extends BaseActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private List<EpubCategory> categories = new ArrayList<>();

    /**
     * Labels in category order; the same index selects the fragment in fragments.
     */
    private List<TextView> categoryViews = new ArrayList<>();

    private List<EpubListFragment> fragments = new ArrayList<>();

    /**
     * Starts at 0, so the first category is shown once loading completes.
     */
    private int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate because the generated binding looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
        current = new PageTrace("ebook.categorylist");
        loadCategories();
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    private void buildCategoryViews() {
        if (categories != null && categories.size() > 0) {
            for (EpubCategory category : categories) {
                // The item is inflated without a parent, so layout params declared on its root are
                // not applied when it is added to the container.
                View view = LayoutInflater.from(this).inflate(R.layout.item_epub_category, null);
                TextView categoryView = view.findViewById(R.id.tv_category);
                categoryView.setText(category.name);
                categoryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the label already selected is only tracked, so the fragment is
                        // not replaced again.
                        if (categoryView.isSelected()) {
                            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                            return;
                        }
                        // A single pass over the labels selects the tapped one, which also swaps
                        // the fragment, and resets whichever other label was selected to the
                        // unselected colors.
                        for (int i = 0; i < categoryViews.size(); i++) {
                            TextView textView = categoryViews.get(i);
                            if (textView == categoryView) {
                                selectedIndex = i;
                                showSelectedFragment();
                            } else {
                                if (textView.isSelected()) {
                                    textView.setBackgroundColor(CSDNUtils.getThemeColor(CategoryEpubActivity.this, R.attr.itemBackground3));
                                    textView.setTextColor(CSDNUtils.getThemeColor(CategoryEpubActivity.this, R.attr.itemTitleColor));
                                    textView.setSelected(false);
                                }
                            }
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    }
                });
                categoryViews.add(categoryView);
                llContainer.addView(view);


                // A fragment is created for each category while the views are built; it is created
                // once and reused on every later selection.
                fragments.add(EpubListFragment.newInstance(false, true, category.id));
            }
            showSelectedFragment();
        }
    }

    private void loadCategories() {

        ApiServiceFactory.getInstance().getApi().enqueue(new ApiCallback<ResponseResult<List<EpubCategory>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<EpubCategory>>> call, ApiResponse<ResponseResult<List<EpubCategory>>> response) {
                // A null body, null data or an empty list leaves the screen empty without a
                // message; only a failed request shows the toast.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    categories = response.body().getData();
                    buildCategoryViews();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<EpubCategory>>> call, Throwable t) {
                ToastUtils.showToast("加载失败");
            }
        });

    }

    private void showSelectedFragment() {
        // Guards calls made before any label exists, for example when the category list is empty.
        if (selectedIndex >= categoryViews.size()) return;
        TextView textView = categoryViews.get(selectedIndex);
        textView.setBackgroundColor(getResources().getColor(CSDNApp.isDayMode ? R.color.white : R.color.color_1C1C28));
        textView.setTextColor(getResources().getColor(R.color.red));
        textView.setSelected(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        EpubListFragment currentFragment = fragments.get(selectedIndex);
        // replace keeps only one list fragment in the frame. commitAllowingStateLoss lets the
        // transaction go through even if the network response arrives after the state has been
        // saved.
        transaction.replace(R.id.framelayout, currentFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_epub;
    }
}
