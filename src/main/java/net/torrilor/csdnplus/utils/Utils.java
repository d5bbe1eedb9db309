/*
 * Static helpers for an Android client: rendering HTML into TextViews with a custom quote tag,
 * formatting second-based timestamps, toasts, one shared dialog, soft keyboard control, private
 * file read and write, MD5 hex hashing for avatar paths, URL encoding and SharedPreferences flag
 * lookups. The class holds static state: the last toasts, and a single dialog together with the
 * activity that opened it. showDialog dismisses any earlier dialog before creating a new one, and
 * dismissDialog acts only while that activity is not finishing. The toast, keyboard,
 * file-existence and some flag helpers take the context from CSDNApp, so that instance must exist
 * before they are called.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LoginInfo;

import org.xml.sax.XMLReader;

public class Utils {

    private static Toast Imagetoast = null;
    private static Activity mActivity = null;
    private static Toast toast = null;
    private static Dialog mDialog = null;


    /**
     * Parses the HTML with an image getter and a tag handler, then queues setText on the view's
     * own message queue so the text is applied on the UI thread even when this is called from
     * another thread.
     */
    public static void setHtmlToTextView(final TextView tv, final String html) {
        // The custom blockquote2 tag keeps its name, so the tag handler below draws its border.
        String _html = html.replaceAll("blockquote(?!2)", "p");
        // The image getter's listener hands back a TextView and HTML, which are rendered again
        // through this same method.
        final Spanned htmlSpannable = Html.fromHtml(_html, new CSDNImageGetter(tv, _html, new CSDNImageGetter.Listener() {
            @Override
            public void setTextView(TextView tv, String html) {
                setHtmlToTextView(tv, html);
            }
        }), new Html.TagHandler() {
            // Holds the output offset at which each open blockquote2 began, so nested tags close
            // against their own openings.
            private Stack<Integer> stack = new Stack<Integer>();

            @Override
            public void handleTag(boolean opening, String tag, Editable output,
                                  XMLReader xmlReader) {
                // Wraps blockquote2 content in line breaks and a quote span
                if ("blockquote2".equals(tag)) {
                    if (opening) {
                        stack.add(output.length());
                    } else {
                        // A closing tag with no recorded opening starts its span at offset 0.
                        int start = 0;
                        if (stack.size() > 0) {
                            start = stack.pop();
                        }
                        int stop = output.length();
                        // The first newline shifts the old end by one, hence stop + 1. With start
                        // 10 and stop 20, the text moves to 11..20, the second newline lands at
                        // 21, and the span 11 to 22 covers the text and its trailing newline.
                        output.insert(start, "\n");
                        output.insert(stop + 1, "\n");
                        output.setSpan(new QuoteSpan(Color.BLACK), start + 1, stop + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        });
        tv.post(new Runnable() {
            @Override
            public void run() {
                tv.setText(htmlSpannable);
            }
        });
    }

    /**
     * Escapes double and single quotes with a backslash and drops CR and LF, so a"b plus a newline
     * becomes a\"b. Null or empty input gives "".
     */
    public static String htmlFormat(String str) {
        return (null != str && !str.equals(""))
                ? str.replace("\"", "\\\"").replace("\n", "").replace("\r", "").replace("'", "\\'")
                : "";
    }

    /**
     * Joins with the separator between items only, so ["1","2","3"] with "," gives "1,2,3". Null
     * or empty lists give "".
     */
    public static String join(List<String> idList, String split) {
        if (idList != null && idList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < idList.size(); i++) {
                stringBuffer.append(idList.get(i));
                if (i < idList.size() - 1) {
                    stringBuffer.append(split);
                }
            }
            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Treats dateline as seconds, multiplying by 1000 for milliseconds, and formats it in the
     * default time zone as yyyy.MM.dd HH:mm:ss.
     */
    public static String timestampToStr(long dateline) {
        long time = Utils.getTimeByBigDecimal(Long.toString(dateline));
        Timestamp ts = new Timestamp(time * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String tsStr = df.format(ts);
        return tsStr;
    }

    /**
     * Same as timestampToStr, but with dashes in the date part.
     */
    public static String timestampToStrLine(long dateline) {
        long time = Utils.getTimeByBigDecimal(Long.toString(dateline));
        Timestamp ts = new Timestamp(time * 1000);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String tsStr = df.format(ts);
        return tsStr;
    }

    /**
     * Returns "yy/MM" for the current time only when its month number is below the last one's,
     * otherwise "". For a current time in January 2015 and a last time in December 2014, 1 < 12
     * gives "15/01".
     */
    public static String whichMonth(long curdateline, long lastdateline) {
        String result = "";
        String curTimestampStr = timestampToStr(curdateline);
        String lastTimestampStr = timestampToStr(lastdateline);
        // In yyyy.MM.dd, indices 2..4 are the two-digit year and 5..7 the month.
        String curYear = curTimestampStr.substring(2, 4);
        String curMonth = curTimestampStr.substring(5, 7);
        String lastMonth = lastTimestampStr.substring(5, 7);
        // A leading zero is cut before parsing, so "01" is read as "1".
        int curMonthInt = Integer.valueOf(curMonth.substring(0, 1)) > 0 ? Integer.valueOf(curMonth) : Integer.valueOf(curMonth.substring(1, curMonth.length()));
        int lastMonthInt = Integer.valueOf(lastMonth.substring(0, 1)) > 0 ? Integer.valueOf(lastMonth) : Integer.valueOf(lastMonth.substring(1, lastMonth.length()));
        if (curMonthInt < lastMonthInt) {
            result = curYear + "/" + curMonth;
        }
        return result;
    }

    /**
     * Returns "yy/MM" for the given seconds; any exception is printed and yields "".
     */
    public static String whichMonth(long curdateline) {
        String result = "";
        try {
            String curTimestampStr = timestampToStr(curdateline);
            System.out.println("curTimestampStr =======" + curTimestampStr);
            String curYear = curTimestampStr.substring(2, 4);
            String curMonth = curTimestampStr.substring(5, 7);
            result = curYear + "/" + curMonth;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Accepts plain integers or scientific notation, for example "1.4E9" becomes 1400000000
     * through BigDecimal.toPlainString. A value with a fractional part, such as "1.5E0", throws
     * NumberFormatException.
     */
    public static Long getTimeByBigDecimal(String time) {
        Long ltime;
        if (time.toLowerCase().contains("e")) {
            BigDecimal bdtime = new BigDecimal(time);
            ltime = Long.valueOf(bdtime.toPlainString());
        } else {
            ltime = Long.valueOf(time);
        }
        return ltime;
    }

    /**
     * Formats in the JVM's default time zone.
     */
    public static String getTime(Date datetime) {
        SimpleDateFormat gmtFrmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = gmtFrmt.format(datetime);
        return curTime;
    }

    /**
     * A read-only or absent medium returns false; only MEDIA_MOUNTED counts.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when an active network exists and is connected, available and in the CONNECTED
     * state; any exception is swallowed and gives false.
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();

                if (info != null && info.isConnected() && info.isAvailable()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {

        }

        return false;
    }

    /**
     * Replaces the stored reference each time; a toast still showing is not cancelled.
     */
    public static void showTextToast(String displaytext) {
        toast = Toast.makeText(CSDNApp.getInstance(), displaytext, Toast.LENGTH_SHORT);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Casts the default toast view to LinearLayout and inserts the image at index 0 so it sits
     * before the text; this relies on the platform's default toast layout.
     */
    public static void showImageToast(String displaytext, int displayid) {

        Imagetoast = Toast.makeText(CSDNApp.getInstance(), displaytext, Toast.LENGTH_SHORT);
        Imagetoast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) Imagetoast.getView();
        ImageView imageCodeProject = new ImageView(CSDNApp.getInstance());
        imageCodeProject.setImageResource(displayid);
        toastView.addView(imageCodeProject, 0);

        if (Imagetoast != null) {
            Imagetoast.show();
        }

    }

    /**
     * Uses an inflated horizontal_toast layout and a local Toast, not the static fields. The
     * message goes through setHtmlToTextView, so its text is set by a posted runnable.
     */
    public static void showImageToast_horizontal(String displaytext, int displayid) {

        LayoutInflater inflater = LayoutInflater.from(CSDNApp.getInstance());
        LinearLayout toastView1 = (LinearLayout) inflater.inflate(R.layout.horizontal_toast, null);
        Toast toast = new Toast(CSDNApp.getInstance());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView1);

        TextView tv = (TextView) toastView1.findViewById(R.id.msg);
        ImageView iv = (ImageView) toastView1.findViewById(R.id.ivtoast);

        Utils.setHtmlToTextView(tv, displaytext);
        iv.setImageDrawable(CSDNApp.getInstance().getResources().getDrawable(displayid));

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Focus is requested at once, but the keyboard is shown 100 ms later on the timer's thread;
     * cancelling in finally ends that timer after its single run, even if the input calls throw.
     */
    public static void showInputMethod(final EditText edittext) {
        edittext.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    InputMethodManager inputManager = (InputMethodManager) CSDNApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                    inputManager.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } finally {
                    timer.cancel();
                }
            }
        }, 100);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the UI thread.
     */
    public static void hideInputMethod(final EditText edittext) {
        InputMethodManager inputManager = (InputMethodManager) CSDNApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 300);

    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<LoginInfo> type for Gson; the
     * initial ArrayList is replaced by whatever fromJson returns.
     */
    public static List<LoginInfo> getListLoginInfo(String jsonString) {
        List<LoginInfo> list = new ArrayList<LoginInfo>();

        java.lang.reflect.Type type = new TypeToken<List<LoginInfo>>() {
        }.getType();
        Gson gson = new Gson();
        list = gson.fromJson(jsonString, type);

        return list;
    }

    /*****
     * 写内容到一个文件中
     *****/
    public static boolean writeFile(Context activity, String filename, String filecontent) {
        // Opens the file in MODE_PRIVATE, which overwrites any previous content. The text is
        // encoded in the platform default charset. Returns true only when write, flush and close
        // all succeed.
        boolean isSave = false;
        try {
            FileOutputStream fOutputStream = activity.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                byte[] buffer = filecontent.getBytes();
                fOutputStream.write(buffer);
                fOutputStream.flush();
            } finally {
                fOutputStream.close();//写入文件后关闭文件
            }
            isSave = true;
        } catch (Exception e) {
            System.out.println("写文件内容操作出错");
            e.printStackTrace();
        }
        return isSave;
    }

    /*****
     * 从一个文件中读取内容
     *****/
    public static String readFile(Context activity, String filename) {
        // Sizes the buffer from available() and decodes it with the default charset; any failure,
        // including a missing file, returns "".
        String content = "";
        try {
            FileInputStream fInputStream = activity.openFileInput(filename);
            try {
                int len = fInputStream.available();
                byte[] buffer = new byte[len];
                fInputStream.read(buffer);
                content = new String(buffer);
            } finally {
                fInputStream.close();
            }
        } catch (Exception e) {
            System.out.println("读取文件内容操作出错");
            e.printStackTrace();
        }
        return content;
    }

    /******
     * 判断某文件是否存在
     ******/
    public static boolean fileIsExists(String fileName) {
        // Looks in the app's private files directory. Only a confirmed absence returns false; if
        // an exception is thrown, the method falls through to true.
        try {
            File file = new File(CSDNApp.getInstance().getFilesDir(), fileName);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Uppercase digits, so hashes come out as uppercase hex.
     */
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'A', 'B', 'C', 'D', 'E', 'F',};
    ;

    /**
     * Returns 32 uppercase hex characters for the MD5 of the string's default-charset bytes, or
     * null for null input; checked exceptions are rethrown as RuntimeException.
     */
    public static String encodeByMD5(String originString) {
        if (originString != null) {
            try {
                //创建具有指定算法名称的信息摘要
                MessageDigest md = MessageDigest.getInstance("MD5");
                //使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
                byte[] results = md.digest(originString.getBytes());
                //将得到的字节数组变成字符串返回
                String resultString = getFormattedText(results);
                return resultString;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        return null;
    }


    /**
     * Writes two hex digits per byte, high nibble first. The mask strips sign extension: for byte
     * 0xAB, (-85 >> 4) & 0x0f is 0xA, giving "AB".
     */
    private static String getFormattedText(byte[] bytes) {
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        // 把密文转换成十六进制的字符串形式
        for (int j = 0; j < len; j++) {
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    /**
     * The lower-cased name is hashed, and the first three hex characters become directory levels,
     * while the file name keeps the original case. A hash beginning "3F9" gives /3/F/9/1_Name.jpg.
     * A null name throws.
     */
    public static String getUserPhotoUrl(String userName) {
        String ss = encodeByMD5(userName.toLowerCase());
        String imageUrl = "http://avatar.torrilor.net/" + ss.charAt(0) + "/" + ss.charAt(1) + "/" + ss.charAt(2) + "/1_" + userName + ".jpg";
        return imageUrl;
    }

    /**
     * Any earlier dialog is dismissed first, and the activity is stored after show so
     * dismissDialog can check it. Cancelling calls dismissDialog, which clears the field.
     */
    public static void showDialog(Activity activity, String msg) {
        Utils.dismissDialog();
        mDialog = new Dialog(activity, R.style.theme_dialog_alert);
        mDialog.setContentView(R.layout.window_layout);
        TextView tv_msg = (TextView) mDialog.findViewById(R.id.msg);
        tv_msg.setText(msg);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Utils.dismissDialog();
            }
        });
        mDialog.show();
        mActivity = activity;

    }

    /**
     * Dismisses and clears the dialog only while its activity is set and not finishing; otherwise
     * the reference is kept. Exceptions are ignored.
     */
    public static void dismissDialog() {
        try {
            if (mActivity != null && !mActivity.isFinishing() && mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Counts characters above 255 as two and others as one, then halves with integer division:
     * "ab中" gives 4, then 2, and "abc" gives 3, then 1.
     */
    public static int getCharacterLength(String str) {
        int byetLength = 0;
        if (str == null || "".equals(str)) return byetLength;
        char[] cs = str.toCharArray();
        for (char s : cs) {
            if (s > 255)
                byetLength += 2;
            else
                byetLength++;
        }
        return byetLength / 2;
    }

    /**
     * Parses the trimmed text as HTML, so tags are dropped and entities decoded; null input
     * throws.
     */
    public static String trimString(String str) {
        return Html.fromHtml(str.trim()).toString();
    }

    /**
     * Places the cursor at the end of the text when it is Spannable.
     */
    public static void spannableString(EditText et_search_content){
        CharSequence text = et_search_content.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());   // 移动光标至尾部
        }
    }

    /**
     * URL-encodes as UTF-8, so a space becomes "+". If the encoding is refused, the input is
     * returned unchanged.
     */
    public static String getEncode(String str){
        try {
            str = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reverses getEncode; "+" decodes to a space. If the encoding is refused, the input is
     * returned unchanged.
     */
    public static String getDecode(String str){
        try {
            str = URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Null never matches.
     */
    public static boolean isMyself(String username) {
        if (username != null && username.equals(CSDNApp.getUserName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flags are kept per user: the preferences file name is the user name followed by
     * "publish_url". A missing key reads as 0, and only a nonzero count gives true. Empty keys and
     * exceptions give false.
     */
    public static boolean isPublishFlag(Activity activity,String key){
        try {
            if (key != null && !key.equals("")) {
                String PUBLISH_URL = CSDNApp.getUserName() + "publish_url";
                int count = activity.getSharedPreferences(PUBLISH_URL,0).getInt(key, 0);
                if (count != 0) {
                    return true;
                }
            }
            return false;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
    /**
     * Like isPublishFlag, but the "close_url" preferences file is shared by all users.
     */
    public static boolean isCloseFlag(Activity activity,String key){
        try {
            if (key != null && !key.equals("")) {
                String CLOSE_URL = "close_url";
                int count = activity.getSharedPreferences(CLOSE_URL,0).getInt(key, 0);
                if (count != 0) {
                    return true;
                }
            }
            return false;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
}
