/*
 * Renders an outgoing image bubble in a bot conversation: an optional caption above an image
 * loaded through Glide. setData parses the message JSON and sets the caption and the image's top
 * margin in the same way as the document bubble. With no image URL it hides the image and clears
 * any Glide load; otherwise it sets up a click that opens the image through ImagePicker. The image
 * is sized first from the width and height in the message, then again from the loaded drawable's
 * intrinsic size. Both sizings use applyOutgoingImageLayout.
 */
package net.torrilor.csdnplus.module.im.bot.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.CodeImageScanClick;
import net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionImageBinding;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.socket.MessageBean;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationItemViewModel;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.feed.holder.TemplateViewHolder;

import unnamed.DensityUtils;
import unnamed.EventDispatcher;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.LayoutBinding;
import unnamed.ScreenUtils;

/**
 * CSDN 机器人会话：发送方图片气泡（Glide 圆角加载 + 按图原始宽高比限制显示尺寸；http 地址先经 {@link ImageLoader#resolveUrl} 处理）。
 */
@LayoutBinding(customViewType = "SEND_CSDN_BOT_SESSION_IMAGE", layout = R.layout.item_send_csdn_bot_session_image, dataClass = ChatBean.class)
public class CsdnBotSessionSendImageViewHolder extends TemplateViewHolder<ChatBean> {

    private final ItemSendCsdnBotSessionImageBinding mBinding;
    private final ConversationItemViewModel mViewModel;

    public CsdnBotSessionSendImageViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.getBinding(itemView);
        mViewModel = new ConversationItemViewModel();
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }

    @Nullable
    private static MessageBean parseMessage(ChatBean t) {
        if (t == null || TextUtils.isEmpty(t.getMsgContent())) {
            return null;
        }
        try {
            return new Gson().fromJson(t.getMsgContent(), MessageBean.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Contexts that are not an Activity count as valid; only a finishing or destroyed Activity is
     * invalid.
     */
    private static boolean contextInvalid(@Nullable Context ctx) {
        if (!(ctx instanceof Activity)) {
            return false;
        }
        Activity a = (Activity) ctx;
        return a.isFinishing() || a.isDestroyed();
    }

    /**
     * 无接口宽高时：把显示尺寸恢复为 WRAP_CONTENT。
     */
    private static void resetImageLayoutToWrap(ImageView iv) {
        // This changes the existing params in place, clearing a fixed size left by an earlier
        // message on a recycled holder.
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv.setLayoutParams(lp);
    }

    /**
     * 在「不超过气泡可用宽、不超过最大高、不放大」前提下按原始像素比例设定显示宽高。
     */
    private static void applyOutgoingImageLayout(ImageView iv, int originalW, int originalH, int maxBubbleWidthPx) {
        // Non-positive dimensions leave the current size as it is.
        if (originalW <= 0 || originalH <= 0) {
            return;
        }
        int inset = DensityUtils.dpToPx(28.0F);
        // The usable width is the bubble cap minus 28 dp, but never less than 48 dp.
        int maxBubbleWidth = Math.max(DensityUtils.dpToPx(48.0F), maxBubbleWidthPx - inset);
        int maxHeight = DensityUtils.dpToPx(MAX_IMAGE_HEIGHT_DP);
        float fw = originalW;
        float fh = originalH;
        // The scale is the smallest of the width ratio, the height ratio and 1, so the image fits
        // both limits and is never enlarged. With limits of 800 px wide and 600 px high: 1600×1200
        // scales by 0.5 to 800×600; 400×2000 scales by 0.3 to 120×600; 100×100 stays at scale 1.
        float scale = Math.min(
                Math.min(maxBubbleWidth / fw, maxHeight / fh),
                1f);
        // The floor of 1 stops a very thin side from rounding to 0 px.
        int dw = Math.max(1, Math.round(fw * scale));
        int dh = Math.max(1, Math.round(fh * scale));
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = dw;
        lp.height = dh;
        iv.setLayoutParams(lp);
    }

    private static final int MAX_IMAGE_HEIGHT_DP = 200;
    private static final int IMAGE_CORNER_DP = 8;

    /**
     * 对外：与 {@link #applyOutgoingImageLayout} 相同。
     */
    public static void sizeOutgoingImage(ImageView iv, int w, int h, int maxBubble) {
        applyOutgoingImageLayout(iv, w, h, maxBubble);
    }

    @Override
    public void setData(ChatBean t, int position, Map<String, Object> payloads) {
        mViewModel.bindMessage(t);
        if (mBinding == null) {
            return;
        }
        MessageBean mb = parseMessage(t);
        String tip = mb != null && mb.getTextTip() != null ? mb.getTextTip().trim() : "";
        boolean hasTip = !TextUtils.isEmpty(tip);
        // Same 78% cap as the other bubbles; captions get this width minus 28 dp.
        int maxBubbleWidth = (int) (ScreenUtils.getScreenWidth() * 0.78f);

        mBinding.captionView.setVisibility(hasTip ? View.VISIBLE : View.GONE);
        if (hasTip) {
            mBinding.captionView.setOnLinkClick(mViewModel::onUrlClick);
            mBinding.captionView.setContent(tip);
            int maxText = maxBubbleWidth - DensityUtils.dpToPx(28.0F);
            mBinding.captionView.setMaxWidth(maxText);
        }

        ImageView iv = mBinding.imageView;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
        // The margin is reset to 0 when there is no caption, so a recycled holder drops the 8 dp
        // it had before.
        lp.topMargin = hasTip ? DensityUtils.dpToPx(8.0F) : 0;
        iv.setLayoutParams(lp);

        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String key = mb != null && mb.getImageUrl() != null ? mb.getImageUrl() : "";
        String loadModel = key;
        Context ctx = iv.getContext();
        // clear cancels any pending load on this view, so a recycled row does not later show an
        // earlier image.
        if (TextUtils.isEmpty(key)) {
            iv.setVisibility(View.GONE);
            iv.setOnClickListener(null);
            Glide.with(ctx).clear(iv);
            return;
        }
        iv.setVisibility(View.VISIBLE);
        // The lambda captures key, the URL before resolution, so the viewer gets the original URL
        // rather than the resolved one.
        iv.setOnClickListener(v -> {
            Context c = v.getContext();
            // A non-Activity context cannot start the viewer; the click is still reported to the
            // tracker on both paths.
            if (contextInvalid(c) || !(c instanceof Activity)) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            ArrayList<String> list = new ArrayList<>(1);
            list.add(key);
            // The list holds only this one URL. Whatever the picker returns is posted as a
            // CodeImageScanClick event.
            ImagePicker.getInstance().setImages(list).onResult(imgs -> EventDispatcher.getDefault().post(new CodeImageScanClick(imgs))).start((Activity) c, new DavinciPhoto(list.get(0)));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // mb is non-null here, because an empty key, which includes a null bean, has already
        // returned.
        int dataW = mb.getWidth();
        int dataH = mb.getHeight();
        if (dataW > 0 && dataH > 0) {
            applyOutgoingImageLayout(iv, dataW, dataH, maxBubbleWidth);
        } else {
            // Without sizes in the message, the view wraps its content until the drawable arrives.
            resetImageLayoutToWrap(iv);
        }

        // The load is skipped for a finishing or destroyed Activity, since Glide refuses loads for
        // a destroyed Activity.
        if (contextInvalid(ctx)) {
            return;
        }
        int radiusPx = DensityUtils.dpToPx(IMAGE_CORNER_DP);
        // 先按原图比例缩放 (FitCenter)，再圆角
        MultiTransformation<Bitmap> fitFirst = new MultiTransformation<>(
                new FitCenter(),
                new RoundedCorners(radiusPx));
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .transform(fitFirst)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Only keys starting with "http", which includes "https", go through resolveUrl; other
        // keys go to Glide unchanged.
        if (loadModel.startsWith("http")) {
            loadModel = ImageLoader.getInstance().resolveUrl(loadModel);
        }
        Glide.with(ctx)
                .load(loadModel)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behavior.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Sizing from the loaded drawable replaces the size taken from the
                        // message, so the view follows the image that was actually delivered.
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        if (w > 0 && h > 0) {
                            applyOutgoingImageLayout(iv, w, h, maxBubbleWidth);
                        }
                        // Returning false lets Glide still put the drawable into the view.
                        return false;
                    }
                })
                .into(iv);
    }
}
