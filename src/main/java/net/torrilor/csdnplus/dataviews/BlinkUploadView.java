/*
 * Shows the state of a video upload: a cover thumbnail, a state line and a progress bar. Each
 * constructor inflates the layout, loads the cover from the params returned by l64.d(), builds a
 * Handler and registers an rv1 callback through wh2.i().A. The callback's progress, success and
 * error calls become MSG_* messages on that Handler, whose handleMessage updates the bar, notifies
 * the OnUploadListener and resets the view after success or error. Because the Handler is created
 * without a Looper, that work runs on the thread that built the view.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPostVideoParams;
import net.torrilor.roundview.RoundImageView;

import unnamed.de4;
import unnamed.l64;
import unnamed.mi4;
import unnamed.rv1;
import unnamed.wh2;

public class BlinkUploadView extends FrameLayout {
    /**
     * Codes the upload callback posts and handleMessage switches on; MSG_PROGRESS carries an
     * UploadProgress, MSG_ERROR an UploadError and MSG_SUCCESS no object.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_SUCCESS = 2;
    public static final int MSG_ERROR = 3;
    /**
     * Hot-patch hook checked through PatchProxy at the top of each method; a supported result
     * skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private Context context;
    private RoundImageView coverView;
    private TextView stateText;
    private ProgressBar progressBar;
    /**
     * Optional; every call on it is guarded by a null check.
     */
    private OnUploadListener listener;
    /**
     * Created in initViews before the upload callback is registered, since the callback's a, c and
     * onSuccess post through it.
     */
    private Handler handler;

    /**
     * All three constructors store the context before initViews, which inflates the layout with
     * it.
     */
    public BlinkUploadView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkUploadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkUploadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout to the view; the three children must be
        // found before reloadCover, which hides the bar and sets the cover and text.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_blink_upload_video, this);
        coverView = rootView.findViewById(R.id.img_upload_cover);
        stateText = rootView.findViewById(R.id.tv_upload_state);
        progressBar = rootView.findViewById(R.id.pb_upload);
        reloadCover();
        // The no-argument Handler binds to the Looper of the constructing thread, so view updates
        // driven by callback messages run there.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4198, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The inspect hooks bracket the whole handling, with sufRunMethod called after
                // super.handleMessage.
                NBSRunnableInspect preInspect = runnableInspect;
                if (preInspect != null) {
                    preInspect.preRunMethod();
                }
                switch (msg.what) {
                    case MSG_PROGRESS:
                        progressBar.setVisibility(VISIBLE);
                        // A MSG_PROGRESS message must carry an UploadProgress; the cast fails on
                        // anything else.
                        UploadProgress progress = (UploadProgress) msg.obj;
                        update(progress.totalSize, progress.progress);
                        break;
                    case MSG_SUCCESS:
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        // Resetting after the listener hides the bar, zeroes it and restores the
                        // 准备中 text for the next upload.
                        resetProgress();
                        break;
                    case MSG_ERROR:
                        UploadError error = (UploadError) msg.obj;
                        // Code 1000 passes the cancelled text to mi4.a and any other code the
                        // failure text; both paths then call onCancel and reset the view.
                        if (error.code == 1000) {
                            mi4.a("已取消上传");
                        } else {
                            mi4.a("上传失败");
                        }
                        if (listener != null) {
                            listener.onCancel();
                        }
                        resetProgress();
                        break;
                }

                super.handleMessage(msg);
                NBSRunnableInspect sufInspect = runnableInspect;
                if (sufInspect != null) {
                    sufInspect.sufRunMethod();
                }
            }
        };
        // Must follow the Handler creation above, because the callback methods read handler when
        // they are called.
        registerUploadCallback();
    }

    /**
     * Registers an anonymous rv1 with wh2.i().A; apart from b, its overrides hand results to
     * handler instead of touching the views.
     */
    private void registerUploadCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wh2.i().A(new rv1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(int code, String message) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, this, changeQuickRedirect, false, 4201, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Code and message are wrapped so handleMessage can tell code 1000 (cancelled)
                // from other failures.
                UploadError error = new UploadError(code, message);
                Message m = handler.obtainMessage();
                m.what = MSG_ERROR;
                m.obj = error;
                handler.sendMessage(m);
            }

            @Override
            public void b(BlinkPostVideoParams params) {
                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4199, new Class[]{BlinkPostVideoParams.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The params argument is ignored; the cover is re-read from l64.d() and set
                // directly on the calling thread, not through handler.
                reloadCover();
            }

            @Override
            public void c(long totalSize, long progress) {
                if (PatchProxy.proxy(new Object[]{Long.valueOf(totalSize), Long.valueOf(progress)}, this, changeQuickRedirect, false, 4200, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Message msg = handler.obtainMessage();
                msg.what = MSG_PROGRESS;
                // Values pass through unchanged; update does the percentage maths on the handler's
                // thread.
                msg.obj = new UploadProgress(totalSize, progress);
                handler.sendMessage(msg);
            }

            @Override
            public void d(BlinkBean bean) {

            }

            @Override
            public void onSuccess(String videoId) {
                if (PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 4202, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // videoId is dropped; MSG_SUCCESS carries no object.
                Message msg = handler.obtainMessage();
                msg.what = MSG_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    private void reloadCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadCover();
    }

    /**
     * Leaves the view as loadCover does with params present: bar hidden at 0 and state text 准备中.
     */
    private void resetProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(GONE);
        stateText.setText("准备中");
        progressBar.setProgress(0);
    }

    public void loadCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With null params only the bar is hidden; cover and text keep their old values.
        BlinkPostVideoParams params = l64.d();
        progressBar.setVisibility(GONE);
        if (params != null) {
            // The thumbnail is built only when de4.e accepts imagePath, which is read as a video
            // file; createVideoThumbnail decodes on the calling thread and may return null, which
            // leaves the cover blank.
            if (de4.e(params.imagePath)) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(params.imagePath, MediaStore.Images.Thumbnails.MINI_KIND);
                coverView.setImageBitmap(bitmap);
            }
            stateText.setText("准备中");
        }
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.listener = onUploadListener;
    }

    public void update(long totalSize, long progress) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(totalSize), Long.valueOf(progress)}, this, changeQuickRedirect, false, 4195, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(VISIBLE);
        // Percentage is progress divided by totalSize in float, times 100, truncated: 3,000 of
        // 8,000 gives 0.375 times 100 = 37.5, shown as 37. With totalSize 0 the division gives
        // NaN, cast to 0, or infinity, cast to Integer.MAX_VALUE, which the bar clamps to its max.
        progressBar.setProgress((int) (progress * 1.0f / totalSize * 100f));
        // Exact equality, so the finished text appears only when progress equals totalSize; any
        // other value shows the in-progress text.
        if (totalSize == progress) {
            stateText.setText("上传成功，准备发布");
        } else {
            stateText.setText("正在发布中...");
        }
    }

    /**
     * Implemented by the view's owner; handleMessage calls onSuccess on MSG_SUCCESS and onCancel
     * on MSG_ERROR, both on the handler's thread.
     */
    public interface OnUploadListener {

        void onSuccess();

        void onFailure();

        void onCancel();

    }


    /**
     * Inner and non-static, so each instance holds the outer view; built only by the callback's a.
     */
    public class UploadError {
        public int code;
        public String message;

        public UploadError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Holds the two values from the callback's c until update reads them.
     */
    public class UploadProgress {
        public long totalSize;
        public long progress;

        public UploadProgress(long totalSize, long progress) {
            this.totalSize = totalSize;
            this.progress = progress;
        }
    }
}
