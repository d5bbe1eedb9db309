/*
 * Binds one received-image row to a ConversationItemViewModel. The view model's avatar,
 * timeVisibility and sendTimeText LiveData drive the avatar image, the time text and that text's
 * visibility. Clicks on ivImage and the avatar, and long clicks on ivImage, go to the view model.
 * setViewModel, invalidateAll and the three onChange methods record changes as bits in
 * mDirtyFlags. executeBindings later takes and clears those bits under the object lock and updates
 * only the views their masks select. Bit 0x10 means a full refresh; it is set by invalidateAll,
 * which the constructor calls, so the first pass wires every view.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundImageView;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

/**
 * Implementing LongClickCallback lets the LongClickListener in mCallback1 send long clicks back to
 * _internalCallbackOnLongClick on this object.
 */
public class ItemReceiveImageBindingImpl extends ItemReceiveImageBinding implements LongClickListener.LongClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views located by id alone, so mapBindings fills
        // only the tagged slots 0 to 3.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final CircleImageView mboundView2;
    @NonNull
    public final LinearLayout mboundView3;
    @NonNull
    public final TextView mboundView1;
    /**
     * Built once in the constructor with source id 1 and installed on ivImage only when bit 0x10
     * is set, so it stays in place across view-model swaps.
     */
    @Nullable
    public final View.OnLongClickListener mCallback1;
    // listeners
    public OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Both listener stubs are created on the first pass that has a view model and then reused,
     * with setValue pointing them at the current one.
     */
    public OnClickListenerImpl1 mViewModelOnAvatarClickAndroidViewViewOnClickListener;

    public ItemReceiveImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views from root into an array indexed by binding slot, which the
        // next constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemReceiveImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields, matching LiveData slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange; slot 3 becomes ivImage.
        super(bindingComponent, root, 3
            , (RoundImageView) bindings[3]
            );
        this.ivImage.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[0];
        this.mboundView3.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CircleImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new LongClickListener(this, 1);
        // Runs last, after every view field is assigned, so the first executeBindings pass
        // installs the long-click callback and reads all LiveData even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask tested in executeBindings contains
                // 0x10; for example, 0x10 & 0x1c is nonzero, so the text is rebound.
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
        // Only id 8 is accepted; any other id returns false and changes nothing, and an object of
        // the wrong type makes the cast throw ClassCastException.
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
        // The field is stored before bit 0x8 is raised, so a pass that sees the bit reads the new
        // view model; then observers of property 8 are notified and a rebind is scheduled.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is avatar, 1 is
        // timeVisibility and 2 is sendTimeText; any other slot reports no change.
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
        // Only fieldId 0 counts as a change; bit 0x1 makes the next pass re-read the avatar, and
        // returning true lets the base class schedule that pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelVisibility(MutableLiveData<Integer> ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelText(MutableLiveData<String> ViewModelText, int fieldId) {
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
        // Reading and clearing happen in one locked step, so a change that arrives during this
        // pass raises fresh bits and causes another pass instead of being lost.
        synchronized(this) {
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
            // Listeners are recomputed on a full refresh or a view-model swap (0x18); with a null
            // view model both stay null, which clears the clicks below.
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
            // 0x19 combines the avatar, view-model and full-refresh bits; re-registering slot 0
            // moves observation to the current LiveData, or to none when there is no view model.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.avatarUrl
                    LiveData<String> viewModelAvatarUrl = (viewModel != null) ? viewModel.avatar : null;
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
            // Example: only sendTimeText changed, so the flags are 0x4. Since 0x4 & 0x1c is
            // nonzero, this block runs; 0x4 & 0x19 and 0x4 & 0x1a are zero, so the avatar and
            // visibility are skipped.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.text
                    LiveData<String> viewModelText = (viewModel != null) ? viewModel.sendTimeText : null;
                    updateLiveDataRegistration(2, viewModelText);
                    // read viewModel.text.getValue()
                    if (viewModelText != null) {
                        // Skipped when there is no LiveData, which leaves the value null so the
                        // text is cleared below.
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
            // This uses the same 0x18 mask as the listener computation, so a pass caused only by a
            // LiveData change keeps the current click listeners.
            this.ivImage.setOnClickListener(viewModelOnClickListener);
            this.mboundView2.setOnClickListener(viewModelOnAvatarClickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full refresh installs it; the callback reads mViewModel when fired, so
            // view-model swaps need no reinstall.
            this.ivImage.setOnLongClickListener(mCallback1);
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
            // Returning null for a null view model makes setOnClickListener clear the click
            // instead of installing a stub with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Calls the view model's onClick first, then reports the click through ASMProbeHelp
            // with false as the second argument.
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
            this.value.onAvatarClick(arg0);

                ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , View arg0) {
        // localize variables for thread safety
        ConversationItemViewModel viewModel = mViewModel;
        // mViewModel is read once so that the null check and the call see the same view model.
        // With no view model it returns false and the long click is not consumed. sourceId is not
        // checked because mCallback1 is the only callback.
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
