/*
 * Keeps a received image-and-text row in step with a ConversationItemViewModel. It uses the same
 * five dirty bits and three LiveData slots as the default row for the time text, time visibility
 * and avatar. On a new model it also binds click handling and a maximum bubble width to
 * llMsgContainer. A long-click callback attached once forwards to whichever model is current when
 * the press happens. Setters and LiveData changes only set bits and request a rebind;
 * executeBindings does all reading and view writing.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;

import unnamed.BubbleBindingAdapter;
import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

/**
 * Implementing LongClickListener.Listener lets mCallback3 call back into
 * _internalCallbackOnLongClick.
 */
public class ItemReceiveGraphicBindingImpl extends ItemReceiveGraphicBinding implements LongClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only iv_title and tv_msg are found by id. llMsgContainer takes slot 3 with no id entry,
        // which is why the constructor also clears its tag.
        sViewsWithIds.put(R.id.iv_title, 4);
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
    @Nullable
    public final android.view.View.OnLongClickListener mCallback3;
    /**
     * Both listener objects are created on the first pass that has a model, then reused; bind only
     * swaps the model they forward to.
     */
    public ItemClickListener itemClickListenerBind;
    public AvatarClickListener avatarClickListenerBind;

    public ItemReceiveGraphicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemReceiveGraphicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is ivTitle, slot 3 is llMsgContainer and slot 5 is tvMsg; 3 is the number of
        // LiveData slots registered later.
        super(bindingComponent, root, 3
            , (net.torrilor.roundview.RoundImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[5]
            );
        this.llMsgContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvText = (android.widget.TextView) bindings[1];
        this.tvText.setTag(null);
        this.ivAvatar = (net.torrilor.roundview.CircleImageView) bindings[2];
        this.ivAvatar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new LongClickListener(this, 1);
        // mCallback3 is built just before this, with source id 1, so the 0x10 pass queued here has
        // a long-click listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 makes every branch run, since each mask contains it; it also
                // replaces the all-ones starting value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is left, including 0x10 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted; for any other id the model is left as it was and
        // false is returned.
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
        // Bit 0x8 forces the listener, width and all three LiveData branches, but not the
        // long-click branch, which needs 0x10.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 are the avatar, timeVisibility and sendTimeText observers; other slots
        // are ignored.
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
        // Only fieldId 0 sets the bit; true is what makes the base class queue the rebind.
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
        // The bits are copied and zeroed in one locked step, so changes during the writes below
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrlGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVisibility = null;
        java.lang.Integer viewModelVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelText = null;
        // A single read of the model keeps all branches consistent within one pass.
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        int viewModelMaxBubbleWidth = 0;
        int viewModelVisibilityGetValue_ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        java.lang.String viewModelTextGetValue = null;
        ItemClickListener itemClickListenerBindIntViewModelMaxBubbleWidth = null;
        AvatarClickListener avatarClickListenerBindIntViewModelMaxBubbleWidth = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // maxBubbleWidth is a plain field, not LiveData, so changing it on a bound model has
            // no effect until setViewModel or invalidateAll. With a null model both listener
            // locals stay null and the width stays 0.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    if (itemClickListenerBind == null) {
                        itemClickListenerBind = new ItemClickListener();
                    }
                    itemClickListenerBindIntViewModelMaxBubbleWidth = itemClickListenerBind.bind(viewModel);
                    if (avatarClickListenerBind == null) {
                        avatarClickListenerBind = new AvatarClickListener();
                    }
                    avatarClickListenerBindIntViewModelMaxBubbleWidth = avatarClickListenerBind.bind(viewModel);
                    // read viewModel.maxBubbleWidth
                    viewModelMaxBubbleWidth = viewModel.maxBubbleWidth;
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.avatar;
                    }
                    // Re-registering moves slot 0 to the current model's avatar LiveData and drops
                    // interest in the previous one.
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


                    // A null value unboxes to 0, View.VISIBLE, so tvText shows until
                    // timeVisibility holds something.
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
                    // Slot 2 tracks sendTimeText, so a new time string sets 0x4 and only tvText is
                    // redrawn.
                    updateLiveDataRegistration(2, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.text.getValue()
                        viewModelTextGetValue = viewModelText.getValue();
                    }
            }
        }
        // These three writes share the 0x18 mask because they depend only on which model is bound.
        if ((dirtyFlags & 0x18L) != 0) {

            this.llMsgContainer.setOnClickListener(itemClickListenerBindIntViewModelMaxBubbleWidth);
            // Receives 0 when no model is bound.
            BubbleBindingAdapter.setMaxWidth(this.llMsgContainer, viewModelMaxBubbleWidth);
            this.ivAvatar.setOnClickListener(avatarClickListenerBindIntViewModelMaxBubbleWidth);
        }
        // The long-click callback is attached only on a full invalidate: a new model sets 0x8, and
        // 0x8 & 0x10 = 0.
        if ((dirtyFlags & 0x10L) != 0) {

            this.llMsgContainer.setOnLongClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The library adapter skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tvText.setVisibility(viewModelVisibilityGetValue_ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives null when there is no model, no avatar LiveData or no value in it.
            ImageBindingAdapters.setAvatar(this.ivAvatar, viewModelImageUrlGetValue);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // mViewModel is read at press time, so a model set after binding still receives the long
        // click.
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            return viewModel.onLongClick(callbackArg_0);
        }
        // With no model the callback returns false and the long click is not consumed.
        return false;
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // This forwards to the model bound last; clicks are then passed to trackViewOnClick.
            this.value.onClick(arg0);
                net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }

        public ItemClickListener bind(ConversationItemViewModel viewModel) {
            this.value = viewModel;
            // A null model yields null, which clears the container's click listener.
            return viewModel == null ? null : this;
        }
    }
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // The avatar handler runs before the click is tracked.
            this.value.onAvatarClick(arg0);
                net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }

        public AvatarClickListener bind(ConversationItemViewModel viewModel) {
            this.value = viewModel;
            // A null model yields null, which clears the avatar's click listener.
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
