/*
 * Keeps a row layout with a time label, a container and a text view in step with a
 * ConversationItemViewModel, observing two LiveData slots: 0 for timeVisibility and 1 for
 * sendTimeText. The bits in mDirtyFlags are 0x1 for visibility, 0x2 for text, 0x4 for a new model
 * and 0x8 for a full refresh. executeBindings clears them and refreshes the time label. Long-click
 * listeners on the container and on textView are installed only on a full refresh, and both end in
 * the model's onLongClick. textView's content is not written here.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ItemReceiveCsdnBotSessionTextBindingImpl extends ItemReceiveCsdnBotSessionTextBinding
        implements unnamed.LongClickListener.LongClickCallback {

    /**
     * Both stay null because there are no included layouts and no views found by id alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * Container whose long clicks use mCallback1.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    public final android.view.View.OnLongClickListener mCallback1;
    /**
     * Two listener objects built with ids 1 and 2, one for the container and one for textView.
     */
    @Nullable
    public final android.view.View.OnLongClickListener mCallback2;

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 4 slots: 0 root, 1 time label, 2 container, 3 textView.
     */
    public ItemReceiveCsdnBotSessionTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * 2 local fields, matching the two LiveData slots.
     */
    public ItemReceiveCsdnBotSessionTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.LongClickListener(this, 1);
        mCallback2 = new unnamed.LongClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets 0x8 alone. Every mask tested (0xf, 0xd, 0xe, 0x8) includes it, and it is the only bit
     * that installs the two long-click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
     * Only id 8 is handled; any other id returns false and changes nothing.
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
     * Here the new-model bit is 0x4, which is part of 0xd and 0xe, so a new model re-registers
     * both slots and redoes the text and visibility.
     */
    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Slot numbering differs from the other row bindings here: 0 is timeVisibility and 1 is
     * sendTimeText.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 from a LiveData change sets 0x1, which only the 0xd visibility branch tests.
     */
    public final boolean onVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVisibility, int fieldId) {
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
     * Sets 0x2, which only the 0xe text branch tests.
     */
    public final boolean onTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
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
     * Takes and zeroes the dirty bits under the lock, so changes made during the pass trigger
     * another rebind. Example: if sendTimeText changes, giving 0x2, only the 0xe branches pass, so
     * only the label text is set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVisibilityViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelVisibility = null;
        java.lang.Integer viewModelVisibilityGetValue = null;
        java.lang.String viewModelTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText = null;
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {



                    // read viewModel.e
                    viewModelVisibility = ((viewModel != null) ? viewModel.timeVisibility : null);

                    // Re-registering slot 0 follows the current model's timeVisibility, or drops
                    // the observer when there is no model.
                    updateLiveDataRegistration(0, viewModelVisibility);


                if (viewModelVisibility != null) {
                    // read viewModel.e.getValue()
                    viewModelVisibilityGetValue = viewModelVisibility.getValue();
                }


                // safeUnbox gives 0 for a null Integer, so without a model or value the label is
                // View.VISIBLE.
                viewModelVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    // read viewModel.d
                    viewModelText = ((viewModel != null) ? viewModel.sendTimeText : null);

                    // Slot 1 tracks sendTimeText the same way; the text stays null without a model
                    // or value.
                    updateLiveDataRegistration(1, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.d.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        }
        // The listeners do not depend on the model, because the callback reads its reference at
        // click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnLongClickListener(mCallback1);
            this.textView.setOnLongClickListener(mCallback2);
        }
    }
    /**
     * Both source ids behave the same. With no model, or with any other id, the switch falls
     * through to return false, meaning the long click is not handled.
     */
    @Override
        public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
            switch(sourceId) {
                case 1: {
                    // viewModel
                    net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = ((viewModel) != null);
                    if (viewModelJavaLangObjectNull) {




                        return viewModel.onLongClick(callbackArg_0);
                    }
                    break;
                }
                case 2: {
                    // viewModel
                    net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = ((viewModel) != null);
                    if (viewModelJavaLangObjectNull) {




                        return viewModel.onLongClick(callbackArg_0);
                    }
                    break;
                }
            }
            return false;
        }
}
