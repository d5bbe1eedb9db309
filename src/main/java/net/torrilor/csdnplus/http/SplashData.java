/*
 * Shows a locally cached launch image and refreshes that cache from the server. showSplashImage
 * must run first: it sets the cache directory path and the current time, reads the saved
 * .properties records through searchSplashImage (deleting expired ones), and then starts
 * getSplashImage. That request's response rebuilds lsSimgNew and calls upDataLocalSplashImage,
 * which deletes records no longer listed and starts one thread per listed record to run
 * saveSplashImage. Each record is kept as a .properties file plus a .png, both named id_createAt,
 * so the image shown at one launch is one downloaded during an earlier launch.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.SplashImage;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取启动广告图的信息
 */

public class SplashData {

    /**
     * Every member is static, so no instance is ever made.
     */
    private SplashData() {
    }

    protected final static String TAG = "SplashData";
    /**
     * Empty until showSplashImage sets it to the app files directory plus SI_PATH; every file
     * method here builds paths from it, so they rely on that call having run first.
     */
    private static String sIPath = "";//splash image path
    private static final String SI_PATH = "/SplashImagePath";
    private final static String suffix = ".properties";
    private final static String suffix_img = ".png";

    /**
     * Set at class load and refreshed by each showSplashImage; searchSplashImage compares endTime
     * against this value, not a fresh clock reading.
     */
    private static long currTimeMs = System.currentTimeMillis();

    /**
     * Records found on disk by the last showSplashImage; null until then, and
     * upDataLocalSplashImage iterates it.
     */
    private static List<SplashImage> lsSimg = null;
    /**
     * Records from the latest accepted server response, cleared and refilled for each one.
     */
    private static List<SplashImage> lsSimgNew = new ArrayList<>();

    //如果本地有启动图，就显示出来
    public static long showSplashImage(Activity act, ImageView iv) {
        sIPath = act.getApplicationContext().getFilesDir().getAbsolutePath() + SI_PATH;
        currTimeMs = System.currentTimeMillis();
        // Stays 0 whenever the default drawable is used, so the caller gets a nonzero duration
        // only when a cached image is actually shown.
        long isShow = 0;
        lsSimg = searchSplashImage();
        if (!lsSimg.isEmpty()) {
            // Only the first record is considered; File.listFiles gives no guaranteed order, so
            // with several valid records which one is shown is not fixed.
            SplashImage si = lsSimg.get(0);
            // With startTime 1000, endTime 5000 and now 3000 the record is shown; at now 500 it
            // was kept by searchSplashImage but is not yet due, so the default drawable appears.
            if (si.startTime <= currTimeMs) {
                Drawable bg = Drawable.createFromPath(si.localImagePath);
                iv.setImageDrawable(bg);
                isShow = si.duration;
            } else {
                iv.setImageResource(R.drawable.splashscreen);
            }
        } else {
            iv.setImageResource(R.drawable.splashscreen);
        }

        //在查找的时候获取
        getSplashImage(act);
        return isShow;
    }

    //查询是否有启动图
    private static List<SplashImage> searchSplashImage() {
        List<SplashImage> lssi = new ArrayList<>();
        File fileSiDir = new File(sIPath);
        if (fileSiDir.exists()) {
            // listFiles returns null if the path is not a directory or an I/O error occurs, hence
            // the check.
            File[] fileSis = fileSiDir.listFiles();
            if (fileSis != null) {
                for (File file : fileSis) {
                    if (file.getName().endsWith(suffix)) {
                        InputStream input = null;
                        try {
                            input = new BufferedInputStream(new FileInputStream(file));
                            Properties pps = new Properties();
                            pps.load(input);
                            // A missing or non-numeric endTime makes Long.valueOf throw
                            // NumberFormatException, caught below, so that file is skipped but not
                            // deleted; the same holds if any later numeric field fails. An empty
                            // file, or one whose endTime is before currTimeMs, is deleted together
                            // with its image.
                            if (!pps.isEmpty() && currTimeMs <= (Long.valueOf(pps.getProperty("endTime")))) {
                                SplashImage si = new SplashImage();
                                si.createAt = Long.valueOf(pps.getProperty("createAt"));
                                si.updateAt = Long.valueOf(pps.getProperty("updateAt"));
                                si.endTime = Long.valueOf(pps.getProperty("endTime"));
                                si.duration = Long.valueOf(pps.getProperty("duration"));
                                si.startTime = Long.valueOf(pps.getProperty("startTime"));
                                si.id = Integer.valueOf(pps.getProperty("id"));
                                si.description = pps.getProperty("description");
                                si.image = pps.getProperty("image");
                                si.inUse = Integer.valueOf(pps.getProperty("inUse"));
                                si.platform = pps.getProperty("platform");
                                si.localImagePath = pps.getProperty("localImagePath");
                                lssi.add(si);
                            } else {
                                //删除超时或失效了的启动图信息
                                file.delete();
                                String delImgPath = pps.getProperty("localImagePath");
                                if (delImgPath != null) {
                                    new File(delImgPath).delete();
                                }
                                continue;
                            }
                        } catch (IOException | NumberFormatException e) {
                            e.printStackTrace();
                        } finally {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }

        }
        return lssi;
    }

    //获取启动图
    private static void getSplashImage(final Activity act) {
        // Without a network connection no request is made and the local records stay as they are.
        if (Utils.isConnect(act)) {
            StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
            sbUrl.append("/api/splash/list");
            RecordLogInfo.rTagLi(TAG, sbUrl.toString());

            // The error listener is null, so a failed request leaves the cache unchanged.
            StringRequest request = new StringRequest(Request.Method.GET, sbUrl.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i(TAG, response);
                    RecordLogInfo.rTagLi(TAG, response);
                    try {
                        JSONObject jsObj = new JSONObject(response);
                        // A reply without code 2000 and non-null data is ignored entirely, leaving
                        // lsSimgNew and the local files untouched.
                        if (checkHasData(jsObj)) {
                            SplashImage si;
                            JSONObject jsData;
                            JSONArray jsArr = jsObj.getJSONArray("data");
                            int dLen = jsArr.length();
                            // Cleared only after the reply passes checkHasData, so a rejected
                            // reply keeps the previous list.
                            lsSimgNew.clear();
                            for (int i = 0; i < dLen; i++) {
                                jsData = jsArr.getJSONObject(i);
                                si = new SplashImage();
                                si.createAt = getLongJsObjValue(jsData, "createAt", 0);
                                si.updateAt = getLongJsObjValue(jsData, "updateAt", 0);
                                si.endTime = getLongJsObjValue(jsData, "endTime", 0);
                                // duration is read as an int and widened into the record's long
                                // field.
                                si.duration = getIntJsObjValue(jsData, "duration", 0);
                                si.startTime = getLongJsObjValue(jsData, "startTime", 0);
                                si.id = getIntJsObjValue(jsData, "id", 0);
                                si.description = getStrJsObjValue(jsData, "description", "");
                                si.image = getStrJsObjValue(jsData, "image", "");
                                si.inUse = getIntJsObjValue(jsData, "inUse", 0);
                                si.platform = getStrJsObjValue(jsData, "platform", "");
                                // For id 7 created at 1500 this gives sIPath/7_1500.png, the same
                                // stem that saveSplashImage and removeLocalSplashImage use for the
                                // .properties record.
                                si.localImagePath = sIPath + "/" + si.id + "_" + si.createAt + suffix_img;
                                lsSimgNew.add(si);
                            }
                            upDataLocalSplashImage();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, null);
            // If the shared queue is not set, the request is built but never sent.
            if (CSDNApp.mQueue != null) {
                CSDNApp.mQueue.add(request);
            }
        }// end judging isConnect(act)
    }

    //更新本地的启动图数据
    protected static void upDataLocalSplashImage() {
        //下载保存之前先安原有的数据准则进行本地清除，
        if (!lsSimgNew.isEmpty()) {
            // lsSimg was filled by showSplashImage before the request started; contains relies on
            // SplashImage equality to decide which old records are still listed.
            for (SplashImage splashImage : lsSimg) {
                if (!lsSimgNew.contains(splashImage)) {//新的数据不包含原有的数据，则先进行删除
                    removeLocalSplashImage(splashImage);
                }
            }

            // Each record gets its own thread with no limit or join, so saves run in parallel and
            // may finish in any order.
            for (SplashImage splashImage : lsSimgNew) {
                //下载保存
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs even for records already on disk: the .properties file is
                        // rewritten, while the image is fetched only when its file is missing.
                        saveSplashImage(splashImage);
                    }
                }).start();

            }//end for
        }
    }

    //删除本地的启动图
    private static void removeLocalSplashImage(SplashImage si) {
        File fileSiDir = new File(sIPath);
        if (fileSiDir.exists()) {
            File[] fileSis = fileSiDir.listFiles();
            if (fileSis != null) {
                // Both names derive from id and createAt, matching the two files saveSplashImage
                // writes for a record.
                String delFileName = si.id + "_" + si.createAt + suffix;
                String delImgName = si.id + "_" + si.createAt + suffix_img;
                for (File file : fileSis) {
                    if (file.getName().equals(delFileName) || file.getName().equals(delImgName)) {
                        file.delete();
                    }
                }
            }
        }
    }


    //保存启动图信息
    protected static void saveSplashImage(SplashImage si) {
        // The mkdirs result is not checked; if the directory cannot be made, the writes below
        // throw IOException and are only logged.
        File fileSiDir = new File(sIPath);
        if (!fileSiDir.exists()) {
            fileSiDir.mkdirs();
        }
        //文件创建
        String siInfoName = sIPath + "/" + si.id + "_" + si.createAt + suffix;
        File fileSiInfo = new File(siInfoName);
        Properties pps = new Properties();
        pps.setProperty("createAt", String.valueOf(si.createAt));
        pps.setProperty("updateAt", String.valueOf(si.updateAt));
        pps.setProperty("endTime", String.valueOf(si.endTime));
        pps.setProperty("duration", String.valueOf(si.duration));
        pps.setProperty("startTime", String.valueOf(si.startTime));
        pps.setProperty("id", String.valueOf(si.id));
        pps.setProperty("description", si.description);
        pps.setProperty("image", si.image);
        pps.setProperty("platform", si.platform);
        pps.setProperty("localImagePath", si.localImagePath);
        pps.setProperty("inUse", String.valueOf(si.inUse));
        BufferedOutputStream infoOut = null;
        try {
            // FileOutputStream replaces any existing content, so updated fields overwrite the
            // earlier record.
            if (!fileSiInfo.exists()) {
                fileSiInfo.createNewFile();
            }
            infoOut = new BufferedOutputStream(new FileOutputStream(fileSiInfo));
            pps.store(infoOut, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (infoOut != null) {
                try {
                    infoOut.close();
                } catch (IOException e) {
                }
            }
        }

        //启动图下载保存

        File fileSi = new File(si.localImagePath);
        BufferedInputStream imgIn = null;
        BufferedOutputStream imgOut = null;
        try {
            // An existing .png is kept as is and not downloaded again; the empty file is created
            // before the download begins.
            if (!fileSi.exists()) {
                fileSi.createNewFile();
                URL url = new URL(si.image);
                imgIn = new BufferedInputStream(url.openStream());
                imgOut = new BufferedOutputStream(new FileOutputStream(fileSi));
                byte[] data = new byte[80960];//读取缓冲
                int len;
                while (true) {
                    if ((len = imgIn.read(data)) != -1) {
                        imgOut.write(data, 0, len);
                        imgOut.flush();//刷新缓冲数据
                    } else {//已经读完
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partial or empty image so the existence check above allows another
            // download on a later save.
            fileSi.delete();
        } finally {
            try {
                if (imgIn != null) {
                    imgIn.close();
                }
                if (imgOut != null) {
                    imgOut.close();
                }
            } catch (IOException e) {
            }
        }
    }//end saveSplashImage()


    /**
     * Each of these helpers returns def when the key is absent or holds JSON null; otherwise the
     * typed getter can still throw JSONException for a value of the wrong type, which onResponse
     * catches for the whole reply.
     */
    public static boolean getBooJsObjValue(JSONObject jsBs, String key, boolean def) throws JSONException {
        return !jsBs.has(key) || jsBs.isNull(key) ? def : jsBs.getBoolean(key);
    }

    public static String getStrJsObjValue(JSONObject jsBs, String key, String def) throws JSONException {
        return !jsBs.has(key) || jsBs.isNull(key) ? def : jsBs.getString(key);
    }

    public static int getIntJsObjValue(JSONObject jsBs, String key, int def) throws JSONException {
        return !jsBs.has(key) || jsBs.isNull(key) ? def : jsBs.getInt(key);
    }

    /**
     * Same rule as the helpers above with the checks nested; def is an int widened to long.
     */
    public static long getLongJsObjValue(JSONObject jsBs, String key, int def) throws JSONException {
        return jsBs.has(key) ? !jsBs.isNull(key) ? jsBs.getLong(key) : def : def;
    }

    protected static boolean checkHasData(JSONObject jsObj) throws JSONException {
        boolean hasData = false;
        // Only code 2000 with a non-null data member counts; a missing code, any other value or a
        // null data returns false, and a non-numeric code makes getInt throw.
        if (jsObj.has("code") && !jsObj.isNull("code") && 2000 == jsObj.getInt("code") && jsObj.has("data") && !jsObj.isNull("data")) {
            hasData = true;
        }
        return hasData;
    }
}
