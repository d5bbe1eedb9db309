/*
 * Implements the bot-creation-success binding. It finds sixteen views by id or by binding tag,
 * hands them to the base class, and keeps the message feed in step with the view model's item list
 * and view-type resolver. Dirty bits in a long record a new view model, an edited list or a full
 * invalidation, and each setter or list callback sets its bit under the object lock and asks for a
 * rebind. executeBindings clears the bits, reads items and customViewType, observes the list as
 * local field 0 and calls FeedBindingAdapters.bindFeedView on messageList. The other views receive
 * no data here and are only exposed as fields.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.feed.collection.ExpandObservableArrayList;

import unnamed.ChatItemTypeResolver;
import unnamed.FeedBindingAdapters;

public class ActivityCsdnBotCreateSuccessBindingImpl extends ActivityCsdnBotCreateSuccessBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Thirteen views come from ids at slots 3 to 15; slots 0, 1 and 2 (root, message feed,
        // content layout) are found by binding tags.
        sViewsWithIds.put(R.id.iv_create_success_back, 3);
        sViewsWithIds.put(R.id.ll_create_success_title, 4);
        sViewsWithIds.put(R.id.iv_create_success_avatar, 5);
        sViewsWithIds.put(R.id.tv_create_success_title, 6);
        sViewsWithIds.put(R.id.tv_create_success_robot_tag, 7);
        sViewsWithIds.put(R.id.fab_scroll_to_bottom, 8);
        sViewsWithIds.put(R.id.ll_create_bot_input_containner, 9);
        sViewsWithIds.put(R.id.ll_create_bot_compute_power_insufficient_banner, 10);
        sViewsWithIds.put(R.id.tv_create_bot_compute_power_insufficient_tip, 11);
        sViewsWithIds.put(R.id.tv_create_bot_compute_power_buy, 12);
        sViewsWithIds.put(R.id.ll_create_success_input_chips, 13);
        sViewsWithIds.put(R.id.ll_create_bot_chip_shortcut, 14);
        sViewsWithIds.put(R.id.tv_create_bot_chip_shortcut, 15);
    }
    @NonNull
    public final android.widget.LinearLayout rootContainer;

    public ActivityCsdnBotCreateSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots span indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityCsdnBotCreateSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 8, the scroll-to-bottom frame, is the first
        // base argument and slot 1 is the second, so reordering either side shifts the views into
        // the wrong fields.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[8]
            , (net.torrilor.feed.view.FeedView) bindings[1]
            , (net.torrilor.roundview.CircleImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Views located by tag have their binding tag cleared once they are held in fields.
        this.messageList.setTag(null);
        this.contentLayout.setTag(null);
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Queues the first bind with bit 0x4, so bindFeedView runs once even without a view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright and replaces earlier bits, since 0x4 alone already triggers
                // the full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending; the all-ones start value is already replaced by
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is handled and other ids return false; a non-null object of another type fails
        // the cast.
        if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.module.im.bot.CreateCsdnBotSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.module.im.bot.CreateCsdnBotSuccessViewModel ViewModel) {
        // The field is set before the dirty bit, so the next executeBindings reads the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because only updateRegistration(0, viewModelItems)
                // fills slot 0.
                return onItemsChanged((ExpandObservableArrayList<ChatBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onItemsChanged(ExpandObservableArrayList<ChatBean> ViewModelItems, int fieldId) {
        // Only fieldId 0 counts; it sets bit 0x1 and returns true, which makes the caller request
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock; a change landing after this point sets new bits and
            // causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.csdnplus.module.im.bot.CreateCsdnBotSuccessViewModel viewModel = this.viewModel;
        ExpandObservableArrayList<ChatBean> viewModelItems = null;
        ChatItemTypeResolver viewModelCustomViewType = null;

        // Any of 0x1, 0x2 or 0x4 re-reads both fields; for example, after setViewModel(null) the
        // dirty value is 0x2, both locals stay null and the list observer is removed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.customViewType
                    viewModelCustomViewType = viewModel.customViewType;
                }
                // Moves the observer from the previous list, if any, to the current one, or
                // removes it when the list is null.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Unlike the conversation binding, no item binder is passed, the seventh argument is
            // false and the last is true; the remaining arguments are null.
            FeedBindingAdapters.bindFeedView(this.messageList, viewModelItems, viewModelCustomViewType, null, null, null, true, false, null, null, null, true);
        }
    }
    // Pending-change bits: 0x1 list contents, 0x2 view model, 0x4 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
