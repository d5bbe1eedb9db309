/*
 * Binds one sent-text conversation row to a ConversationItemViewModel. Four LiveData fields of the
 * view model drive the time text and its visibility, the retry icon's visibility and the avatar
 * image, and the view model's click and long-click handlers are wired to the avatar, the retry
 * icon and contentText. setViewModel and LiveData changes only OR a bit into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the views whose bits are set.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

public class ItemSendTextBindingImpl extends ItemSendTextBinding implements LongClickListener.LongClickCallback {

    /**
     * Both tables are handed to mapBindings; null means the layout has no included layouts and no
     * views that are collected only by their id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final CircleImageView ivAvatar;
    /**
     * Created on the first rebind that has a view model and reused after that; updateViewModel
     * swaps in the current model instead of allocating a new listener.
     */
    public AvatarClickListener avatarClickListener;
    public RetryClickListener retryClickListener;
    // Dirty bits: 0x1 retryVisibility, 0x2 avatar, 0x4 timeVisibility, 0x8 sendTimeText,
    // 0x10 view model, 0x20 full rebind
    public long mDirtyFlags = -1L;
    /**
     * Built once with this object as the callback and source id 1. It is attached to contentText
     * only on a full rebind, because it never depends on the view model.
     */
    @Nullable
    public final View.OnLongClickListener longClickCallback;

    public ItemSendTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers five views into the array in the order the next constructor reads
        // it: 0 root, 1 tvContent, 2 ivStatus, 3 contentText, 4 ivAvatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemSendTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, 0 to 3, later filled by updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (CSDNTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        this.ivStatus = (ImageView) bindings[2];
        this.ivStatus.setTag(null);
        this.ivAvatar = (CircleImageView) bindings[4];
        this.ivAvatar.setTag(null);
        this.contentText.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        longClickCallback = new LongClickListener(this, 1);
        // Runs last so every view field is assigned before the first rebind. It replaces the
        // initial -1 with only the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Every mask in executeBindings includes 0x20,
                // so a full rebind refreshes everything.
                mDirtyFlags = 0x20L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled; any other id leaves the binding untouched and returns
        // false.
        if (8 == variableId) {
            setViewModel((ConversationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationItemViewModel ViewModel) {
        // Bit 0x10 is part of every mask in executeBindings, so a new model re-reads all four
        // LiveData values, moves the observers to them and rebuilds the click listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 retryVisibility, 1
        // avatar, 2 timeVisibility, 3 sendTimeText. Each handler ORs bit 0x1, 0x2, 0x4 or 0x8 and
        // returns true so that a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelVisible((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelContent((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelStatus(MutableLiveData<Integer> ViewModelStatus, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the slot dirty; any other
        // id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelText(MutableLiveData<String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVisible(MutableLiveData<Integer> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelContent(MutableLiveData<String> ViewModelContent, int fieldId) {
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
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSendTimeTextGetValue = null;
        int viewModelTimeVisibilityGetValue = 0;
        String viewModelAvatarGetValue = null;
        ConversationItemViewModel viewModel = mViewModel;
        int viewModelRetryVisibilityGetValue = 0;
        View.OnClickListener viewModelOnRetrySendClickAndroidViewViewRetryClickListener = null;
        LiveData<String> viewModelSendTimeText = null;
        LiveData<Integer> viewModelTimeVisibility = null;
        LiveData<Integer> viewModelRetryVisibility = null;
        LiveData<String> viewModelAvatar = null;
        AvatarClickListener viewModelOnAvatarClickAndroidViewViewAvatarClickListener = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            if (((dirtyFlags & 0x30L) != 0)) {
                    // Without a view model both listeners stay null, so the setOnClickListener
                    // calls below clear the click handling left by an earlier model.
                    if (viewModel != null) {
                        // read viewModel::onAvatarClick
                        if (avatarClickListener == null) {
                            avatarClickListener = new AvatarClickListener();
                        }
                        viewModelOnAvatarClickAndroidViewViewAvatarClickListener = avatarClickListener.updateViewModel(viewModel);
                        // read viewModel::onRetrySendClick
                        if (retryClickListener == null) {
                            retryClickListener = new RetryClickListener();
                        }
                        viewModelOnRetrySendClickAndroidViewViewRetryClickListener = retryClickListener.updateViewModel(viewModel);
                    }
            }
            // Example: a retryVisibility change gives dirtyFlags 0x1. 0x1 & 0x31 is nonzero while
            // 0x30, 0x32, 0x34 and 0x38 give zero, so only ivStatus visibility is re-read and set.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.retryVisibility
                    viewModelRetryVisibility = viewModel.retryVisibility;
                }
                // This is called even with null, which drops the observer on the previous model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelRetryVisibility);

                // read viewModel.retryVisibility.getValue()
                viewModelRetryVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelRetryVisibility != null ? viewModelRetryVisibility.getValue() : null);
            }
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
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.timeVisibility
                    viewModelTimeVisibility = viewModel.timeVisibility;
                }
                updateLiveDataRegistration(2, viewModelTimeVisibility);

                // read viewModel.timeVisibility.getValue()
                viewModelTimeVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelTimeVisibility != null ? viewModelTimeVisibility.getValue() : null);
            }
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
        }
        // Both the send-time text and the time visibility go to tvContent; contentText only
        // receives the long-click listener.
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, viewModelSendTimeTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.tvContent.setVisibility(viewModelTimeVisibilityGetValue);
        }
        // The listeners change only with the view model or on a full rebind, not when a single
        // LiveData value changes.
        if ((dirtyFlags & 0x30L) != 0) {
            this.ivStatus.setOnClickListener(viewModelOnRetrySendClickAndroidViewViewRetryClickListener);
            this.ivAvatar.setOnClickListener(viewModelOnAvatarClickAndroidViewViewAvatarClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.ivStatus.setVisibility(viewModelRetryVisibilityGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // setAvatar receives null when the model or its avatar value is missing.
            ImageBindingAdapters.setAvatar(this.ivAvatar, viewModelAvatarGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.contentText.setOnLongClickListener(this.longClickCallback);
        }
    }
    /**
     * onClick forwards to the view model's onAvatarClick and then reports the click to
     * ASMProbeHelp. updateViewModel returns null for a null model, so the listener is never
     * attached without a model.
     */
    public static class AvatarClickListener implements View.OnClickListener {
        public ConversationItemViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.onAvatarClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
        public AvatarClickListener updateViewModel(ConversationItemViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
    }
    public static class RetryClickListener implements View.OnClickListener {
        public ConversationItemViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.onRetrySendClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
        public RetryClickListener updateViewModel(ConversationItemViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , View callbackArg_0) {
        ConversationItemViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelOnLongClick = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelOnLongClick = viewModel.onLongClick(callbackArg_0);
        }
        return viewModelOnLongClick;
    }
}
