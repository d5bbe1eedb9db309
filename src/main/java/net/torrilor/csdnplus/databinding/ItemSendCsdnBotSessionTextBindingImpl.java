/*
 * Binds a ConversationItemViewModel to a sent text item. timeVisibility and sendTimeText drive a
 * TextView, retryVisibility and onRetrySendClick drive an ImageView, and a long press on textView
 * goes to the view model's onLongClick. No view is looked up by id, and the four slots 0 to 3 of
 * the mapped array become mboundView0 to mboundView2 and textView. State moves through
 * mDirtyFlags: setters and LiveData callbacks only set bits under the lock and request a rebind.
 * executeBindings consumes the bits and updates just the views whose masks they hit.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.LongClickListener;

public class ItemSendCsdnBotSessionTextBindingImpl extends ItemSendCsdnBotSessionTextBinding implements LongClickListener.Listener {

    /**
     * No included layouts in this item.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because none of this layout's views are looked up by id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Carries sendTimeText, shown or hidden by timeVisibility.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * Shown or hidden by retryVisibility; its click goes to the view model's onRetrySendClick.
     */
    @NonNull
    public final android.widget.ImageView mboundView2;

    // variables
    public RetrySendClickListener mRetryClickListener;
    /**
     * Built once with callback id 1; only a full invalidation attaches it to textView.
     */
    @Nullable
    public final android.view.View.OnLongClickListener mLongClickCallback;

    public ItemSendCsdnBotSessionTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3, one per view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemSendCsdnBotSessionTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData fields; slot 3 becomes the base class's textView.
        super(bindingComponent, root, 3
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        // textView's tag is cleared like the others once it has been mapped.
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mLongClickCallback = new LongClickListener(this, 1);
        // Runs after mLongClickCallback exists, so the first pass attaches a real listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits, since 0x10 alone satisfies every mask in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting, including the construction-time 0x10.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the view model variable
        if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel) variable);
        }
        else {
            // Ids other than 8 are not variables of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model re-reads all three LiveData fields through the 0x8 bit. The
            // long-click callback is not re-attached, because it reads mViewModel when pressed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateLiveDataRegistration calls in executeBindings. Unlisted ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageVisibilityData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTextVisibilityData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTextData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the observed value as a whole changed
    public final boolean onChangeViewModelImageVisibilityData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelImageVisibilityData, int fieldId) {
        // Sets bit 0x1 only for fieldId 0; any other id is reported as no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTextVisibilityData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTextVisibilityData, int fieldId) {
        // Bit 0x2, same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTextData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTextData, int fieldId) {
        // Bit 0x4, same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared together under the lock, so later changes are kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelImageVisibilityDataValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelImageVisibilityData = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        // Both default to 0, View.VISIBLE, when nothing is read.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelImageVisibilityDataGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTextVisibilityDataGetValue = 0;
        java.lang.Integer viewModelTextVisibilityDataValue = null;
        net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionTextBindingImpl.RetrySendClickListener viewModelRetryClickListenerAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTextData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTextVisibilityData = null;
        java.lang.String viewModelTextDataGetValue = null;

        // With no bit in 0x1f set, nothing is read or re-registered.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after setViewModel only, dirtyFlags is 0x8, and 0x8 matches 0x19, 0x18,
            // 0x1a and 0x1c. All three values are re-read, but 0x8 & 0x10 is zero, so the
            // long-click listener is left in place.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageVisibilityData
                        viewModelImageVisibilityData = viewModel.retryVisibility;
                    }
                    // Called even with a null LiveData, so id 0 stops following a LiveData the
                    // view model no longer holds.
                    updateLiveDataRegistration(0, viewModelImageVisibilityData);


                    // A null value stays null here and safeUnbox maps it to 0.
                    if (viewModelImageVisibilityData != null) {
                        // read viewModel.imageVisibilityData.getValue()
                        viewModelImageVisibilityDataValue = viewModelImageVisibilityData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageVisibilityDataValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelImageVisibilityDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageVisibilityDataValue);
            }
            // No listener object is prepared without a view model, so null reaches
            // setOnClickListener below.
            if (((dirtyFlags & 0x18L) != 0) && (viewModel != null)) {
                    // read viewModel::onRetrySendClick

                if (mRetryClickListener == null) {
                    // Lazily created and kept; setValue rebinds it to each new view model.
                    mRetryClickListener = new RetrySendClickListener();
                }
                viewModelRetryClickListenerAndroidViewViewOnClickListener = mRetryClickListener.setValue(viewModel);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textVisibilityData
                        viewModelTextVisibilityData = viewModel.timeVisibility;
                    }
                    // Registers id 1; its changes return as bit 0x2.
                    updateLiveDataRegistration(1, viewModelTextVisibilityData);


                    if (viewModelTextVisibilityData != null) {
                        // read viewModel.textVisibilityData.getValue()
                        viewModelTextVisibilityDataValue = viewModelTextVisibilityData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextVisibilityDataValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTextVisibilityDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextVisibilityDataValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textData
                        viewModelTextData = viewModel.sendTimeText;
                    }
                    // Registers id 2; its changes return as bit 0x4.
                    updateLiveDataRegistration(2, viewModelTextData);


                    if (viewModelTextData != null) {
                        // read viewModel.textData.getValue()
                        viewModelTextDataGetValue = viewModelTextData.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // May set null text when there is no view model or value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTextDataGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTextVisibilityDataGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Null here removes the retry click handler.
            this.mboundView2.setOnClickListener(viewModelRetryClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelImageVisibilityDataGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Unlike the image item, the long-click callback goes on textView, and it is applied
            // after the other views.
            this.textView.setOnLongClickListener(mLongClickCallback);
        }
    }
    // Listener Stub Implementations
    public static class RetrySendClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public RetrySendClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            // Returning null for a null view model lets a caller clear a click handler in one
            // call.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The view model handles the click before ASMProbeHelp is notified.
            this.value.onRetrySendClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int callbackArg_0, android.view.View callbackArg_1) {
        // viewModel
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The callback id is unused; 1 is the only long-click id registered here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Returning false without a view model leaves the long press unconsumed.
        if (viewModelJavaLangObjectNull) {


            return viewModel.onLongClick(callbackArg_1);
        }
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.retryVisibility
        flag 1 (0x2L): viewModel.timeVisibility
        flag 2 (0x4L): viewModel.sendTimeText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
