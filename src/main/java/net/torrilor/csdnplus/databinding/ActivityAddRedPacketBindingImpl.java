/*
 * Implements the add-red-packet binding by copying LiveData values from AddRedPacketViewModel into
 * the views and installing the model's listeners on them. Pending work is a bit mask in
 * mDirtyFlags: setViewModel, invalidateAll and the five onChange callbacks set bits under the
 * object lock. executeBindings later takes and clears the whole mask, then recomputes and pushes
 * only the values whose mask test hits. Each LiveData is re-registered in its own slot, 0 to 4,
 * during executeBindings, and that registration is how later LiveData updates reach onFieldChange.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.mvvm.viewmodel.AddRedPacketViewModel;
import net.torrilor.roundview.RoundTextView;

import unnamed.BindingAdapters;

public class ActivityAddRedPacketBindingImpl extends ActivityAddRedPacketBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views without binding expressions to slots 6 to 12 of the bindings
        // array; slots 0 to 5 are filled from the views' binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_red_packet_wallet, 8);
        sViewsWithIds.put(R.id.ll_red_packet_price, 9);
        sViewsWithIds.put(R.id.edit_red_packet_price, 10);
        sViewsWithIds.put(R.id.tv_red_packet_show_price, 11);
        sViewsWithIds.put(R.id.tv_add_red_packet, 12);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * imgSend takes the click listener and bubble visibility, and tvTip shows the refund-hours
     * text; like rootLayout, neither is a field of the abstract binding, so only this class can
     * reach them.
     */
    @NonNull
    public final ImageView imgSend;
    @NonNull
    public final TextView tvTip;

    /**
     * 13 slots because the highest index used is 12 (tvAddRedPacket), and the array is indexed 0
     * to 12.
     */
    public ActivityAddRedPacketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed up reserves one observer slot per LiveData that executeBindings registers,
     * slots 0 to 4.
     */
    public ActivityAddRedPacketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (EditText) bindings[3]
            , (EditText) bindings[10]
            , (EditText) bindings[1]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[9]
            , (RoundTextView) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // The views in slots 0 to 5 were located through their tags, which are cleared once the
        // references are stored.
        this.editRedPacketNumber.setTag(null);
        this.editRedPacketRemark.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imgSend = (ImageView) bindings[2];
        this.imgSend.setTag(null);
        this.tvTip = (TextView) bindings[5];
        this.tvTip.setTag(null);
        this.tvRedPacketAmount.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for this tree
        // returns this object.
        setRootTag(root);
        // The first pass fills in every bound view, because the bit set by invalidateAll is part
        // of every mask tested in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x40 alone already forces every update branch, so
                // any other pending bits add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; executeBindings is the only place that
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is accepted and routed to setViewModel, which raises the same id through
        // notifyPropertyChanged; any other id leaves state untouched and returns false.
        if (8 == variableId) {
            setViewModel((AddRedPacketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddRedPacketViewModel ViewModel) {
        // The model is stored before bit 0x20 is raised; that bit is in every mask, so the next
        // pass re-reads every value and listener from the new model and moves every LiveData slot
        // to its fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 titleText, 1 balance, 2
        // expireHours, 3 countText, 4 pageType; the casts depend on that pairing, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangePriceValue((MutableLiveData<Double>) object, fieldId);
            case 2 :
                return onChangeDeadlineText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeRemarkText((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeStatus((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it sets bit 0x1 and returns true, so a rebind is
     * scheduled; bit 0x1 refreshes only the editRedPacketRemark text.
     */
    public final boolean onChangeTitleText(MutableLiveData<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which refreshes only the tvRedPacketAmount text.
     */
    public final boolean onChangePriceValue(MutableLiveData<Double> ViewModelBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4, which refreshes only the tvTip text.
     */
    public final boolean onChangeDeadlineText(MutableLiveData<String> ViewModelExpireHours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x8, which refreshes the editRedPacketNumber text but not its watcher,
     * since the watcher branch tests 0x60.
     */
    public final boolean onChangeRemarkText(MutableLiveData<String> ViewModelCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x10, which only re-evaluates imgSend's bubble visibility.
     */
    public final boolean onChangeStatus(MutableLiveData<Integer> ViewModelPageType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared inside the lock, so a change arriving while views are
        // updated sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleTextGetValue = null;
        String viewModelBalanceGetValueToString = null;
        MutableLiveData<Integer> viewModelPageType = null;
        MutableLiveData<String> viewModelExpireHours = null;
        MutableLiveData<String> viewModelTitleText = null;
        Integer viewModelPageTypeGetValue = null;
        boolean viewModelPageTypeGetValueIntegerStatus8 = false;
        // Read once into a local, so the whole pass works against a single model.
        AddRedPacketViewModel viewModel = mViewModel;
        MutableLiveData<String> viewModelCountText = null;
        MutableLiveData<Double> viewModelBalance = null;
        TextViewBindingAdapter.OnTextChanged viewModelCountTextListener = null;
        String viewModelExpireHoursGetValue = null;
        String viewModelCountTextGetValue = null;
        TextViewBindingAdapter.OnTextChanged viewModelTitleTextListener = null;
        View.OnClickListener viewModelTitleClickListener = null;

        // 0x7f covers all seven flag bits; with none set, nothing is read from the model.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is titleText's bit plus a new model or full invalidation; with a null model the
            // slot-0 registration is dropped and the text stays null.
            if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.titleText
                            viewModelTitleText = viewModel.titleText;
                        }
                        updateLiveDataRegistration(0, viewModelTitleText);


                        if (viewModelTitleText != null) {
                            // read viewModel.titleText.getValue()
                            viewModelTitleTextGetValue = viewModelTitleText.getValue();
                        }
            }
            // Example: a balance holding 12.5 gives "12.5元", and a null model or value gives
            // "0.0元".
            if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.balance
                            viewModelBalance = viewModel.balance;
                        }
                        updateLiveDataRegistration(1, viewModelBalance);


                        Double viewModelBalanceGetValue = null;
                        if (viewModelBalance != null) {
                            // read viewModel.balance.getValue()
                            viewModelBalanceGetValue = viewModelBalance.getValue();
                        }


                        // read String.valueOf(viewModel.balance.getValue()) + "元", a missing value counts as 0
                        viewModelBalanceGetValueToString = String.valueOf(ViewDataBinding.safeUnbox(viewModelBalanceGetValue)) + "元";
            }
            // Example: an expireHours value of "24" yields "未领取的红包，将于24小时后发起退款".
            if ((dirtyFlags & 0x64L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.expireHours
                            viewModelExpireHours = viewModel.expireHours;
                        }
                        updateLiveDataRegistration(2, viewModelExpireHours);


                        if (viewModelExpireHours != null) {
                            // read viewModel.expireHours.getValue()
                            viewModelExpireHoursGetValue = viewModelExpireHours.getValue();
                        }


                        // read ("未领取的红包，将于" + viewModel.expireHours.getValue())
                        viewModelExpireHoursGetValue = "未领取的红包，将于" + viewModelExpireHoursGetValue;


                        // read (("未领取的红包，将于" + viewModel.expireHours.getValue()) + "小时后发起退款")
                        viewModelExpireHoursGetValue = viewModelExpireHoursGetValue + "小时后发起退款";
            }
            if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.countText
                            viewModelCountText = viewModel.countText;
                        }
                        updateLiveDataRegistration(3, viewModelCountText);


                        if (viewModelCountText != null) {
                            // read viewModel.countText.getValue()
                            viewModelCountTextGetValue = viewModelCountText.getValue();
                        }
            }
            // safeUnbox turns a missing pageType into 0, so the result is true only for a stored
            // value of exactly 8; for example, 8 gives true, while 3 or null give false.
            if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.pageType
                            viewModelPageType = viewModel.pageType;
                        }
                        updateLiveDataRegistration(4, viewModelPageType);


                        if (viewModelPageType != null) {
                            // read viewModel.pageType.getValue()
                            viewModelPageTypeGetValue = viewModelPageType.getValue();
                        }


                        // read viewModel.pageType.getValue() == 8
                        viewModelPageTypeGetValueIntegerStatus8 = ViewDataBinding.safeUnbox(viewModelPageTypeGetValue) == 8;
            }
            // Listeners are plain fields rather than LiveData, so they are re-read only on bits
            // 0x20 and 0x40 and are never observed.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countTextListener
                        viewModelCountTextListener = viewModel.countTextListener;
                        // read viewModel.titleTextListener
                        viewModelTitleTextListener = viewModel.titleTextListener;
                        // read viewModel.titleClickListener
                        viewModelTitleClickListener = viewModel.titleClickListener;
                    }
            }
        }
        // The editRedPacketNumber text follows countText; its watcher is set separately under
        // 0x60, so a countText change does not reinstall it.
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.editRedPacketNumber, viewModelCountTextGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // With a null model, both OnTextChanged values are null, and setTextWatcher then
            // removes any watcher it installed earlier without adding one.
            TextViewBindingAdapter.setTextWatcher(this.editRedPacketNumber, (TextViewBindingAdapter.BeforeTextChanged)null, viewModelCountTextListener, (TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            TextViewBindingAdapter.setTextWatcher(this.editRedPacketRemark, (TextViewBindingAdapter.BeforeTextChanged)null, viewModelTitleTextListener, (TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            // Receives titleClickListener; with a null model, the listener is set to null.
            this.imgSend.setOnClickListener(viewModelTitleClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.editRedPacketRemark, viewModelTitleTextGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Hands the adapter the pageType == 8 result computed above.
            BindingAdapters.setBubbleVisible(this.imgSend, viewModelPageTypeGetValueIntegerStatus8);
        }
        // tvTip and tvRedPacketAmount are rewritten only when their own LiveData, the model or a
        // full invalidation marks them.
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.tvTip, viewModelExpireHoursGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.tvRedPacketAmount, viewModelBalanceGetValueToString);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.balance
        flag 2 (0x4L): viewModel.expireHours
        flag 3 (0x8L): viewModel.countText
        flag 4 (0x10L): viewModel.pageType
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
