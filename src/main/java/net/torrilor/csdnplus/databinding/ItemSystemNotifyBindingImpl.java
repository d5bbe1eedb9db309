/*
 * Binds a ConversationItemViewModel to a notification row. It finds the row's views once, then on
 * each rebind copies onto them an avatar string, a time string and its visibility, a maximum
 * bubble width and two click handlers. Changes enter in two ways: through setViewModel, or through
 * onFieldChange when one of three observed LiveData values fires. Each of these sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose inputs are marked, while the listener holders are
 * reused and pointed at the current model.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class ItemSystemNotifyBindingImpl extends ItemSystemNotifyBinding {

    /**
     * No included layouts are used, so this stays null; sViewsWithIds maps view IDs to their slot
     * in the bindings array that mapBindings fills.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 are the views found by ID, and slots 0 to 3 hold the tagged views used by
        // the constructor, which is why mapBindings is asked for an array of 7.
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.ll_msg_container, 4);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.tv_title, 5);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.tv_desc, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final net.torrilor.roundview.CircleImageView avatarImage;
    // variables
    public net.torrilor.csdnplus.databinding.ItemSystemNotifyBindingImpl.SystemNotifyAvatarClickListener avatarClickListener;
    /**
     * Both listener holders are created on first need in executeBindings and then kept, so later
     * rebinds only repoint them at the current model instead of allocating new listeners.
     */
    public net.torrilor.csdnplus.databinding.ItemSystemNotifyBindingImpl.SystemNotifyLongClickListener longClickListener;

    /**
     * Scans the inflated tree into a 7-slot array using sViewsWithIds, then hands that array to
     * the second constructor.
     */
    public ItemSystemNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 3 as the local field count, one slot for each observed LiveData (avatar,
     * timeVisibility, sendTimeText); the slot indices cast here must match the positions
     * mapBindings used.
     */
    public ItemSystemNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[6]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[5]
            );
        // Each tagged view has its lookup tag cleared once it is stored in a field, and setRootTag
        // below links the root view back to this binding.
        this.layoutLeft.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.avatarImage = (net.torrilor.roundview.CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Schedules the first bind even when no model is ever set, in which case the views receive
        // nulls, zero width and visibility 0.
        invalidateAll();
    }

    /**
     * Assigning 0x10 (flag 4) instead of OR-ing replaces any pending bits, including the all-ones
     * initial value; because every mask in executeBindings contains 0x10, this single bit forces
     * every view update on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set; this binding has no child bindings to consult.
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
     * Only variable id 8 is accepted and routed to setViewModel; any other id returns false and
     * changes nothing, so a caller can tell the variable was not taken.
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
     * Marks flag 3 (0x8), notifies property 8 and schedules a rebind; the new model's LiveData are
     * registered during that rebind, not here, so the old ones stay observed until then.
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
     * Called when an observed LiveData fires; localFieldId is the slot it was registered under in
     * executeBindings (0 avatar, 1 timeVisibility, 2 sendTimeText), and a true result means a
     * rebind is needed, while unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatar((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTimeVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSendTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, sets flag 0 (0x1) and returns true; the two
     * methods that follow use the same rule for flags 1 and 2.
     */
    public final boolean onChangeViewModelAvatar(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTimeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTimeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSendTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: if only the avatar LiveData changed, dirtyFlags is 0x1, so 0x1 & 0x19 is nonzero
     * and the avatar is re-read and re-registered, while 0x18, 0x1a and 0x1c each give zero and
     * the listeners, time text and visibility are left alone.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that arrives during
        // binding sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMaxBubbleWidth = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTimeVisibility = null;
        java.lang.String viewModelSendTimeTextGetValue = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        java.lang.String viewModelAvatarGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatar = null;
        net.torrilor.csdnplus.databinding.ItemSystemNotifyBindingImpl.SystemNotifyAvatarClickListener viewModelOnAvatarClickAndroidViewViewOnClickListener = null;
        net.torrilor.csdnplus.databinding.ItemSystemNotifyBindingImpl.SystemNotifyLongClickListener viewModelOnLongClickAndroidViewViewOnLongClickListener = null;
        java.lang.Integer viewModelTimeVisibilityGetValue = null;
        int viewModelTimeVisibilitySafeUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendTimeText = null;

        // 0x1f covers all five flags; when none is set the reading phase is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Flag 3 or 4 means the model reference itself changed; with a null model the width
            // stays 0 and both listeners stay null, which clears the handlers on the views below.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.maxBubbleWidth
                        viewModelMaxBubbleWidth = viewModel.maxBubbleWidth;
                        // read viewModel::onAvatarClick
                        if (this.avatarClickListener == null) {
                            this.avatarClickListener = new net.torrilor.csdnplus.databinding.ItemSystemNotifyBindingImpl.SystemNotifyAvatarClickListener();
                        }
                        viewModelOnAvatarClickAndroidViewViewOnClickListener = this.avatarClickListener.setValue(viewModel);
                        // read viewModel::onLongClick
                        if (this.longClickListener == null) {
                            this.longClickListener = new net.torrilor.csdnplus.databinding.ItemSystemNotifyBindingImpl.SystemNotifyLongClickListener();
                        }
                        viewModelOnLongClickAndroidViewViewOnLongClickListener = this.longClickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    // Points slot 0 at the current avatar LiveData, or at nothing when the model
                    // is null, so later changes to that LiveData come back through onFieldChange.
                    updateLiveDataRegistration(0, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.getValue()
                        viewModelAvatarGetValue = viewModelAvatar.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.timeVisibility
                        viewModelTimeVisibility = viewModel.timeVisibility;
                    }
                    updateLiveDataRegistration(1, viewModelTimeVisibility);


                    // A null Integer, from a missing model, LiveData or value, is unboxed to 0 by
                    // safeUnbox, which is View.VISIBLE, so the time text is shown by default.
                    if (viewModelTimeVisibility != null) {
                        // read viewModel.timeVisibility.getValue()
                        viewModelTimeVisibilityGetValue = viewModelTimeVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.timeVisibility.getValue())
                    viewModelTimeVisibilitySafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTimeVisibilityGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sendTimeText
                        viewModelSendTimeText = viewModel.sendTimeText;
                    }
                    updateLiveDataRegistration(2, viewModelSendTimeText);


                    if (viewModelSendTimeText != null) {
                        // read viewModel.sendTimeText.getValue()
                        viewModelSendTimeTextGetValue = viewModelSendTimeText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // Listeners and bubble width depend only on the model reference, so they are reapplied
            // only when flag 3 or 4 is set.
            this.layoutLeft.setOnLongClickListener(viewModelOnLongClickAndroidViewViewOnLongClickListener);
            unnamed.BubbleBindingAdapter.setBubbleMaxWidth(this.layoutLeft, viewModelMaxBubbleWidth);
            this.avatarImage.setOnClickListener(viewModelOnAvatarClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The sendTimeText value goes into contentText, and a null value is passed on as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelSendTimeTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.contentText.setVisibility(viewModelTimeVisibilitySafeUnbox);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The avatar string, possibly null, is handed to ImageBindingAdapters.setAvatar
            // together with the image view.
            unnamed.ImageBindingAdapters.setAvatar(this.avatarImage, viewModelAvatarGetValue);
        }
    }
    // Listener Stub Implementations
    public static class SystemNotifyAvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Points the holder at the model and returns it, or returns null for a null model so that
         * the view receives no listener.
         */
        public SystemNotifyAvatarClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the model's onAvatarClick, then reports it to
            // ASMProbeHelp.trackViewOnClick.
            this.value.onAvatarClick(arg0); ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    public static class SystemNotifyLongClickListener implements android.view.View.OnLongClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public SystemNotifyLongClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // Returns the model's result, so the model decides whether the long click is consumed.
            return this.value.onLongClick(arg0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.timeVisibility
        flag 2 (0x4L): viewModel.sendTimeText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
