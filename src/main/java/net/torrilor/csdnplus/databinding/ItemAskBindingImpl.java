/*
 * Connects a ConversationItemViewModel to the item_ask layout. Changes are recorded as bits in
 * mDirtyFlags: 0x1 for the avatar LiveData, 0x2 for the timeVisibility LiveData, 0x4 for the
 * sendTimeText LiveData, 0x8 for a new model and 0x10 for a full refresh. executeBindings takes
 * the flags and rereads only the model fields whose masks match, registering their observers
 * again. It then sets the title text, its visibility, the avatar image and the click listeners.
 * Clicks go through two reusable listener stubs that forward to the model, and long clicks on the
 * fans layout come back through _internalCallbackOnLongClick.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import net.torrilor.csdnplus.R;

import unnamed.ImageBindingAdapters;
import unnamed.LongClickListener;

public class ItemAskBindingImpl extends ItemAskBinding implements LongClickListener.LongClickCallback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views listed here are found by id only and fill slots 5 to 11. Slots 0 to 4 hold views
        // located through layout tags, which the constructor clears.
        sViewsWithIds.put(R.id.ll_item_msg, 5);
        sViewsWithIds.put(R.id.tv_identity, 6);
        sViewsWithIds.put(R.id.ll_fans, 7);
        sViewsWithIds.put(R.id.tv_nick_name, 8);
        sViewsWithIds.put(R.id.tv_invite, 9);
        sViewsWithIds.put(R.id.tv_msg, 10);
        sViewsWithIds.put(R.id.tv_reply_count, 11);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final net.torrilor.roundview.CircleImageView avatarImage;
    /**
     * Created once in the constructor, and set on fansLayout only during a full refresh.
     */
    @Nullable
    public final android.view.View.OnLongClickListener longClickListener;
    // listeners
    public ItemClickListener itemClickListener;
    public AvatarClickListener avatarClickListener;

    public ItemAskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: five tagged views plus the seven id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ItemAskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one for each observed LiveData handled in onFieldChange.
        super(bindingComponent, root, 3
            , (net.torrilor.roundview.RoundLinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.fansLayout.setTag(null);
        this.clickableLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.avatarImage = (net.torrilor.roundview.CircleImageView) bindings[3];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // listeners
        longClickListener = new LongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches every mask in executeBindings (0x10, 0x18, 0x19, 0x1a and
                // 0x1c), so the first pass sets everything, including the long-click listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the model's variable id here. Any other id stores nothing and returns false.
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
            // 0x8 is in every mask except 0x10. A new model therefore rebinds the text,
            // visibility, avatar and click listeners, but does not set the long-click listener
            // again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the registrations in executeBindings: 0 for avatar, 1 for
        // timeVisibility, 2 for sendTimeText.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatarUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelReplyCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelReplyCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReplyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 is treated as a change. Other ids return false and set no bit.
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
        // Reading and clearing the flags under the lock keeps any change that lands during this
        // pass as a new pending bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvatarUrlGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAvatarUrl = null;
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListenerViewModelAvatarOnClick = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelReplyCount = null;
        java.lang.Integer viewModelReplyCountGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelReplyCount = 0;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListenerViewModelOnClick = null;


        if ((dirtyFlags & 0x1fL) != 0) {



                if ((dirtyFlags & 0x18L) != 0) {

                        // With a null model both listener locals stay null, so the
                        // setOnClickListener calls below remove the click listeners.
                        if (viewModel != null) {
                            // read viewModel::onClick
                            viewModelOnClickAndroidViewViewOnClickListenerViewModelOnClick = (this.itemClickListener == null) ? (this.itemClickListener = new ItemClickListener()) : this.itemClickListener;
                            // withViewModel points the shared stub at the current model and
                            // returns it, so no new listener object is made per rebind.
                            viewModelOnClickAndroidViewViewOnClickListenerViewModelOnClick = itemClickListener.withViewModel(viewModel);
                            // read viewModel::onAvatarClick
                            viewModelOnClickAndroidViewViewOnClickListenerViewModelAvatarOnClick = (this.avatarClickListener == null) ? (this.avatarClickListener = new AvatarClickListener()) : this.avatarClickListener;
                            viewModelOnClickAndroidViewViewOnClickListenerViewModelAvatarOnClick = avatarClickListener.withViewModel(viewModel);
                        }
                }
                // Example: an avatar change alone gives flags 0x1. Only the 0x19 mask matches, so
                // just the avatar image is reloaded.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.avatarUrl
                            viewModelAvatarUrl = viewModel.avatar;
                        }
                        // Registered even when null, so slot 0 always follows whichever model is
                        // current.
                        updateLiveDataRegistration(0, viewModelAvatarUrl);


                        if (viewModelAvatarUrl != null) {
                            // read viewModel.avatarUrl.getValue()
                            viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
                        }
                }
                // The model's sendTimeText LiveData is the value that ends up as titleText's text.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.sendTimeText;
                        }
                        updateLiveDataRegistration(2, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
                // The Integer from timeVisibility is used as titleText's visibility value.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.replyCount
                            viewModelReplyCount = viewModel.timeVisibility;
                        }
                        updateLiveDataRegistration(1, viewModelReplyCount);


                        if (viewModelReplyCount != null) {
                            // read viewModel.replyCount.getValue()
                            viewModelReplyCountGetValue = viewModelReplyCount.getValue();
                        }

                        // A null model or unset value unboxes to 0, which setVisibility treats as
                        // View.VISIBLE.
                        androidxDatabindingViewDataBindingSafeUnboxViewModelReplyCount = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReplyCountGetValue);
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only on a full refresh, because the listener object never changes and the model
            // is read at click time.
            this.fansLayout.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.clickableLayout.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListenerViewModelOnClick);
            this.avatarImage.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListenerViewModelAvatarOnClick);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Receives the sendTimeText value, which is null when there is no model or no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.titleText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelReplyCount);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Passes the avatar URL, which is null when there is no model or value. How a null URL
            // is shown is left to setAvatar.
            ImageBindingAdapters.setAvatar(this.avatarImage, viewModelAvatarUrlGetValue);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) { 
            // Calls the model first, then reports the click through ASMProbeHelp.trackViewOnClick.
            // value is only assigned from a non-null model in executeBindings.
            value.onClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
        public ItemClickListener withViewModel(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel) {
            this.value = viewModel;
            // Returning null for a null model lets the caller remove the view's listener instead
            // of attaching a stub with no target.
            return value == null ? null : this;
        }
    }
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) { 
            value.onAvatarClick(arg0);
            net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(arg0, false);
        }
        public AvatarClickListener withViewModel(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel) {
            this.value = viewModel;
            return value == null ? null : this;
        }
    }
    /**
     * Reads mViewModel when the long click happens, so it uses the latest model even though the
     * listener was attached only once.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a model the method returns false, which leaves the long click unconsumed.
        if (viewModelJavaLangObjectNull) {




            return viewModel.onLongClick(callbackArg_0);
        }
        return false;
    }
}
