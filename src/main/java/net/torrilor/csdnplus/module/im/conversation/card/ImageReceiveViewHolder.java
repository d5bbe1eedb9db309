/*
 * Shows a received image message. The constructor binds a ConversationItemViewModel and builds one
 * Glide option set, whose placeholder, error and fallback are a plain color chosen by
 * CSDNApp.isDayMode. setData binds the ChatBean and sizes the image view from the width and height
 * in the JSON message content, keeping it within a box about half the screen wide. It then loads
 * the URL from the message text with Glide, choosing the model type by the URL's prefix.
 */
package net.torrilor.csdnplus.module.im.conversation.card;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.ItemReceiveImageBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.ImageLoader2;
import unnamed.LayoutBinding;
import unnamed.ScreenUtils2;

/**
 * description:收到图片消息
 */
@LayoutBinding(customViewType = "RECEIVE_IMAGE", layout = R.layout.item_receive_image, dataClass = ChatBean.class)
public class ImageReceiveViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemReceiveImageBinding mBinding;
    private final ConversationItemViewModel mViewModel;
    /**
     * Built once per holder. Images are kept in Glide's disk cache for both source and transformed
     * data but not in the memory cache, and they load without animation.
     */
    private final RequestOptions mImageRequestOptions;

    public ImageReceiveViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
        // The day or night color is read only here, when the holder is constructed.
        ColorDrawable drawable = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_htm_bg_night));
        //Glide加载图片的配置
        mImageRequestOptions = new RequestOptions()
                .dontAnimate()
                .error(drawable)
                .placeholder(drawable)
                .fallback(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
    }

    @Override
    public void setData(ChatBean data, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(data);
        String url = data.getText();
        // An empty URL returns after the view model is bound, leaving any size, tag and picture
        // from an earlier bind in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MessageBean bean = new Gson().fromJson(data.getMsgContent(), MessageBean.class);
        int width = bean.getWidth();
        int height = bean.getHeight();

        // If the width or height is zero or negative, the layout params are left unchanged.
        if (width > 0 && height > 0) {
            // On a 1080-pixel screen the box side is (1080 − 82) / 2 = 499.
            float maxWidth = (ScreenUtils2.getScreenWidth() - 82) / 2f;
            ViewGroup.LayoutParams layoutParams = mBinding.ivImage.getLayoutParams();
            if (width * 2 < height) {
                //图片 高 >> 宽  宽占50%
                int w = (int) (height < maxWidth ? height : maxWidth);
                // A tall image such as 100 × 400 gives w = min(400, 499) = 400 and is shown at 200
                // × 400.
                layoutParams.width = (int) (w * 0.5);
                layoutParams.height = w;
            } else if (width > height * 2) {
                //图片  高 << 宽  高占50%
                int w = (int) (width < maxWidth ? width : maxWidth);
                // A wide image such as 1200 × 300 gives w = 499 and is shown at 499 × 249.
                layoutParams.width = w;
                layoutParams.height = (int) (w * 0.5);
            } else if (width < height) {
                //图片 宽 < 高  则 高在满足条件下，宽和高成比例
                int h = (int) (height < maxWidth ? height : maxWidth);
                // For a portrait image up to 2:1, 300 × 600 gives h = 499 and w = 300 × 499 / 600
                // = 249 by integer division, so it is shown at 249 × 499.
                int w = width * h / height;
                if (w >= maxWidth) {
                    w = (int) maxWidth;
                }
                layoutParams.width = w;
                layoutParams.height = h;
            } else {
                //图片 宽 > 高  则 宽在满足条件下和以宽成比例
                int w = (int) (width < maxWidth ? width : maxWidth);
                // Landscape images up to 2:1 and squares land here. 800 × 600 gives w = 499 and h
                // = 499 × 600 / 800 = 374, while 200 × 200 stays 200 × 200.
                int h = w * height / width;
                if (h > maxWidth) {
                    h = (int) maxWidth;
                }
                layoutParams.width = w;
                layoutParams.height = h;
            }
            mBinding.ivImage.setLayoutParams(layoutParams);
        }

        // Both callbacks return false. On failure Glide still applies the error drawable, and on
        // success it still sets the loaded drawable into the target itself after this listener has
        // done so.
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mBinding.ivImage.setImageDrawable(resource);
                return false;
            }
        };

        // The tag records the last requested URL, so rebinding the same message does not reload
        // the image.
        if (mBinding.ivImage.getTag() == null || !mBinding.ivImage.getTag().equals(url)) {
            mBinding.ivImage.setTag(url);
            // The "http" prefix also matches "https", and such URLs go through
            // ImageLoader2.toLoadable. "content" URIs are parsed with Uri.parse, and anything else
            // is loaded as a local file path.
            if (url.startsWith("http"))
                Glide.with(itemView.getContext()).load(ImageLoader2.getInstance().toLoadable(url)).apply(mImageRequestOptions).listener(listener).into(mBinding.ivImage);
            else if (url.startsWith("content"))
                Glide.with(itemView.getContext()).load(Uri.parse(url)).apply(mImageRequestOptions).listener(listener).into(mBinding.ivImage);
            else
                Glide.with(itemView.getContext()).load(new File(url)).apply(mImageRequestOptions).listener(listener).into(mBinding.ivImage);
        }
    }
}
