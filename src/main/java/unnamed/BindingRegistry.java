package unnamed;

import androidx.databinding.ViewDataBinding;

import net.torrilor.feed.holder.TemplateViewHolder;

/**
 * Holds the card table that CardHolderRegistrar installs, and answers the list adapters' view type,
 * binder and bind calls from it.
 */
public class BindingRegistry {

    public static final BindingRegistry INSTANCE = new BindingRegistry();

    // The table is built once, on the first use of the registry, after INSTANCE is set.
    static {
        CardHolderRegistrar.registerHolders();
    }

    public MultiTemplateAdapter<Object> adapter;

    public static void install(MultiTemplateAdapter<Object> adapter) {
        INSTANCE.adapter = adapter;
    }

    public int getItemViewType(Object item, String customViewType) {
        return adapter.getItemViewType(item, customViewType);
    }

    public RequestBuilder2 getItemBinding(int viewType) {
        return adapter.getBinder(viewType);
    }

    public void bind(TemplateViewHolder holder, ViewDataBinding binding, int position, Object item, String customViewType, ItemBinder2 itemBinder) {
        adapter.bindViewHolder(holder, binding, position, item, customViewType, itemBinder);
    }
}
