/*
 * Forwards each result string from the image preview to subscribers by posting it, wrapped in a
 * CodeImageScanClick, on the default EventBus.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.bean.event.CodeImageScanClick;

import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;

/**
 * @Description 图片查看回调
 */
public class ImageScanCallback implements ImagePicker.ImagePreviewCallback {
    private final BlinkFeedImagesView imagesView;

    public ImageScanCallback(BlinkFeedImagesView imagesView) {
        this.imagesView = imagesView;
    }

    @Override
    public void onResult(String result) {
        EventBus.getDefault().post(new CodeImageScanClick(result));
    }
}
