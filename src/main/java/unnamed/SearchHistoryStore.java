/*
 * Keeps search history as one comma-joined string under the "history" key of the
 * "searchHistoryPrefs" preferences. loadHistory splits that string back into a list, and both save
 * methods write it, all capped at the first 10 entries. Exceptions are printed and swallowed, so a
 * failed load gives an empty list and a failed save writes nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.torrilor.csdnplus.CSDNApp;

public class SearchHistoryStore {

  public static SharedPreferences prefs;

  /**
   * The preferences object is fetched once and cached in the static field; the argument is ignored
   * on later calls.
   */
  public static SharedPreferences getPrefs(Application context) {
    if (prefs == null) {
      prefs = context.getSharedPreferences("searchHistoryPrefs", Context.MODE_PRIVATE);
    }
    return prefs;
  }

  public static CopyOnWriteArrayList<String> loadHistory() {
    CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
    try {
      String history = getPrefs(CSDNApp.csdnApp).getString("history", "");
      // An empty stored string gives an empty list rather than a list holding one blank entry.
      if (!StringUtils2.isEmpty(history)) {
        list.addAll(Arrays.asList(history.split(",")));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Copies the first 10 entries into a new list instead of trimming in place.
    if (list.size() > 10) {
      List<String> subList = list.subList(0, 10);
      Object[] objects = subList.toArray();
      list = new CopyOnWriteArrayList(objects);
    }
    return list;
  }

  public static void saveHistory(List<String> list) {
    try {
      StringBuilder sb = new StringBuilder();
      // A null list is saved as an empty string.
      if (list == null) {
        list = new ArrayList<>();
      }
      int size = Math.min(list.size(), 10);
      for (int i = 0; i < size; i++) {
        sb.append(list.get(i));
        if (i < list.size() - 1) {
          sb.append(",");
        }
      }
      getPrefs(CSDNApp.csdnApp).edit().putString("history", sb.toString()).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void saveHistoryList(CopyOnWriteArrayList<String> list) {
    try {
      StringBuilder sb = new StringBuilder();
      // Lists over 10 entries are cut to their first 10 in a new list before joining, so the
      // caller's list is not changed.
      if (list.size() > 10) {
        List<String> subList = list.subList(0, 10);
        Object[] objects = subList.toArray();
        list = new CopyOnWriteArrayList(objects);
      }
      for (int i = 0; i < list.size(); i++) {
        sb.append(list.get(i));
        if (i < list.size() - 1) {
          sb.append(",");
        }
      }
      getPrefs(CSDNApp.csdnApp).edit().putString("history", sb.toString()).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
