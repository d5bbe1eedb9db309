/*
 * RecyclerView adapter that shows a list, optionally an ObservableList, with an optional footer
 * row after the last item. BindingRegistry drives each step. getItemViewType asks it for a type
 * from the item and an optional custom type string. onCreateViewHolder inflates the layout
 * registered for that type and builds the registered holder class. onBindViewHolder hands the item
 * to it for binding. While attached, changes to an ObservableList reach the adapter through
 * AdapterListCallback, which is swapped in setItems and removed on detach. Each binding gets a
 * lifecycle owner, taken from setLifecycleOwner or looked up from the RecyclerView.
 */
package net.torrilor.feed.adapter;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import net.torrilor.feed.holder.BindingViewHolder;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.AdapterBinding;
import unnamed.BindingRegistry;
import unnamed.ChatItemTypeResolver;
import unnamed.FeedFooterData;
import unnamed.ItemBinder2;
import unnamed.RequestBuilder2;
import unnamed.WeakCallbackCleaner;

public class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<TemplateViewHolder> implements AdapterBinding<T> {

    /**
     * Optional resolver giving a string sub-type per item. If it throws, the error is logged and
     * the empty string is used instead.
     */
    @Nullable
    private ChatItemTypeResolver<T> customViewTypeFactory;

    @Nullable
    private RecyclerView recyclerView;

    private List<T> items;

    @Nullable
    private ItemBinder2<T> onItemBind;

    private LayoutInflater inflater;

    @Nullable
    private LifecycleOwner lifecycleOwner;

    private AdapterListCallback<T> callback;

    /**
     * When set, one extra row is shown at position items.size(), just after the last item.
     */
    private FeedFooterData footer;

    @Override
    public void setCustomViewTypeProducer(@Nullable ChatItemTypeResolver<T> customViewTypeProducer) {
        this.customViewTypeFactory = customViewTypeProducer;
    }

    private String getCustomViewType(int position) {
        // The bounds check keeps the footer position, which equals items.size(), away from the
        // resolver.
        if (customViewTypeFactory != null && position < items.size()) {
            try {
                return customViewTypeFactory.getViewType(position, items.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setFooter(@NonNull FeedFooterData footer) {
        this.footer = footer;
    }

    @Override
    public int getItemCount() {
        int footerCount = footer == null ? 0 : 1;
        // Null items give 0 even when a footer is set; for example, 5 items plus a footer give 6.
        return items != null ? items.size() + footerCount : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the index just past the last item. Items are non-null here, because
        // getItemCount returns 0 when they are null.
        if (position == items.size()) {
            return BindingRegistry.INSTANCE.getItemViewType(footer, "");
        } else {
            return BindingRegistry.INSTANCE.getItemViewType(items.get(position), getCustomViewType(position));
        }
    }

    public List<T> getItems() {
        return items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Registers only while the recyclerView field is still null, so attaching again without a
        // detach does not add a second callback.
        if (this.recyclerView == null && items instanceof ObservableList) {
            callback = new AdapterListCallback<>(this, (ObservableList<T>) items);
            ((ObservableList<T>) items).addOnListChangedCallback(callback);
        }
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Stops forwarding list changes once the adapter is no longer on screen.
        if (this.recyclerView != null && items instanceof ObservableList) {
            ((ObservableList<T>) items).removeOnListChangedCallback(callback);
            callback = null;
        }
        this.recyclerView = null;
    }

    @Override
    public void setItems(@Nullable List<T> items) {
        // The same list instance is a no-op and skips the full refresh.
        if (this.items == items) {
            return;
        }
        // Listeners move only while attached; otherwise onAttachedToRecyclerView registers on the
        // new list later.
        if (recyclerView != null) {
            if (this.items instanceof ObservableList) {
                ((ObservableList<T>) this.items).removeOnListChangedCallback(callback);
                callback = null;
            }
            if (items instanceof ObservableList) {
                callback = new AdapterListCallback<>(this, (ObservableList<T>) items);
                ((ObservableList<T>) items).addOnListChangedCallback(callback);
            }
        }
        this.items = items;
        // Full refresh, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * Also gives the owner to the bindings of the children currently laid out, so they do not wait
     * for a rebind.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ViewDataBinding binding = DataBindingUtil.getBinding(recyclerView.getChildAt(i));
                if (binding != null) {
                    binding.setLifecycleOwner(lifecycleOwner);
                }
            }
        }
    }

    @Override
    public void setOnItemBind(@Nullable ItemBinder2<T> itemBind) {
        this.onItemBind = itemBind;
    }

    @Override
    public final void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        // Looks up an owner first when none is set or the current one is destroyed.
        tryGetLifecycleOwner();
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // The footer is bound with an empty custom type and no item binder.
        if (position == items.size()) {
            BindingRegistry.INSTANCE.bind(holder, binding, position, footer, "", null);
        } else {
            BindingRegistry.INSTANCE.bind(holder, binding, position, items.get(position), getCustomViewType(position), onItemBind);
        }

        if (binding != null) {
            // Runs the bindings now instead of on the next frame, so the row has its data before
            // it is measured.
            binding.executePendingBindings();
            if (this.lifecycleOwner != null) {
                binding.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    private void tryGetLifecycleOwner() {
        if (recyclerView == null) {
            return;
        }
        if (lifecycleOwner != null && lifecycleOwner.getLifecycle()
                .getCurrentState() != Lifecycle.State.DESTROYED) {
            return;
        }
        // Prefers the owner of a binding on the RecyclerView itself, then the RecyclerView's
        // context if it is a LifecycleOwner; otherwise the owner becomes null.
        ViewDataBinding binding = DataBindingUtil.findBinding(recyclerView);
        LifecycleOwner lifecycleOwner = binding != null ? binding.getLifecycleOwner() : null;
        Context context = recyclerView.getContext();
        this.lifecycleOwner = lifecycleOwner == null && context instanceof LifecycleOwner ? (LifecycleOwner) context : lifecycleOwner;
    }

    @NonNull
    @Override
    public final TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the first parent's context and then reused for every later view type.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RequestBuilder2 requestBuilder = BindingRegistry.INSTANCE.getItemBinding(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, requestBuilder.getLayoutId(), parent, false);
        // Layouts without data binding are inflated plainly, so onBindViewHolder can see a null
        // binding for them.
        View view = binding != null ? binding.getRoot() : inflater.inflate(requestBuilder.getLayoutId(), parent, false);
        return getViewHolderInstance(requestBuilder, view);
    }

    /**
     * 使用注册的ViewHolder类创建实例，失败时使用BindingViewHolder
     */
    private TemplateViewHolder getViewHolderInstance(@NonNull RequestBuilder2 requestBuilder, @NonNull View view) {
        TemplateViewHolder instance = null;
        // The registered class needs a constructor that takes a single View. Any reflection
        // failure is logged, and BindingViewHolder is used instead.
        if (requestBuilder.getViewHolderClass() != null) {
            try {
                instance = (TemplateViewHolder) requestBuilder.getViewHolderClass().getDeclaredConstructor(View.class).newInstance(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (instance == null) {
            instance = new BindingViewHolder(view);
        }
        return instance;
    }

    public static class AdapterListCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        public final WeakReference<BindingRecyclerViewAdapter<T>> adapterRef;

        public AdapterListCallback(BindingRecyclerViewAdapter<T> adapter, ObservableList<T> from) {
            // The adapter is reached only through the weak reference returned by
            // WeakCallbackCleaner.register, so every handler returns early once that reference is
            // cleared.
            adapterRef = WeakCallbackCleaner.register(adapter, from, this);
        }

        public void checkMainThread() {
            // RecyclerView notifications must come from the main thread, so list changes made on
            // other threads fail here with an exception.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                throw new IllegalStateException("You must only modify the ObservableList on the main thread.");
            }
        }

        @Override public void onChanged(ObservableList objects) {
            BindingRecyclerViewAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            checkMainThread();
            adapter.notifyDataSetChanged();
        }

        @Override public void onItemRangeChanged(ObservableList objects, int start, int count) {
            BindingRecyclerViewAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            checkMainThread();
            adapter.notifyItemRangeChanged(start, count);
        }

        @Override public void onItemRangeInserted(ObservableList objects, int start, int count) {
            BindingRecyclerViewAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            checkMainThread();
            adapter.notifyItemRangeInserted(start, count);
        }

        @Override public void onItemRangeMoved(ObservableList objects, int from, int to, int count) {
            BindingRecyclerViewAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            checkMainThread();
            // Sends one move per item; for example, from 2 to 5 with count 3 gives moves 2 to 5, 3
            // to 6 and 4 to 7.
            for (int i = 0; i < count; i++) {
                adapter.notifyItemMoved(from + i, to + i);
            }
        }

        @Override public void onItemRangeRemoved(ObservableList objects, int start, int count) {
            BindingRecyclerViewAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            checkMainThread();
            adapter.notifyItemRangeRemoved(start, count);
        }
    }
}
