/*
 * Binds a ConversationItemViewModel to a sent red-envelope chat row using a dirty-bit scheme.
 * setViewModel, or a change in one of four observed LiveData fields, raises bits in mDirtyFlags,
 * and executeBindings clears them under the lock and refreshes only the matching views. The
 * container layout gets both the forwarding click listener and the shared long-click listener. The
 * cash icon, title, status and tip views are located by id and handed to the base class, but
 * nothing here writes to them.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

/**
 * Implements LongClickCallback so the LongClickListener built in the constructor with source id 1
 * can route presses on containerLayout back here.
 */
public class ItemSendRedenvelopeBindingImpl extends ItemSendRedenvelopeBinding implements LongClickListener.LongClickCallback {

    /**
     * No included layouts, so only the id table below is filled.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are stored at indices 5 to 8 of the
        // mapBindings array, after the tagged views at 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_envelope_cash_icon, 5);
        sViewsWithIds.put(R.id.tv_envelope_title, 6);
        sViewsWithIds.put(R.id.tv_status, 7);
        sViewsWithIds.put(R.id.tv_envelope_tip, 8);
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
     * Shared long-click listener for containerLayout, created once in the constructor.
     */
    @Nullable
    public final android.view.View.OnLongClickListener mCallback1;
    // listeners
    public ClickListener mViewModelClickAndroidViewViewOnClickListener;
    public AvatarClickListener mViewModelOnAvatarClickAndroidViewViewOnClickListener;
    public RetrySendClickListener mViewModelOnRetrySendClickAndroidViewViewOnClickListener;

    public ItemSendRedenvelopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 9 slots: indices 0 to 4 for the tagged views and 5 to 8 for the id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemSendRedenvelopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives containerLayout from index 3 and the id-mapped views from 5 to
        // 8. The 4 is the number of LiveData observer slots, ids 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared only on the tagged views; the id-mapped views at 5 to 8 are left as
        // found.
        this.containerLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (net.torrilor.roundview.CircleImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new LongClickListener(this, 1);
        // Schedules the first bind, which replaces the all-ones starting mask with 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in every mask executeBindings tests, so assigning it alone
                // forces a full refresh and makes any other bits redundant.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one handled. Other ids return false and change nothing.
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
            // Bit 0x10 appears in every mask tested in executeBindings, so the next pass re-reads
            // all four fields and re-points the click listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observer slot to its handler: 0 is retryVisibility, 1 is avatar, 2 is
        // timeVisibility and 3 is sendTimeText. An unknown slot returns false, meaning no rebind.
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
        // Only fieldId 0 marks bit 0x1. The handlers below apply the same rule for bits 0x2, 0x4
        // and 0x8.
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under one lock means a change that arrives mid-bind sets new
            // bits for the next pass rather than being wiped.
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
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        java.lang.String viewModelTextGetValue = null;

        // Runs whenever any of the six bits is set. The updates after this block use the null and
        // zero defaults for any reads skipped here.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {
                    // A null view model leaves all three listener locals null, which detaches the
                    // click listeners below.
                    if (viewModel != null) {
                        // read viewModel::onClick
                        viewModelClickAndroidViewViewOnClickListener = (((mViewModelClickAndroidViewViewOnClickListener == null) ? (mViewModelClickAndroidViewViewOnClickListener = new ClickListener()) : mViewModelClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onRetrySendClick
                        viewModelOnRetrySendClickAndroidViewViewOnClickListener = (((mViewModelOnRetrySendClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRetrySendClickAndroidViewViewOnClickListener = new RetrySendClickListener()) : mViewModelOnRetrySendClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onAvatarClick
                        viewModelOnAvatarClickAndroidViewViewOnClickListener = (((mViewModelOnAvatarClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAvatarClickAndroidViewViewOnClickListener = new AvatarClickListener()) : mViewModelOnAvatarClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }

            // The read happens only when bit 0x1, 0x10 or 0x20 is set, so text and avatar changes
            // skip it.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageVisibility
                    viewModelImageVisibility = viewModel.retryVisibility;
                }
                // Re-registering slot 0 on each pass moves the observer onto the current LiveData,
                // or removes it when there is none.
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


                // A missing avatar LiveData leaves the URL null for
                // ImageBindingAdapters.setAvatar.
                if (viewModelAvatarUrl != null) {
                    // read viewModel.avatarUrl.getValue()
                    viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
                }
            }
            // A missing timeVisibility unboxes to 0, which is View.VISIBLE, so the time text stays
            // shown.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textVisibility
                    viewModelTextVisibility = viewModel.timeVisibility;
                }
                updateLiveDataRegistration(2, viewModelTextVisibility);


                // read viewModel.textVisibility.getValue()
                viewModelTextVisibilityGetValue = safeUnbox(viewModelTextVisibility != null ? viewModelTextVisibility.getValue() : null);
            }
            // Worked case: a sendTimeText change sets only 0x8. 0x8 & 0x38 is nonzero, but 0x34,
            // 0x31, 0x32 and 0x30 all miss, so only the time text is set and its visibility is
            // left as it was.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.sendTimeText;
                }
                updateLiveDataRegistration(3, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
            }
        }
        // Unlike the sent-image row, the main click target here is containerLayout. Listeners are
        // refreshed only on a view model change or a full rebind.
        if ((dirtyFlags & 0x30L) != 0) {

            this.containerLayout.setOnClickListener(viewModelClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnRetrySendClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnAvatarClickAndroidViewViewOnClickListener);
        }
        // Attached once, on the full rebind; the listener itself reads the view model at press
        // time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.containerLayout.setOnLongClickListener(mCallback1);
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
        // Reads mViewModel at the moment of the press and returns false when it is null. sourceId
        // is not checked because id 1 is the only callback.
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onLongClick(callbackArg_0)
        boolean viewModelOnLongClickCallbackArg0 = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelOnLongClickCallbackArg0 = viewModel.onLongClick(callbackArg_0);
        }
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
         * Filled by setValue and dereferenced in onClick without a check. The listener is attached
         * only after a non-null view model was set.
         */
        public ConversationItemViewModel value;

        /**
         * Returns null for a null view model, so an assignment from this call would detach rather
         * than attach a listener that forwards to nothing.
         */
        public ClickListener setValue(ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The view model handles the press before ASMProbeHelp records it, so a failing
            // handler skips the tracking call.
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
            // Forwards to onAvatarClick on the circular avatar view, then records the click.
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
            // Forwards to onRetrySendClick on the retry image, then records the click.
            value.onRetrySendClick(view);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }
    }
}
