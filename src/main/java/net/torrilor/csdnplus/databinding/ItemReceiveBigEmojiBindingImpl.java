/*
 * Keeps a four-view row layout in step with a ConversationItemViewModel. setViewModel, LiveData
 * changes and invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and updates just the views whose inputs changed. The bits are
 * 0x1 for the avatar LiveData (slot 0), 0x2 for timeVisibility (slot 1), 0x4 for sendTimeText
 * (slot 2), 0x8 for a new view model and 0x10 for a full refresh. Click handlers read the model
 * that is current at click time.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ItemReceiveBigEmojiBindingImpl extends ItemReceiveBigEmojiBinding
        implements unnamed.LongClickListener.LongClickCallback {

    /**
     * Both stay null because there are no included layouts and no views located by id alone, so
     * mapBindings finds each view by its binding tag.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final net.torrilor.roundview.CircleImageView mboundView2;
    // variables
    public AvatarClickListenerImpl mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveBigEmojiAndroidViewViewOnClickListener;
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener mCallback1;

    // Listener Stub Implementations
    public static class AvatarClickListenerImpl implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * remove the listener; otherwise the same object is only retargeted.
         */
        public AvatarClickListenerImpl setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Calls the model's onAvatarClick first, then passes the same view to ASMProbeHelp's
         * trackViewOnClick.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAvatarClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings returns 4 views, indexed as the next constructor expects: 0 root, 1 time label,
     * 2 avatar, 3 emoji.
     */
    public ItemReceiveBigEmojiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed up is the count of LiveData slots used with updateLiveDataRegistration.
     * invalidateAll runs last so that the first rebind sees every view field assigned above.
     */
    public ItemReceiveBigEmojiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (net.torrilor.roundview.RoundImageView) bindings[3]
            );
        this.emoji.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (net.torrilor.roundview.CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.LongClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x10 alone. Every mask in executeBindings includes 0x10, so
     * this refreshes every view, and it is the only bit that installs the emoji's long-click
     * listener.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is accepted, the same id setViewModel passes to notifyPropertyChanged; any other
     * id returns false and changes nothing.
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

    /**
     * Stores the model before raising 0x8. That bit is in the 0x18, 0x19, 0x1a and 0x1c masks, so
     * a new model re-registers all three LiveData slots and redoes the text, visibility, avatar
     * and avatar listener. A null model leaves the text null, the visibility at 0 and no avatar
     * listener.
     */
    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * A true result means the change needs a rebind; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onValueChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is the avatar LiveData. A LiveData change arrives with field id 0 and sets 0x1, which
     * only the 0x19 branch tests, so only the avatar image is redone.
     */
    public final boolean onValueChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, timeVisibility: 0x2 reaches only the 0x1a visibility branch.
     */
    public final boolean onVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, sendTimeText: 0x4 reaches only the 0x1c text branch.
     */
    public final boolean onTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so a change that arrives mid-pass sets a fresh
     * bit for the next rebind instead of being lost. Example: if only timeVisibility changed,
     * dirtyFlags is 0x2, so only the 0x1a tests pass and setVisibility runs while text, avatar and
     * listeners stay untouched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvatarClickListenerImpl viewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveBigEmoji = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        java.lang.String viewModelCGetValue = null;
        java.lang.String viewModelDGetValue = null;
        java.lang.Integer viewModelEGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelC = null;
        int viewModelVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelE = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelD = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {



                    // read viewModel != null ? viewModel::onAvatarClick : null
                    viewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveBigEmoji = (((viewModel) != null) ? (((mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveBigEmojiAndroidViewViewOnClickListener == null) ? (mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveBigEmojiAndroidViewViewOnClickListener = new AvatarClickListenerImpl()) : mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveBigEmojiAndroidViewViewOnClickListener).setValue(viewModel)) : null);
            }
            // Registering slot 0 on each pass moves the observer to the current model's avatar
            // LiveData, or drops it when there is no model.
            if ((dirtyFlags & 0x19L) != 0) {


                    // read viewModel.c
                    viewModelC = ((viewModel != null) ? viewModel.avatar : null);

                    updateLiveDataRegistration(0, viewModelC);


                if (viewModelC != null) {
                    // read viewModel.c.getValue()
                    viewModelCGetValue = viewModelC.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    // read viewModel.e
                    viewModelE = ((viewModel != null) ? viewModel.timeVisibility : null);

                    updateLiveDataRegistration(1, viewModelE);


                if (viewModelE != null) {
                    // read viewModel.e.getValue()
                    viewModelEGetValue = viewModelE.getValue();
                }


                // safeUnbox maps a null Integer to 0, so with no model or no value yet the label
                // gets visibility 0, which is View.VISIBLE.
                viewModelVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {



                    // read viewModel.d
                    viewModelD = ((viewModel != null) ? viewModel.sendTimeText : null);

                    updateLiveDataRegistration(2, viewModelD);


                if (viewModelD != null) {
                    // read viewModel.d.getValue()
                    viewModelDGetValue = viewModelD.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only on a full refresh, because the listener never changes; its callback reads
            // mViewModel at click time.
            this.emoji.setOnLongClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView2.setOnClickListener(viewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveBigEmoji);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            unnamed.ImageBindingAdapters.setAvatar(this.mboundView2, viewModelCGetValue);
        }
    }
    /**
     * sourceId is not checked because this class creates only listener id 1. With no model the
     * long click returns false; otherwise it returns onLongClick's result.
     */
    @Override
        public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
            // viewModel
            net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = ((viewModel) != null);
            if (viewModelJavaLangObjectNull) {




                return viewModel.onLongClick(callbackArg_0);
            }
            return false;
        }
}
