package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;
import net.torrilor.davinci.ui.activity.PhotoActivity;
import net.torrilor.davinci.ui.activity.PreviewActivity;

/**
 * Entry of the photo picker (PhotoActivity) and the image preview (PreviewActivity). Both screens
 * read their settings and selection from AppConfig, which a builder fills: a new builder starts
 * from AppConfig's defaults, except builder(false) and create(false), which the picker's own
 * screens use to keep the current selection. The picker returns the chosen items in the result
 * intent under "SELECTED_PHOTOS" and "SELECTED_VIDEOS".
 */
public class ImagePicker {
    /** The request code of start(Activity) when it opens the picker. */
    public static final int REQUEST_CODE = 1;

    public static Builder getInstance() {
        return new Builder(true);
    }

    public static Builder create() {
        return new Builder(true);
    }

    public static Builder create(boolean reset) {
        return new Builder(reset);
    }

    public static Builder builder() {
        return new Builder(true);
    }

    public static Builder builder(boolean reset) {
        return new Builder(reset);
    }

    /** Told the text a previewed image yields (such as a scanned code). */
    public interface ImagePreviewCallback {
        void onResult(String result);
    }

    public interface ScanCallback extends ImagePreviewCallback {
    }

    public interface OnResultListener extends ImagePreviewCallback {
    }

    public static class Builder {
        private List<String> images;
        private int position;
        private boolean preview;

        public Builder(boolean reset) {
            if (reset) {
                AppConfig.resetDefaults();
            }
        }

        public Builder maxCount(int count) {
            AppConfig.maxPhotoCount = count;
            return this;
        }

        public Builder setMaxCount(int count) {
            return maxCount(count);
        }

        /** The day theme when true, else the night theme. */
        public Builder dayMode(boolean dayMode) {
            AppConfig.allowCompress = dayMode;
            return this;
        }

        public Builder setDayMode(boolean dayMode) {
            return dayMode(dayMode);
        }

        public Builder setDarkTheme(boolean dayMode) {
            return dayMode(dayMode);
        }

        public Builder permissionInterceptor(PermissionInterceptor interceptor) {
            AppConfig.callback = interceptor;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            return permissionInterceptor(interceptor);
        }

        /** Asked whether the picker may go on when it is about to close. */
        public Builder finishInterceptor(ActivityChecker checker) {
            AppConfig.observer = checker;
            return this;
        }

        public Builder selectedPhotos(List<DavinciPhoto> photos) {
            AppConfig.photoList = new ArrayList<>(photos);
            return this;
        }

        public Builder setSelectedPhotos(List<DavinciPhoto> photos) {
            return selectedPhotos(photos);
        }

        public Builder selectedVideos(List<DavinciVideo> videos) {
            AppConfig.videoList = new ArrayList<>(videos);
            return this;
        }

        /** Selected pictures given by path or url. */
        public Builder setSelected(List<String> paths) {
            AppConfig.photoList = new ArrayList<>();
            for (String path : paths) {
                AppConfig.photoList.add(new DavinciPhoto(path));
            }
            return this;
        }

        public Builder setSelectedPaths(List<String> paths) {
            return setSelected(paths);
        }

        /** The pictures (urls or paths) a preview pages through. */
        public Builder images(List<String> urls) {
            this.images = urls;
            return this;
        }

        public Builder setImages(List<String> urls) {
            return images(urls);
        }

        public Builder setImageUrls(List<String> urls) {
            return images(urls);
        }

        public Builder setPhotos(List<String> urls) {
            return images(urls);
        }

        public Builder setUrls(List<String> urls) {
            return images(urls);
        }

        /** The image a preview starts at. */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setCurrentItem(int position) {
            return setPosition(position);
        }

        public Builder setCurrentPosition(int position) {
            return setPosition(position);
        }

        public Builder index(int position) {
            return setPosition(position);
        }

        public Builder setCallback(ImagePreviewCallback callback) {
            AppConfig.listener = callback;
            return this;
        }

        public Builder scanCallback(ImagePreviewCallback callback) {
            return setCallback(callback);
        }

        public Builder setPreviewCallback(ImagePreviewCallback callback) {
            return setCallback(callback);
        }

        public Builder setOnResultListener(ImagePreviewCallback callback) {
            return setCallback(callback);
        }

        public Builder onResult(ImagePreviewCallback callback) {
            return setCallback(callback);
        }

        /** build() then opens the preview of the selected pictures. */
        public Builder setPreview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public Builder previewEnabled(boolean preview) {
            return setPreview(preview);
        }

        public Builder setPreviewEnabled(boolean preview) {
            return setPreview(preview);
        }

        /** Whether the picker's grid starts with the camera tile (AppConfig.showTips). */
        public Builder showCamera(boolean show) {
            AppConfig.showTips = show;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            return showCamera(show);
        }

        public Builder setCameraEnabled(boolean enabled) {
            return showCamera(enabled);
        }

        public Builder cameraEnabled(boolean enabled) {
            return showCamera(enabled);
        }

        public Builder enableCamera(boolean enabled) {
            return showCamera(enabled);
        }

        // Options the bundled picker screens do not have: gifs, videos, cropping and selecting are
        // always offered there.
        public Builder enableVideo(boolean enabled) {
            return this;
        }

        public Builder showGif(boolean show) {
            return this;
        }

        public Builder setShowGif(boolean show) {
            return this;
        }

        public Builder setCrop(boolean crop) {
            return this;
        }

        public Builder setCropEnabled(boolean crop) {
            return this;
        }

        public Builder setEditable(boolean editable) {
            return this;
        }

        public Builder setSelectable(boolean selectable) {
            return this;
        }

        public Builder permissionRequestCode(int requestCode) {
            return this;
        }

        // Options the preview screen does not have: it always offers its own buttons.
        public Builder setShowDeleteButton(boolean show) {
            return this;
        }

        public Builder setShowDelete(boolean show) {
            return this;
        }

        public Builder setShowSave(boolean show) {
            return this;
        }

        public Builder setShowDownload(boolean show) {
            return this;
        }

        public Builder downloadEnabled(boolean enabled) {
            return this;
        }

        public Builder indicatorEnabled(boolean enabled) {
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            return this;
        }

        public Builder setPreviewAnim(boolean anim) {
            return this;
        }

        public Builder setShowIndicator(boolean show) {
            return this;
        }

        public Builder setLongPressSave(boolean save) {
            return this;
        }

        public Intent buildIntent(Context context) {
            return getIntent(context);
        }

        /** Opens the picker; its result comes back under requestCode. */
        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PhotoActivity.class), requestCode);
        }

        /** Previews the images when some were given, else opens the picker (REQUEST_CODE). */
        public void start(Activity activity) {
            if (images != null) {
                show(activity);
            } else {
                start(activity, REQUEST_CODE);
            }
        }

        /** Previews the images, starting at the position (the first unless set). */
        public void show(Activity activity) {
            show(activity, images.isEmpty() ? null : new DavinciPhoto(images.get(position)));
        }

        public void preview(Activity activity) {
            show(activity);
        }

        /** Previews the images, starting at the one with the given photo's path. */
        public void show(Activity activity, DavinciPhoto current) {
            ArrayList<Media> medias = new ArrayList<>();
            Media shown = current;
            for (String url : images) {
                DavinciPhoto photo = new DavinciPhoto(url);
                if (current != null && url.equals(current.path)) {
                    shown = photo;
                }
                medias.add(photo);
            }
            AppConfig.pendingMediaList = medias;
            startPreview(activity, shown);
        }

        public void start(Activity activity, DavinciPhoto current) {
            show(activity, current);
        }

        public void openPreview(Activity activity, DavinciPhoto current) {
            show(activity, current);
        }

        /** The intent of the preview of the images, starting at the position. */
        public Intent getIntent(Context context) {
            ArrayList<Media> medias = new ArrayList<>();
            for (String url : images) {
                medias.add(new DavinciPhoto(url));
            }
            AppConfig.pendingMediaList = medias;
            AppConfig.currentMedia = medias.isEmpty() ? null : medias.get(position);
            return new Intent(context, PreviewActivity.class);
        }

        /** Previews AppConfig.pendingMediaList at the given item. */
        public void startPreview(Activity activity, Media current) {
            AppConfig.currentMedia = current;
            activity.startActivity(new Intent(activity, PreviewActivity.class));
        }

        /** The intent of the preview of the selected pictures when preview is set, else of the picker. */
        public Intent build(Activity activity) {
            if (preview && !AppConfig.photoList.isEmpty()) {
                AppConfig.pendingMediaList = new ArrayList<Media>(AppConfig.photoList);
                AppConfig.currentMedia = AppConfig.photoList.get(0);
                return new Intent(activity, PreviewActivity.class);
            }
            return new Intent(activity, PhotoActivity.class);
        }
    }
}
