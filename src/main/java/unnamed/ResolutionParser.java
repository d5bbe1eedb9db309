/*
 * Maps resolution codes to display names and icons, and builds sorted rate lists from stream maps.
 * CODES, SHORT_NAMES, FULL_NAMES and ICONS are parallel arrays, so a code's position in CODES
 * picks its entry in the other three. indexOf is the single lookup every method relies on, and
 * sort orders rates by that same position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;

/**
 * Resolutions of live and video streams. A stream map is keyed by the resolution's code (fd, ld,
 * sd, hd, od, auto); "default" is the stream's own URL. Codes it does not know are shown as they
 * are.
 */
public class ResolutionParser {

    /**
     * All four arrays must keep the same length and order. The order here is also the display
     * order used by sort.
     */
    public static final String[] CODES = {"default", "auto", "fd", "ld", "sd", "hd", "od"};
    public static final String[] SHORT_NAMES = {"默认", "自动", "流畅", "标清", "高清", "超清", "原画"};
    public static final String[] FULL_NAMES = {"默认", "自动", "流畅 360P", "标清 480P", "高清 720P", "超清 1080P", "原画"};
    public static final int[] ICONS = {R.drawable.icon_live_rate_default, R.drawable.icon_live_rate_default,
            R.drawable.icon_live_rate_fd, R.drawable.icon_live_rate_ld, R.drawable.icon_live_rate_sd,
            R.drawable.icon_live_rate_hd, R.drawable.icon_live_rate_od};

    /**
     * Comparison ignores case, so "HD" finds index 5. A null or unknown code never matches and
     * gives -1.
     */
    public static int indexOf(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equalsIgnoreCase(code)) {
                return i;
            }
        }
        return -1;
    }

    public static String getRateShortName(String code) {
        int i = indexOf(code);
        // An unknown code is returned unchanged. For example, "4k" gives "4k", while "hd" gives
        // SHORT_NAMES[5].
        return i < 0 ? code : SHORT_NAMES[i];
    }

    public static String getRateFullName(String code) {
        int i = indexOf(code);
        return i < 0 ? code : FULL_NAMES[i];
    }

    public static String getRateName(String code) {
        return getRateShortName(code);
    }

    public static String getRate(String code) {
        return getRateShortName(code);
    }

    public static String getResolutionName(String code) {
        return getRateShortName(code);
    }

    public static String parse(String code) {
        return getRateShortName(code);
    }

    public static int getResolutionIcon(String code) {
        int i = indexOf(code);
        // An unknown code, where i is -1, is clamped to index 0, so it gets the default icon
        // rather than an out-of-range index.
        return ICONS[Math.max(i, 0)];
    }

    public static int getResolutionIcon(LiveRateBean rate) {
        return getResolutionIcon(rate == null ? null : rate.getO_name());
    }

    /** The live room's pull streams: each code maps to that resolution's addresses. */
    public static List<LiveRateBean> parseRateList(Map<String, Object> streams) {
        List<LiveRateBean> rates = new ArrayList<>();
        if (streams == null) {
            return rates;
        }
        for (Map.Entry<String, Object> entry : streams.entrySet()) {
            // A null value yields an empty bean. Otherwise JsonUtils converts the value to a
            // LiveRateBean.
            LiveRateBean rate = entry.getValue() == null ? new LiveRateBean() : JsonUtils.fromJson(entry.getValue(), LiveRateBean.class);
            // o_name and name always come from the map key, overriding whatever the converted
            // value held.
            rate.setO_name(entry.getKey());
            rate.setName(getRateShortName(entry.getKey()));
            rates.add(rate);
        }
        sort(rates);
        return rates;
    }

    public static List<LiveRateBean> parseStreams(Map<String, Object> streams) {
        return parseRateList(streams);
    }

    /** The stream's own URL as "default", then one rate per code of the map. */
    public static List<LiveRateBean> buildRates(String url, Map<String, String> streams) {
        List<LiveRateBean> rates = new ArrayList<>();
        // "default" is added first, and since its index in CODES is 0, it stays first after
        // sorting.
        rates.add(rate("default", url));
        if (streams != null) {
            for (Map.Entry<String, String> entry : streams.entrySet()) {
                rates.add(rate(entry.getKey(), entry.getValue()));
            }
        }
        // For example, url u with {hd, fd, 4k} gives default, fd, hd, 4k, because 4k is unknown
        // and sorts last.
        sort(rates);
        return rates;
    }

    public static List<LiveRateBean> buildUrl(String url, Map<String, String> streams) {
        return buildRates(url, streams);
    }

    public static LiveRateBean rate(String code, String url) {
        LiveRateBean rate = new LiveRateBean();
        rate.setO_name(code);
        rate.setName(getRateShortName(code));
        rate.setVideoUrl(url);
        return rate;
    }

    /** Known codes in the order of CODES, unknown ones after them. */
    public static void sort(List<LiveRateBean> rates) {
        // List.sort is stable, so rates with equal order, such as several unknown codes, keep the
        // map's iteration order.
        rates.sort((a, b) -> Integer.compare(order(a.getO_name()), order(b.getO_name())));
    }

    public static int order(String code) {
        int i = indexOf(code);
        // Every unknown code gets CODES.length, which is 7, placing it after all seven known
        // codes.
        return i < 0 ? CODES.length : i;
    }
}
