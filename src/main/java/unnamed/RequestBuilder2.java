/*
 * Describes one list card type. Its layout, data class, holder class, variable id and view types
 * are final once the constructor runs. Only bindingExtras changes: setParams, load and withParams
 * each replace it with a new ViewDataBinder built from the given map.
 */
package unnamed;

import java.util.Map;

import net.torrilor.feed.holder.TemplateViewHolder;

/**
 * One card type of a list: its layout, data class, holder class, data-binding variable id and
 * the custom view types it serves, plus the extra values set for the item being bound.
 */
public class RequestBuilder2<T> {

    public final int layoutId;
    public final Class<? extends T> dataType;
    public final Class<? extends TemplateViewHolder> viewHolderClass;
    public final int variableId;
    public final String[] customViewTypes;
    /**
     * Null until one of the parameter setters runs. Each call replaces it, so the values seen at
     * binding time are those from the latest call.
     */
    public ViewDataBinder bindingExtras;

    /**
     * With no customViewTypes passed, the varargs array is empty, not null.
     */
    public RequestBuilder2(int layoutId, Class<? extends T> dataType, Class<? extends TemplateViewHolder> viewHolderClass,
                           int variableId, String... customViewTypes) {
        this.layoutId = layoutId;
        this.dataType = dataType;
        this.viewHolderClass = viewHolderClass;
        this.variableId = variableId;
        this.customViewTypes = customViewTypes;
    }

    /**
     * getLayoutRes and getLayoutId return the same layoutId.
     */
    public int getLayoutRes() {
        return layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Class<? extends T> getDataType() {
        return dataType;
    }

    public Class<? extends TemplateViewHolder> getViewHolderClass() {
        return viewHolderClass;
    }

    public int getVariableId() {
        return variableId;
    }

    public String[] getCustomViewTypes() {
        return customViewTypes;
    }

    public ViewDataBinder getBindingExtras() {
        return bindingExtras;
    }

    /**
     * A new binder is made on each call, so the previous extras are not merged into the new ones.
     */
    public void setParams(Map<String, Object> params) {
        bindingExtras = new ViewDataBinder(params);
    }

    public void load(Map<String, Object> params) {
        setParams(params);
    }

    public void withParams(Map<String, Object> params) {
        setParams(params);
    }
}
