/*
 * Copies a ConversationItemViewModel onto the item_send_code views: the send-time text and its
 * visibility, the retry icon's visibility, the avatar image, the bubble's maximum width, and the
 * click and long-click handlers. Each source has a bit in mDirtyFlags. LiveData change callbacks
 * and setViewModel set these bits. executeBindings takes and clears them under the object lock,
 * then re-reads and re-applies only the groups whose bits are set. The four LiveData fields are
 * observed through registration slots 0 to 3, and onFieldChange maps those slots back to their
 * bits. Clicks pass through cached listener objects that forward to the current view model and
 * then report the click to ASMProbeHelp.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.BubbleBindingAdapter;
import unnamed.LongClickListener;
import unnamed.ImageBindingAdapters;

/**
 * Acts as its own long-click callback target, so mCallback5 ends up in
 * _internalCallbackOnLongClick.
 */
public class ItemSendCodeBindingImpl extends ItemSendCodeBinding implements LongClickListener.LongClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the code web view is found by id, and it takes binding index 5. The views at indexes 0
    // to 4 are found through the tags that the constructor later clears.
    sViewsWithIds.put(R.id.codeview, 5);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;
  /**
   * Shows sendTimeText and is shown or hidden by timeVisibility.
   */
  @NonNull
  public final android.widget.TextView mboundView1;
  /**
   * Retry image: its visibility comes from retryVisibility and its click goes to onRetrySendClick.
   */
  @NonNull
  public final android.widget.ImageView mboundView2;
  /**
   * Built once in the constructor with source id 1, and attached to sendLayout only on a full
   * invalidate.
   */
  @Nullable
  public final android.view.View.OnLongClickListener mCallback5;
  /**
   * Avatar image loaded from the view model's avatar LiveData; its click goes to onAvatarClick.
   */
  @NonNull
  public final net.torrilor.roundview.CircleImageView mboundView4;
  // listeners
  public ItemSendCodeBindingImpl.RetrySendClickListener mViewModelRetryClickAndroidViewViewOnClickListener;
  /**
   * These listener objects are created on the first bind that has a view model and are then
   * reused. Each later bind only changes which view model they forward to.
   */
  public ItemSendCodeBindingImpl.ItemClickListener mViewModelItemClickAndroidViewViewOnClickListener1;
  public ItemSendCodeBindingImpl.AvatarClickListener mViewModelAvatarClickAndroidViewViewOnClickListener2;

  public ItemSendCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects six views into the bindings array: indexes 0 to 4 from tags and index 5 from the id
    // map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ItemSendCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of LiveData registration slots, matching the cases in onFieldChange.
    // bindings[3] becomes sendLayout and bindings[5] the code web view.
    super(bindingComponent, root, 4
        , (net.torrilor.csdnplus.module.im.common.MyWebView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        );
    // The tags mapBindings used to locate views are cleared, because each view is now held in a
    // field.
    this.sendLayout.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (net.torrilor.roundview.CircleImageView) bindings[4];
    this.mboundView4.setTag(null);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    // listeners
    mCallback5 = new LongClickListener(this, 1);
    // The field initializer set every dirty bit. This call narrows them to the invalidateAll bit,
    // which every mask in executeBindings includes, and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because the 0x20 bit alone already selects every group.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including a single LiveData bit, means a bind pass is still pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 8 is the id of the viewModel variable
    if (8 == variableId) {
      setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel) variable);
    }
    else {
      // Any other variable id is reported as not belonging to this layout, and nothing changes.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x10 re-runs every group except the long-click one. That handler reads mViewModel when
      // the click happens, so it needs no rebind.
      mDirtyFlags |= 0x10L;
    }
    // Notifies observers of this binding that variable 8 changed, then schedules a rebind instead
    // of binding at once.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is retryVisibility, 1
    // avatar, 2 timeVisibility and 3 sendTimeText.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatusIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelAvatarUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelContentVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 3 :
        return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    // An unknown slot reports no change and sets no bit.
    return false;
  }
  public final boolean onChangeViewModelStatusIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatusIcon, int fieldId) {
    // Only a value change, which arrives as fieldId 0, marks the group; any other field id is
    // ignored.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      // Marks only the retry-visibility group for the next executeBindings.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }
  public final boolean onChangeViewModelAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAvatarUrl, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      // Marks only the avatar group.
      mDirtyFlags |= 0x2L;
    }
    return true;
  }
  public final boolean onChangeViewModelContentVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelContentVisibility, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      // Marks only the time-visibility group.
      mDirtyFlags |= 0x4L;
    }
    return true;
  }
  public final boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      // Marks only the send-time text group.
      mDirtyFlags |= 0x8L;
    }
    return true;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A change that arrives while the views are
      // being updated then sets fresh bits and gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelStatusIconGetValueViewVISIBLEViewGONE = 0;
    LiveData<java.lang.Integer> viewModelStatusIcon = null;
    java.lang.String viewModelAvatarUrlGetValue = null;
    LiveData<java.lang.String> viewModelAvatarUrl = null;
    java.lang.String viewModelContentGetValue = null;
    int viewModelContentVisibilityGetValue = 0;
    android.view.View.OnClickListener viewModelItemClickAndroidViewViewOnClickListener1 = null;
    LiveData<java.lang.String> viewModelContent = null;
    int roundBubble = 0;
    LiveData<java.lang.Integer> viewModelContentVisibility = null;
    ItemSendCodeBindingImpl.AvatarClickListener viewModelAvatarClickAndroidViewViewOnClickListener2 = null;
    net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
    ItemSendCodeBindingImpl.RetrySendClickListener viewModelRetryClickAndroidViewViewOnClickListener = null;

    // 0x31 is the retry bit plus the view-model and invalidate bits. For example, after only the
    // avatar LiveData posts, dirtyFlags is 0x2, so this group is skipped and only the 0x32 group
    // runs.
    if ((dirtyFlags & 0x31L) != 0) {



        if (viewModel != null) {
          // read viewModel.statusIcon
          viewModelStatusIcon = viewModel.retryVisibility;
        }
        // Re-registers slot 0 against the view model's current LiveData, or against null when
        // there is no view model. safeUnbox then turns a missing LiveData or a null value into 0,
        // which is View.VISIBLE.
        updateLiveDataRegistration(0, viewModelStatusIcon);


        // read safeUnbox(viewModel.statusIcon.getValue())
        viewModelStatusIconGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusIcon != null ? viewModelStatusIcon.getValue() : null);
    }
    if ((dirtyFlags & 0x32L) != 0) {



        if (viewModel != null) {
          // read viewModel.avatarUrl
          viewModelAvatarUrl = viewModel.avatar;
        }
        // Without a view model, or when the LiveData holds null, the avatar URL passed to
        // setAvatar stays null.
        updateLiveDataRegistration(1, viewModelAvatarUrl);


        if (viewModelAvatarUrl != null) {
          // read viewModel.avatarUrl.getValue()
          viewModelAvatarUrlGetValue = viewModelAvatarUrl.getValue();
        }
    }
    if ((dirtyFlags & 0x34L) != 0) {



        if (viewModel != null) {
          // read viewModel.timeVisibility
          viewModelContentVisibility = viewModel.timeVisibility;
        }
        // Slot 2 follows timeVisibility. As with the retry icon, a missing value unboxes to 0
        // (View.VISIBLE).
        updateLiveDataRegistration(2, viewModelContentVisibility);


        // read safeUnbox(viewModel.timeVisibility.getValue())
        viewModelContentVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContentVisibility != null ? viewModelContentVisibility.getValue() : null);
    }
    if ((dirtyFlags & 0x38L) != 0) {



        if (viewModel != null) {
          // read viewModel.sendTimeText
          viewModelContent = viewModel.sendTimeText;
        }
        // Slot 3 follows sendTimeText, and the text stays null when there is no view model or
        // value.
        updateLiveDataRegistration(3, viewModelContent);


        if (viewModelContent != null) {
          // read viewModel.sendTimeText.getValue()
          viewModelContentGetValue = viewModelContent.getValue();
        }
    }
    // Listeners and the bubble width depend on the view model object itself, not on its LiveData,
    // so only bits 0x10 and 0x20 select this block.
    if ((dirtyFlags & 0x30L) != 0) {



        // The first bind with a view model creates the listener. Later binds reuse it, and
        // setValue points it at the current view model.
        if (viewModel != null) {
          // read viewModel::onClick
          viewModelItemClickAndroidViewViewOnClickListener1 = (((mViewModelItemClickAndroidViewViewOnClickListener1 == null) ? (mViewModelItemClickAndroidViewViewOnClickListener1 = new ItemClickListener()) : mViewModelItemClickAndroidViewViewOnClickListener1).setValue(viewModel));
        }


        // maxBubbleWidth is read once per view-model bind. Without a view model it stays 0, and 0
        // is what setMaxWidth receives.
        if (viewModel != null) {
          // read viewModel.maxBubbleWidth
          roundBubble = viewModel.maxBubbleWidth;
        }



        if (viewModel != null) {
          // read viewModel::onRetrySendClick
          viewModelRetryClickAndroidViewViewOnClickListener = (((mViewModelRetryClickAndroidViewViewOnClickListener == null) ? (mViewModelRetryClickAndroidViewViewOnClickListener = new RetrySendClickListener()) : mViewModelRetryClickAndroidViewViewOnClickListener).setValue(viewModel));
        }

        if (viewModel != null) {
          // read viewModel::onAvatarClick
          viewModelAvatarClickAndroidViewViewOnClickListener2 = (((mViewModelAvatarClickAndroidViewViewOnClickListener2 == null) ? (mViewModelAvatarClickAndroidViewViewOnClickListener2 = new AvatarClickListener()) : mViewModelAvatarClickAndroidViewViewOnClickListener2).setValue(viewModel));
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {

        // Without a view model these listeners are null, so the earlier click handlers are removed
        // from the views.
        this.sendLayout.setOnClickListener(viewModelItemClickAndroidViewViewOnClickListener1);
        BubbleBindingAdapter.setMaxWidth(this.sendLayout, roundBubble);
        this.mboundView2.setOnClickListener(viewModelRetryClickAndroidViewViewOnClickListener);
        this.mboundView4.setOnClickListener(viewModelAvatarClickAndroidViewViewOnClickListener2);
    }
    if ((dirtyFlags & 0x20L) != 0) {

        // Set only on a full invalidate, because mCallback5 never changes and resolves the view
        // model at click time.
        this.sendLayout.setOnLongClickListener(mCallback5);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // Text, visibility and avatar are applied under the same masks as their read blocks above,
        // so a view is touched only when its own source or the view model changed.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContentGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        this.mboundView1.setVisibility(viewModelContentVisibilityGetValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        this.mboundView2.setVisibility(viewModelStatusIconGetValueViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        ImageBindingAdapters.setAvatar(this.mboundView4, viewModelAvatarUrlGetValue);
    }
  }
  // callback impls
  @Override
  public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
    // The view model is read at click time, so the handler follows later setViewModel calls.
    // Without a view model it returns false and leaves the long click unconsumed.
    net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
    if (viewModel != null) {
        return viewModel.onLongClick(callbackArg_0);
    }
    return false;
  }
  // Listener Stub Implementations
  public static class RetrySendClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Returns null for a null view model so that no listener gets attached; otherwise it
         * returns this for reuse.
         */
        public RetrySendClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The view model handles the click first, then the click is reported to ASMProbeHelp.
            // value is non-null whenever this listener is attached, because setValue returns null
            // otherwise.
            this.value.onRetrySendClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
  public static class ItemClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Same reuse pattern as RetrySendClickListener.
         */
        public ItemClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the view model's onClick before reporting the click.
            this.value.onClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
  public static class AvatarClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        /**
         * Same reuse pattern: a null view model yields no listener.
         */
        public AvatarClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onAvatarClick before reporting the click.
            this.value.onAvatarClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.retryVisibility
      flag 1 (0x2L): viewModel.avatarUrl
      flag 2 (0x4L): viewModel.timeVisibility
      flag 3 (0x8L): viewModel.sendTimeText
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
