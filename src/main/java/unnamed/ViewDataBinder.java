package unnamed;

import android.util.SparseArray;

import java.util.Map;

/**
 * What a card binds besides its item: data-binding variables by id, and the extra values its
 * holder gets.
 */
public class ViewDataBinder {

    public SparseArray<Object> variables;
    public Map<String, Object> extra;

    public ViewDataBinder(Map<String, Object> extra) {
        this.extra = extra;
    }

    public SparseArray<Object> getVariables() {
        return variables;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
