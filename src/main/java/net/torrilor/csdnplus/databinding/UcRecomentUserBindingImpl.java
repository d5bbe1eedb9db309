/*
 * Binds the views of a recommended-user layout to two variables, a click listener for the close
 * icon and a view model. The static id table and mapBindings fill a six-slot array, and the
 * constructor passes those slots to the superclass and then invalidates everything. Setting the
 * listener sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the
 * flags and applies the listener to the close icon. The view model is only stored and sets no
 * flag.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class UcRecomentUserBindingImpl extends UcRecomentUserBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 are not listed here; mapBindings finds those two views by their binding
        // tags, while these ids fill slots 2 to 5.
        sViewsWithIds.put(R.id.rl_recoment_title, 2);
        sViewsWithIds.put(R.id.tv_recoment_title, 3);
        sViewsWithIds.put(R.id.tv_more_recoment, 4);
        sViewsWithIds.put(R.id.uc_recycle_recoment, 5);
    }

    public UcRecomentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size, one slot for each index 0 to 5 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public UcRecomentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Clears the binding tags that were used to locate these two views, now that they are held
        // in fields.
        this.closeIcon.setTag(null);
        this.recommendLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; executeBindings tests it together with 0x1
                // through the 0x5 mask, so a full invalidation reapplies the close listener.
                mDirtyFlags = 0x4L;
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
        // 5 and 8 are generated variable ids; any other id returns false and changes nothing, and
        // a value of the wrong type throws ClassCastException at the cast.
        if (5 == variableId) {
            setOnIvCloseRecomentClickListener((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnIvCloseRecomentClickListener(@Nullable android.view.View.OnClickListener OnIvCloseRecomentClick) {
        this.mCloseRecomentClickListener = OnIvCloseRecomentClick;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed; requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.PersonCenterViewModel ViewModel) {
        // No dirty bit is set, so replacing the view model alone schedules no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onIvCloseRecomentClickListener = mCloseRecomentClickListener;
        // 0x5 is 0x1 (listener set) or 0x4 (invalidateAll); right after construction the flags are
        // 0x4, so the current listener is applied on the first pass.
        if ((dirtyFlags & 0x5L) != 0) {

            this.closeIcon.setOnClickListener(onIvCloseRecomentClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
