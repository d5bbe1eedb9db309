/*
 * Binds one sent-message row to a ConversationItemViewModel. Four of the view model's LiveData
 * fields drive the views: retryVisibility shows or hides retryButton, avatar feeds avatarImage,
 * and timeVisibility and sendTimeText set messageText. Three cached listener objects and one
 * long-click callback forward taps back to the view model. setViewModel, invalidateAll and the
 * onChange methods record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * inputs they mark. LiveData observation uses local field ids 0 to 3, and onFieldChange maps those
 * ids back to dirty bits.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

/**
 * Implements LongClickCallback so that the one LongClickListener built in the constructor can
 * route long clicks back into _internalCallbackOnLongClick on this object.
 */
public class ItemSendDefaultBindingImpl extends ItemSendDefaultBinding implements LongClickListener.LongClickCallback {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag; each value is the slot in the bindings array
     * that the constructor reads for that view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_msg_container, 5);
        sViewsWithIds.put(R.id.tv_msg, 6);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout2;
    /**
     * Shows the send time. Both its text (sendTimeText) and its visibility (timeVisibility) come
     * from the view model.
     */
    @NonNull
    public final android.widget.TextView messageText;
    /**
     * Gets the retry click listener, and its visibility follows retryVisibility.
     */
    @NonNull
    public final android.widget.ImageButton retryButton;
    @NonNull
    public final net.torrilor.roundview.CircleImageView avatarImage;
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener longClickListener;
    // OnClickListener
    public net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.ItemClickListener mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;
    /**
     * Listener objects cached across binds. Each is created the first time a non-null view model
     * is bound, then pointed at the current view model by setValue, so rebinding a reused row
     * allocates no new listeners.
     */
    public net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.AvatarClickListener mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;
    public net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.RetryClickListener mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;

    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = this.mViewModel;
        // The view model is read once into a local. With no view model the long click is reported
        // as not handled (false); otherwise the view model's onLongClick result is returned.
        // sourceId is not checked, and the constructor creates only one listener, with id 1.
        boolean viewModelOnLongClickBoolean = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelOnLongClickBoolean = viewModel.onLongClick(callbackArg_0);
        }
        return viewModelOnLongClickBoolean;
    }

    /**
     * The flags are copied and zeroed in one synchronized step, so a change that arrives during
     * this pass sets a fresh bit for the next pass instead of being lost. Each mask pairs one
     * input bit with 0x10 (view model replaced) and 0x20 (full rebind). Example: after only the
     * avatar LiveData changes, the flags are 0x2, so only the 0x32 blocks run and the listeners,
     * text and visibilities are left alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.retryVisibility
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRetryVisibility = null;
        // Starting values that reach the views when the view model or a LiveData is null: 0 for
        // visibilities, null for strings, null for listeners.
        int viewModelRetryVisibilityGetValue = 0;
        net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.AvatarClickListener viewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = null;
        java.lang.String viewModelAvatarGetValue = null;
        android.widget.Button.OnClickListener viewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = null;
        net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.RetryClickListener viewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = this.mViewModel;
        // viewModel.timeVisibility
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTimeVisibility = null;
        int viewModelTimeVisibilityGetValue = 0;
        // viewModel.sendTimeText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendTimeText = null;
        java.lang.String viewModelSendTimeTextGetValue = null;
        // viewModel.avatar
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatar = null;

        // 0x3f covers all six bits; if none is set there is nothing to read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Listeners are rebuilt only when the view model object itself is replaced or on a
            // full rebind. With a null view model the locals stay null, and the views below lose
            // their click listeners.
            if ((dirtyFlags & 0x30L) != 0) {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    if (mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel == null) {
                        mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = new net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.ItemClickListener();
                    }
                        // Inside this branch viewModel is non-null, so setValue returns the
                        // listener itself and the cached field keeps the same object.
                        mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel.setValue(viewModel);


                    viewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;


                        if (mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel == null) {
                            mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = new net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.AvatarClickListener();
                        }
                        mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel.setValue(viewModel);

                    viewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;


                        if (mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel == null) {
                            mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = new net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl.RetryClickListener();
                        }
                        mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel.setValue(viewModel);


                    viewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;
                }
            }
            // The observer is registered on the current retryVisibility LiveData as local field 0
            // even when that LiveData is null, which moves observation off any earlier view
            // model's LiveData. safeUnbox turns a null value into 0, which setVisibility reads as
            // View.VISIBLE.
            if ((dirtyFlags & 0x31L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.retryVisibility
                        viewModelRetryVisibility = viewModel.retryVisibility;
                    }
                    updateLiveDataRegistration(0, viewModelRetryVisibility);


                    if (viewModelRetryVisibility != null) {
                        // read viewModel.retryVisibility.getValue()
                        viewModelRetryVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelRetryVisibility.getValue());
                    }
            }
            // Same pattern for avatar as local field 1. A missing view model or value passes null
            // to setAvatar.
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    updateLiveDataRegistration(1, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.getValue()
                        viewModelAvatarGetValue = viewModelAvatar.getValue();
                    }
            }
            // Same pattern for timeVisibility as local field 2; a null value also unboxes to 0.
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.timeVisibility
                        viewModelTimeVisibility = viewModel.timeVisibility;
                    }
                    updateLiveDataRegistration(2, viewModelTimeVisibility);


                    if (viewModelTimeVisibility != null) {
                        // read viewModel.timeVisibility.getValue()
                        viewModelTimeVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelTimeVisibility.getValue());
                    }
            }
            // Same pattern for sendTimeText as local field 3; a missing view model or value leaves
            // the text null.
            if ((dirtyFlags & 0x38L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.sendTimeText
                        viewModelSendTimeText = viewModel.sendTimeText;
                    }
                    updateLiveDataRegistration(3, viewModelSendTimeText);


                    if (viewModelSendTimeText != null) {
                        // read viewModel.sendTimeText.getValue()
                        viewModelSendTimeTextGetValue = viewModelSendTimeText.getValue();
                    }
            }
        }
        // Views are updated only after every read is done, and each update uses the same mask as
        // its read, so a view is touched only when its input may have changed.
        if ((dirtyFlags & 0x30L) != 0) {

            this.contentLayout.setOnClickListener(viewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel);
            this.retryButton.setOnClickListener(viewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel);
            this.avatarImage.setOnClickListener(viewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel);
        }
        // The long-click listener object never changes, so it is attached only on a full rebind
        // (0x20). invalidateAll sets that bit from the constructor; setViewModel does not.
        if ((dirtyFlags & 0x20L) != 0) {

            this.contentLayout.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelSendTimeTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.messageText.setVisibility(viewModelTimeVisibilityGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.retryButton.setVisibility(viewModelRetryVisibilityGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            ImageBindingAdapters.setAvatar(this.avatarImage, viewModelAvatarGetValue);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the view model that onClick forwards to. setValue returns null for a null view
         * model, so a caller that keeps the result ends up with no listener.
         */
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public ItemClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Needs value to be non-null. executeBindings ensures this by attaching the listener
            // only after setValue with a non-null view model. The view model is called first, and
            // then the click is reported through ASMProbeHelp's trackViewOnClick.
            this.value.onClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    /**
     * Same shape as ItemClickListener, but forwards to onAvatarClick; attached to avatarImage.
     */
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public AvatarClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAvatarClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    /**
     * Same shape as ItemClickListener, but forwards to onRetrySendClick; attached to retryButton.
     */
    public static class RetryClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public RetryClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetrySendClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    // dirty flag bits: 0x1 retryVisibility, 0x2 avatar, 0x4 timeVisibility, 0x8 sendTimeText, 0x10 viewModel, 0x20 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a seven-slot array from the inflated layout, and the array is passed to
     * the main constructor.
     */
    public ItemSendDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot by position, so slot order must match the layout: slots 3, 5 and 6 go to the
     * superclass, and 0, 1, 2 and 4 go to this class. The 4 passed to super is the number of
     * observed local fields, matching ids 0 to 3 in executeBindings. Tags are cleared once the
     * views are found and the root is tagged with this binding. invalidateAll then replaces the
     * all-ones starting flags with 0x20 and schedules the first bind.
     */
    public ItemSendDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (LinearLayout) bindings[3], (LinearLayout) bindings[5], (CSDNTextView) bindings[6]);
        this.contentLayout.setTag(null);
        this.contentLayout2 = (android.widget.LinearLayout) bindings[0];
        this.contentLayout2.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.retryButton = (android.widget.ImageButton) bindings[2];
        this.retryButton.setTag(null);
        this.avatarImage = (net.torrilor.roundview.CircleImageView) bindings[4];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // listeners
        longClickListener = new LongClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x20 instead of OR-ing, because every mask in executeBindings includes
     * 0x20, so a full rebind already covers every input.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. That includes the time from construction until the first
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 8 is handled, and it is routed to setViewModel. Any other id returns false
     * so the caller knows the variable was not accepted. A value of another type fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // The new view model is stored before bit 0x10 is set, so the pass this triggers reads the
        // new object. Observers of property 8 are then notified and a rebind is requested.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    /**
     * Maps the local field id given to updateLiveDataRegistration to its handler. Unknown ids
     * return false, meaning nothing needs rebinding.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRetryVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelAvatar((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTimeVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSendTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only when fieldId is 0 and returns true so a rebind follows; any other fieldId
     * is ignored and returns false.
     */
    public final boolean onChangeViewModelRetryVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRetryVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets bit 0x8 for sendTimeText.
     */
    public final boolean onChangeViewModelSendTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets bit 0x4 for timeVisibility.
     */
    public final boolean onChangeViewModelTimeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTimeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets bit 0x2 for avatar.
     */
    public final boolean onChangeViewModelAvatar(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
