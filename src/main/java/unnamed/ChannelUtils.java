/*
 * Static helpers that deduplicate a string array, report a fixed channel, and set a view's
 * visibility only when the value is valid and different.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ChannelUtils {
  /**
   * Element order is not kept, because the result comes from a HashSet; null or empty input is
   * returned as given.
   */
  public static String[] removeDuplicates(String[] strings) {
    try {
      if (strings != null && strings.length > 0) {
        List<String> stringList = new ArrayList<>(Arrays.asList(strings));

        HashSet<String> stringHashSet = new HashSet<>(stringList);

        return stringHashSet.toArray(new String[0]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strings;
  }

  /**
   *  获取当前渠道
   */
  public static String getChannel() {
    return "chinaexternal";
  }

  /**
   * 判断该渠道是否是内网渠道
   */
  public static boolean isInternalChannel() {
    // Compares two different constants, so it always returns false; isExternalChannel compares
    // equal constants and always returns true.
    return TextUtils.equals("chinaexternal", "chinainternal");
  }

  /**
   * 判断该渠道是否是外网渠道
   */
  public static boolean isExternalChannel() {
    return TextUtils.equals("chinaexternal", "chinaexternal");
  }

  public static void setVisibilityIfValid(View view, int visibility) {
    if (view != null) {
      // Skips the call when the view already has that visibility or the value is not VISIBLE,
      // INVISIBLE or GONE.
      if (view.getVisibility() != visibility && isValidVisibility(visibility)) {
        view.setVisibility(visibility);
      }
    }
  }

  public static boolean isValidVisibility(int visibility) {
    return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
  }

}
