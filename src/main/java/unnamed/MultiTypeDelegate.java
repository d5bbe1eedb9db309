/*
 * Maps item view types to layout resources: subclasses choose a type per item in getItemType, and
 * the layout is then looked up by that type. Layouts are registered either one type at a time with
 * addLayout or as an array whose indexes are the types with addLayouts. The two modes cannot be
 * mixed on one delegate.
 */
package unnamed;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * 多种item类型的布局适配
 *
 * @param <T> 数据类型
 */
public abstract class MultiTypeDelegate<T> {

    public static final int INVALID_TYPE = -255;

    /**
     * type 到 layoutId 的映射
     */
    public SparseIntArray layoutMap;

    public boolean arrayMode;
    public boolean singleMode;

    public MultiTypeDelegate(SparseIntArray layoutMap){
        this.layoutMap = layoutMap;
    }

    public MultiTypeDelegate() {
    }

    /**
     * 想要使用多种视图类型，您需要实现此方法，根据指定的数据返回对应类型。
     *
     * @param entity data
     * @return 具体type
     */
    public abstract int getItemType(T entity);

    public final void checkModeConflict(boolean mode) {
        if (mode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    public final void putLayout(int type, @LayoutRes int layoutResId) {
        if (layoutMap == null) layoutMap = new SparseIntArray();
        layoutMap.put(type, layoutResId);
    }

    public MultiTypeDelegate addLayout(int type, @LayoutRes int layoutResId){
        // The flag is set before the check, so a call that throws still leaves singleMode set.
        this.singleMode = true;
        checkModeConflict(arrayMode);
        putLayout(type, layoutResId);
        return this;
    }

    /**
     * Register layout res to type.
     * type 为 layoutResId数组下标
     *
     * @param layoutResIds An array of layout resource Id.
     */
    public MultiTypeDelegate addLayouts(@LayoutRes int...layoutResIds){
        this.arrayMode = true;
        checkModeConflict(singleMode);
        // For example, addLayouts(a, b) registers type 0 to a and type 1 to b.
        for (int i = 0; i < layoutResIds.length; i++) {
            putLayout(i, layoutResIds[i]);
        }
        return this;
    }

    public final int getItemTypeAt(List<T> data, int location) {
        T T = data.get(location);
        // A null item gets INVALID_TYPE without calling getItemType.
        return T != null ? getItemType(T) : INVALID_TYPE;
    }

    public final int getLayoutId(int viewType) {
        // Unregistered types give -404. layoutMap must already exist, either from the constructor
        // or from a registration.
        return layoutMap.get(viewType, -404);
    }
}
