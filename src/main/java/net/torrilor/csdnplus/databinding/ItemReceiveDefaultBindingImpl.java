/*
 * Keeps a received message row in step with a ConversationItemViewModel: the send-time text and
 * its visibility go to tvText, and the avatar image and an avatar click listener go to ivAvatar.
 * setViewModel, invalidateAll and LiveData changes each set a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock. It then reads only the
 * model values whose bits are set, re-registers their LiveData observers and writes the matching
 * views. onFieldChange is the entry point for LiveData changes and maps observer slots 0, 1 and 2
 * to bits 0x1, 0x2 and 0x4.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

import unnamed.ImageBindingAdapters;

public class ItemReceiveDefaultBindingImpl extends ItemReceiveDefaultBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id get fixed slots 3 to 5 of the bindings array; the constructor takes the
        // id-less root, tvText and ivAvatar from slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_msg_container, 3);
        sViewsWithIds.put(R.id.ll_item_msg, 4);
        sViewsWithIds.put(R.id.tv_msg, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvText;
    @NonNull
    public final net.torrilor.roundview.CircleImageView ivAvatar;
    // listeners
    public AvatarClickListener avatarClickListenerBind;

    public ItemReceiveDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5, the highest used being 5 for tv_msg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemReceiveDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the LiveData slots 0 to 2 that executeBindings registers for avatar,
        // timeVisibility and sendTimeText.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the tag these id-less views carried from the layout, so the
        // tags are free once the views are held in fields.
        this.rootLayout.setTag(null);
        this.tvText = (android.widget.TextView) bindings[1];
        this.tvText.setTag(null);
        this.ivAvatar = (net.torrilor.roundview.CircleImageView) bindings[2];
        this.ivAvatar.setTag(null);
        // setRootTag lets the binding be found again from root; invalidateAll then queues the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 is part of every mask in executeBindings, so
                // this one bit makes every branch run; for example, 0x10 & 0x19 = 0x10. It also
                // replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, whether it came from a setter, a LiveData
            // change or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled, the same id setViewModel notifies. Any other id returns
        // false and changes nothing.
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
        // Bit 0x8 is in every mask, so a new model re-reads all three LiveData values and rebinds
        // the avatar listener.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding's bindable property hear of the new model before the rebind is
        // queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; any slot outside 0
        // to 2 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeImageUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeImageUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ImageUrl, int fieldId) {
        // Only fieldId 0 marks the row dirty; the base class schedules a rebind only when this
        // returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeText(androidx.lifecycle.MutableLiveData<java.lang.String> Text, int fieldId) {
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
        // Because the bits are taken and cleared under the lock, a change that lands while views
        // are being written sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrlGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVisibility = null;
        java.lang.Integer viewModelVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelText = null;
        // The model is read once, so every branch below works on the same model even if
        // setViewModel runs meanwhile.
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        int viewModelVisibilityGetValue_ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        java.lang.String viewModelTextGetValue = null;
        AvatarClickListener avatarClickListenerBindIntViewModelMaxBubbleWidth = null;

        // 0x1f covers all five bits, and every later mask is a subset of it, so with no bit set
        // nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Only a new model or a full invalidate reaches this branch. A LiveData-only change
            // such as 0x1 fails it (0x1 & 0x18 = 0) and leaves the current listener in place. With
            // a null model the local stays null, and the avatar listener is removed below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    if (avatarClickListenerBind == null) {
                        avatarClickListenerBind = new AvatarClickListener();
                    }
                    avatarClickListenerBindIntViewModelMaxBubbleWidth = avatarClickListenerBind.bind(viewModel);
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.avatar;
                    }
                    // Registering again on each pass moves the slot 0 observer to whatever avatar
                    // LiveData the current model holds, so later changes to it set bit 0x1.
                    updateLiveDataRegistration(0, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.getValue()
                        viewModelImageUrlGetValue = viewModelImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.timeVisibility;
                    }
                    updateLiveDataRegistration(1, viewModelVisibility);


                    // safeUnbox below turns a null value into 0, which is View.VISIBLE, so the
                    // time stays shown while timeVisibility is absent or has no value.
                    if (viewModelVisibility != null) {
                        // read viewModel.visibility.getValue()
                        viewModelVisibilityGetValue = viewModelVisibility.getValue();
                    }


                    // read safeUnbox(viewModel.visibility.getValue())
                    viewModelVisibilityGetValue_ViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.sendTimeText;
                    }
                    // Slot 2 follows sendTimeText the same way, so a new time string sets bit 0x4
                    // and refreshes only tvText.
                    updateLiveDataRegistration(2, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.text.getValue()
                        viewModelTextGetValue = viewModelText.getValue();
                    }
            }
        }
        // All writes come after all reads, each under the same mask as its read, so a view is
        // touched only when one of its inputs changed.
        if ((dirtyFlags & 0x1cL) != 0) {

            // The library adapter leaves the view alone when the new text equals the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tvText.setVisibility(viewModelVisibilityGetValue_ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.ivAvatar.setOnClickListener(avatarClickListenerBindIntViewModelMaxBubbleWidth);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives null when the model, its avatar LiveData or that LiveData's value is null.
            ImageBindingAdapters.setAvatar(this.ivAvatar, viewModelImageUrlGetValue);
        }
    }
    // Listener Stub Implementations
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        /**
         * This field is set by bind, and the instance is reused across passes.
         */
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // The model's handler runs first; the click is then passed to trackViewOnClick.
            this.value.onAvatarClick(arg0);
                net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }

        public AvatarClickListener bind(ConversationItemViewModel viewModel) {
            this.value = viewModel;
            // Returning null for a null model lets one setOnClickListener call both attach and
            // clear the listener.
            return viewModel == null ? null : this;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.timeVisibility
        flag 2 (0x4L): viewModel.sendTimeText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
