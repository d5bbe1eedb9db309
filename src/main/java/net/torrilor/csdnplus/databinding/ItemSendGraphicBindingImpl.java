/*
 * Binds a sent graphic-message row to a ConversationItemViewModel held in the inherited viewModel
 * field. Four LiveData fields drive the views: retryVisibility shows or hides titleImage, avatar
 * feeds avatarImage, and timeVisibility and sendTimeText set messageText. The plain maxBubbleWidth
 * field sets the width limit on containerLayout. setViewModel and the LiveData callbacks record
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock, reads only the inputs they mark and updates the matching views. Taps go to three cached
 * listener objects, and long clicks on containerLayout come back through
 * _internalCallbackOnLongClick.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundImageView;

import unnamed.BubbleBindingAdapter;
import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

/**
 * Serves as the callback for the single LongClickListener built in the constructor.
 */
public class ItemSendGraphicBindingImpl extends ItemSendGraphicBinding implements LongClickListener.LongClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id instead of by tag: iv_title fills bindings slot 5 and tv_msg slot 6, which
     * the constructor passes on as imageView and textView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title, 5);
        sViewsWithIds.put(R.id.tv_msg, 6);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    /**
     * Shows sendTimeText, and its visibility follows timeVisibility.
     */
    @NonNull
    public final android.widget.TextView messageText;
    /**
     * Gets the retry click listener, and its visibility follows retryVisibility.
     */
    @NonNull
    public final android.widget.ImageView titleImage;
    @NonNull
    public final net.torrilor.roundview.CircleImageView avatarImage;
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener longClickListener;
    // OnClickListener
    public net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.ItemClickListener mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;
    /**
     * Listener objects cached across binds. Each is created on the first bind with a non-null view
     * model and then re-pointed with setValue, so reused rows allocate no new listeners.
     */
    public net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.AvatarClickListener mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;
    public net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.RetryClickListener mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;

    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = this.viewModel;
        // Reads the inherited viewModel field once. With no view model the long click returns
        // false (not handled); otherwise the result of the view model's onLongClick is returned.
        // sourceId is not checked, and only listener id 1 exists.
        boolean viewModelOnLongClickBoolean = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelOnLongClickBoolean = viewModel.onLongClick(callbackArg_0);
        }
        return viewModelOnLongClickBoolean;
    }

    /**
     * The flags are copied and zeroed under the lock, so changes during this pass mark the next
     * one. Example: setViewModel alone gives 0x10, which matches every mask except 0x20. All
     * inputs are then re-read and re-registered, but the long-click listener is not reattached.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.retryVisibility
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRetryVisibility = null;
        net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.AvatarClickListener viewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelAvatarGetValue = null;
        // Zero visibilities and null strings are what the views receive when the view model or a
        // LiveData is missing; safeUnbox also maps a null Integer to 0.
        int viewModelTimeVisibilityGetValue1 = 0;
        android.widget.Button.OnClickListener viewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = null;
        // Stays 0 when there is no view model, and that 0 is still passed to setMaxBubbleWidth.
        int viewModelMaxBubbleWidth = 0;
        net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.RetryClickListener viewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = null;
        // viewModel.sendTimeText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendTimeText = null;
        int viewModelRetryVisibilityGetValue1 = 0;
        java.lang.String viewModelSendTimeTextGetValue = null;
        // viewModel.timeVisibility
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTimeVisibility = null;
        // viewModel.avatar
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatar = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Listeners and bubble width are read only when the view model is replaced or on a
            // full rebind (0x30).
            if ((dirtyFlags & 0x30L) != 0) {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel is non-null in this branch, so each setValue returns the cached
                // listener itself and maxBubbleWidth can be read directly. maxBubbleWidth has no
                // LiveData registration, so a later change to it reaches the bubble only on the
                // next setViewModel or full rebind.
                if (viewModelJavaLangObjectNull) {



                    if (mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel == null) {
                        mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = new net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.ItemClickListener();
                    }
                        mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel.setValue(viewModel);


                    viewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;


                        if (mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel == null) {
                            mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = new net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.AvatarClickListener();
                        }
                        mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel.setValue(viewModel);

                    viewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;

                    // read viewModel.maxBubbleWidth
                    viewModelMaxBubbleWidth = viewModel.maxBubbleWidth;

                        if (mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel == null) {
                            mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = new net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl.RetryClickListener();
                        }
                        mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel.setValue(viewModel);


                    viewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel = mViewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel;
                }
            }
            // retryVisibility is observed as local field 0 and registered even when null, which
            // moves observation off any earlier view model's LiveData.
            if ((dirtyFlags & 0x31L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.retryVisibility
                        viewModelRetryVisibility = viewModel.retryVisibility;
                    }
                    updateLiveDataRegistration(0, viewModelRetryVisibility);


                    if (viewModelRetryVisibility != null) {
                        // read viewModel.retryVisibility.getValue()
                        viewModelRetryVisibilityGetValue1 = ViewDataBinding.safeUnbox(viewModelRetryVisibility.getValue());
                    }
            }
            // sendTimeText is observed as local field 3; a missing view model or value leaves the
            // text null.
            if ((dirtyFlags & 0x38L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.sendTimeText
                        viewModelSendTimeText = viewModel.sendTimeText;
                    }
                    updateLiveDataRegistration(3, viewModelSendTimeText);


                    if (viewModelSendTimeText != null) {
                        // read viewModel.sendTimeText.getValue()
                        viewModelSendTimeTextGetValue = viewModelSendTimeText.getValue();
                    }
            }
            // timeVisibility is observed as local field 2; a null value unboxes to 0, which
            // setVisibility reads as View.VISIBLE.
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.timeVisibility
                        viewModelTimeVisibility = viewModel.timeVisibility;
                    }
                    updateLiveDataRegistration(2, viewModelTimeVisibility);


                    if (viewModelTimeVisibility != null) {
                        // read viewModel.timeVisibility.getValue()
                        viewModelTimeVisibilityGetValue1 = ViewDataBinding.safeUnbox(viewModelTimeVisibility.getValue());
                    }
            }
            // avatar is observed as local field 1; a missing view model or value passes null to
            // setAvatar.
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    updateLiveDataRegistration(1, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.getValue()
                        viewModelAvatarGetValue = viewModelAvatar.getValue();
                    }
            }
        }
        // Click listeners and bubble width are applied together. With a null view model all three
        // click listeners are cleared and the width is set to 0.
        if ((dirtyFlags & 0x30L) != 0) {

            this.containerLayout.setOnClickListener(viewModelOnClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel);
            BubbleBindingAdapter.setMaxBubbleWidth(this.containerLayout, viewModelMaxBubbleWidth);
            this.titleImage.setOnClickListener(viewModelOnRetrySendClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel);
            this.avatarImage.setOnClickListener(viewModelOnAvatarClickNetCsdnCsdnplusMvvmViewmodelConversationItemViewModel);
        }
        // The long-click listener never changes, so it is attached only on the full rebind that
        // invalidateAll starts from the constructor.
        if ((dirtyFlags & 0x20L) != 0) {

            this.containerLayout.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelSendTimeTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.messageText.setVisibility(viewModelTimeVisibilityGetValue1);
        }
        // titleImage, which also holds the retry listener, is shown or hidden by retryVisibility.
        if ((dirtyFlags & 0x31L) != 0) {

            this.titleImage.setVisibility(viewModelRetryVisibilityGetValue1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs only for bit 0x2, 0x10 or 0x20, so a text or visibility change does not reload
            // the avatar.
            ImageBindingAdapters.setAvatar(this.avatarImage, viewModelAvatarGetValue);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the view model that onClick forwards to. setValue returns null for a null view
         * model, so the caller then holds no listener.
         */
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public ItemClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value must be non-null, which executeBindings ensures by calling setValue with a
            // non-null view model before attaching. The view model is called first, then
            // ASMProbeHelp's trackViewOnClick.
            this.value.onClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    /**
     * Same shape as ItemClickListener, but forwards to onAvatarClick; attached to avatarImage.
     */
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public AvatarClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAvatarClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    /**
     * Same shape as ItemClickListener, but forwards to onRetrySendClick; attached to titleImage.
     */
    public static class RetryClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public RetryClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetrySendClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
    }
    // dirty flag bits: 0x1 retryVisibility, 0x2 avatar, 0x4 timeVisibility, 0x8 sendTimeText, 0x10 viewModel, 0x20 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a seven-slot array from the inflated layout for the main constructor.
     */
    public ItemSendGraphicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemSendGraphicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position: 5, 3 and 6 become imageView, containerLayout and textView in
        // the superclass, and 0, 1, 2 and 4 become this class's views. The 4 is the number of
        // observed local fields, matching ids 0 to 3. After the tags are cleared and the root is
        // tagged, invalidateAll swaps the all-ones starting flags for 0x20 and schedules the first
        // bind.
        super(bindingComponent, root, 4, (RoundImageView) bindings[5], (LinearLayout) bindings[3], (CSDNTextView) bindings[6]);
        this.containerLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.titleImage = (android.widget.ImageView) bindings[2];
        this.titleImage.setTag(null);
        this.avatarImage = (net.torrilor.roundview.CircleImageView) bindings[4];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // listeners
        longClickListener = new LongClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x20; every mask in executeBindings includes that bit, so all
     * views are refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including from construction until the first executeBindings.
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
     * Only variable id 8 is accepted and routed to setViewModel; other ids return false. A value
     * of the wrong type fails the cast.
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

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel ViewModel) {
        // The field is written before bit 0x10 is set, so the rebind reads the new object.
        // Property 8 is then notified and a rebind requested.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    /**
     * Maps the local field ids used in executeBindings to handlers; unknown ids return false, so
     * no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRetryVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelAvatar((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTimeVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSendTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for fieldId 0; any other fieldId returns false and
     * changes nothing.
     */
    public final boolean onChangeViewModelRetryVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRetryVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets bit 0x8 for sendTimeText.
     */
    public final boolean onChangeViewModelSendTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets bit 0x4 for timeVisibility.
     */
    public final boolean onChangeViewModelTimeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTimeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets bit 0x2 for avatar.
     */
    public final boolean onChangeViewModelAvatar(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
