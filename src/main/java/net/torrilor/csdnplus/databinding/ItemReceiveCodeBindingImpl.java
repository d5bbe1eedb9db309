/*
 * Keeps a five-view row layout in step with a ConversationItemViewModel: a container holding a web
 * view, a time label and an avatar. The bits in mDirtyFlags are 0x1 for the avatar LiveData (slot
 * 0), 0x2 for timeVisibility (slot 1), 0x4 for sendTimeText (slot 2), 0x8 for a new model and 0x10
 * for a full refresh. executeBindings clears them and updates only what they cover. Container taps
 * go to the model's onClick, avatar taps to onAvatarClick, and container long clicks to
 * onLongClick, each reading the model current at that moment. The web view is located but not
 * written here.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

/**
 * Implements LongClickListener.LongClickCallback for the container's long-click listener.
 */
@SuppressWarnings("unchecked")
public class ItemReceiveCodeBindingImpl extends ItemReceiveCodeBinding
        implements unnamed.LongClickListener.LongClickCallback {

    /**
     * sViewsWithIds maps R.id.codeview to slot 4, so mapBindings places that view by its id rather
     * than by a binding tag.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.codeview, 4);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final net.torrilor.roundview.CircleImageView mboundView2;
    // variables
    public AvatarClickListenerImpl mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener;
    /**
     * Cached adapters: each one is created on the first rebind with a non-null model and from then
     * on only retargeted through setValue.
     */
    public ContentClickListenerImpl mViewModelContentClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener;
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener mCallback1;

    // Listener Stub Implementations
    public static class ContentClickListenerImpl implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Returns null for a null model, so setOnClickListener removes the listener instead of
         * installing one with nothing to call.
         */
        public ContentClickListenerImpl setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Calls the model's onClick first, then reports the same view through ASMProbeHelp's
         * trackViewOnClick.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
    /**
     * Same shape as ContentClickListenerImpl, but it forwards to onAvatarClick.
     */
    public static class AvatarClickListenerImpl implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public AvatarClickListenerImpl setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAvatarClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills 5 slots: 0 root, 1 time label, 2 avatar, 3 container, 4 the codeview web
     * view.
     */
    public ItemReceiveCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * codeWebView gets no setTag(null) call because it was found by id. containerLayout and the
     * mboundView fields are taken by tag, and each tag is cleared once read.
     */
    public ItemReceiveCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (net.torrilor.csdnplus.module.im.common.MyWebView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.containerLayout.setTag(null);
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
     * Sets 0x10 alone. Every mask in executeBindings includes it, and it is the only bit that
     * installs the container's long-click listener.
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
     * Only id 8 sets anything, forwarding to setViewModel; any other id returns false.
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
     * 0x8 falls in the 0x18, 0x19, 0x1a and 0x1c masks, so a new model redoes every binding except
     * the long-click listener. With null, maxBubbleWidth becomes 0 and both tap listeners are
     * removed.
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
     * Maps a LiveData slot to its handler; a true result requests a rebind.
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
     * Slot 0 is the avatar LiveData. Its change arrives with field id 0 and sets 0x1, which only
     * the 0x19 avatar branch tests.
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
     * Slot 1, timeVisibility: sets 0x2, which only the 0x1a branch tests.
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
     * Slot 2, sendTimeText: sets 0x4, which only the 0x1c branch tests.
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
     * Takes and zeroes the dirty bits under the lock, computes the values, then writes the views.
     * Example: a new model gives 0x8, so the 0x18, 0x19, 0x1a and 0x1c branches all pass while the
     * 0x10 long-click branch does not, leaving the existing long-click listener in place.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentClickListenerImpl viewModelContentClickListenerImAdapterViewstypesItemComponentItemReceiveCode = null;
        AvatarClickListenerImpl viewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveCode = null;
        int viewModelMaxBubbleWidth = 0;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        java.lang.String viewModelCGetValue = null;
        java.lang.String viewModelDGetValue = null;
        java.lang.Integer viewModelEGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelC = null;
        int viewModelVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelE = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelD = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // maxBubbleWidth is read as a plain field and is not observed, so a later change to it
            // shows only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {



                    // read viewModel != null ? viewModel::onClick : null
                    viewModelContentClickListenerImAdapterViewstypesItemComponentItemReceiveCode = (((viewModel) != null) ? (((mViewModelContentClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener == null) ? (mViewModelContentClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener = new ContentClickListenerImpl()) : mViewModelContentClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener).setValue(viewModel)) : null);
                    // read viewModel != null ? viewModel::onAvatarClick : null
                    viewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveCode = (((viewModel) != null) ? (((mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener == null) ? (mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener = new AvatarClickListenerImpl()) : mViewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveCodeAndroidViewViewOnClickListener).setValue(viewModel)) : null);
                    // read viewModel.b
                    viewModelMaxBubbleWidth = (viewModel != null) ? viewModel.maxBubbleWidth : 0;
            }
            // Re-registering slot 0 follows the current model's avatar LiveData, and drops the
            // observer when there is no model.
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


                // safeUnbox turns a null Integer into 0, so a missing model or value gives
                // visibility 0, which is View.VISIBLE.
                viewModelVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEGetValue);
            }
            // Slot 2 tracks sendTimeText; the text stays null when there is no model or no value.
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
        if ((dirtyFlags & 0x18L) != 0) {

            // Grouped under 0x18 because all three depend only on the model reference. A null
            // model passes null listeners, which removes them, and a width of 0.
            this.containerLayout.setOnClickListener(viewModelContentClickListenerImAdapterViewstypesItemComponentItemReceiveCode);
            unnamed.BubbleBindingAdapter.setMaxBubbleWidth(this.containerLayout, viewModelMaxBubbleWidth);
            this.mboundView2.setOnClickListener(viewModelAvatarClickListenerImAdapterViewstypesItemComponentItemReceiveCode);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Set once per full refresh, because the callback reads mViewModel at click time.
            this.containerLayout.setOnLongClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            unnamed.ImageBindingAdapters.setAvatar(this.mboundView2, viewModelCGetValue);
        }
    }
    /**
     * sourceId is not checked because only listener id 1 exists. With no model the long click
     * returns false; otherwise it returns onLongClick's result.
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
