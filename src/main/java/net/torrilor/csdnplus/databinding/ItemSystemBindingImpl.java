/*
 * Drives a system-message row from a ConversationItemViewModel: the model's sendTimeText becomes
 * tvSystemMsg's text and timeVisibility becomes its visibility. setViewModel and LiveData changes
 * only set bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under the lock, re-reads and re-registers just the LiveData whose bits are set, then updates
 * tvSystemMsg. The view with id tv_system_msg becomes the superclass's textMsg, while the separate
 * tvSystemMsg field receives the values.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

public class ItemSystemBindingImpl extends ItemSystemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_system_msg is placed at index 2, which the constructor casts to textMsg; index 1
        // holds the other bound TextView.
        sViewsWithIds.put(R.id.tv_system_msg, 2);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvSystemMsg;

    public ItemSystemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSystemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observable slots: 0 for timeVisibility and 1 for sendTimeText, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (CSDNTextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSystemMsg = (TextView) bindings[1];
        this.tvSystemMsg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone gives a full pass, because both the 0xd and 0xe masks include it.
                mDirtyFlags = 0x8L;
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
        // Variable id 8 is the only one handled; any other id returns false.
        if (8 == variableId) {
            setViewModel((ConversationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model re-reads both LiveData fields and
            // moves both observers to that model's instances.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelStatus(MutableLiveData<Integer> ViewModelStatus, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Slot 0 maps to bit 0x1 and slot 1 to
        // bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelText(MutableLiveData<String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means a change during this pass sets a new
            // bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSendTimeTextGetValue = null;
        ConversationItemViewModel viewModel = mViewModel;
        LiveData<Integer> viewModelTimeVisibility = null;
        LiveData<String> viewModelSendTimeText = null;
        int viewModelTimeVisibilityGetValue = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a timeVisibility change gives dirtyFlags 0x1. 0x1 & 0xd is 1 and 0x1 & 0xe
            // is 0, so only the visibility is read and set.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.timeVisibility
                    viewModelTimeVisibility = viewModel.timeVisibility;
                }
                // This is called with null when there is no model, which removes the observer on
                // the previous model's LiveData.
                updateLiveDataRegistration(0, viewModelTimeVisibility);

                // read viewModel.timeVisibility.getValue()
                viewModelTimeVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelTimeVisibility != null ? viewModelTimeVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.sendTimeText
                    viewModelSendTimeText = viewModel.sendTimeText;
                }
                updateLiveDataRegistration(1, viewModelSendTimeText);

                if (viewModelSendTimeText != null) {
                    // read viewModel.sendTimeText.getValue()
                    viewModelSendTimeTextGetValue = viewModelSendTimeText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The text is null when the model or its sendTimeText value is missing.
            TextViewBindingAdapter.setText(this.tvSystemMsg, viewModelSendTimeTextGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.tvSystemMsg.setVisibility(viewModelTimeVisibilityGetValue);
        }
    }
    // Dirty bits: 0x1 timeVisibility, 0x2 sendTimeText, 0x4 view model, 0x8 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
