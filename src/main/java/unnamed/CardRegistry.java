/*
 * Maps data classes to card builders so a list adapter can pick a layout and bind an item.
 * registerBinder appends each builder to cards, records its layout id under the item class, and
 * indexes the card by the typeKey string. A card's position in cards serves as its view type:
 * getItemViewType resolves a builder and returns that position, and getBinder turns the position
 * back into the builder. bindViewHolder resolves the builder again from the item and pushes the
 * item and any extra variables into the binding.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.feed.holder.TemplateViewHolder;

/**
 * 注册表
 */
public class CardRegistry<T> implements MultiTemplateAdapter<T> {
    //类型缓存 key dataType value layoutRes 列表
    public final Map<Class<? extends T>, List<Integer>> typePositions = new HashMap<>();

    /**
     * Keys are built by typeKey and values are positions in cards; registering class a.Foo with
     * layouts 10 then 20 gives a.Foo_10 -> 0 and a.Foo_20 -> 1.
     */
    public final Map<String, Integer> dataTypeIndex = new HashMap<>();

    /**
     * Registration order defines each card's view type, so positions must stay stable once the
     * adapter uses them.
     */
    public final List<RequestBuilder2<? extends T>> cards = new ArrayList<>();

    @Override
    public MultiTemplateAdapter<T> register(@LayoutRes int layoutId, @NonNull Class<? extends T> clazz,
                                            @NonNull Class<? extends TemplateViewHolder> holder, int variableId, String... customViewTypes) {
        RequestBuilder2 builder = new RequestBuilder2<>(layoutId, clazz, holder, variableId, customViewTypes);
        return registerBinder(builder);
    }

    /**
     * 通过位置获取RequestBuilder2
     *
     * @return RequestBuilder2
     */
    @Override
    public RequestBuilder2 getBinder(int bindingId) {
        // Only ids at or beyond the end get this message; the id is the position returned by
        // getItemViewType.
        if (bindingId >= cards.size()) {
            throw new IllegalArgumentException("Can't find card for cardPosition " + bindingId);
        }
        return cards.get(bindingId);
    }

    @Override
    public RequestBuilder2 getItemBinder(T item, String customViewType) {
        // The lookup uses the exact runtime class, so a subclass of a registered class is not
        // found unless it is registered itself.
        List<Integer> layoutIds = typePositions.get(item.getClass());
        if (layoutIds == null || layoutIds.size() <= 0) {
            throw new IllegalArgumentException("Missing LayoutRes for item " + item);
        }
        try {
            // When the class has a single layout, customViewType is ignored.
            if (layoutIds.size() == 1) {
                return cards.get(dataTypeIndex.get(typeKey(item.getClass(), layoutIds.get(0))));
            }
            // This exception is caught by the handler below, so callers receive the final "Can't
            // find card" exception instead.
            if (TextUtils.isEmpty(customViewType)) {
                throw new IllegalArgumentException("Please set customViewType for recyclerView");
            }

            // 首先尝试精确匹配
            for (Integer layoutId : layoutIds) {
                RequestBuilder2 card = cards.get(dataTypeIndex.get(typeKey(item.getClass(), layoutId)));
                if (card != null && card.getCustomViewTypes() != null) {
                    if (Arrays.asList(card.getCustomViewTypes()).contains(customViewType)) {
                        return card;
                    }
                }
            }

            // 如果精确匹配失败，使用该类型第一个可用的卡片
            StringBuilder debugInfo = new StringBuilder();
            debugInfo.append("No exact match for customViewType: ").append(customViewType)
                    .append(", trying fallback for class: ").append(item.getClass().getName());
            // When nothing matches, the first registered card for the class is used, so an unknown
            // customViewType still resolves to a card.
            for (Integer layoutId : layoutIds) {
                RequestBuilder2 card = cards.get(dataTypeIndex.get(typeKey(item.getClass(), layoutId)));
                if (card != null) {
                    new StringBuilder().append("Using fallback card with customViewTypes: ")
                            .append(Arrays.toString(card.getCustomViewTypes()));
                    return card;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalArgumentException("Can't find card for item " + item + ",customViewType " + customViewType);
    }

    @Override
    public int getItemViewType(T item, String customViewType) {
        RequestBuilder2 builder = getItemBinder(item, customViewType);
        return cards.indexOf(builder);
    }

    @Override
    public MultiTemplateAdapter<T> registerBinder(@NonNull RequestBuilder2<? extends T> card) {
        int layoutId = card.getLayoutRes();
        Class<? extends T> clazz = card.getDataType();
        // Layout ids for each class are kept without duplicates, in registration order.
        if (!typePositions.containsKey(clazz)) {
            List<Integer> list = new ArrayList<>();
            list.add(layoutId);
            typePositions.put(clazz, list);
        } else {
            List<Integer> list = typePositions.get(clazz);
            if (list != null && !list.contains(layoutId)) {
                list.add(layoutId);
            }
        }
        cards.add(card);
        String key = typeKey(clazz, layoutId);
        if (dataTypeIndex.containsKey(key)) {
            throw new IllegalArgumentException("Duplicate dataType with layoutRes，dataType:" + clazz.getName());
        } else {
            dataTypeIndex.put(typeKey(clazz, layoutId), cards.indexOf(card));
        }
        return this;
    }

    @Override
    public void bindViewHolder(@NonNull TemplateViewHolder<T> holder, ViewDataBinding binding, int type, T entity, String customViewType, ItemBinder2 payLoadListener) {
        RequestBuilder2 builder = getItemBinder(entity, customViewType);
        // A negative variable id means the item itself is not bound to any variable.
        if (builder.getVariableId() >= 0) {
            binding.setVariable(builder.getVariableId(), entity);
        }
        // Listener failures are printed and do not stop binding.
        if (payLoadListener != null) {
            try {
                payLoadListener.onBind(builder, entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != builder.getBindingExtras()) {
            ViewDataBinder dataBinds = builder.getBindingExtras();
            if (null != dataBinds.getVariables()) {
                SparseArray<Object> array = dataBinds.getVariables();
                for (int i = 0; i < array.size(); i++) {
                    int key = array.keyAt(i);
                    // Extra variables are copied into the binding, skipping entries keyed 0.
                    if (key != 0x0) binding.setVariable(key, array.valueAt(i));
                }

            }
        }
        // The holder receives the builder's extra object, or null when there are no binding
        // extras.
        holder.setData(entity, type, null != builder.getBindingExtras() && null != builder.getBindingExtras().getExtra() ? builder.getBindingExtras().getExtra() : null);
    }

    /**
     * Joins the class name and the layout id; for example, com.x.Foo and 10 give com.x.Foo_10.
     */
    public final String typeKey(Class<?> type, int layoutRes) {
        return type.getName() + "_" + layoutRes;
    }
}
