/*
 * Maps this library's five data-binding layouts to their binding classes. It works in two
 * directions. getDataBinder converts a layout resource id into a small local id through
 * LAYOUT_ID_MAP, checks the root view's tag and builds the matching binding. getLayoutId goes from
 * a tag string back to the resource id through InnerLayoutIdLookup. Unknown layouts yield null or
 * 0, so the data-binding runtime can try the mappers named in collectDependencies.
 * convertBrIdToString names the bindable property ids.
 */
package net.torrilor.davinci;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.davinci.databinding.DavinciActivityPhotoBindingImpl;
import net.torrilor.davinci.databinding.DavinciActivityPreviewBindingImpl;
import net.torrilor.davinci.databinding.DavinciFragmentPreviewBindingImpl;
import net.torrilor.davinci.databinding.DavinciItemAlbumBindingImpl;
import net.torrilor.davinci.databinding.DavinciItemPreviewSelectedBindingImpl;

/** The DataBindingInfo Registry. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 5. They stay above 0 because SparseIntArray.get returns 0 for a
   * missing key, and 0 means "not this module's layout".
   */
  public static final int LAYOUT_ID_GRIDPHOTO = 1;

  public static final int LAYOUT_ID_PREVIEW = 2;

  public static final int LAYOUT_ID_FRAGMENTPREVIEW = 3;

  public static final int LAYOUT_ID_ITEMALBUM = 4;

  public static final int LAYOUT_ID_ITEMPREVIEWSELECTED = 5;

  /**
   * The key is the R.layout resource id and the value is the local id used in the switch
   * statements below.
   */
  public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(5);

  
  
  static {
    LAYOUT_ID_MAP.put(R.layout.davinci_activity_photo, LAYOUT_ID_GRIDPHOTO);
    LAYOUT_ID_MAP.put(R.layout.davinci_activity_preview, LAYOUT_ID_PREVIEW);
    LAYOUT_ID_MAP.put(R.layout.davinci_fragment_preview, LAYOUT_ID_FRAGMENTPREVIEW);
    LAYOUT_ID_MAP.put(R.layout.davinci_item_album, LAYOUT_ID_ITEMALBUM);
    LAYOUT_ID_MAP.put(R.layout.davinci_item_preview_selected, LAYOUT_ID_ITEMPREVIEWSELECTED);
  }

  

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers cover layouts from other modules. The data-binding runtime consults them
    // alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new net.torrilor.mvvm_java.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout gets 0, skips the block and returns null. It does not throw.
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag identifies which layout the view came from. A view without one cannot be
        // matched.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_GRIDPHOTO: {
          // The binding is built only when the root tag equals the layout's "_0" tag. Any other
          // tag throws, naming the layout and the tag received.
          if("layout/davinci_activity_photo_0".equals(tag)) {
            return new DavinciActivityPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for davinci_activity_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_PREVIEW: {
          if("layout/davinci_activity_preview_0".equals(tag)) {
            return new DavinciActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for davinci_activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENTPREVIEW: {
          if("layout/davinci_fragment_preview_0".equals(tag)) {
            return new DavinciFragmentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for davinci_fragment_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEMALBUM: {
          if("layout/davinci_item_album_0".equals(tag)) {
            return new DavinciItemAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for davinci_item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEMPREVIEWSELECTED: {
          if("layout/davinci_item_preview_selected_0".equals(tag)) {
            return new DavinciItemPreviewSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for davinci_item_preview_selected is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated the same as an unknown one, returning 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: a tag missing from the map gives 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Variant for multi-root layouts that takes the tag from the first view. No case here matches
    // any local id, so even a known layout returns null once its tag is present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Index 0 is "_all", the name that stands for every property. Ids 1 and 2 name the "onClick"
     * and "viewmodel" variables.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onClick");
      sKeys.put(2, "viewmodel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * This is the inverse of LAYOUT_ID_MAP's keys, going from the "_0" tag string to the resource
     * id. getLayoutId reads from it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/davinci_activity_photo_0", R.layout.davinci_activity_photo);
      sKeys.put("layout/davinci_activity_preview_0", R.layout.davinci_activity_preview);
      sKeys.put("layout/davinci_fragment_preview_0", R.layout.davinci_fragment_preview);
      sKeys.put("layout/davinci_item_album_0", R.layout.davinci_item_album);
      sKeys.put("layout/davinci_item_preview_selected_0", R.layout.davinci_item_preview_selected);
    }
  }
}
