/*
 * Shows a bottom-sheet dialog where the user toggles column categories in a flow layout and
 * confirms the choice. The constructor takes the category list and a starting selection, which it
 * copies into selectedCategories. Each cell toggles its item's membership in that list, and the
 * submit button hands the list to the FilterConfirmListener before dismissing. Once the view
 * exists, onViewCreated fetches the sheet's BottomSheetBehavior and registers sheetCallback to
 * swap the flag icon by sheet state. After layout, it caps the peek height at maxPeekHeight.
 */
package net.torrilor.csdnplus.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;
import net.torrilor.csdnplus.dataviews.CSDNFlowLayout;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.DensityUtils;
import unnamed.FlowAdapter;

public class StudyColumnFilterDialog extends BottomSheetDialogFragment {

    public TextView cancelView;
    public TextView submitView;
    public CSDNFlowLayout categoryFlowLayout;
    public ImageView flagImage;

    public List<ColumnCategoryBean> categories;
    /**
     * The dialog owns this list: the constructor copies the given items in, so toggling never adds
     * to or removes from the caller's list, and this same list object is what onConfirm receives.
     */
    public List<ColumnCategoryBean> selectedCategories = new ArrayList<>();
    public FilterConfirmListener filterListener;
    public BottomSheetBehavior<?> bottomSheetBehavior;

    /**
     * Upper bound in pixels for the sheet's peek height, taken from 480 dp at construction time.
     */
    public final int maxPeekHeight;

    /**
     * Used when the system re-creates the fragment. It starts with no categories and an empty
     * selection.
     */
    public StudyColumnFilterDialog() {
        this(null, null);
    }

    /**
     * Either argument may be null: a null categories list leaves the flow layout without an
     * adapter, and a null selection starts empty.
     */
    public StudyColumnFilterDialog(List<ColumnCategoryBean> categories, List<ColumnCategoryBean> selected) {
        this.categories = categories;
        if (selected != null) {
            selectedCategories.addAll(selected);
        }
        this.maxPeekHeight = DensityUtils.dp2px(480.0f);
    }

    public void setFilterListener(FilterConfirmListener filterListener) {
        this.filterListener = filterListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_study_column_filter, container, false);
        flagImage = view.findViewById(R.id.iv_dialog_flag);
        categoryFlowLayout = view.findViewById(R.id.flow_study_category);
        cancelView = view.findViewById(R.id.tv_study_filter_cancel);
        submitView = view.findViewById(R.id.tv_study_filter_submit);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryFlowLayout.setItemMargins(0, 16, 16, 0);

        setupBottomSheet();
        setupCategories();

        cancelView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The listener, if set, is called before dismissal and receives the live
        // selectedCategories field itself.
        submitView.setOnClickListener(v -> {
            if (filterListener != null) {
                filterListener.onConfirm(selectedCategories);
            }
            dismissAllowingStateLoss();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * When bottomSheetBehavior is already cached this returns at once, so sheetCallback is
     * registered at most once per cached behavior.
     */
    public final void setupBottomSheet() {
        if (bottomSheetBehavior != null) {
            return;
        }
        BottomSheetBehavior<?> behavior = getBottomSheetBehavior();
        behavior.addBottomSheetCallback(sheetCallback);
        View v = getView();
        if (v != null) {
            // Sheet height is only known after layout
            v.post(() -> adjustSheetHeight(v, behavior));
        }
    }

    /**
     * Resolves the behavior lazily from the layout params of the fragment view's parent, which
     * must be a CoordinatorLayout child, and caches it in bottomSheetBehavior; before the view
     * exists it returns the field as it is, which may be null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final BottomSheetBehavior<?> getBottomSheetBehavior() {
        if (bottomSheetBehavior == null && getView() != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) getView().getParent()).getLayoutParams();
            bottomSheetBehavior = (BottomSheetBehavior<?>) params.getBehavior();
        }
        return bottomSheetBehavior;
    }

    public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Expanded and collapsed show the top icon; any other state, such as dragging,
            // settling or hidden, shows the down icon.
            if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                flagImage.setImageResource(R.drawable.icon_feedback_dialog_top);
            } else {
                flagImage.setImageResource(R.drawable.icon_feedback_dialog_down);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // no-op
        }
    };

    /**
     * Sets both the bottom-sheet container height and the peek height to the view's measured
     * height capped at maxPeekHeight; for example, with a cap of 1440 a measured 1800 gives 1440,
     * while 900 stays 900.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void adjustSheetHeight(View view, BottomSheetBehavior behavior) {
        int measuredHeight = view.getMeasuredHeight();
        int peekHeight = measuredHeight > maxPeekHeight ? maxPeekHeight : measuredHeight;

        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = peekHeight;
        }

        View parent = (View) view.getParent();
        behavior.setPeekHeight(peekHeight);
        // The parent here is the same container whose layout params carry the behavior.
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void setupCategories() {
        if (categories == null) {
            return;
        }
        categoryFlowLayout.setAdapter(createCategoryAdapter());
    }

    public final FlowAdapter<ColumnCategoryBean> createCategoryAdapter() {
        // Builds one inflated cell per category, and a null item yields a blank cell with no click
        // handling; cells already in selectedCategories start selected, matched through
        // List.contains and so through ColumnCategoryBean's equals.
        return new FlowAdapter<ColumnCategoryBean>(categories) {
            @Override
            public View createView(CSDNFlowLayout parent, int pos, final ColumnCategoryBean item) {
                View cell = LayoutInflater.from(StudyColumnFilterDialog.this.getContext()).inflate(R.layout.item_column_filter, null);
                final TextView titleView = cell.findViewById(R.id.tv_filter_title);

                if (item != null) {
                    titleView.setText(item.categoryName);

                    if (!selectedCategories.isEmpty() && selectedCategories.contains(item)) {
                        updateFilterItem(titleView, true);
                    }

                    titleView.setOnClickListener(v -> {
                        // The view's selected flag is the toggle state: a selected cell is removed
                        // from the list and restyled, an unselected one is added, so two taps
                        // restore both list and style.
                        if (titleView.isSelected()) {
                            selectedCategories.remove(item);
                            updateFilterItem(titleView, false);
                        } else {
                            selectedCategories.add(item);
                            titleView.setSelected(true);
                            updateFilterItem(titleView, true);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    });
                }
                return cell;
            }
        };
    }

    /**
     * Sets the selected flag and text colour together: white when selected, otherwise the theme
     * colour from the font_1A1A1A_FFFFFF attribute.
     */
    public final void updateFilterItem(TextView titleView, boolean selected) {
        titleView.setSelected(selected);
        int color = selected ? getResources().getColor(R.color.white)
                : CSDNUtils.getThemeColor(getContext(), R.attr.font_1A1A1A_FFFFFF);
        titleView.setTextColor(color);
    }

    /**
     * Callback for the submit button; it receives the dialog's own selection list.
     */
    public interface FilterConfirmListener {
        void onConfirm(List<ColumnCategoryBean> selectedCategories);
    }
}
