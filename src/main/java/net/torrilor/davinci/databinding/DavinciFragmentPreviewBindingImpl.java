/*
 * Concrete binding for the preview fragment layout. It maps the view tree into an eight-slot
 * array, hands the typed views to the base constructor, and wires the view model's click and
 * long-click listeners onto the photo view and the long image view. All its state is one
 * dirty-flag word, guarded by synchronizing on this. setViewModel and invalidateAll set bits and
 * request a rebind, and executeBindings later takes and clears those bits and pushes the listeners
 * to the views. Bit 0x1 marks a model change and bit 0x2 a full invalidation, and either one
 * triggers all four listener assignments.
 */
package net.torrilor.davinci.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.davinci.R;

import unnamed.BR;

public class DavinciFragmentPreviewBindingImpl extends DavinciFragmentPreviewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the views reached only by id fixed array slots 3 to 7. Slots 0 to 2 (root, photo
        // view, long image) are the views that carry bindings and are filled by mapBindings from
        // their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_video, 3);
        sViewsWithIds.put(R.id.video_view, 4);
        sViewsWithIds.put(R.id.rl_play, 5);
        sViewsWithIds.put(R.id.iv_cover, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public DavinciFragmentPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 8 covers indices 0 to 7, the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DavinciFragmentPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false. Slot numbers here must match the table above: 6 is
        // the cover image, 7 the progress bar, 5 the play layout, 3 the video layout and 4 the
        // video view.
        super(bindingComponent, root, 0
            , (net.torrilor.davinci.core.photoview.PhotoView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.VideoView) bindings[4]
            );
        // mapBindings has already located these views, so their tags are reset to null.
        this.photoView.setTag(null);
        this.longImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass even if no model is ever set. Flag 0x2 passes the 0x3 test with
        // viewModel null, so both image views get null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. A pending 0x1 is lost here, but executeBindings
                // treats 0x1 and 0x2 the same, so the pass does the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false, so a caller can tell the
        // variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((net.torrilor.davinci.ui.viewmodel.PreviewFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.davinci.ui.viewmodel.PreviewFragmentViewModel Viewmodel) {
        // The field is written before the flag is set, so a binding pass that sees 0x1 also sees
        // the new model.
        this.viewModel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers, then schedules the pass that applies the listeners.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observable fields, no field change ever causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A setter that runs during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.davinci.ui.viewmodel.PreviewFragmentViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelOnClickListener = null;
        android.view.View.OnLongClickListener viewModelOnLongClickListener = null;
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both listeners stay null, and the assignments below remove any
                // listeners set earlier.
                if (viewModel != null) {
                    // read viewModel.getOnClickListener()
                    viewModelOnClickListener = viewModel.getOnClickListener();
                    // read viewModel.getOnLongClickListener()
                    viewModelOnLongClickListener = viewModel.getOnLongClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener instances go to both image views, so a click on either one reaches
            // the same handler.
            this.photoView.setOnClickListener(viewModelOnClickListener);
            this.photoView.setOnLongClickListener(viewModelOnLongClickListener);
            this.longImage.setOnClickListener(viewModelOnClickListener);
            this.longImage.setOnLongClickListener(viewModelOnLongClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
