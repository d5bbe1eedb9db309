/*
 * Handles the reply to the encryption-key request that EpubSearchActivity.readBook sends, and
 * either opens a reader session or puts the activity into its failed state. AesUtil decrypts the
 * server's key into a comma-separated string. Its first two parts become the user id and the
 * `effective` value passed to EpubReader.create. The session then opens the local epub for the
 * book id and package version, with a Bundle built from the activity's public fields. Every
 * rejected or failed path calls showLoadFailed, except a book whose encrypt flag is not 1, which
 * only shows a toast.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.tools.file.FileUtils;

import unnamed.AesUtil;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.Encryptor;
import unnamed.EpubReader;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class DecryptCallback implements ApiCallback<ResponseResult<EBookEncrypt>> {
    /**
     * Source of every extra sent to the reader, and the owner of the read button that
     * showLoadFailed resets.
     */
    public final EpubSearchActivity epubSearchActivity;

    public DecryptCallback(EpubSearchActivity epubSearchActivity) {
        this.epubSearchActivity = epubSearchActivity;
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<EBookEncrypt>> call, ApiResponse<ResponseResult<EBookEncrypt>> response) {
        if (response != null && response.body() != null && response.body().getData() != null) {
            EBookEncrypt eBookEncrypt = response.body().getData();
            // Only encrypt == 1 goes on. Any other value, such as 0, shows the upgrade toast and
            // returns without calling showLoadFailed, so the read button keeps whatever state it
            // had.
            if (eBookEncrypt.getEncrypt() != 1) {
                ToastUtils.show(epubSearchActivity.getString(R.string.epub_upgrade));
                return;
            }

            String key = eBookEncrypt.getKey();
            if (TextUtils.isEmpty(key)) {
                //未获取到加密key 不允许打开电子书
                epubSearchActivity.showLoadFailed();
                return;
            }

            try {
                Encryptor encryptor = new Encryptor();
                // Decrypt and both decode calls sit inside the outer try, so an exception from any
                // of them is caught there and ends in showLoadFailed.
                String aesKey = AesUtil.decrypt(key, encryptor.decode("498a3c18a97a0ca23ff4c66bbe096806541373640511ec82"), encryptor.decode("8e1b200a898d8b76f19ba13f997c6b34f2894a0d848f5621"));
                if (TextUtils.isEmpty(aesKey)) {
                    //未获取到加密key 不允许打开电子书
                    epubSearchActivity.showLoadFailed();
                    return;
                }
                // At least two parts are needed. For "u1,e1" userId is "u1" and effective is "e1",
                // and any further parts are ignored. A result with no comma makes strings[1] throw
                // ArrayIndexOutOfBoundsException, which the outer catch turns into showLoadFailed.
                String[] strings = aesKey.split(",");

                String userId = strings[0];
                String effective = strings[1];
                if (StringUtils2.isEmpty(effective)) {
                    epubSearchActivity.showLoadFailed();
                    return;
                }

                if (StringUtils2.isEmpty(userId)) {
                    epubSearchActivity.showLoadFailed();
                    return;
                }

                // Failures past this point are printed and end in showLoadFailed.
                try {
                    EpubReader session = EpubReader.create(userId, effective);
                    Bundle extras = new Bundle();
                    if (epubSearchActivity.current != null) {
                        extras.putString("refer_path", epubSearchActivity.current.path);
                    }
                    extras.putString("from", epubSearchActivity.from);
                    extras.putString("id", epubSearchActivity.bookId + "");
                    extras.putString("book_mode", epubSearchActivity.bookMode);
                    // Price falls back to 0 when ebook or its price is null, so the extra is
                    // always present.
                    extras.putFloat("price", epubSearchActivity.ebook != null && epubSearchActivity.ebook.getPrice() != null ? epubSearchActivity.ebook.getPrice().floatValue() : 0);
                    extras.putString("title", epubSearchActivity.detailResp != null && !TextUtils.isEmpty(epubSearchActivity.detailResp.ebookName) ? epubSearchActivity.detailResp.ebookName : "");
                    if (!TextUtils.isEmpty(epubSearchActivity.ebookPath)) {
                        extras.putString("ebook_path", epubSearchActivity.ebookPath);
                    }
                    if (epubSearchActivity.searchResult != null) {
                        extras.putString("ebook_search_result", new Gson().toJson(epubSearchActivity.searchResult));
                    }
                    // If ebook is null here, the resulting NullPointerException is caught just
                    // below and ends in showLoadFailed.
                    session.open(FileUtils.getEpubPath(epubSearchActivity.bookId, epubSearchActivity.ebook.getPackageVersion()), extras);
                } catch (Throwable e) {
                    epubSearchActivity.showLoadFailed();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                epubSearchActivity.showLoadFailed();
                e.printStackTrace();
            }
        } else {
            epubSearchActivity.showLoadFailed();
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<EBookEncrypt>> call, Throwable e) {
        // A transport failure gives the same result as a bad reply, and the Throwable is not
        // logged.
        epubSearchActivity.showLoadFailed();
    }
}
