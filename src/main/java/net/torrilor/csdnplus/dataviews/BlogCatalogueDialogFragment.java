/*
 * Bottom sheet dialog that lists an article's table of contents and reports the scroll distance of
 * a tapped heading. Callers set the list and the current anchor distance with setCatalogueData,
 * and a CatalogueDistanceListener, before showing it. onViewCreated then builds the RecyclerView,
 * appends a "-1" closing entry, preselects the heading just above the anchor and scrolls it into
 * view. After layout, setupBottomSheet sizes the sheet to the content height and clears the
 * parent's background. Taps flow from BlogCatalogueAdapter through dispatchItemClick to the
 * listener as the bean's distance.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.reflect.Field;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogCatalogueBean;

import unnamed.DensityUtils;

public class BlogCatalogueDialogFragment extends BottomSheetDialogFragment {

    public final static String TAG = "blogCatalogue";
    public CatalogueDistanceListener catalogueClickListener;
    public BlogCatalogueAdapter catalogueAdapter;
    public List<BlogCatalogueBean> catalogueBeans;
    /**
     * Reading position given by the caller; it is compared with each bean's distance to pick the
     * first selection.
     */
    public float anchorDistance;

    public View rootView;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Cached by the first successful lookup in getBottomSheetBehavior.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Ignored when no listener is set or the bean is null; only the distance is passed on.
     */
    private void dispatchItemClick(BlogCatalogueBean catalogueBean) {
        if (catalogueClickListener != null && catalogueBean != null) {
            catalogueClickListener.onClick(catalogueBean.getDistance());
        }
    }


    /**
     * The behaviour is read from the layout params of the container that wraps this fragment's
     * view, so that parent must be a CoordinatorLayout child; before the view exists this returns
     * null.
     */
    public final BottomSheetBehavior getBottomSheetBehavior() {
        if (bottomSheetBehavior == null && getView() != null) {
            View parent = (View) getView().getParent();
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            bottomSheetBehavior = (BottomSheetBehavior) lp.getBehavior();
        }
        return bottomSheetBehavior;
    }


    /**
     * Must run after onCreateView, because getView() is used without a null check.
     */
    public final void setupBottomSheet() {
        getBottomSheetBehavior();
        final View view = getView();
        // Posting waits for measurement. The design_bottom_sheet container then gets exactly the
        // content's measured height, and the parent gets color 0, which is fully transparent.
        view.post(() -> {
            int h = view.getMeasuredHeight();
            Dialog dialog = getDialog();
            if (dialog != null) {
                View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                bottomSheet.getLayoutParams().height = h;
            }
            ((View) view.getParent()).setBackgroundColor(0);
        });
    }

    public void selectInitialPosition() {
        if (catalogueBeans == null || catalogueBeans.isEmpty()) {
            return;
        }

        //如果当前位置离锚点不到8dp，默认选中；
        float initialPosition = anchorDistance + DensityUtils.dp2px(8.0F);

        // Falls back to the first row when no later entry qualifies; the loop never tests index 0.
        int position = 0;
        // Scanning from the end picks the last heading whose distance is non-negative and below
        // the threshold. For example, an anchor of 500px with 8dp as 24px gives 524; with
        // distances 0, 300, 520, 900 and then the "-1" entry, 900 fails, 520 passes, and position
        // 2 is chosen.
        for (int i = catalogueBeans.size() - 1; i > 0; i--) {
            BlogCatalogueBean catalogueBean = catalogueBeans.get(i);
            if (catalogueBean != null && catalogueBean.getDistance() >= 0 && !"-1".equals(catalogueBean.getIndex()) && catalogueBean.getDistance() < initialPosition) {
                position = i;
                break;
            }
        }
        // The selection is set even for position 0, but only later rows are scrolled to.
        catalogueAdapter.setSelectedPosition(position);
        if (position > 0) {
            scrollToPosition(position);
        }
    }

    public void scrollToPosition(int position) {
        if (position <= 0) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Puts the selected row a third of the list's height below its top, so a 900px
                    // list gives a 300px offset; posting lets the height be measured first.
                    int offset = recyclerView.getMeasuredHeight() / 3;
                    layoutManager.scrollToPositionWithOffset(position, offset);
                }
            }
        });

    }

    /**
     * Keeps the list itself; initData later appends to this same list, so the caller's list grows
     * by one entry.
     */
    public void setCatalogueData(List<BlogCatalogueBean> catalogueBeans, float anchorDistance) {
        this.catalogueBeans = catalogueBeans;
        this.anchorDistance = anchorDistance;
    }

    public void setOnCatalogueClickListener(CatalogueDistanceListener catalogueClickListener) {
        this.catalogueClickListener = catalogueClickListener;
    }

    // Marks the dialog as shown via reflection so it can be committed without a state check
    public void showWithoutStateCheck(FragmentTransaction transaction, String tag) {
        // If either field can't be reached, the error is printed and the transaction still goes
        // ahead.
        try {
            final Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            final Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // commitAllowingStateLoss lets this run after the host's state has been saved, at the cost
        // that the dialog can be lost when that state is restored.
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Needs emptyView and catalogueAdapter, so it works only from onViewCreated on. A non-empty
     * list hides the empty view and gets the closing "-1" entry; a null or empty list shows the
     * empty view.
     */
    public void initData() {
        if (catalogueBeans != null && !catalogueBeans.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            BlogCatalogueBean noMoreCatalogueBean = new BlogCatalogueBean();
            noMoreCatalogueBean.setIndex("-1");
            catalogueBeans.add(noMoreCatalogueBean);
            catalogueAdapter.setDatas(catalogueBeans);
            selectInitialPosition();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            catalogueAdapter.setDatas(null);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the sheet cancels it, and SOFT_INPUT_ADJUST_NOTHING keeps the window
        // from resizing for a keyboard.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_blog_catalogue, container, false);
        closeButton = rootView.findViewById(R.id.img_catalogue_close);
        recyclerView = rootView.findViewById(R.id.recycle_catalogue);
        emptyView = rootView.findViewById(R.id.view_empty);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and decoration are created before initData, which fills the adapter, and
        // before setupBottomSheet, which needs the view.
        catalogueAdapter = new BlogCatalogueAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CatalogueItemDecoration());
        recyclerView.setAdapter(catalogueAdapter);
        catalogueAdapter.setOnCatalogueItemClickListener(catalogueBean -> dispatchItemClick(catalogueBean));
        // The close button dismisses the dialog and reports the click to ASMProbeHelp.
        closeButton.setOnClickListener(view1 -> {
            dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(view1, false);
        });
        initData();
        setupBottomSheet();
    }


    public interface CatalogueDistanceListener {
        void onClick(float distance);
    }

    public class CatalogueItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the first adapter position gets an 8dp top gap; every other row gets none.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition == 0) {
                outRect.top = DensityUtils.dp2px(8.0F);
            } else {
                outRect.top = 0;
            }
        }
    }

}
