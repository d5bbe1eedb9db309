/*
 * Binds a ConversationItemViewModel to a sent-image chat row made of a layout, a time text, a
 * retry image, a round image and a circular avatar. setViewModel, or a change in one of four
 * observed LiveData fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the instance lock and refreshes only the views whose mask
 * matches. Click handling goes through cached listener objects that forward to the view model,
 * while the one long-click listener calls back into _internalCallbackOnLongClick.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

/**
 * Implements LongClickCallback so the LongClickListener built in the constructor with source id 1
 * can route long presses back into this binding.
 */
public class ItemSendImageBindingImpl extends ItemSendImageBinding implements LongClickListener.LongClickCallback {

    /**
     * Both tables are null because the layout has no included layouts and no views that are
     * located by id alone.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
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
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final net.torrilor.roundview.CircleImageView mboundView4;
    /**
     * Long-click listener for imageView. It is created once in the constructor and attached only
     * when the full-rebind bit 0x20 is set.
     */
    @Nullable
    public final android.view.View.OnLongClickListener mCallback1;
    // listeners
    public ClickListener mViewModelClickAndroidViewViewOnClickListener;
    public AvatarClickListener mViewModelOnAvatarClickAndroidViewViewOnClickListener;
    public RetrySendClickListener mViewModelOnRetrySendClickAndroidViewViewOnClickListener;

    public ItemSendImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 5 views at indices 0 to 4, which the three-argument
        // constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemSendImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, one slot for each LiveData registration id 0 to 3 used
        // in executeBindings. Index 3 becomes the base class's imageView.
        super(bindingComponent, root, 4
            , (net.torrilor.roundview.RoundImageView) bindings[3]
            );
        // Clears the binding markers on each bound view once that view has been captured into a
        // field.
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (net.torrilor.roundview.CircleImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new LongClickListener(this, 1);
        // Schedules the first bind. invalidateAll replaces the initial all-ones mask with 0x20
        // only.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every mask tested in executeBindings (0x3f, 0x30,
                // 0x31, 0x32, 0x34, 0x38, 0x20) contains 0x20, so any partial bits would add
                // nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was ignored.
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
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every mask tested in executeBindings. The next pass therefore
            // re-reads all four LiveData fields and re-points the click listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is retryVisibility, 1 is
        // avatar, 2 is timeVisibility and 3 is sendTimeText. Returning true asks for a rebind; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelAvatarUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTextVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelImageVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelImageVisibility, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Any other field id returns false and schedules no rebind.
        // The three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTextVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTextVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step matters for changes that arrive
            // while binding is in progress. Such a change sets fresh bits and schedules another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelImageVisibilityGetValue = 0;
        String viewModelAvatarUrlGetValue = null;
        int viewModelTextVisibilityGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTextVisibility = null;
        AvatarClickListener viewModelOnAvatarClickAndroidViewViewOnClickListener = null;
        RetrySendClickListener viewModelOnRetrySendClickAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelImageVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatarUrl = null;
        ClickListener viewModelClickAndroidViewViewOnClickListener = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelTextGetValue = null;

        // 0x3f covers all six bits, so this block runs whenever anything is dirty. The view
        // updates below sit outside it and fall back to the null and zero defaults when their
        // reads were skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {
                    // With no view model the three listener locals stay null, so the views below
                    // receive null click listeners and stop reacting to clicks.
                    if (viewModel != null) {
                        // read viewModel::onClick
                        viewModelClickAndroidViewViewOnClickListener = (((mViewModelClickAndroidViewViewOnClickListener == null) ? (mViewModelClickAndroidViewViewOnClickListener = new ClickListener()) : mViewModelClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onRetrySendClick
                        viewModelOnRetrySendClickAndroidViewViewOnClickListener = (((mViewModelOnRetrySendClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRetrySendClickAndroidViewViewOnClickListener = new RetrySendClickListener()) : mViewModelOnRetrySendClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onAvatarClick
                        viewModelOnAvatarClickAndroidViewViewOnClickListener = (((mViewModelOnAvatarClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAvatarClickAndroidViewViewOnClickListener = new AvatarClickListener()) : mViewModelOnAvatarClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }

            // Worked case: a retryVisibility change sets only 0x1. 0x1 & 0x31 is nonzero, while
            // 0x30, 0x32, 0x34 and 0x38 all miss, so only the retry image's visibility is
            // refreshed.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageVisibility
                    viewModelImageVisibility = viewModel.retryVisibility;
                }
                // Registering slot 0 on each pass moves the observer to the current LiveData
                // object. If the view model or field is null, the observer is dropped instead.
                updateLiveDataRegistration(0, viewModelImageVisibility);


                // read viewModel.imageVisibility.getValue()
                viewModelImageVisibilityGetValue = safeUnbox(viewModelImageVisibility != null ? viewModelImageVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelAvatarUrl = viewModel.avatar;
                }
                updateLiveDataRegistration(1, viewModelAvatarUrl);


                // A missing avatar LiveData leaves the URL null, and that null is handed to
                // ImageBindingAdapters.setAvatar as is.
                if (viewModelAvatarUrl != null) {
                    // read viewModel.avatarUrl.getValue()
                    viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
                }
            }
            // safeUnbox turns a missing Integer into 0, which is View.VISIBLE. A null
            // timeVisibility therefore leaves the time text shown; the same holds for
            // retryVisibility above.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textVisibility
                    viewModelTextVisibility = viewModel.timeVisibility;
                }
                updateLiveDataRegistration(2, viewModelTextVisibility);


                // read viewModel.textVisibility.getValue()
                viewModelTextVisibilityGetValue = safeUnbox(viewModelTextVisibility != null ? viewModelTextVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.sendTimeText;
                }
                updateLiveDataRegistration(3, viewModelText);


                // A missing text LiveData or value passes null to TextViewBindingAdapter.setText.
                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
            }
        }
        // Click listeners are re-attached only when the view model changed or on a full rebind.
        // LiveData changes alone never touch them.
        if ((dirtyFlags & 0x30L) != 0) {

            this.imageView.setOnClickListener(viewModelClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnRetrySendClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnAvatarClickAndroidViewViewOnClickListener);
        }
        // The long-click listener does not depend on the view model, so it is attached once, on
        // the 0x20 full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.imageView.setOnLongClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setVisibility(viewModelTextVisibilityGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView2.setVisibility(viewModelImageVisibilityGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            ImageBindingAdapters.setAvatar(this.mboundView4, viewModelAvatarUrlGetValue);
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the view model at the moment of the press, so a later setViewModel takes effect
        // without re-attaching mCallback1. sourceId is not consulted because only one callback, id
        // 1, exists.
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onLongClick(callbackArg_0)
        boolean viewModelOnLongClickCallbackArg0 = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelOnLongClickCallbackArg0 = viewModel.onLongClick(callbackArg_0);
        }
        // Stays false when no view model is set; otherwise it is whatever onLongClick returned.
        return viewModelOnLongClickCallbackArg0;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.retryVisibility
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): viewModel.timeVisibility
        flag 3 (0x8L): viewModel.sendTimeText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): full rebind
    flag mapping end*/

    public static class ClickListener implements View.OnClickListener {
        /**
         * setValue writes this field and onClick reads it without a null check. executeBindings
         * attaches the listener only after setValue has received a non-null view model.
         */
        public ConversationItemViewModel value;

        /**
         * Returns null for a null view model, so an assignment from this call would clear the
         * view's listener rather than attach one with nothing to forward to.
         */
        public ClickListener setValue(ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The view model handles the click first. The ASMProbeHelp tracking call runs only if
            // that handler returns normally.
            value.onClick(view);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }
    }

    public static class AvatarClickListener implements View.OnClickListener {
        public ConversationItemViewModel value;

        public AvatarClickListener setValue(ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Same forwarding as ClickListener, routed to onAvatarClick, with tracking after the
            // view model call.
            value.onAvatarClick(view);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }
    }

    public static class RetrySendClickListener implements View.OnClickListener {
        public ConversationItemViewModel value;

        public RetrySendClickListener setValue(ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Routed to onRetrySendClick; this listener is attached to the retry image, whose
            // visibility follows retryVisibility.
            value.onRetrySendClick(view);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }
    }
}
