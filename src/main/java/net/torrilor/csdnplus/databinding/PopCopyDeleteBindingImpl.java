/*
 * Holds the pop_copy_delete views and keeps tvDelete's visibility in step with the visible flag
 * through a dirty-flag scheme. The constructor maps the layout's views into four slots and then
 * marks everything dirty. setVisible and invalidateAll set bits under a lock and request a rebind.
 * executeBindings takes and clears those bits under the same lock, then shows or hides tvDelete.
 * Writers and the binding pass share mDirtyFlags, so every read and write of it happens inside
 * synchronized(this).
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public class PopCopyDeleteBindingImpl extends PopCopyDeleteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only layout_btn and tv_copy are looked up by id, into slots 2 and 3. Slots 0 and 1 (the
        // root and tvDelete) are filled by mapBindings without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_btn, 2);
        sViewsWithIds.put(R.id.tv_copy, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopCopyDeleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count; it must cover the highest index used below, which is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopCopyDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the base constructor's parameters: slot 2 is layoutBtn, 3 is
        // tvCopy and 1 is tvDelete. The 0 passed as the local field count matches onFieldChange,
        // which observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDelete.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty, so tvDelete gets its first visibility from the default false
        // in mVisible, which means GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only the invalidate-all bit 0x2. That bit
                // alone is enough to make executeBindings apply the visibility.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed. The bits are cleared only when
            // executeBindings takes its snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the visible variable. Any other id returns false, which tells the
        // caller this binding has no such variable.
        if (1 == variableId) {
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            // Sets bit 0x1 before notifying and requesting a rebind, so the coming pass is sure to
            // see the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the bits and zeroes them under the lock. A setVisible that runs after this
            // point sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visible = false;
        int tvDeleteViewVISIBLEViewGONE = 0;

        // The mask 0x3 covers both the visible bit and the invalidate-all bit, so either one
        // re-reads mVisible.
        if ((dirtyFlags & 0x3L) != 0) {
            // read visible
            visible = mVisible;
            if((dirtyFlags & 0x3L) != 0) {
                if(visible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read visible ? View.VISIBLE : View.GONE
            tvDeleteViewVISIBLEViewGONE = ((visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Only tvDelete reacts to the flag; layoutBtn and tvCopy are never changed by this
            // binding.
            this.tvDelete.setVisibility(tvDeleteViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed local fields, so no field change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): null
        flag 2 (0x4L): visible ? View.VISIBLE : View.GONE, visible false
        flag 3 (0x8L): visible ? View.VISIBLE : View.GONE, visible true
    flag mapping end*/
}
