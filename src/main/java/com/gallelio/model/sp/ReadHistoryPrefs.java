/*
 * Stores the last category id for each ebook id in one SharedPreferences string of the form
 * "id=cate;id=cate;". addHistory reads the whole map through getHistory, updates one entry, then
 * rewrites and commits the full string. getHistoryByBook parses the string again on each call and
 * returns the entry, or an empty string. The preferences handle is cached lazily in a static
 * field.
 */
package com.gallelio.model.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallelio.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读历史
 */
public class ReadHistoryPrefs {

    private static final String HISTORY = "history";
    private static SharedPreferences readHistoryPrefs;
    /**
     * Fetches the handle on first use and reuses it afterwards; AppContext.getContext() must
     * already return a context by then.
     */
    private static SharedPreferences getSharedPreferences() {
        if (readHistoryPrefs == null) {
            readHistoryPrefs = AppContext.getContext().getSharedPreferences("readHistoryPrefs", Context.MODE_PRIVATE);
        }
        return readHistoryPrefs;
    }

    public static void addHistory(String ebookId, String cateId) {
        Map<String, String> history = getHistory();
        // Keys and values must not contain '=' or ';', because getHistory splits on them. Example:
        // stored "a=1;" plus addHistory("b", "2") writes "a=1;b=2;", though entry order follows
        // HashMap iteration and can vary.
        history.put(ebookId, cateId);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : history.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        getSharedPreferences().edit().putString(HISTORY, sb.toString()).commit();
    }

    private static Map<String, String> getHistory() {
        String history = getSharedPreferences().getString(HISTORY, "");
        Map<String, String> historyMap = new HashMap<>();
        if (TextUtils.isEmpty(history)) {
            return historyMap;
        }
        // Text written by addHistory always ends with ';' and takes this branch; a single pair
        // without ';' falls to the else branch.
        if (history.contains(";")) {
            String[] split = history.split(";");
            for (String str : split) {
                if (str.contains("=")) {
                    String[] keyPairs = str.split("=");
                    // split drops trailing empty strings, so "x=" yields length 1 and is skipped,
                    // while "x=a=b" yields length 3 and stores "a".
                    if (keyPairs.length >= 2) {
                        historyMap.put(keyPairs[0], keyPairs[1]);
                    }
                }
            }
        }else {
            if (history.contains("=")) {
                String[] keyPairs = history.split("=");
                if (keyPairs.length >= 2) {
                    historyMap.put(keyPairs[0], keyPairs[1]);
                }
            }
        }
         return historyMap;
    }

    public static String getHistoryByBook(String ebookId) {
        Map<String, String> history = getHistory();
        // Gives "" rather than null for an unknown id.
        return history.containsKey(ebookId) ? history.get(ebookId) : "";
    }

}
