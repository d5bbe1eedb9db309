/*
 * Pages a ViewPager through a list of image paths, building one ImageView page per path and
 * loading it through the shared Glide RequestManager. Local files are always loaded, but http
 * addresses are loaded only while the network is connected. Each page sends taps to an optional
 * listener and long presses to a PhotoLongClickListener, which can lead back through
 * saveRemoteImage to downloadImage. That method fetches the original image on a background
 * AsyncTask, copies it into a subfolder of the public Pictures directory and reports the outcome
 * with a toast.
 */
package me.iwf.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.R;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.NetworkUtils;
import unnamed.FileUtils;
import unnamed.GlideUrlUtils;
import unnamed.OnBigPhotoClickListener;

public class PPTPagerAdapter extends PagerAdapter {

  private List<String> photoPaths;
  private OnBigPhotoClickListener bigPhotoClickListener;
  /**
   * Shared with the caller, and instantiateItem replaces its default request options, so later
   * loads through this manager also get the 800x800 override and these placeholders.
   */
  private RequestManager requestManager;


  public PPTPagerAdapter(RequestManager requestManager, List<String> photoPaths) {
    this.photoPaths = photoPaths;
    this.requestManager = requestManager;
  }

  /**
   * Swaps in the whole list; because getItemPosition answers POSITION_NONE, every existing page is
   * rebuilt from the new list instead of being kept.
   */
  public void setPhotoPaths(List<String> photoPaths) {
    this.photoPaths = photoPaths;
    notifyDataSetChanged();

  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    View view = (View) object;
    container.removeView(view);
    // Cancels any load still pending for this view and releases its image, so the discarded page
    // neither holds a bitmap nor receives a late result.
    requestManager.clear(view);

  }

  @Override public int getCount() {
    // photoPaths must be non-null by the time the ViewPager first asks for the count.
    return photoPaths.size();
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    Context context = container.getContext();
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View itemView = layoutInflater.inflate(R.layout.__picker_picker_item_pager_gif, container, false);

    ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pager);
    final String path = photoPaths.get(position);
    Uri uri;

    boolean isRemote = false;

    // Any path starting with http, https included, counts as remote; everything else is treated as
    // a filesystem path.
    if (path.startsWith("http")){
        uri = Uri.parse(path);
        isRemote = true;
    }else {


        uri = Uri.fromFile(new File(path));
    }


    boolean isNetWorkConnected = NetworkUtils.isNetworkConnected(context);

    // Offline remote pages skip Glide entirely, so the ImageView keeps whatever the layout gives
    // it, not even the placeholder.
    if (!isRemote || isNetWorkConnected) {
        RequestOptions requestOptions = new RequestOptions()
                .dontTransform()
                .override(800, 800)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp);
        // thumbnail(0.1f) first shows a copy at a tenth of the target size, e.g. 80x80 for the
        // 800x800 override, until the full load finishes.
        requestManager
                .setDefaultRequestOptions(requestOptions)
                .load(isRemote ? GlideUrlUtils.buildGlideUrl(uri.toString()) : uri)
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * init view
     */

    imageView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (bigPhotoClickListener != null) {
          bigPhotoClickListener.onClick();
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
          com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {}
      }
    });

    // The long-click listener keeps the adapter, path and page context so it can later reach
    // saveRemoteImage.
    imageView.setOnLongClickListener(new PhotoLongClickListener(this,path,context));


    container.addView(itemView);

    return itemView;
  }

  public void setOnBigPhotoClickListener(OnBigPhotoClickListener listener) {
    this.bigPhotoClickListener = listener;
  }

  @Override public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // Pages are the inflated item views themselves, since instantiateItem returns itemView as the
    // key.
    return view == object;
  }

  /**
   * Static entry point that SaveDialogClickListener uses to reach the private downloadImage.
   */
  public static void saveRemoteImage(PPTPagerAdapter adapter, Activity context, String photoPath) {
     adapter.downloadImage(context,photoPath);
  }

  private void downloadImage(final Activity activity, final String url) {

    new AsyncTask<Void, Integer, File>() {

      @Override
      public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

      }

      @Override
      public File doInBackground(Void... params) {

        File file = null;

        try {
            // Blocks this worker thread until Glide has the full-size original in its disk cache,
            // and returns that cache file.
            file = Glide.with(activity).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();



            File storeFile = new File(rootFile,"ExampleApp");

            if (!storeFile.exists()){
                storeFile.mkdirs();
            }


            // Only the last path segment is used, so a query string stays out of the extension:
            // for .../img/cat.png?w=1 the segment is cat.png, the split gives [cat, png] and extra
            // becomes png.
            String lastSegment = Uri.parse(url).getLastPathSegment();
            String[] splits = (lastSegment == null ? "" : lastSegment).split("\\.");

            String extra = "";


            if (splits!=null && splits.length>1){

                extra = splits[splits.length-1];


            }




            // Names the copy after the current milliseconds and falls back to .jpg when the
            // segment has no dot; e.g. photo splits into one element and yields <millis>.jpg.
            String destPath = System.currentTimeMillis()+(TextUtils.isEmpty(extra)?".jpg":"."+extra);


            File destFile = new File(storeFile,destPath);


            FileUtils.copyFile(file,destFile);

            // Asks the media scanner to index the new copy so gallery apps list it.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));





        } catch (Exception e) {
            e.getMessage();
            file = null;
        }
        // Returns the Glide cache file, not destFile; onPostExecute only tests it for null, and
        // any exception above turns it into null.
        return file;
      }



      @Override
      public void onPostExecute(File result) {

        // Runs on the main thread, where showing a toast is allowed.
        if (result != null) {
          Toast.makeText(activity, "图片保存成功", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
        }

      }

    }.execute();
  }
}
