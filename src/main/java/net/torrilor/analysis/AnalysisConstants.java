package net.torrilor.analysis;

import android.net.Uri;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.torrilor.analysis.bi.bean.Series;
import net.torrilor.analysis.utils.mmkv.BILocalKV;

/**
 * Process-wide tracking state: the current and the previous page trace, the channel source of the
 * session (first referrer, first page, session id), the utm parameters kept for an hour by
 * BILocalKV, and the A/B assignments reported with every event.
 */
public class AnalysisConstants {

    public static PageTrace current;
    public static PageTrace referer;
    public static Series sSeries = new Series();
    public static SourceBean sourceBean = new SourceBean();

    private static Map<Integer, Object> abTracking;

    public static PageTrace getCurrent() {
        return current;
    }

    public static void setCurrent(PageTrace current) {
        AnalysisConstants.current = current;
    }

    public static PageTrace getReferer() {
        return referer;
    }

    public static void setReferer(PageTrace referer) {
        AnalysisConstants.referer = referer;
    }

    /**
     * Publishes a page as current together with the page it was reached from (null when none).
     */
    public static void setTrace(PageTrace current, PageTrace referer) {
        AnalysisConstants.current = current;
        AnalysisConstants.referer = referer;
    }

    /**
     * Whether the page named by pageKey is recorded as the client referrer (c_ref): every page
     * with a key is.
     */
    public static boolean isUpRef(String pageKey) {
        return pageKey != null && pageKey.length() > 0;
    }

    public static void setC_Ref(String path) {
        BILocalKV.saveCRef(path);
    }

    /**
     * Replaces the saved utm parameters with params; null or empty params change nothing.
     */
    public static void setUtmSource(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            BILocalKV.saveUtmInfo(JSON.toJSONString(params));
        }
    }

    /**
     * Saves utmSource as the utm_source parameter. Returns false, saving nothing, when it is
     * empty.
     */
    public static boolean setUtmSource(String utmSource) {
        if (utmSource == null || utmSource.length() == 0) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("utm_source", utmSource);
        setUtmSource(params);
        return true;
    }

    public static void parseUrlToUtmSource(String url) {
        parseUrlToUtmSource(url, true);
    }

    /**
     * Saves the url's query parameters whose names start with "utm_". With cover false they are
     * saved only while no utm parameters are kept. Example: ".../a?utm_source=push&x=1" saves
     * {utm_source=push}.
     */
    public static void parseUrlToUtmSource(String url, boolean cover) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (!cover && BILocalKV.getUtmInfo().length() > 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                if (name.startsWith("utm_")) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setUtmSource(params);
    }

    /**
     * The kept utm parameters, empty once they are older than an hour.
     */
    public static Map<String, Object> getUtmInfoMap() {
        Map<String, Object> map = new HashMap<>();
        String info = BILocalKV.getUtmInfo();
        if (info.length() > 0) {
            try {
                map.putAll(JSON.parseObject(info));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * The experiment assignments (experiment id to treatment), loaded from local storage on first
     * use.
     */
    public static synchronized Map<Integer, Object> getAbTracking() {
        if (abTracking == null) {
            abTracking = new HashMap<>(BILocalKV.getLocalAB());
        }
        return abTracking;
    }

    public static synchronized void putABTracking(int id, String treatment) {
        getAbTracking().put(id, treatment);
    }

    /**
     * Stores the current assignments so the next start reports them too.
     */
    public static synchronized void updateLocalAB() {
        BILocalKV.saveAB(getAbTracking());
    }

    /**
     * Channel source of a session: how the app was entered (c_first_ref, e.g. "push"), the first
     * page opened (c_first_page) and a session id (dc_sid). A session ends when the app stayed in
     * the background longer than SESSION_TIMEOUT.
     */
    public static class SourceBean {
        public static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

        private String c_first_ref = "";
        private String c_first_page = "";
        private String dc_sid = UUID.randomUUID().toString();
        private long leave_time = -1L;

        public String getC_first_ref() {
            return c_first_ref;
        }

        public String getC_first_page() {
            return c_first_page;
        }

        public String getDc_sid() {
            return dc_sid;
        }

        public void setC_first(String ref, String page) {
            this.c_first_ref = ref;
            this.c_first_page = page;
        }

        public void setLeave_time(long leave_time) {
            this.leave_time = leave_time;
        }

        /**
         * Called when the app comes to the foreground. If it left longer than SESSION_TIMEOUT ago
         * a new session starts (new id, no first referrer or page) and true is returned.
         */
        public boolean isPastDue() {
            if (leave_time != -1L && SystemClock.elapsedRealtime() - leave_time > SESSION_TIMEOUT) {
                dc_sid = UUID.randomUUID().toString();
                c_first_ref = "";
                c_first_page = "";
                leave_time = -1L;
                return true;
            }
            return false;
        }
    }
}
