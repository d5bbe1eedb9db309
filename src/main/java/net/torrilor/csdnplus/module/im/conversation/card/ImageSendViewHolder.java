/*
 * Shows a sent image message, sizing the image view from the width and height in the message JSON
 * and loading the picture with Glide. The constructor builds one set of Glide options per holder.
 * Each setData call refreshes the item view model and resizes the view when both sizes are known.
 * It then starts a load only when the view's tag holds a different location than the message text,
 * so binding the same message again does not reload it.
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
import net.torrilor.csdnplus.databinding.ItemSendImageBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.ScreenUtils2;
import unnamed.LayoutBinding;
import unnamed.ImageLoader2;

/**
 * 发送图片消息 ViewHolder
 */
@LayoutBinding(customViewType = "SEND_IMAGE", dataClass = ChatBean.class, layout = R.layout.item_send_image)
public class ImageSendViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendImageBinding mBinding;
    private final ConversationItemViewModel mViewModel;
    private final RequestOptions mImageRequestOptions;

    public ImageSendViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
        ColorDrawable placeColor = new ColorDrawable(itemView.getResources().getColor(CSDNApp.isDayMode ? R.color.blin_fw_bg : R.color.blin_htm_bg_night));
        // Built once per holder, so the day or night placeholder color reflects CSDNApp.isDayMode
        // at construction time; loads skip the memory cache but keep both source and result on
        // disk.
        mImageRequestOptions = new RequestOptions()
                .dontAnimate()
                .error(placeColor)
                .placeholder(placeColor)
                .fallback(placeColor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
    }

    @Override
    public void setData(ChatBean bean, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(bean);

        // The message text is the image location; when it is empty, nothing is resized or loaded.
        String imageUrl = bean.getText();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        MessageBean messageBean = new Gson().fromJson(bean.getMsgContent(), MessageBean.class);
        int imageWidth = messageBean.getWidth();
        int imageHeight = messageBean.getHeight();
        if (imageWidth > 0 && imageHeight > 0) {
            // The cap is half of the screen width less 82: with a screen width of 1080 it is (1080
            // - 82) / 2 = 499, the value used in the examples below.
            float singleImageMaxWidth = (ScreenUtils2.getScreenWidth() - 82) / 2f;
            ViewGroup.LayoutParams layoutParams = mBinding.imageView.getLayoutParams();
            // More than twice as tall as wide: the height is capped and the width set to half of
            // it, so 300x1000 becomes 249x499.
            if (imageWidth * 2 < imageHeight) {
                imageHeight = imageHeight < singleImageMaxWidth ? imageHeight : (int) singleImageMaxWidth;
                imageWidth = (int) (imageHeight * 0.5);
            } else if (imageHeight * 2 < imageWidth) {
                // More than twice as wide: the width is capped and the height halved, so 1000x300
                // becomes 499x249.
                imageWidth = imageWidth < singleImageMaxWidth ? imageWidth : (int) singleImageMaxWidth;
                imageHeight = (int) (imageWidth * 0.5);
            } else if (imageWidth < imageHeight) {
                // Portrait within 2:1: the height is capped and the width scaled in integer math,
                // so 600x900 becomes 600*499/900 = 332 by 499.
                int _imageHeight = imageHeight < singleImageMaxWidth ? imageHeight : (int) singleImageMaxWidth;
                imageWidth = imageWidth * _imageHeight / imageHeight;
                imageWidth = imageWidth < singleImageMaxWidth ? imageWidth : (int) singleImageMaxWidth;
                imageHeight = _imageHeight;
            } else {
                // Landscape or square within 2:1: the width is capped and the height scaled, so
                // 800x600 becomes 499 by 600*499/800 = 374.
                int _imageWidth = imageWidth < singleImageMaxWidth ? imageWidth : (int) singleImageMaxWidth;
                imageHeight = imageHeight * _imageWidth / imageWidth;
                imageHeight = imageHeight < singleImageMaxWidth ? imageHeight : (int) singleImageMaxWidth;
                imageWidth = _imageWidth;
            }
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            mBinding.imageView.setLayoutParams(layoutParams);
        }

        // Both callbacks return false, so Glide still applies its error drawable on failure and
        // still delivers the resource to the view on success.
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                mBinding.imageView.setImageDrawable(resource);
                return false;
            }
        };

        // The tag is set before the request starts, so a later bind with the same text skips
        // loading.
        if (mBinding.imageView.getTag() == null
                || !mBinding.imageView.getTag().equals(bean.getText())) {
            mBinding.imageView.setTag(bean.getText());
            // Locations starting with http go through ImageLoader2's resolveUrl, those starting
            // with content are parsed as URIs, and anything else is read as a local file path.
            if (imageUrl.startsWith("http")) {
                Glide.with(itemView.getContext())
                        .load(ImageLoader2.getInstance().resolveUrl(imageUrl))
                        .apply(mImageRequestOptions)
                        .listener(requestListener)
                        .into(mBinding.imageView);
            } else if (imageUrl.startsWith("content")) {
                Glide.with(itemView.getContext())
                        .load(Uri.parse(imageUrl))
                        .apply(mImageRequestOptions)
                        .listener(requestListener)
                        .into(mBinding.imageView);
            } else {
                Glide.with(itemView.getContext())
                        .load(new File(imageUrl))
                        .apply(mImageRequestOptions)
                        .listener(requestListener)
                        .into(mBinding.imageView);
            }
        }
    }
}
