/*
 * Copies a tree of Android asset files into a directory on a background thread and reports the
 * outcome on the main thread. getInstance returns a shared copier, setCallback attaches the
 * listener, and start queues copyTask on a one-thread executor. copyTask walks the assets with
 * copyRecursive, which records the outcome in success and errorMessage, then posts a success or
 * failure message to handler. handleMessage invokes the callback and clears instance and context,
 * and release clears the same state and drops any pending messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 调用AssetCopier.getInstance(context).start(assetDir, targetDir)开始拷贝
// AssetCopier.getInstance(context).setCallback(callback);
public class AssetCopier {
    /**
     * Shared copier returned by getInstance; set to null once a result is handled or release runs.
     */
    public static AssetCopier instance;
    public Context context; // 上下文对象
    public static final int SUCCESS_CODE = 1; // 成功码
    public static final int FAILURE_CODE = 0; // 失败码
    public ThreadPoolExecutor executor;
    public String assetDir;
    public String targetDir;
    public CopyCallback callback;
    /**
     * Written by copyRecursive on the worker thread; a failing child sets it false, which stops
     * the parent's loop over its siblings.
     */
    public volatile boolean success;
    public String errorMessage;

    // 使用Handler处理耗时操作返回
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the callback is called on the UI thread; for FAILURE_CODE,
        // obj carries errorMessage as posted by copyTask.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != callback) {
                if (msg.what == SUCCESS_CODE)
                    callback.onSuccess();

                if (msg.what == FAILURE_CODE)
                    callback.onFailed((String) msg.obj);
            }

            // Clearing instance and context after delivery lets a later getInstance call create a
            // fresh copier with a new context.
            executor.remove(copyTask);
            context = null;
            instance = null;
        }
    };

    /**
     * 耗时任务
     */
    public Runnable copyTask = new Runnable() {
        @Override
        public void run() {
            copyRecursive(context, assetDir, targetDir);
            // Read into a local because release can set handler to null from another thread; when
            // it is null, nothing is posted.
            Handler target = handler;
            if (null == target)
                return;
            if (success)
                target.obtainMessage(SUCCESS_CODE).sendToTarget();
            else
                target.obtainMessage(FAILURE_CODE, errorMessage).sendToTarget();
        }
    };

    /**
     * 递归复制Android的asset路径下的所有文件到指定目录
     */
    public final void copyRecursive(Context context, String assetDir, String targetDir) {
        String[] children;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            children = context.getAssets().list(assetDir);
            // An asset path with no listed children is opened and streamed as a single file to
            // targetDir.
            if (children.length <= 0) { // 文件
                File dir = new File(targetDir);
                in = context.getAssets().open(assetDir);
                out = new FileOutputStream(dir);
                // Copies in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                in.close();
                out.close();
            } else { // 目录
                File dir = new File(targetDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                for (String child : children) {
                    // When assetDir is "" the child name alone is the asset path, so no separator
                    // is put in front of it.
                    if (!"".equals(assetDir)) {
                        copyRecursive(context, assetDir + File.separator + child,
                                targetDir + File.separator + child);
                    } else {
                        copyRecursive(context, child,
                                targetDir + File.separator + child);
                    }
                    // Stops at the first failing child, leaving success false and errorMessage
                    // set.
                    if (!success) return;

                }
            }

            // Reached only when this file, or every child of this directory, copied without an
            // exception.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        } finally {
            // Closes the streams again in case an exception skipped the closes above.
            try {
                if (null != in) in.close();
                if (null != out) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public AssetCopier(Context context) {
        this.context = context;
    }

    public AssetCopier start(String assetDir, String targetDir) {
        this.assetDir = assetDir;
        this.targetDir = targetDir;
        // Each start builds a new single-thread executor; calling shutdown right after execute
        // still lets the queued task run but accepts no new work.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        executor.execute(copyTask);
        executor.shutdown();

        return this;
    }

    public void release() {
        if (null != executor && null != copyTask) {
            // remove only drops the task while it is still queued, not once it is running.
            executor.remove(copyTask);
        }

        // Dropping queued messages and nulling handler means a copy still running posts nothing.
        if (null != handler) {
            handler.removeMessages(SUCCESS_CODE);
            handler.removeMessages(FAILURE_CODE);
            handler = null;
        }

        instance = null;
        callback = null;
        context = null;
    }

    public void setCallback(CopyCallback callback) {
        this.callback = callback;
    }

    /**
     * Creation is synchronized; the context argument is used only when no copier exists yet.
     */
    public static AssetCopier getInstance(Context context) {
        synchronized(AssetCopier.class) {
            if (null == instance) {
                instance = new AssetCopier(context);
            }
        }

        return instance;
    }

    public interface CopyCallback {
        void onSuccess();
        void onFailed(String errorMessage);
    }
}
