/*
 * Concrete binding that copies a BlackUser's nickname and self description into tvName and
 * tvDescrip. Setters and invalidateAll only set bits in mDirtyFlags under a lock and request a
 * rebind; executeBindings later takes and clears those bits and writes the text. Bit 0x1 means the
 * user changed and 0x2 means a full refresh, and either one causes both text views to be written.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.torrilor.roundview.CircleImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.notify.BlackUser;

public class BlackListItemBindingImpl extends BlackListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids listed here are found by id and stored at the given index of the bindings
        // array; the other bound views are found through layout tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.follow, 4);
    }

    /**
     * mapBindings fills an array of 5 slots from the inflated hierarchy; its order fixes the casts
     * in the private constructor.
     */
    public BlackListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root layout, 1 the name, 2 the description, 3 the head image and 4 the follow
     * view, matching the id map above.
     */
    private BlackListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (CircleImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags used to locate views so they are not taken for binding tags later.
        this.itemLayout.setTag(null);
        this.tvDescrip.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the views even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending user bit is replaced; 0x2 still passes
                // the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted and goes to setBlackUser; any other id leaves state untouched and
        // returns false.
        if (1 == variableId) {
            setBlackUser((BlackUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlackUser(@Nullable BlackUser BlackUser) {
        this.mBlackUser = BlackUser;
        synchronized(this) {
            // The lock keeps this update from racing with executeBindings taking and clearing the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the change before the views are refreshed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step so a change made during binding sets
        // fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlackUser blackUser = mBlackUser;
        java.lang.String androidxDatabindingViewDataBindingBindWithNullBlackUserInNickname = null;
        java.lang.String androidxDatabindingViewDataBindingBindWithNullBlackUserInSelfdesc = null;

        // Either bit qualifies; for example flags 0x1 after setBlackUser give 0x1 & 0x3 = 1, so
        // the fields are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves both strings null, which clears the two text views.
                if (blackUser != null) {
                    // read blackUser.nickname
                    androidxDatabindingViewDataBindingBindWithNullBlackUserInNickname = blackUser.nickname;
                    // read blackUser.selfdesc
                    androidxDatabindingViewDataBindingBindWithNullBlackUserInSelfdesc = blackUser.selfdesc;
                }
        }
        // Both text views are written together, even when only one value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvDescrip, androidxDatabindingViewDataBindingBindWithNullBlackUserInSelfdesc);
            TextViewBindingAdapter.setText(this.tvName, androidxDatabindingViewDataBindingBindWithNullBlackUserInNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blackUser
        flag 1 (0x2L): null
    flag mapping end*/
}
