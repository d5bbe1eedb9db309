/*
 * Binds a sent big-emoji chat row to a ConversationItemViewModel. Four LiveData fields
 * (retryVisibility, avatar, timeVisibility, sendTimeText) drive the retry button's visibility, the
 * avatar image and the time text. Clicks on the retry button and avatar, and long clicks on the
 * emoji, call into the view model. Each setter, LiveData change or invalidateAll sets bits in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits and refreshes only
 * the views whose masks they hit, registering the LiveData under local ids 0 to 3 so later changes
 * return through onFieldChange.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

public class ItemSendBigEmojiBindingImpl extends ItemSendBigEmojiBinding implements LongClickListener.LongClickCallback {

    /**
     * No includes and no id-only views, so mapBindings needs no extra tables.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Slots 0 to 2 and 4 of the bindings array; slot 3 is emojiImage in the superclass.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.ImageButton mboundView2;
    @NonNull
    public final net.torrilor.roundview.CircleImageView avatar;
    /**
     * Created once with source id 1 and attached only on a full refresh.
     */
    @Nullable
    public final android.view.View.OnLongClickListener mCallback2;
    /**
     * Cached click holders, allocated on the first bind with a view model and re-pointed at each
     * later one.
     */
    public RetrySendClickListener mViewModelRetrySendClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick;
    public SendAvatarClickListener mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick;

    public ItemSendBigEmojiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped; their slot indices are what the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemSendBigEmojiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per observed LiveData.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[3]
            );
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.emojiImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.avatar = (net.torrilor.roundview.CircleImageView) bindings[4];
        this.avatar.setTag(null);
        // Tags the root so a later bind on it returns this binding.
        setRootTag(root);
        mCallback2 = new LongClickListener(this, 1);
        // Starts with the full-refresh bit so the first pass binds everything and attaches the
        // long-click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone hits every mask in executeBindings, so earlier bits need not be kept.
                mDirtyFlags = 0x20L;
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
        // Only variable id 8 is accepted; others return false so the caller knows nothing was set.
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
            // 0x10 reaches every LiveData block and both click holders, since a new view model
            // brings new LiveData objects to observe.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids given to updateLiveDataRegistration: 0 retryVisibility, 1
        // avatar, 2 timeVisibility, 3 sendTimeText. Anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRetryVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelAvatarUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStatusVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelStatusText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelRetryVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRetryVisibility, int fieldId) {
        // Only fieldId 0, a change to the whole value, sets the bit; true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 meets only the 0x31 masks, so just the retry button's visibility is
                    // reapplied.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 meets only the 0x32 masks, so just the avatar image is reloaded.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelStatusVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatusVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 meets 0x34 but not 0x38, so the time text's visibility changes while its
                    // text is left alone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelStatusText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 meets only 0x38, so the time text is rewritten without touching its
                    // visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving mid-bind sets a new bit and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatarUrl = null;
        java.lang.String viewModelStatusTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
        int viewModelRetryVisibilityGetValue = 0;
        SendAvatarClickListener viewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = null;
        int viewModelStatusVisibilityGetValue = 0;
        java.lang.String viewModelAvatarUrlGetValue = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelStatusVisibility = null;
        RetrySendClickListener viewModelRetrySendClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRetryVisibility = null;

        // Each mask pairs one data bit with 0x10 (new view model) and 0x20 (full refresh). For
        // example, timeVisibility posting a value gives 0x4, which meets only 0x34, so one block
        // runs here and one view is updated below.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.retryVisibility
                            viewModelRetryVisibility = viewModel.retryVisibility;
                        }
                        // Registering a null LiveData still drops any earlier observation under id
                        // 0 after the view model changes.
                        updateLiveDataRegistration(0, viewModelRetryVisibility);

                        // If the LiveData is missing the value stays 0, and safeUnbox also gives 0
                        // for a null Integer. 0 is View.VISIBLE, so the retry button shows in
                        // either case.
                        if (viewModelRetryVisibility != null) {
                            // read viewModel.retryVisibility.getValue()
                            viewModelRetryVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelRetryVisibility.getValue());
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.avatarUrl
                            viewModelAvatarUrl = viewModel.avatar;
                        }
                        updateLiveDataRegistration(1, viewModelAvatarUrl);

                        if (viewModelAvatarUrl != null) {
                            // read viewModel.avatarUrl.getValue()
                            viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
                        }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.statusVisibility
                            viewModelStatusVisibility = viewModel.timeVisibility;
                        }
                        updateLiveDataRegistration(2, viewModelStatusVisibility);

                        if (viewModelStatusVisibility != null) {
                            // read viewModel.statusVisibility.getValue()
                            viewModelStatusVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelStatusVisibility.getValue());
                        }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.statusText
                            viewModelStatusText = viewModel.sendTimeText;
                        }
                        updateLiveDataRegistration(3, viewModelStatusText);

                        if (viewModelStatusText != null) {
                            // read viewModel.statusText.getValue()
                            viewModelStatusTextGetValue = viewModelStatusText.getValue();
                        }
            }
            // Both holders are re-pointed only on a new view model or a full refresh. With a null
            // view model both locals stay null, and the clicks on the retry button and avatar are
            // cleared below.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {

                        if (mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick == null) {
                            mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = new SendAvatarClickListener();
                        }
                        viewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick.setValue(viewModel);

                        if (mViewModelRetrySendClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick == null) {
                            mViewModelRetrySendClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = new RetrySendClickListener();
                        }
                        // setValue returns the holder itself here because viewModel is non-null.
                        viewModelRetrySendClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = mViewModelRetrySendClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick.setValue(viewModel);
            }
        }
        // The emoji's long-click listener does not depend on the view model, so it is attached
        // only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {
            this.emojiImage.setOnLongClickListener(mCallback2);
        }
        // Each write uses the same mask as its read, so values for blocks not selected above stay
        // null or 0 and are never written.
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelStatusTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.mboundView1.setVisibility(viewModelStatusVisibilityGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView2.setOnClickListener(viewModelRetrySendClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick);
            this.avatar.setOnClickListener(viewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView2.setVisibility(viewModelRetryVisibilityGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ImageBindingAdapters.setAvatar(this.avatar, viewModelAvatarUrlGetValue);
        }
    }
    /**
     * Every source id is forwarded. mViewModel is read at click time, and with none set the long
     * click returns false, so the event is not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            return viewModel.onLongClick(callbackArg_0);
        }
        return false;
    }
    /**
     * Retry click holder: setValue stores the view model and returns null for a null one, so no
     * listener is installed then. onClick forwards to onRetrySendClick and then reports the click
     * to ASMProbeHelp.
     */
    public static class RetrySendClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public RetrySendClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetrySendClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
    /**
     * Avatar click holder with the same null rule, forwarding to onAvatarClick before the
     * ASMProbeHelp tracking call.
     */
    public static class SendAvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public SendAvatarClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAvatarClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
    /**
     * Bits are 0x1 retryVisibility, 0x2 avatar, 0x4 timeVisibility, 0x8 sendTimeText, 0x10 view
     * model and 0x20 full refresh. The all-ones start is replaced by 0x20 in the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
