/*
 * Maps layouts, tags and binding variable ids for data binding, and collectDependencies delegates
 * to the library's base adapters mapper. Its tables hold no entries apart from variable id 0, so
 * no layout resolves to a binding here, and both getDataBinder variants end by returning null.
 */
package net.torrilor.mvvm_java;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutTagRequirements = new SparseIntArray(0);
  public static class LayoutIdMap {
      public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
  public static class BrIdMap {
      public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
      static {
          // Id 0 is named _all, and convertBrIdToString returns null for any id not in this table.
          brIdNames.put(0, "_all");
      }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> newList = new ArrayList<DataBinderMapper>(1);
    newList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return newList;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdMap.brIdNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so with no entries the tag check is skipped.
    int localizedLayoutId = layoutTagRequirements.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTagRequirements.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
