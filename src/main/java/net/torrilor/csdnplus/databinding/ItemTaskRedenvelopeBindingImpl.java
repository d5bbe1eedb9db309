/*
 * Binds a ConversationItemViewModel to a task red-envelope row. It copies an avatar string, a
 * status text and its visibility onto the row, and attaches click, long-click and avatar-click
 * handlers that forward to the model. setViewModel and onFieldChange, the latter fed by three
 * observed LiveData, record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the affected
 * views.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class ItemTaskRedenvelopeBindingImpl extends ItemTaskRedenvelopeBinding {

    /**
     * No included layouts; sViewsWithIds gives the slot of each view found by ID.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title, content and end-time views take slots 4 to 6, above the four tagged views in
        // slots 0 to 3, so the array needs 7 entries.
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.tv_task_envelope_title, 4);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.tv_task_envelope_content, 5);
        sViewsWithIds.put(net.torrilor.csdnplus.R.id.tv_task_end_time, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout4;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final net.torrilor.roundview.CircleImageView avatarImage;
    // variables
    public net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeClickListener clickListener;
    /**
     * The three listener holders are created once in executeBindings and then repointed on each
     * model change instead of being rebuilt.
     */
    public net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeAvatarClickListener avatarClickListener;
    public net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeLongClickListener longClickListener;

    /**
     * Scans the inflated tree into a 7-slot array and delegates to the array constructor.
     */
    public ItemTaskRedenvelopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The base class fields take slots 3, 6, 5 and 4 in that order, so titleText gets the
     * tv_task_envelope_title view from slot 4; the count of 3 matches the three observed LiveData.
     */
    public ItemTaskRedenvelopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // rootLayout is the base class field from slot 3, and rootLayout4 is the view in slot 0;
        // each has its lookup tag cleared after being stored.
        this.rootLayout.setTag(null);
        this.rootLayout4 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.statusText = (android.widget.TextView) bindings[1];
        this.statusText.setTag(null);
        this.avatarImage = (net.torrilor.roundview.CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Triggers the first bind, so the views receive values even before a model is set.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with flag 4 (0x10); every mask in executeBindings includes 0x10,
     * so the next pass refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set.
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
     * Variable id 8 goes to setViewModel; any other id returns false and is ignored.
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
     * Sets flag 3 (0x8), notifies property 8 and requests a rebind; observers move to the new
     * model's LiveData only when that rebind runs.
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
     * Slot numbers match the updateLiveDataRegistration calls: 0 avatar, 1 timeVisibility, 2
     * sendTimeText; any other slot returns false and schedules nothing.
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
     * Only fieldId 0, a whole-value change, sets the matching flag and returns true; the methods
     * for flags 1 (0x2) and 2 (0x4) follow the same rule.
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
     * Example: after setViewModel alone, dirtyFlags is 0x8, which matches 0x18, 0x19, 0x1a and
     * 0x1c, so every value is re-read from the new model; after a sendTimeText change alone it is
     * 0x4, and only the 0x1c blocks run.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives mid-bind
        // sets a new bit for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTimeVisibility = null;
        java.lang.String viewModelSendTimeTextGetValue = null;
        net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        java.lang.String viewModelAvatarGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatar = null;
        net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeLongClickListener viewModelOnLongClickAndroidViewViewOnLongClickListener = null;
        java.lang.Integer viewModelTimeVisibilityGetValue = null;
        int viewModelTimeVisibilitySafeUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendTimeText = null;
        net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeAvatarClickListener viewModelOnAvatarClickAndroidViewViewOnClickListener = null;

        // 0x1f tests all five flags at once, and when none is set nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Only a new model or a full invalidation sets up listeners; with a null model all
            // three stay null, which removes the handlers from the views below.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onClick
                        if (this.clickListener == null) {
                            this.clickListener = new net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeClickListener();
                        }
                        viewModelOnClickAndroidViewViewOnClickListener = this.clickListener.setValue(viewModel);
                        // read viewModel::onLongClick
                        if (this.longClickListener == null) {
                            this.longClickListener = new net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeLongClickListener();
                        }
                        viewModelOnLongClickAndroidViewViewOnLongClickListener = this.longClickListener.setValue(viewModel);
                        // read viewModel::onAvatarClick
                        if (this.avatarClickListener == null) {
                            this.avatarClickListener = new net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl.RedenvelopeAvatarClickListener();
                        }
                        viewModelOnAvatarClickAndroidViewViewOnClickListener = this.avatarClickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    // Moves observation in slot 0 to the current avatar LiveData, or drops it when
                    // the model is null, so the next change reaches onFieldChange.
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


                    // A missing model, LiveData or value leaves this null, and safeUnbox turns
                    // null into 0, that is View.VISIBLE.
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
                    // Observation in slot 2 follows the current sendTimeText LiveData; its value,
                    // possibly null, is read right after.
                    updateLiveDataRegistration(2, viewModelSendTimeText);


                    if (viewModelSendTimeText != null) {
                        // read viewModel.sendTimeText.getValue()
                        viewModelSendTimeTextGetValue = viewModelSendTimeText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // The row root (slot 3) receives both the click and long-click handlers, and the
            // avatar gets its own click handler.
            this.rootLayout.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.rootLayout.setOnLongClickListener(viewModelOnLongClickAndroidViewViewOnLongClickListener);
            this.avatarImage.setOnClickListener(viewModelOnAvatarClickAndroidViewViewOnClickListener);
        }
        // The sendTimeText value is shown in statusText, and its visibility is set from
        // timeVisibility in the next block.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelSendTimeTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.statusText.setVisibility(viewModelTimeVisibilitySafeUnbox);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The avatar string, which may be null, is applied through
            // ImageBindingAdapters.setAvatar.
            unnamed.ImageBindingAdapters.setAvatar(this.avatarImage, viewModelAvatarGetValue);
        }
    }
    // Listener Stub Implementations
    public static class RedenvelopeClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Returns the holder only for a non-null model, so a null model yields a null listener.
         */
        public RedenvelopeClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model's onClick, then reports the click through
            // ASMProbeHelp.trackViewOnClick.
            this.value.onClick(arg0); ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    public static class RedenvelopeAvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public RedenvelopeAvatarClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model's onAvatarClick, then reports the click the same way as the row
            // click.
            this.value.onAvatarClick(arg0); ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    public static class RedenvelopeLongClickListener implements android.view.View.OnLongClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public RedenvelopeLongClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The model's return value decides whether the long click is consumed.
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
