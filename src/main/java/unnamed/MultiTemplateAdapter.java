/*
 * Maps items to view types and binders, keyed by the item and a string. register ties a layout, an
 * item class and a holder class together and returns the adapter for chaining; bindViewHolder then
 * fills a holder for one item.
 */
package unnamed;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import net.torrilor.feed.holder.TemplateViewHolder;

public interface MultiTemplateAdapter<T> {
    RequestBuilder2 getBinder(int i);

    RequestBuilder2 getItemBinder(T t, String str);

    int getItemViewType(T t, String str);

    MultiTemplateAdapter<T> register(@LayoutRes int i, @NonNull Class<? extends T> cls, @NonNull Class<? extends TemplateViewHolder> cls2, int i2, String... strArr);

    MultiTemplateAdapter<T> registerBinder(@NonNull RequestBuilder2<? extends T> requestBuilder2);

    void bindViewHolder(@NonNull TemplateViewHolder<T> templateViewHolder, ViewDataBinding viewDataBinding, int i, T t, String str, ItemBinder2 itemBinder2);
}
