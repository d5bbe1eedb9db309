/*
 * Applies a ConversationItemViewModel to the item_send_csdn_bot_session_file views: the send-time
 * text and its visibility, the retry icon's visibility and click handler, and a long-click handler
 * on rootLayout. Bits in mDirtyFlags record what changed. setViewModel and LiveData callbacks set
 * them, and executeBindings clears them under the object lock and re-reads only the matching
 * groups. The three LiveData fields are observed in registration slots 0 to 2, which onFieldChange
 * maps back to bits. The caption, file-card, icon, file-name and meta views are only located by id
 * and receive no values here.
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

import unnamed.LongClickListener;

/**
 * Serves as its own long-click callback target, so mCallback4 ends up in
 * _internalCallbackOnLongClick.
 */
public class ItemSendCsdnBotSessionFileBindingImpl extends ItemSendCsdnBotSessionFileBinding implements LongClickListener.LongClickCallback {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_caption, 4);
    sViewsWithIds.put(R.id.ll_file_card, 5);
    sViewsWithIds.put(R.id.iv_file_type, 6);
    sViewsWithIds.put(R.id.tv_file_name, 7);
    // Views found by id take binding indexes 4 to 8. Indexes 0 to 3 come from tags that the
    // constructor clears.
    sViewsWithIds.put(R.id.tv_file_meta, 8);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout2;
  /**
   * Shows sendTimeText, with visibility from timeVisibility.
   */
  @NonNull
  public final android.widget.TextView contentText;
  /**
   * Visibility comes from retryVisibility; a click goes to onRetrySendClick.
   */
  @NonNull
  public final android.widget.ImageView statusIcon;
  /**
   * Built once with source id 1 and attached to rootLayout only on a full invalidate.
   */
  @Nullable
  public final android.view.View.OnLongClickListener mCallback4;
  // listeners
  public ItemSendCsdnBotSessionFileBindingImpl.FileRetrySendClickListener mViewModelRetryClickAndroidViewViewOnClickListener;

  public ItemSendCsdnBotSessionFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine views in total: five by id and four by tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public ItemSendCsdnBotSessionFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of LiveData registration slots. Arguments follow the parent constructor's
    // order, so bindings[3] becomes rootLayout while index 0 is held as rootLayout2.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        );
    this.rootLayout.setTag(null);
    this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
    this.rootLayout2.setTag(null);
    this.contentText = (android.widget.TextView) bindings[1];
    this.contentText.setTag(null);
    this.statusIcon = (android.widget.ImageView) bindings[2];
    this.statusIcon.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new LongClickListener(this, 1);
    // Narrows the all-ones initial flags to the invalidate bit and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 appears in every mask in executeBindings, so this bit alone triggers a full bind.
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
    // 8 is the id of the viewModel variable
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
      // 0x8 selects every read group but not the long-click one, whose handler resolves the view
      // model at click time.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is retryVisibility, 1 is timeVisibility and 2 is sendTimeText.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatusIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelContentVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelStatusIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStatusIcon, int fieldId) {
    // Only a value change (fieldId 0) marks the group.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }
  public final boolean onChangeViewModelContentVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelContentVisibility, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    return true;
  }
  public final boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock lets a change that arrives during binding queue a
      // fresh pass.
      mDirtyFlags = 0;
    }
    LiveData<java.lang.String> viewModelContent = null;
    LiveData<java.lang.Integer> viewModelStatusIcon = null;
    FileRetrySendClickListener viewModelRetryClickAndroidViewViewOnClickListener = null;
    LiveData<java.lang.Integer> viewModelContentVisibility = null;
    java.lang.String viewModelContentGetValue = null;
    int viewModelStatusIconGetValueViewVISIBLEViewGONE = 0;
    net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
    int viewModelContentVisibilityGetValue = 0;

    // 0x1f covers every bit, so a pass with nothing dirty skips all reads.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 is the retry bit plus the view-model and invalidate bits. For example, a
        // timeVisibility post alone gives 0x2, which matches only the 0x1a group inside this
        // block.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusIcon
                    viewModelStatusIcon = viewModel.retryVisibility;
                }
                // Without a view model the slot is registered with null. safeUnbox turns a missing
                // LiveData or a null value into 0, which is View.VISIBLE.
                updateLiveDataRegistration(0, viewModelStatusIcon);


                // read safeUnbox(viewModel.statusIcon.getValue())
                viewModelStatusIconGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusIcon != null ? viewModelStatusIcon.getValue() : null);
        }
        // The retry listener depends only on the view model object, so LiveData bits do not select
        // this block.
        if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel::onRetrySendClick
                    viewModelRetryClickAndroidViewViewOnClickListener = (((mViewModelRetryClickAndroidViewViewOnClickListener == null) ? (mViewModelRetryClickAndroidViewViewOnClickListener = new FileRetrySendClickListener()) : mViewModelRetryClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.timeVisibility
                    viewModelContentVisibility = viewModel.timeVisibility;
                }
                // Slot 1 follows timeVisibility, and a missing value unboxes to 0.
                updateLiveDataRegistration(1, viewModelContentVisibility);


                // read safeUnbox(viewModel.timeVisibility.getValue())
                viewModelContentVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContentVisibility != null ? viewModelContentVisibility.getValue() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.sendTimeText
                    viewModelContent = viewModel.sendTimeText;
                }
                // Slot 2 follows sendTimeText. The text stays null without a view model or value.
                updateLiveDataRegistration(2, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.sendTimeText.getValue()
                    viewModelContentGetValue = viewModelContent.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x10L) != 0) {

        // mCallback4 never changes, so it is attached only on a full invalidate.
        this.rootLayout.setOnLongClickListener(mCallback4);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelContentGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        this.contentText.setVisibility(viewModelContentVisibilityGetValue);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // Null when there is no view model, which removes the earlier click handler.
        this.statusIcon.setOnClickListener(viewModelRetryClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.statusIcon.setVisibility(viewModelStatusIconGetValueViewVISIBLEViewGONE);
    }
  }
  // callback impls
  @Override
  public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
    net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
    // Reads mViewModel at click time. Without one it returns false, so the long click is not
    // consumed.
    if (viewModel != null) {
        return viewModel.onLongClick(callbackArg_0);
    }
    return false;
  }
  // Listener Stub Implementations
  public static class FileRetrySendClickListener implements android.view.View.OnClickListener{
        public net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value;
        public FileRetrySendClickListener setValue(net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel value) {
            this.value = value;
            // Null for a null view model, so no listener is attached. Otherwise the cached
            // instance is reused.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The view model handles the retry first, then the click is reported to ASMProbeHelp.
            this.value.onRetrySendClick(arg0);
            ASMProbeHelp.getInstance().trackViewOnClick(arg0,false);
        }
    }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.retryVisibility
      flag 1 (0x2L): viewModel.timeVisibility
      flag 2 (0x4L): viewModel.sendTimeText
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
