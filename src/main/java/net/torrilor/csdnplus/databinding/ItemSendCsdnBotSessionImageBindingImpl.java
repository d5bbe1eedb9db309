/*
 * Binds a ConversationItemViewModel to a sent image item. Three LiveData fields of the view model
 * drive the ImageView's visibility and the TextView's visibility and text. The view model also
 * supplies the ImageView's click handler, and the root layout's long press goes to its
 * onLongClick. Every path to the views runs through mDirtyFlags: setViewModel, invalidateAll and
 * the three onChange methods only set bits under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose masks they
 * hit. The local ids 0 to 2 given to updateLiveDataRegistration are the ids onFieldChange switches
 * on, so an observed change comes back here as a dirty bit.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.LongClickListener;

public class ItemSendCsdnBotSessionImageBindingImpl extends ItemSendCsdnBotSessionImageBinding implements LongClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array for views that are looked up by id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_caption lands in slot 4 and iv_message_image in slot 5, which is why the constructor
        // reads the caption and the image from those two indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_caption, 4);
        sViewsWithIds.put(R.id.iv_message_image, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Shows sendTimeText, with its visibility taken from timeVisibility.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * Visibility comes from retryVisibility, and clicks go to RetrySendClickListener.
     */
    @NonNull
    public final android.widget.ImageView mboundView2;

    // variables
    public net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionImageBindingImpl.RetrySendClickListener mRetryClickListener;
    /**
     * Built once in the constructor and attached only on a full invalidation (bit 0x10). It reads
     * mViewModel at click time, so it needs no re-attaching when the view model changes.
     */
    @Nullable
    public final android.view.View.OnLongClickListener mLongClickCallback;

    /**
     * Asks mapBindings for a six-slot array, indices 0 to 5, of the views under root and hands it
     * to the array constructor.
     */
    public ItemSendCsdnBotSessionImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemSendCsdnBotSessionImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields, matching local ids 0, 1 and 2. Slots 5,
        // 3 and 4 give the base class its image, root LinearLayout and caption, in that order.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[4]
            );
        // Each mapped view's tag is cleared once mapBindings has located it.
        this.rootLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mLongClickCallback = new LongClickListener(this, 1);
        // Called last, so every field the first pass reads, including mLongClickCallback, is
        // already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask in executeBindings contains 0x10, so this
                // one bit redoes all work and older pending bits need not be kept.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including the 0x10 set during construction.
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
            // Any id other than 8 changes nothing and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 sits in every mask except the bare 0x10 one. A new view model therefore
            // re-reads all three LiveData fields and rebuilds the click listener, but it leaves
            // the long-click listener as it is.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls: 0 is retryVisibility, 1
        // timeVisibility and 2 sendTimeText. An unknown id sets no bit and returns false.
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
        // Any other fieldId is reported as no change and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTextVisibilityData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTextVisibilityData, int fieldId) {
        // Same rule as above, for bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTextData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTextData, int fieldId) {
        // Same rule again, for bit 0x4.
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
        // Reading and clearing happen in one locked step. A bit set while the views are being
        // updated stays in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelImageVisibilityDataValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelImageVisibilityData = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        // Both unboxed visibilities start at 0, the value of View.VISIBLE.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelImageVisibilityDataGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTextVisibilityDataGetValue = 0;
        java.lang.Integer viewModelTextVisibilityDataValue = null;
        net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionImageBindingImpl.RetrySendClickListener viewModelRetryClickListenerAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTextData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTextVisibilityData = null;
        java.lang.String viewModelTextDataGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: if only sendTimeText changed, dirtyFlags is 0x4. 0x4 & 0x1c is nonzero, so
            // the text is re-read, while 0x4 & 0x19, 0x18 and 0x1a are all zero, so both
            // visibilities and the click listener stay untouched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageVisibilityData
                        viewModelImageVisibilityData = viewModel.retryVisibility;
                    }
                    // Re-registers under id 0 on each qualifying pass, with null when there is no
                    // view model, so observation follows whichever LiveData the current view model
                    // holds.
                    updateLiveDataRegistration(0, viewModelImageVisibilityData);


                    // A null LiveData or a null value leaves the Integer null, and safeUnbox turns
                    // that into 0, so the image is then shown.
                    if (viewModelImageVisibilityData != null) {
                        // read viewModel.imageVisibilityData.getValue()
                        viewModelImageVisibilityDataValue = viewModelImageVisibilityData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageVisibilityDataValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelImageVisibilityDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageVisibilityDataValue);
            }
            // With no view model this is skipped and the local listener stays null, so the click
            // handler is removed further down.
            if (((dirtyFlags & 0x18L) != 0) && (viewModel != null)) {
                    // read viewModel::onRetrySendClick

                if (mRetryClickListener == null) {
                    // Created once and reused; later passes only swap the view model it calls.
                    mRetryClickListener = new RetrySendClickListener();
                }
                viewModelRetryClickListenerAndroidViewViewOnClickListener = mRetryClickListener.setValue(viewModel);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textVisibilityData
                        viewModelTextVisibilityData = viewModel.timeVisibility;
                    }
                    // Re-registers id 1 the same way, so a later timeVisibility change sets bit
                    // 0x2.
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
                    // Registers id 2 for sendTimeText; its String is passed on unboxed and may be
                    // null.
                    updateLiveDataRegistration(2, viewModelTextData);


                    if (viewModelTextData != null) {
                        // read viewModel.textData.getValue()
                        viewModelTextDataGetValue = viewModelTextData.getValue();
                    }
            }
        }
        // Only the invalidate-all bit attaches the long-click callback.
        if ((dirtyFlags & 0x10L) != 0) {

            this.rootLayout.setOnLongClickListener(mLongClickCallback);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null text reaches the adapter as null when the view model or its LiveData is
            // missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTextDataGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTextVisibilityDataGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Receives null when no view model is set, detaching any earlier handler.
            this.mboundView2.setOnClickListener(viewModelRetryClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Applies the 0x19 result computed above.
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelImageVisibilityDataGetValue);
        }
    }
    // Listener Stub Implementations
    public static class RetrySendClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Returns null for a null view model, so passing the result to setOnClickListener clears
         * the handler instead of installing one with nothing to call.
         */
        public RetrySendClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The view model's handler runs before ASMProbeHelp is told of the click.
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



        // The id argument is ignored, as this binding registers only one long-click callback (id
        // 1).
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a view model it returns false, so the long press is not consumed.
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
