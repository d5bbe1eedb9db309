/*
 * Binds a conversation-fold view model to a feed view. executeBindings reads the view model's
 * conversation list, item-type resolver and item binder and hands them to
 * FeedBindingAdapters.bindFeedView. A long of dirty bits, guarded by synchronizing on the binding,
 * records what changed. setViewModel, invalidateAll and list-change callbacks each set a bit and
 * ask for a rebind, and executeBindings takes and clears the bits in one step. The list is
 * observed as local field 0, so edits to its contents also cause a rebind, and a new view model
 * moves that observation to its own list.
 */
package net.torrilor.csdnplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;

import unnamed.ChatItemTypeResolver;
import unnamed.FeedBindingAdapters;
import unnamed.ItemBinder2;

public class ActivityConversationFoldBindingImpl extends ActivityConversationFoldBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the back layout is found by id, at slot 2; slot 0 (the root) and slot 1 (the feed
        // view) are found by their binding tags instead.
        sViewsWithIds.put(R.id.rl_back, 2);
    }
    @NonNull
    public final android.widget.LinearLayout containerLayout;

    public ActivityConversationFoldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indices 0 to 2; mapBindings walks the inflated tree and fills them
        // before the second constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityConversationFoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the conversation list registered in executeBindings.
        super(bindingComponent, root, 1
            , (net.torrilor.feed.view.FeedView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Clears the tags that located slots 1 and 0 once those views are held in fields.
        this.feedView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first bind, so bindFeedView runs once even if no
        // view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone already passes the 0x7 check in
                // executeBindings and redoes every binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, and again as soon as any new
            // bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted; any other id returns false and changes nothing,
        // while a non-null object of another type fails the cast.
        if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.ConversationFoldViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.ConversationFoldViewModel ViewModel) {
        // The field is written before the bit is set, so a bind that picks up 0x2 sees the new
        // reference.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners on this binding that variable 8 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onConversationsChanged((net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.module.im.common.dao.ConversationBean>) object, fieldId);
        }
        return false;
    }
    public final boolean onConversationsChanged(net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.module.im.common.dao.ConversationBean> ViewModelConversations, int fieldId) {
        // Only fieldId 0 marks the list dirty with bit 0x1; returning true lets the caller request
        // a rebind, while false ignores the event.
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
            // Snapshot and clear under the lock, so a change arriving during this bind sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.torrilor.csdnplus.mvvm.viewmodel.ConversationFoldViewModel viewModel = this.viewModel;
        net.torrilor.feed.collection.ExpandObservableArrayList<net.torrilor.csdnplus.module.im.common.dao.ConversationBean> viewModelConversations = null;
        ChatItemTypeResolver viewModelGroupKeyProvider = null;
        ItemBinder2 viewModelItemBinder = null;

        // Mask 0x7 covers all three bits, so a list edit, a new view model or invalidateAll each
        // re-read all three view-model fields.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model all three locals stay null and reach the adapter as null.
                if (viewModel != null) {
                    // read viewModel.conversations
                    viewModelConversations = viewModel.conversations;
                    // read viewModel.groupKeyProvider
                    viewModelGroupKeyProvider = viewModel.groupKeyProvider;
                    // read viewModel.itemBinder
                    viewModelItemBinder = viewModel.itemBinder;
                }
                // Registers the current list as local field 0 and drops the listener on any
                // previous list; passing null only unregisters.
                updateRegistration(0, viewModelConversations);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after a list edit the dirty value is 0x1, and the same list, resolver and
            // binder are passed again, with true in the sixth and seventh arguments and null in
            // the remaining ones.
            FeedBindingAdapters.bindFeedView(this.feedView, viewModelConversations, viewModelGroupKeyProvider, null, viewModelItemBinder, null, true, true, null, null, null, null);
        }
    }
    // Pending-change bits: 0x1 list contents, 0x2 view model, 0x4 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
