/*
 * Feeds a ViewPager with one page per image path, loading content only when the device is online.
 * GIF pages load through Glide into a plain ImageView; every other page uses a
 * SubsamplingScaleImageView. Network stills are downloaded to a file through ImageTarget, whose
 * absolute path is stored in savedPaths under the page position. ImageLongClickListener and
 * QrResultCallback read that map to decode QR codes and then call showSaveDialog, which either
 * saves through saveImage or posts a QrCodeEvent. setPhotos swaps the list and resets savedPaths,
 * and getItemPosition makes every page rebuild after a data change.
 */
package me.iwf.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.R;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.greenrobot.eventbus.EventBus;
import unnamed.QrCodeEvent;
import unnamed.NetworkUtils;
import unnamed.FileUtils;
import unnamed.GlideUrlUtils;
import unnamed.OnBigPhotoClickListener;

/**
 * @describe ViewPager 的图片数据适配器
 */

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Optional; a single tap on any page calls it only when it is set.
     */
    private OnBigPhotoClickListener bigPhotoClickListener;

    /**
     * Maps page position to the absolute path of the file Glide downloaded for that page. Keys
     * refer to the current photos list only, which is why setPhotos replaces the map.
     */
    public Map<Integer,String> savedPaths;

    private final static String FILE_PREFIX = "file://";
    private List<String> photos;
    private RequestManager requestManager;
    /**
     * When true, each instantiateItem calls GlideUrlUtils.preload before loading the page.
     */
    private boolean preloadEnabled; //预加载
    /**
     * Optional map from a network path to a local path that is shown at once, before the network
     * download result replaces it.
     */
    private Map<String, String> localPaths;

    /**
     * The list is kept by reference, so later edits by the caller show up in getCount and
     * instantiateItem.
     */
    public PhotoPagerAdapter(RequestManager requestManager, List<String> paths) {
        this.photos = paths;
        savedPaths = new HashMap<>();
        this.requestManager = requestManager;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * Returns a mutable copy of src with content drawn at (x, y) in the given color and text size,
     * or null when src is empty or content is null. When recycle is true the source is recycled
     * after copying, so the caller must not use src afterwards.
     */
    public static Bitmap addTextWatermark(Bitmap src, String content,
                                          int textSize, int color, float x, float y, boolean recycle) {
        if (isBitmapEmpty(src) || content == null) {
            return null;
        }
        Bitmap ret = src.copy(src.getConfig(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(ret);
        paint.setColor(color);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        canvas.drawText(content, x, y, paint);
        if (recycle && !src.isRecycled()) src.recycle();
        return ret;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isBitmapEmpty(Bitmap src) {
        // Only null or a zero width or height counts as empty; a recycled bitmap is not checked
        // here.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * 将textBitmap叠加绘制到mBitmap的(x, y)位置
     *
     * @return 叠加后的bitmap对象
     */
    private static Bitmap overlayBitmap(Bitmap mBitmap, Bitmap textBitmap, int x, int y) {
        // textBitmap is not null-checked, so callers must pass a non-null bitmap.
        if (mBitmap == null) {
            return null;
        }

        // The result always has mBitmap's size; any part of textBitmap drawn past that edge is
        // clipped.
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        // 创建一个空Bitmap，宽高位mBitmap的大小后，其值均为0
        Bitmap mOverlayedBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        // 将mBitmap绘制到画布上
        Canvas mCanvas = new Canvas(mOverlayedBitmap);
        mCanvas.drawBitmap(mBitmap, 0, 0, null);

        // 将textBitmap绘制到画布上
        mCanvas.drawBitmap(textBitmap, x, y, null);

        mCanvas.save();

        mCanvas.restore();

        return mOverlayedBitmap;

    }
    /**
     * 对view进行测量和布局
     */
    private static void measureAndLayout(View v, int width, int height) {
        v.layout(0, 0, width, height);// 大小位置的设定
        // 真正实现onMeasure方法的地方，根据设定值测量view的大小，
        // 如果是viewgroup的话还要遍历孩子节点，测量孩子节点的大小
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // 真正实现onLayout方法的地方，配合上面的layout()方法来设置view在自己坐标系的位置
        // 如果view是viewgroup，要遍历所有孩子节点，按照layout方法配置位置
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 对view进行布局 获取view的Bitmap
     *
     * @param v 要转成bitmap得view
     * @return 转成的bitmap对象
     */
    private static Bitmap captureView(View v) {
        // Uses the view's current size, so the view must already be laid out; a width or height of
        // 0 makes Bitmap.createBitmap throw.
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Color 0 is fully transparent, so areas the view does not paint stay clear.
        canvas.drawColor(0);
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bmp;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which instantiateItem returns as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final Context context = container.getContext();

        // Any path starting with "http", https included, counts as network; everything else is
        // treated as a file path and wrapped in a file URI.
        final String path = photos.get(position);
        Uri targetUri;
        boolean network;
        if (path.startsWith("http")) {
            network = true;
            targetUri = Uri.parse(path);
        } else {
            network = false;
            targetUri = Uri.fromFile(new File(path));
        }

        if (preloadEnabled) {
            GlideUrlUtils.preload(context);
        }

        // When offline no load is started at all, so the page shows only its layout until it is
        // instantiated again.
        boolean loadEncrypt = NetworkUtils.isConnected(context);

        String imagePathTemp = "";
        if (targetUri != null) {
            String lastPath = targetUri.getLastPathSegment();
            // Uses the last path segment for the extension test, falling back to the whole URI
            // when that segment is missing or blank.
            imagePathTemp = (lastPath == null || lastPath.trim().length() <= 0) ? targetUri.toString() : lastPath;
        }
        View root;
        View iv;
        // Three GIF markers are accepted: a .gif extension in any case, a URI ending in =gif, or
        // gif.latex anywhere in the URI.
        if (imagePathTemp.toLowerCase().endsWith(".gif") || targetUri.toString().endsWith("=gif") ||
                targetUri.toString().contains("gif.latex")) {
            // override(4096) asks Glide for a 4096 by 4096 target size.
            RequestOptions options = new RequestOptions()
                    .override(4096)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp);

            root = LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager_gif, container, false);
            iv = (ImageView) root.findViewById(R.id.iv_pager);

            if (loadEncrypt) {
                // setDefaultRequestOptions changes the defaults of the shared RequestManager, so
                // these options also apply to later requests made through it, including those for
                // other pages.
                requestManager
                        .setDefaultRequestOptions(options)
                        .load(network ? GlideUrlUtils.buildGlideUrl(targetUri.toString()) : targetUri)
                        .thumbnail(0.1f) // 先显示缩略图
                        .into((ImageView) iv);
            }
        } else {
            RequestOptions options = new RequestOptions()
                    .override(4096);

            root = LayoutInflater.from(context).inflate(R.layout.__picker_picker_item_pager, container, false);
            iv = (SubsamplingScaleImageView) root.findViewById(R.id.iv_pager);
            final ProgressBar mProgressBar = (ProgressBar) root.findViewById(R.id.progress_bar);

            if (loadEncrypt) {
                if (network) {
                    // A known local copy is shown first, so the page is not blank while the
                    // download below runs.
                    if (localPaths != null && localPaths.containsKey(path)) {
                        displayImage((SubsamplingScaleImageView) iv, localPaths.get(path), null);
                    }

                    // download() delivers the original image as a cached File instead of a decoded
                    // bitmap, and ImageTarget passes that file path to the large-image view.
                    requestManager.setDefaultRequestOptions(options).
                            download(GlideUrlUtils.buildGlideUrl(targetUri.toString())).into(new ImageTarget((SubsamplingScaleImageView) iv, position, mProgressBar));
                } else {
                    displayImage((SubsamplingScaleImageView) iv, targetUri.toString(), mProgressBar);
                }
            }
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (bigPhotoClickListener != null) {
                    bigPhotoClickListener.onClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable throwable) {
                }
            }
        });
        // The long-press listener gets this adapter and the page position so it can look up
        // savedPaths when pressed.
        iv.setOnLongClickListener(new ImageLongClickListener(this, path, context, position));
        // The root is attached here because the pager expects instantiateItem to add the view it
        // returns to the container.
        container.addView(root);

        return root;
    }

    /**
     * Receives the downloaded file for one page. On success it records the file path under its
     * position and displays the file. On failure or clearing it shows the error or placeholder
     * drawable as a bitmap, and does nothing when that drawable is null.
     */
    public class ImageTarget extends CustomViewTarget<SubsamplingScaleImageView, File> {

        private SubsamplingScaleImageView imageView;
        private int position;
        private ProgressBar progressBar;

        public ImageTarget(@NonNull SubsamplingScaleImageView view,int position,ProgressBar progressBar) {
            super(view);
            this.imageView = view;
            this.position = position;
            this.progressBar = progressBar;
        }

        @Override
        public void onResourceReady(@NonNull File resource,
                                    @Nullable Transition<? super File> transition) {
            // Recorded before display starts, so a long press can decode the file even while the
            // view is still loading it.
            savedPaths.put(position,resource.getAbsolutePath());
            displayImage(imageView, resource.getAbsolutePath(),progressBar);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (errorDrawable == null) {
                return;
            }
            imageView.setImage(ImageSource.bitmap(GlideUrlUtils.drawableToBitmap(errorDrawable)));
        }

        @Override
        public void onResourceCleared(@Nullable Drawable placeholder) {
            if (placeholder == null) {
                return;
            }
            imageView.setImage(ImageSource.bitmap(GlideUrlUtils.drawableToBitmap(placeholder)));
        }
    }

    public void setPhotos(List<String> paths) {
        this.photos = paths;
        // Old positions are dropped with the old list; otherwise savedPaths keys would point at
        // files of different images.
        savedPaths = new HashMap<>();
        notifyDataSetChanged();
    }

    public void setPreloadEnabled(boolean enable) {
        preloadEnabled = enable;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged all live
        // pages are destroyed and rebuilt from the current list.
        return POSITION_NONE;
    }

    public void setLocalPaths(Map<String, String> paths) {
        localPaths = paths;
    }

    /**
     * Shows the image at uri, hides the progress bar once the image loads or fails, applies the
     * EXIF rotation and allows up to 20x zoom. progressBar may be null, as when a local copy is
     * shown before a download.
     */
    private void displayImage(final SubsamplingScaleImageView imageView, String uri,final ProgressBar progressBar) {
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onImageLoaded() {
                if (imageView.getSWidth() != 0 && imageView.getSHeight() != 0){
                    // This is integer division: a 1000-wide, 3000-high image gives 3 and is pinned
                    // to its top-left corner, while 1000 by 2500 gives 2 and keeps the default
                    // scale type.
                    if ((imageView.getSHeight() / imageView.getSWidth()) > 2) {
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                        imageView.setScaleAndCenter(imageView.getScale(), new PointF(0, 0));
                    }
                }
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {
                if (progressBar == null) return;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });
        imageView.setImage(ImageSource.uri(uri));

        uri = uri.startsWith(FILE_PREFIX) ? uri.replace(FILE_PREFIX, "") : uri;
        try {
            ExifInterface exif = new ExifInterface(uri);
            int orientation = exif.getRotationDegrees();
            imageView.setOrientation(orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setMaxScale(20);
    }

    /**
     * Writes src at quality 100 in the given format and returns what compress reports. It returns
     * false when src is empty or when opening or writing the file throws.
     */
    public static boolean saveBitmap(Bitmap src, File file,
                                     Bitmap.CompressFormat format, boolean recycle) {
        if (isBitmapEmpty(src)) return false;
        boolean ret = false;
        OutputStream os;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            ret = src.compress(format, 100, os);
            os.close();
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The save entry always sits at index 0. The QR entry at index 1 is added only when qrText is
     * non-empty, so any other index chosen means the QR entry.
     */
    void showSaveDialog(final Context context,final String path,final String qrText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        List<String> items = new ArrayList<>();
        if (TextUtils.isEmpty(qrText)) {
            items.add("保存图片");
        } else {
            items.add("保存图片");
            items.add("识别图中二维码");
        }
        builder.setItems(items.toArray(new String[0]), (dialog, item) -> {
            if (item == 0) {
                // The context is cast here, so it must be an Activity.
                saveImage((Activity) context,path);
            } else {
                // The QR text is not acted on here; it is posted on the default EventBus for a
                // subscriber to handle.
                EventBus.getDefault().post(new QrCodeEvent(qrText));
            }
            dialog.dismiss();
            ASMProbeHelp.getInstance().trackDialog(dialog, item, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog, item, false);
            } catch (Throwable throwable) {
            }
        });
        builder.show();
    }

    /**
     * 保存图片到本地
     */
    private void saveImage(Activity appCompatActivity, String path) {
        // Copies the image to a subfolder of the public Pictures directory on a background thread.
        // The outcome is reported with a toast on the main thread.
        new AsyncTask<Void, Integer, File>() {
            @Override
            public File doInBackground(Void... params) {
                File file = null;
                try {
                    // Integer.MIN_VALUE for both sizes asks Glide for the original size. get()
                    // blocks until the file is ready, which is why this runs in doInBackground.
                    file = Glide.with(appCompatActivity)
                            .load(path)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    File csdn = new File(appDir,"Photoflow");
                    if (!csdn.exists()) {
                        csdn.mkdirs();
                    }

                    // The name uses the current time in milliseconds. Paths ending in .gif or =gif
                    // get .gif and all others get .jpg, whatever their real format.
                    String fileName = "Photoflow_" + System.currentTimeMillis() + (!path.endsWith(".gif") && !path.endsWith("=gif") ? ".jpg" : ".gif");
                    File targetFile = new File(csdn,fileName);
                    FileUtils.copyFile(file, targetFile);

                    // 更新相册
                    appCompatActivity
                            .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetFile.getPath()))));
                } catch (Exception e) {
                    e.getMessage();
                    // Any exception, including one from the download, ends as null so the toast
                    // reports failure.
                    file = null;
                }
                return file;
            }

            @Override
            public void onPostExecute(File file) {
                if (file == null) {
                    Toast.makeText(appCompatActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(appCompatActivity, "图片保存成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removes the page from the pager and clears Glide's request for the view passed in.
        container.removeView(view);
        requestManager.clear(view);
    }

    public void setOnBigPhotoClickListener(OnBigPhotoClickListener listener) {
        bigPhotoClickListener = listener;
    }
}
