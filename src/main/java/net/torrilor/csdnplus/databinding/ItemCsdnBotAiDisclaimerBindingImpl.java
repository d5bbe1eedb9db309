/*
 * Binds a conversation item view model to a send-time text view: text comes from the model's
 * sendTimeText LiveData and visibility from its timeVisibility LiveData. setViewModel and LiveData
 * change callbacks set bits in mDirtyFlags and request a rebind; executeBindings then takes and
 * clears the flags under the lock and only re-reads and re-applies the values whose bits are set.
 * Flags are 0x1 timeVisibility, 0x2 sendTimeText, 0x4 viewModel and 0x8 full invalidate, and the
 * masks in executeBindings combine them. Observing LiveData also needs a lifecycle owner set on
 * the binding.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

public class ItemCsdnBotAiDisclaimerBindingImpl extends ItemCsdnBotAiDisclaimerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the disclaimer view is found by id, in slot 2; the send-time view in slot 1 is
        // found through its binding tag instead.
        sViewsWithIds.put(R.id.tv_csdn_bot_ai_disclaimer, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView sendTimeView;

    public ItemCsdnBotAiDisclaimerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, send-time view, disclaimer view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemCsdnBotAiDisclaimerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendTimeView = (android.widget.TextView) bindings[1];
        // Clears the marker tag that let mapBindings locate this view, as with the root.
        this.sendTimeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone makes both masks 0xd and 0xe match, so the next executeBindings re-reads
            // both LiveData values.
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
        // 8 is the variable id for the view model; any other id returns false so the caller knows
        // it was not consumed.
        if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new model, or null, re-registers both LiveData observers
            // and rewrites text and visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimeVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeSendTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTimeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> TimeVisibility, int fieldId) {
        // LiveData changes arrive with field id 0; only that case marks the visibility bit dirty
        // and returns true, which makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSendTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> SendTimeText, int fieldId) {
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
            // The flags are copied and reset together under the lock, so a change that lands
            // during this run sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        java.lang.String sendTimeTextData = null;
        int timeVisibilityData = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSendTimeText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTimeVisibility = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8: for example a sendTimeText change alone gives flags 0x2, 0x2
            // & 0xd is 0, so visibility is neither re-read nor re-applied.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeVisibility
                        viewModelTimeVisibility = viewModel.timeVisibility;
                    }
                    // Moves the slot 0 observer to the current LiveData; a null model passes null,
                    // which drops any earlier observer.
                    updateLiveDataRegistration(0, viewModelTimeVisibility);


                    if (viewModelTimeVisibility != null) {
                        // read viewModel.timeVisibility.getValue()
                        timeVisibilityData = ViewDataBinding.safeUnbox(viewModelTimeVisibility.getValue());
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendTimeText
                        viewModelSendTimeText = viewModel.sendTimeText;
                    }
                    // Slot 1 follows sendTimeText the same way slot 0 follows timeVisibility; a
                    // null model removes the old observer.
                    updateLiveDataRegistration(1, viewModelSendTimeText);


                    if (viewModelSendTimeText != null) {
                        // read viewModel.sendTimeText.getValue()
                        sendTimeTextData = viewModelSendTimeText.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Skipped unless a bit in 0xe is set; a null sendTimeTextData leaves the view with
            // empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendTimeView, sendTimeTextData);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The value goes straight to setVisibility, so timeVisibility must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.sendTimeView.setVisibility(timeVisibilityData);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.timeVisibility
        flag 1 (0x2L): viewModel.sendTimeText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
