/*
 * Handles the reply to the e-book key request that readBook sends, and opens the encrypted book
 * from that reply. It checks the encrypt flag and decrypts the returned key into a file key and an
 * IV. It then builds a Bundle from EpubActivity's package-private fields and opens the downloaded
 * file at its versioned path. Every failure ends in activity.showDownloadError, except an encrypt
 * flag other than 1, which only shows a toast.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.ResponseResult;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.AesUtil;
import unnamed.EncryptedEpubOpener;
import unnamed.EpubFileUtils;
import retrofit2.Response;
import unnamed.ToastUtils;

/**
 * 获取Key
 */
public class EbookKeyCallback implements Callback<ResponseResult<EBookEncrypt>> {
    /**
     * The activity whose package-private fields (epub, epubId, bookMode, fromSource,
     * localEpubPath, current) fill the reader bundle, and whose showDownloadError resets the read
     * button on failure.
     */
    public final EpubActivity activity;
    /**
     * Set by readBook from bookMode being 试读; it decides which of the two passwords decrypts the
     * server key.
     */
    public final boolean isPreview;

    public EbookKeyCallback(EpubActivity epubActivity, boolean preview) {
        activity = epubActivity;
        this.isPreview = preview;
    }

    @Override
    public void onResponse(Call<ResponseResult<EBookEncrypt>> call, Response<ResponseResult<EBookEncrypt>> response) {
        if (response == null || response.body() == null || response.body().getData() == null) {
            activity.showDownloadError();
            return;
        }
        EBookEncrypt eBookEncrypt = response.body().getData();
        // Only flag 1 is handled. Any other value shows the upgrade toast and returns without
        // calling showDownloadError, so the bottom button keeps whatever text it had.
        if (eBookEncrypt.getEncrypt() != 1) {
            ToastUtils.showToast(activity.getString(R.string.epub_upgrade));
            return;
        }
        String key = eBookEncrypt.getKey();
        if (TextUtils.isEmpty(key)) {
            activity.showDownloadError();
            return;
        }
        try {
            // A decryption failure in AesUtil throws into the outer catch, which shows the
            // download error.
            String psw = isPreview ? "YOUR_PREVIEW_KEY" : "YOUR_FULL_KEY";
            String bookText = AesUtil.decrypt(key, "YOUR_DECRYPT_KEY", psw);
            // The decrypted text is split as "fileKey,iv". Text without a comma makes bookKeys[1]
            // throw, and the outer catch turns that into a download error as well.
            String[] bookKeys = bookText.split(",");
            String fileKey = bookKeys[0];
            String iv = bookKeys[1];
            if (StringUtils.isEmpty(iv) || StringUtils.isEmpty(fileKey)) {
                activity.showDownloadError();
                return;
            }

            // Failures while opening are logged and shown as a download error.
            try {
                //加密相关部分
                EncryptedEpubOpener encryption = EncryptedEpubOpener.create(fileKey, iv);
                Bundle bundle = new Bundle();
                if (activity.current != null) {
                    bundle.putString("refer_path", activity.current.path);
                }
                bundle.putString("from", activity.fromSource);
                bundle.putString("id", activity.epubId + "");
                bundle.putString("book_mode", activity.bookMode);
                bundle.putString("title", activity.epub != null ? activity.epub.getName() : "");
                if (!TextUtils.isEmpty(activity.localEpubPath)) {
                    bundle.putString("ebook_path", activity.localEpubPath);
                }
                if (activity.epub == null) {
                    activity.showDownloadError();
                    return;
                }
                // The path comes from the same epubId and package version that
                // EpubActivity.startDownload writes to, so the reader opens the file that download
                // produced.
                encryption.open(EpubFileUtils.getEpubPath(activity.epubId, activity.epub.getPackageVersion()), bundle);
            } catch (Throwable throwable) {
                activity.showDownloadError();
                throwable.printStackTrace();
            }
        } catch (Exception e1) {
            // Catches decryption and split errors. Errors from creating or opening the reader are
            // caught by the inner catch.
            activity.showDownloadError();
            e1.printStackTrace();
        }


    }

    @Override
    public void onFailure(Call<ResponseResult<EBookEncrypt>> call, Throwable t) {
        activity.showDownloadError();
    }

}
