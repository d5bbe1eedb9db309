/*
 * Backs a ViewPager of blink pictures, one page per BlinkPicBean, and opens a full-screen preview
 * when a picture is tapped. The constructor collects the non-empty urls of the beans into
 * imageUrls, which feeds the preview. instantiateItem inflates a page, loads the bean's url with
 * Glide, falls back to its thumbnail on error, and hides the page's progress bar once loading ends
 * either way. It also tags the image with its position so onClick can find the bean. The preview's
 * result string is posted on EventBus, and the click is reported to ASMProbeHelp on every path.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.event.CodeImageScanClick;
import net.torrilor.davinci.core.entity.DavinciPhoto;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;
import unnamed.StringUtils;

public class BlinkDetailHeadPicVpAdapter extends PagerAdapter implements View.OnClickListener {

    public List<BlinkPicBean> picBeans;
    /**
     * Holds only urls that are non-empty, so it can be shorter than picBeans: with three beans
     * whose middle url is empty it has two entries while getCount returns three. It stays null
     * when picBeans is null or empty.
     */
    public ArrayList<String> imageUrls;
    public Context context;

    public static final String TAG = "BlinkDetailHeadPicVpAdapter";

    public BlinkDetailHeadPicVpAdapter(Context context, List<BlinkPicBean> picBeans) {
        this.picBeans = picBeans;
        this.context = context;
        if (picBeans != null && !picBeans.isEmpty()) {
            imageUrls = new ArrayList<>();
            for (int i = 0; i < this.picBeans.size(); i++) {
                BlinkPicBean picBean = this.picBeans.get(i);
                if (picBean != null&&StringUtils.isNotEmpty(picBean.url)) {
                    imageUrls.add(picBean.url);
                }
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        // Counts every bean, including null ones or ones without a url; their pages show the
        // inflated layout with no image load and no click listener.
        return picBeans != null ? picBeans.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; addView below attaches it to the pager container.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_blink_head_pic, null);
        if (picBeans != null && !picBeans.isEmpty()) {
            BlinkPicBean picBean = picBeans.get(position);
            if (picBean != null && StringUtils.isNotEmpty(picBean.url)) {
                ImageView imageView = layout.findViewById(R.id.iv_blink_head_pic);
                final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.pb_blink_img_load);
                // The position tag is read back in onClick to pick the bean whose url starts the
                // preview.
                imageView.setTag(position);
                imageView.setOnClickListener(this);
                // The thumbnail is the error fallback, so a failed full-size load can still show
                // the smaller image.
                Glide.with(context).load(picBean.url).error(picBean.thumbnail).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the drawable on the ImageView;
                        // the listener only hides the progress bar.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
            }
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public void onClick(View v) {
        // With no usable urls there is nothing to preview; the click is still reported before
        // returning.
        if (imageUrls == null || imageUrls.isEmpty()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        try {
            // The tag set in instantiateItem is an Integer and is unboxed here; a failed unboxing
            // or the cast of context to Activity below throws into the catch, so no preview opens.
            int position = (int) v.getTag();
            ImagePicker.getInstance().setImages(imageUrls).setCallback(new ImagePicker.ImagePreviewCallback() {
                @Override
                public void onResult(String res) {
                    // The preview's result string is posted on EventBus wrapped in a
                    // CodeImageScanClick.
                    CodeImageScanClick click = new CodeImageScanClick(res);
                    EventBus.getDefault().post(click);
                }
            }).show((Activity) context, new DavinciPhoto(picBeans.get(position).url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both a shown preview and a caught exception, so every click with urls is
        // reported once.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
