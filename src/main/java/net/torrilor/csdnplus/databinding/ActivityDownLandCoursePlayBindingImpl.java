/*
 * Implements the course-player binding, which has nothing to bind. It finds the root, the player
 * view and the back image, and passes the latter two to the base class. A dirty flag is kept only
 * so that the binding reports pending work until its first executeBindings. No variable or
 * observed field exists, so setVariable stores nothing and onFieldChange always returns false.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public class ActivityDownLandCoursePlayBindingImpl extends ActivityDownLandCoursePlayBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Player view and back image come from ids at slots 1 and 2; slot 0, the root, is found by
        // its tag.
        sViewsWithIds.put(R.id.play_view, 1);
        sViewsWithIds.put(R.id.video_screen_back, 2);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ActivityDownLandCoursePlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityDownLandCoursePlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed.
        super(bindingComponent, root, 0
            , (net.torrilor.csdnplus.module.videodownload.manager.DownLoadPlayerView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1, marks the full invalidation; executeBindings clears it
                // without testing it.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id without storing anything or requesting a rebind.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work, which makes hasPendingBindings false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // Pending-change bit: 0x1 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
