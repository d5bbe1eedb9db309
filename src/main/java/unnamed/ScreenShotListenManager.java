/*
 * Detects screenshots by watching MediaStore image collections and calls a listener on the main
 * thread. startListen registers ContentObservers for the internal and external image URIs. On each
 * change the newest image row is read, after asking for permissions first if PermissionHelper says
 * so. The row is accepted only if it was taken after listening began and within the last 10 s,
 * fits the screen in some orientation, and its path contains a screenshot keyword. Accepted paths
 * are then deduplicated against the last 20 and throttled to one callback per 5 s. Start, stop and
 * creation must run on the main thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.permission.bean.event.PermissionResultEvent;

public class ScreenShotListenManager {
    public static final String TAG = "ScreenShotListenManager";
    /**
     * 读取媒体数据库时需要读取的列
     */
    public static final String[] PROJECTION_BASIC = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN
    };
    /**
     * Width and height are read as well, so the size check can usually skip decoding the file.
     */
    public static final String[] PROJECTION_SIZE = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT
    };
    /**
     * 截屏依据中的路径判断关键字
     */
    public static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };
    /**
     * Used for the content resolver, the window manager and the permission picker, and held until
     * the manager is discarded.
     */
    public Context context;
    //用户设置的监听回调
    public ScreenShotListener listener;
    //开始监听的时间
    public long startTime;
    //上次通知的时间
    public long lastNotifyTime;
    //是否已发起权限请求
    public boolean handlingChange;
    //最小间隔时间 5秒弹一次
    private final long MIN_INTERVAL = 5000;
    //最多记录的条数
    private final int MAX_RECORD_COUNT = 20;

    /**
     * 内部存储器内容观察者
     */
    public MediaObserver internalObserver;
    /**
     * 外部存储器的内容观察者
     */
    public MediaObserver externalObserver;
    /**
     * 运行在 UI 线程的 Handler, 用于运行监听器回调
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 已存储的图片路径，用于去重，避免重复通知
     */
    public final List<String> handledPaths = new ArrayList<>();
    /**
     * 获取的屏幕的尺寸
     */
    public Point screenRealSize;

    /**
     * The screen size is measured once here. isScreenshot accepts both orientations, so rotation
     * does not require measuring again.
     */
    public ScreenShotListenManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;
        if (screenRealSize == null) {
            //计算屏幕的尺寸
            screenRealSize = getRealScreenSize();
        }
    }

    /**
     * Throws when called off the main thread. If the stack is deep enough, one of its frames is
     * added to the message to help find the caller.
     */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            String methodMsg = null;
            if (stackTraceElements != null && stackTraceElements.length >= 4) {
                methodMsg = stackTraceElements[3].toString();
            }
            throw new IllegalStateException("Call the method must be in main thread: " + methodMsg);
        }
    }

    public static ScreenShotListenManager create(Context context) {
        //判断是在主线程
        checkMainThread();
        //new 一个对象 给成员进行初始化
        return new ScreenShotListenManager(context);
    }


    /**
     * 启动监听
     */
    public void startListen() {
        //校验是否在主线程
        checkMainThread();

        // Clearing the paths and handlingChange lets each listening session notify and ask for
        // permission again. startTime rejects images taken before this call.
        handledPaths.clear();
        //记录开始时间 用于之后的判断
        startTime = System.currentTimeMillis();
        handlingChange = false;

        /**
         * 注册内部和外部存储器内容变化的观察者到 ContentResolver 中
         *  handler 是 运行在 UI 线程的 Handler, 用于运行监听器回调
         */
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);

        // From Android Q on, descendant notification also delivers changes made to item URIs under
        // each collection.
        boolean notifyForDescendants = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notifyForDescendants = true;
        }
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, notifyForDescendants, internalObserver);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, notifyForDescendants, externalObserver);
    }

    /**
     * 停止监听
     */
    public void stopListen() {
        // A failed unregister is only logged, and the observer is dropped anyway. Resetting
        // startTime to 0 turns off the "taken before start" filter.
        checkMainThread();
        //注销内容观察者
        if (internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        //清空数据
        startTime = 0;
        handledPaths.clear();
    }

    /**
     * 处理媒体数据库的内容改变
     * 处理媒体数据 + 整合
     */
    public final void handleMediaContentChange(Uri contentUri) {
        // The query is limited to one row, so only the newest row by _ID is read; a null cursor
        // or empty table returns quietly.
        Cursor cursor = null;
        try {
            //数据改变时查询数据库中最后加入的一条数据
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and later, sort order and limit are passed as query-argument keys instead
                // of being written into the sort string.
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{MediaStore.Images.ImageColumns._ID});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = context.getContentResolver().query(
                        contentUri, PROJECTION_SIZE, queryArgs, null);
            } else {
                // Before R, the row limit is appended to the sort-order string.
                cursor = context.getContentResolver().query(
                        contentUri,
                        PROJECTION_SIZE,
                        null, null, MediaStore.Images.ImageColumns._ID + " desc limit 1"
                );
            }
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            // 获取各列的索引
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
            int heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
            //获取行数据
            String data = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateTakenIndex);
            int width = 0;
            int height = 0;
            // If the provider lacks the size columns, getColumnIndex returns -1, and the size is
            // read from the file header instead.
            if (widthIndex >= 0 && heightIndex >= 0) {
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            } else {
                Point size = getImageSize(data);
                width = size.x;
                height = size.y;
            }
            onNewMedia(data, dateTaken, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }


    /**
     * 处理获取到的一行数据
     *
     * @param data      媒体数据的路径
     * @param dateTaken 修改日期
     * @param width     图片宽度
     * @param height    图片高度
     */
    public final void onNewMedia(String data, long dateTaken, int width, int height) {
        //检查是否是截屏 检查标准 看文件名是否包含screenshoot
        if (isScreenshot(data, dateTaken, width, height)) {
            // The path is recorded before the throttle check. A screenshot dropped by the 5 s
            // interval is therefore treated as handled and never reported later.
            if (listener != null && !checkAndRecordPath(data)) {
                //时间处理
                long current = SystemClock.elapsedRealtime();
                // Uses elapsed realtime, so wall-clock changes do not affect it. For example, a
                // previous notification at 10,000 ms and a new one at 13,000 ms give 3,000 <
                // 5,000, so it is dropped.
                if (current - lastNotifyTime < MIN_INTERVAL) {
                    return;
                }
                lastNotifyTime = current;
                //回调
                listener.onScreenshotTaken(data);
            }
        }
    }

    /**
     * 获取图片的宽高
     *
     * @param data 路径
     */
    public final Point getImageSize(String data) {
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        outOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the image header is read and no pixels are allocated.
        // If decoding fails, outWidth and outHeight are -1, which the size check lets through.
        BitmapFactory.decodeFile(data, outOptions);
        return new Point(outOptions.outWidth, outOptions.outHeight);
    }

    /**
     * 计算屏幕的尺寸
     */
    public final Point getRealScreenSize() {
        Point screenSize = null;
        try {
            screenSize = new Point();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // getRealSize gives the full display size, including the system bars, which matches
            // full-screen captures.
            windowManager.getDefaultDisplay().getRealSize(screenSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }


    /**
     * 确认这条新的媒体数据就是刚刚新加的截屏
     *
     * @param data      媒体数据的路径
     * @param dateTaken 修改日期
     * @param width     图片宽度
     * @param height    图片高度
     * @return 是否是截屏
     */
    public final boolean isScreenshot(String data, long dateTaken, int width, int height) {
        boolean ret = false;
        //判断时间差
        if ((dateTaken < startTime || System.currentTimeMillis() - dateTaken > 10000)) {
            Logger5.log(TAG, "" + System.currentTimeMillis());
            return false;
        }

        //判断宽高是否小于屏幕的宽高
        if (screenRealSize != null) {
            // Rejects only images too large in both orientations. For example, on a 1080x2400
            // screen, a 2400x1080 image passes the second test (1080 ≤ 1080 and 2400 ≤ 2400) and
            // is kept.
            if ((width > screenRealSize.x || height > screenRealSize.y)
                    && (height > screenRealSize.x || width > screenRealSize.y)) {
                return false;
            }
        }
        //通过文件名判断
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // Lowercasing makes the Latin keywords match in any case. The Chinese keyword is
        // unaffected.
        data = data.toLowerCase();
        for (String keyWork : SCREENSHOT_KEYWORDS) {
            if (data.contains(keyWork)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * 判断指定的路径是否已经回调过 如果没有就添加
     */
    public final boolean checkAndRecordPath(String data) {
        if (handledPaths.contains(data)) {
            return true;
        }
        // Once the list holds 20 paths, all 20 are removed. For example, the 21st distinct path
        // leaves a list containing only itself.
        if (handledPaths.size() >= MAX_RECORD_COUNT) {
            for (int i = 0; i < MAX_RECORD_COUNT; i++) {
                handledPaths.remove(0);
            }
        }
        handledPaths.add(data);
        return false;
    }

    /**
     * 截屏监听的回调
     */
    public interface ScreenShotListener {
        /**
         * 截屏的回调
         *
         * @param path 路径
         */
        void onScreenshotTaken(String path);
    }

    /**
     * 设置监听对象
     */
    public void setListener(ScreenShotListener listener) {
        this.listener = listener;
    }


    /**
     * 媒体内容观察者(观察媒体数据库的改变)
     */
    public class MediaObserver extends ContentObserver {
        public Uri uri;

        /**
         * The main-looper handler passed in makes onChange run on the main thread.
         */
        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        public final void checkPermissionAndHandle() {
            // Only one permission request is started per session. handlingChange stays true until
            // startListen resets it, so later changes that still need permission are ignored.
            if (handlingChange) {
                return;
            }
            handlingChange = true;
            // The result is delivered to onPermissionResult, which reads the newest row only after
            // the request completes.
            PermissionPicker.builder(context)
                    .setCode("1004106")
                    .setResultCallback(this::onPermissionResult)
                    .start();
        }

        private void onPermissionResult(PermissionResultEvent resultEvent) {
            // If any permission is refused, this change is dropped.
            if (resultEvent.isAllGranted) {
                handleMediaContentChange(uri);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            // When no request is needed, the newest row is read at once on the main thread.
            if (PermissionHelper.shouldRequest(PermissionHelper.REQUIRED_PERMISSIONS)) {
                checkPermissionAndHandle();
            } else {
                handleMediaContentChange(uri);
            }
        }
    }
}
