/*
 * Keeps one received red-envelope row in step with a ConversationItemViewModel. The avatar,
 * timeVisibility and sendTimeText LiveData feed the avatar image and the time text with its
 * visibility. Clicks on envelopeLayout and the avatar, and long clicks on envelopeLayout, go to
 * the view model. Pending work is a bit in mDirtyFlags, raised by setViewModel, invalidateAll and
 * the LiveData change handlers, and consumed by executeBindings, which clears it under the lock
 * and updates only matching views. The icon, title, status and tip views are found by id and carry
 * no bindings.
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

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.roundview.CircleImageView;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

/**
 * Acting as LongClickCallback lets mCallback1 deliver envelopeLayout long clicks to
 * _internalCallbackOnLongClick.
 */
public class ItemReceiveRedenvelopeBindingImpl extends ItemReceiveRedenvelopeBinding implements LongClickListener.LongClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Four views have ids but no binding expressions; they take slots 4 to 7 after the tagged
        // slots 0 to 3, which is why mapBindings below is sized to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_envelope_cash_icon, 4);
        sViewsWithIds.put(R.id.tv_envelope_title, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(R.id.tv_envelope_tip, 7);
    }
    // views
    @NonNull
    public final LinearLayout mboundView3;
    /**
     * Slot 1 is the view that shows sendTimeText and follows timeVisibility; slot 2 is the avatar.
     */
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final CircleImageView mboundView2;
    /**
     * A long-click listener with source id 1, built once in the constructor and installed on
     * envelopeLayout only on a full refresh.
     */
    @Nullable
    public final View.OnLongClickListener mCallback1;
    // listeners
    public OnClickListenerImpl1 mViewModelOnAvatarClickAndroidViewViewOnClickListener;
    /**
     * Created lazily on the first pass that has a view model, then reused through setValue.
     */
    public OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;

    public ItemReceiveRedenvelopeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemReceiveRedenvelopeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observed LiveData slots; the views go to the base class by slot: icon 4,
        // envelopeLayout 3, tip 7, title 5, status 6.
        super(bindingComponent, root, 3
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // Of the views held by the base class, only envelopeLayout is written by bindings, and
        // only its tag is reset here.
        this.envelopeLayout.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[0];
        this.mboundView3.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new LongClickListener(this, 1);
        // Called after every view field is set, so the first pass attaches the long-click callback
        // and registers all three LiveData slots.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers every apply block, because each mask tested in
                // executeBindings includes it.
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

    // variable id 8 is the view model
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 8 returns false without touching state.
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
        // Storing the field before raising 0x8 ensures that the pass which sees the bit also sees
        // the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases match the updateLiveDataRegistration slots: 0 is avatar, 1 is timeVisibility
        // and 2 is sendTimeText; others report false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatarUrl((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisibility((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelAvatarUrl(MutableLiveData<String> ViewModelAvatarUrl, int fieldId) {
        // Only fieldId 0 is treated as a change: the method raises bit 0x1 and returns true so the
        // base class schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelVisibility(MutableLiveData<Integer> ViewModelVisibility, int fieldId) {
        // The same rule raises bit 0x2 for visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelText(MutableLiveData<String> ViewModelText, int fieldId) {
        // The same rule raises bit 0x4 for the text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the clear happen together under the lock, so a LiveData change during
            // the pass raises new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationItemViewModel viewModel = mViewModel;
        int viewModelVisibilityValue = 0;
        String viewModelTextValue = null;
        OnClickListenerImpl viewModelOnClickListener;
        OnClickListenerImpl1 viewModelOnAvatarClickListener;
        String viewModelAvatarUrlValue;

        if ((dirtyFlags & 0x1fL) != 0) {
            // With 0x8 or 0x10 set and a view model present, the cached stubs are pointed at it;
            // otherwise both listeners are null and the clicks are cleared below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel::onClick
                    if (mViewModelOnClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::onAvatarClick
                    if (mViewModelOnAvatarClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnAvatarClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewModelOnAvatarClickListener = mViewModelOnAvatarClickAndroidViewViewOnClickListener.setValue(viewModel);
            } else {
                    viewModelOnClickListener = null;
                    viewModelOnAvatarClickListener = null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.avatarUrl
                    LiveData<String> viewModelAvatarUrl = (viewModel != null) ? viewModel.avatar : null;
                    // Slot 0 now observes the current avatar LiveData, or nothing when the view
                    // model is null, replacing any earlier registration in that slot.
                    updateLiveDataRegistration(0, viewModelAvatarUrl);
                    // read viewModel.avatarUrl.getValue()
                    viewModelAvatarUrlValue = (viewModelAvatarUrl != null) ? viewModelAvatarUrl.getValue() : null;
            } else {
                    viewModelAvatarUrlValue = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.visibility
                    LiveData<Integer> viewModelVisibility = (viewModel != null) ? viewModel.timeVisibility : null;
                    updateLiveDataRegistration(1, viewModelVisibility);
                    // read safeUnbox(viewModel.visibility.getValue())
                    viewModelVisibilityValue = ViewDataBinding.safeUnbox((viewModelVisibility != null) ? viewModelVisibility.getValue() : null);
            }
            // Example: a new view model gives flags 0x8, and 0x8 & 0x1c, 0x8 & 0x1a and 0x8 & 0x19
            // are all nonzero. So text, visibility and avatar are re-read along with the
            // listeners.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.text
                    LiveData<String> viewModelText = (viewModel != null) ? viewModel.sendTimeText : null;
                    updateLiveDataRegistration(2, viewModelText);
                    // read viewModel.text.getValue()
                    if (viewModelText != null) {
                        viewModelTextValue = viewModelText.getValue();
                    }
            }
        } else {
            viewModelTextValue = null;
            viewModelOnClickListener = null;
            viewModelOnAvatarClickListener = null;
            viewModelAvatarUrlValue = null;
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // Guarded by the same 0x18 mask as the listener computation, so the values used here
            // were set in this pass.
            this.envelopeLayout.setOnClickListener(viewModelOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnAvatarClickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only on a full refresh; the callback looks up mViewModel when fired, so
            // swaps need no reinstall.
            this.envelopeLayout.setOnLongClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTextValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setVisibility(viewModelVisibilityValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ImageBindingAdapters.loadImage(this.mboundView2, viewModelAvatarUrlValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        public ConversationItemViewModel value;
        public OnClickListenerImpl setValue(ConversationItemViewModel value) {
            this.value = value;
            // A null view model yields a null listener, so no stub without a target is installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to the view model's onClick, then reports the click through ASMProbeHelp
            // with false.
            this.value.onClick(arg0);

                ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        public ConversationItemViewModel value;
        public OnClickListenerImpl1 setValue(ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the same way for the avatar view, calling onAvatarClick.
            this.value.onAvatarClick(arg0);

                ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , View arg0) {
        // localize variables for thread safety
        ConversationItemViewModel viewModel = mViewModel;
        // The local copy keeps the check and the call on one view model. With no view model it
        // returns false and leaves the long click unconsumed. sourceId needs no check because
        // mCallback1 is the only callback.
        return viewModel != null ? viewModel.onLongClick(arg0) : false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatarUrl
        flag 1 (0x2L): viewModel.timeVisibility
        flag 2 (0x4L): viewModel.sendTimeText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
