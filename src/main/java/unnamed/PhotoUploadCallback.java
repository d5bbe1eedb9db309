/*
 * Bridges one image upload result into the RxJava emitter of a single upload task: success emits
 * the bean and completes, and failure goes through manager.emitError, which skips disposed
 * emitters.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

import net.torrilor.csdnplus.bean.OssImageUploadResultBean;

/**
 * 图片上传回调桥接器
 * 将 OssUploadCallback 的异步结果传递给 RxJava ObservableEmitter。
 */
public class PhotoUploadCallback implements OssUploadCallback {
    public final BlinkPostManager manager;
    public final ObservableEmitter<OssImageUploadResultBean> emitter;

    public PhotoUploadCallback(BlinkPostManager manager, ObservableEmitter<OssImageUploadResultBean> emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(OssImageUploadResultBean bean) {
        // 回调给Rx流
        emitter.onNext(bean);
        // Completing right after the one item is what lets the merged stream in
        // uploadPhotosThenPublish finish.
        emitter.onComplete();
    }

    @Override
    public void onFailure(String errorMsg) {
        // 回调给Rx流错误
        manager.emitError(emitter, errorMsg);
    }
}
