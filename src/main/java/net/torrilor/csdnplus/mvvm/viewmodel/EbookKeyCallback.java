/*
 * Handles the reply to an ebook key request by checking the payload, decrypting the returned key
 * into an applet id and a real book id, and opening the downloaded EPUB in a reader with a bundle
 * of detail-page data. Empty responses, network failures, blank keys, bad decrypted text and any
 * thrown error all go to the view model's onDownloadFailed, which resets the download button and
 * shows a toast. A book whose encrypt flag is not 1 only gets an upgrade toast.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.tools.file.FileUtils;

import unnamed.AesUtil;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.EpubReader;
import unnamed.Encryptor;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 获取电子书密钥后解密，并打开阅读器的回调。
 */
public class EbookKeyCallback implements ApiCallback<ResponseResult<EBookEncrypt>> {

    /**
     * Supplies the book id, the cached Epub and the reader extras, and receives the failure
     * callback.
     */
    private final EpubViewModel viewModel;
    /**
     * Must match the trial flag sent with the key request, because it picks which decoded value is
     * used for decryption.
     */
    private final boolean trial;

    public EbookKeyCallback(EpubViewModel viewModel, boolean trial) {
        this.viewModel = viewModel;
        this.trial = trial;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<EBookEncrypt>> call, Throwable t) {
        viewModel.onDownloadFailed();
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<EBookEncrypt>> call, ApiResponse<ResponseResult<EBookEncrypt>> response) {
        if (response.body() == null || response.body().getData() == null) {
            viewModel.onDownloadFailed();
            return;
        }

        EBookEncrypt encrypt = response.body().getData();
        // Only encrypt == 1 is handled. Any other value shows the upgrade toast and returns
        // without calling onDownloadFailed, so the download button keeps its last text.
        if (encrypt.getEncrypt() != 1) {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.epub_upgrade));
            return;
        }

        String keyStr = encrypt.getKey();
        if (TextUtils.isEmpty(keyStr)) {
            viewModel.onDownloadFailed();
            return;
        }

        // 解密密钥
        try {
            Encryptor encryptor = new Encryptor();
            // Both decryption arguments come from Encryptor.decode of fixed strings. Only the
            // second one depends on trial, so a key fetched for one mode cannot be decrypted with
            // the other mode's value.
            String raw = AesUtil.decrypt(keyStr, encryptor.decode("49c634344406d9e3c4e73f62b25ce198feb959b7d4642fcb"),
                    encryptor.decode(trial ? "7ea12bbc9a2b2f0df75b916dea26210afeb959b7d4642fcb" : "8e1f1300ba2787278c67f9e9699ce6bffeb959b7d4642fcb"));
            // The decrypted text is split on commas: "a,b" gives appletId "a" and realBookId "b".
            // Text with no comma throws on keys[1], and the catch below reports that as a failure.
            String[] keys = raw.split(",");
            String appletId = keys[0];
            String realBookId = keys[1];
            //图书出错，没有正确的返回值
            if (StringUtils2.isBlank(realBookId) || StringUtils2.isBlank(appletId)) {
                viewModel.onDownloadFailed();
                return;
            }

            // 打开书籍
            EpubReader reader = EpubReader.create(appletId, realBookId);
            Bundle extras = getReadExtras();
            // Opens the same path the download wrote to, built from bookId and package version. If
            // no Epub is cached, an empty version is used.
            reader.open(FileUtils.getEpubPath(viewModel.bookId, viewModel.epubLiveData.getValue() == null ? "" : viewModel.epubLiveData.getValue().getPackageVersion()), extras);
        } catch (Throwable tx) {
            try {
                viewModel.onDownloadFailed();
                tx.printStackTrace();
            } catch (Exception e) {
                viewModel.onDownloadFailed();
                e.printStackTrace();
            }
        }
    }

    // ------- 阅读器所需的bundle数据 -------
    @NonNull
    private Bundle getReadExtras() {
        Bundle bundle = new Bundle();
        if (viewModel.pageTrace != null) {
            //来源页面路径
            bundle.putString("refer_path", viewModel.pageTrace.path);
        }

        bundle.putString("from", viewModel.fromPage);

        // Stores 0 when no Epub or no price is cached; otherwise stores the price as a float.
        bundle.putFloat("price", viewModel.epubLiveData.getValue() == null || viewModel.epubLiveData.getValue().getPrice() == null
                ? 0f
                : viewModel.epubLiveData.getValue().getPrice().floatValue() == 0 ? 0F : viewModel.epubLiveData.getValue().getPrice().floatValue());

        // The numeric id is passed as a string, so 42 becomes "42".
        bundle.putString("id", viewModel.bookId + "");
        bundle.putString("book_mode", viewModel.bookMode);
        bundle.putString("title", viewModel.epubLiveData.getValue() == null ? "" : viewModel.epubLiveData.getValue().getName());
        // Added only when the page was opened with a path, so the key is absent otherwise.
        if (!TextUtils.isEmpty(viewModel.ebookPath)) {
            bundle.putString("ebook_path", viewModel.ebookPath);
        }
        return bundle;
    }
}
