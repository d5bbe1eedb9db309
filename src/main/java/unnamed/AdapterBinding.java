package unnamed;

import java.util.List;

/**
 * What a binding adapter takes from its owner: the items, the per-item binder and an optional
 * view-type resolver.
 */
public interface AdapterBinding<T> {

    void setCustomViewTypeProducer(ChatItemTypeResolver<T> customViewTypeProducer);

    void setItems(List<T> items);

    void setOnItemBind(ItemBinder2<T> itemBind);
}
