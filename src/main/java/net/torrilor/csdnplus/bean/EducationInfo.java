/*
 * Serializable education record whose fields arrive as strings and are turned into display text on
 * demand. Start and end are epoch timestamps parsed as longs and formatted as yyyy-MM. Degree
 * codes map to Chinese degree names, and status parses to an int with 0 for empty. canAuth
 * combines these: it is true only when school, profession, both formatted dates and the degree
 * name are all non-empty.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EducationInfo implements Serializable {

    public String status;

    // 学校名称
    public String school;

    /// 学校logo
    public String img;

    // 专业
    public String profession;

    // 学历代码(-15初中 -10高中 -5中技 1中专 2大专 3本科 4硕士 5MBA 6博士 7博士后)
    public String degree;

    //起始时间
    public String start;

    //终止时间
    public String end;

    private String formatTime(long time) {
        // Values above 5000000000 are treated as milliseconds and the rest as seconds. For
        // example, 1600000000 becomes 1600000000000 ms, and 1600000000123 also becomes
        // 1600000000000, dropping the sub-second part.
        time = (time > 5000000000L ? time / 1000L : time) * 1000L; // 毫秒值先折算为秒，再统一转为毫秒
        // Creates a new formatter on each call; with no time zone set, output follows the device's
        // default zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);
        return formatter.format(new Date(time));

    }

    /**
     * Switches on degree directly, so degree must be non-null; -20 and any unlisted code give "",
     * which makes canAuth false.
     */
    public String getDegreeStr() {
        String str;
        switch (degree) {
            case "-5":
                str = "中技";
                break;
            case "-10":
                str = "高中";
                break;
            case "-15":
                str = "初中";
                break;
            case "1":
                str = "中专";
                break;
            case "2":
                str = "大专";
                break;
            case "3":
                str = "本科";
                break;
            case "4":
                str = "硕士";
                break;
            case "5":
                str = "MBA";
                break;
            case "6":
                str = "博士";
                break;
            case "7":
                str = "博士后";
                break;
            case "-20":
            default:
                str = "";
        }
        return str;
    }

    // 学历（学校、专业、起始、终止时间、学历）是否为空
    public boolean canAuth() {
        // Short-circuits left to right, so date parsing runs only once school and profession are
        // present; a non-numeric start or end throws NumberFormatException instead of returning
        // false.
        return !TextUtils.isEmpty(school)
                && !TextUtils.isEmpty(profession)
                && !TextUtils.isEmpty(getStartStr())
                && !TextUtils.isEmpty(getEndStr())
                && !TextUtils.isEmpty(getDegreeStr());
    }

    /**
     * Null or empty status gives 0; any other value goes through Integer.parseInt, which throws on
     * non-numeric text.
     */
    public int getStatus() {
        if (TextUtils.isEmpty(status)) {
            return 0;
        }

        return Integer.parseInt(status);
    }

    /**
     * Returns "" for a null, empty, zero or negative start, and the formatted month otherwise; "0"
     * gives "".
     */
    public String getStartStr() {
        if(TextUtils.isEmpty(start)) {
            return "";
        }

        long t = Long.parseLong(start);
        if (t <= 0) {
            return "";
        }

        return this.formatTime(t);
    }

    /**
     * Same rules as getStartStr, applied to end.
     */
    public String getEndStr() {
        if(TextUtils.isEmpty(end)) {
            return "";
        }

        long t = Long.parseLong(end);
        if (t <= 0) {
            return "";
        }

        return this.formatTime(t);
    }
}
