/*
 * Binds a received-text chat row to a ConversationItemViewModel. The view model's avatar,
 * timeVisibility and sendTimeText LiveData fields drive the avatar image and the time TextView.
 * The avatar click and two long-click targets call back into the view model. Setting the view
 * model, a LiveData change or invalidateAll each set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose masks they
 * hit. It also registers the three LiveData fields under local ids 0 to 2, which is how their
 * later changes come back through onFieldChange.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

public class ItemReceiveTextBindingImpl extends ItemReceiveTextBinding implements LongClickListener.LongClickCallback {

    /**
     * No included layouts and no id-only views, so mapBindings needs neither table here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Views at binding slots 0 to 3; slot 4 is the content view held by the superclass.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final net.torrilor.roundview.CircleImageView mboundView2;
    @NonNull
    public final android.widget.LinearLayout mboundView3;
    /**
     * Created once in the constructor with source ids 1 and 2 and attached only on a full refresh,
     * since the callback reads mViewModel at click time rather than capturing it.
     */
    @Nullable
    public final android.view.View.OnLongClickListener mCallback2;
    @Nullable
    public final android.view.View.OnLongClickListener mCallback3;
    /**
     * Cached avatar click holder, allocated on the first bind with a view model and re-pointed at
     * each later view model instead of being reallocated.
     */
    public ReceiveAvatarClickListener mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick;

    public ItemReceiveTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the five views of the layout into an array whose indices the other constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemReceiveTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the local field count, one slot per observed LiveData; slot 4 becomes
        // contentView in the superclass.
        super(bindingComponent, root, 3
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (net.torrilor.roundview.CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.contentView.setTag(null);
        // Tags the root with this binding so a later bind on the same root returns it.
        setRootTag(root);
        mCallback2 = new LongClickListener(this, 1);
        mCallback3 = new LongClickListener(this, 2);
        // Sets the full-refresh bit so the first executeBindings attaches the long-click listeners
        // and binds every field.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags: 0x10 alone hits every mask in executeBindings, so
     * earlier bits need not be kept.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted; any other id returns false so the caller knows the value
        // was ignored.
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
        // Bit 0x8 reaches all three LiveData blocks and the avatar listener, because a new view
        // model brings new LiveData objects to observe.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0 avatar,
        // 1 timeVisibility, 2 sendTimeText. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatarUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        // Only fieldId 0, a change to the whole value, sets the bit; returning true tells the base
        // class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            // Bit 0x2 meets only the 0x1a masks, so the time text's visibility is reapplied
            // without touching its text or the avatar.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            // Bit 0x4 meets only the 0x1c masks, so the time text is rewritten but its visibility
            // is not.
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
        // Copying and clearing under the lock means a change arriving mid-bind sets a fresh bit
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.String> viewModelAvatarUrl = null;
        java.lang.String viewModelAvatarUrlGetValue = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        MutableLiveData<java.lang.Integer> viewModelVisibility = null;
        int viewModelVisibilityGetValue = 0;
        ReceiveAvatarClickListener viewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = null;
        MutableLiveData<java.lang.String> viewModelContent = null;
        java.lang.String viewModelContentGetValue = null;

        // Each mask pairs one data bit with 0x8 (new view model) and 0x10 (full refresh). For
        // example, an avatar change gives 0x1, which meets 0x19 but not 0x1a, 0x1c or 0x18, so
        // only the avatar image is rebound.
        if ((dirtyFlags & 0x1fL) != 0) {
            // With a null view model the local listener stays null, and the avatar's click
            // listener is cleared below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                        if (mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick == null) {
                            mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = new ReceiveAvatarClickListener();
                        }
                        // setValue returns the holder itself here because viewModel is non-null.
                        viewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick = mViewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick.setValue(viewModel);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelAvatarUrl = viewModel.avatar;
                }
                // Registering even a null LiveData drops any earlier observation under id 0 once
                // the view model changes.
                updateLiveDataRegistration(0, viewModelAvatarUrl);
                if (viewModelAvatarUrl != null) {
                    viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusVisibility
                    viewModelVisibility = viewModel.timeVisibility;
                }
                updateLiveDataRegistration(1, viewModelVisibility);
                // safeUnbox turns a missing value into 0, which is View.VISIBLE, so the time text
                // shows when visibility is unset.
                viewModelVisibilityGetValue = ViewDataBinding.safeUnbox((viewModelVisibility != null) ? (viewModelVisibility.getValue()) : (null));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelContent = viewModel.sendTimeText;
                }
                updateLiveDataRegistration(2, viewModelContent);
                if (viewModelContent != null) {
                    viewModelContentGetValue = viewModelContent.getValue();
                }
            }
        }
        // Each write uses the same mask as its read. Values for unselected views stay at their
        // null or 0 defaults and are never written.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContentGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setVisibility(viewModelVisibilityGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView2.setOnClickListener(viewModelAvatarClickAndroidxDatabindingViewDataBindingKtxKtxViewHolderUnwrapHelperOnClick);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ImageBindingAdapters.setAvatar(this.mboundView2, viewModelAvatarUrlGetValue);
        }
        // Only a full refresh attaches the long-click listeners; they stay valid across view model
        // changes because the callback reads mViewModel when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setOnLongClickListener(mCallback2);
            this.contentView.setOnLongClickListener(mCallback3);
        }
    }

    // Both long-click sources (1 and 2) forward to the view model; other ids are not handled.
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        if (sourceId != 1 && sourceId != 2) {
            return false;
        }
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;

        // mViewModel is read at click time; with none set the long click returns false, leaving
        // the event unconsumed.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            return viewModel.onLongClick(callbackArg_0);
        }
        return false;
    }
    /**
     * Bits are 0x1 avatar, 0x2 timeVisibility, 0x4 sendTimeText, 0x8 view model and 0x10 full
     * refresh. The all-ones start is replaced by 0x10 in the constructor's invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Reusable click holder: setValue stores the view model and returns null for a null one, so
     * executeBindings installs no listener in that case.
     */
    public static class ReceiveAvatarClickListener implements android.view.View.OnClickListener{
        public ConversationItemViewModel value;
        public ReceiveAvatarClickListener setValue(ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the view model first, then reports it to the ASMProbeHelp
            // tracker.
            this.value.onAvatarClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
}
