/*
 * Handles the reply to the e-book key request started by MyEpubAdapter. It checks that the reply
 * has data, that the book is flagged encrypted (value 1) and that a key string is present, then
 * AES-decrypts that key with two decoded constants into a content key and an IV. Those two values
 * build an EpubReaderLauncher, which opens the stored file for id and packageVersion with a Bundle
 * of tracking fields. Each failing step ends in MyEpubAdapter.notifyLoadFailed, except the
 * not-encrypted case, which shows an upgrade message instead.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.EpubResponse;
import net.torrilor.tools.file.FileUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.AesUtil;
import unnamed.Encryptor;
import unnamed.EpubReaderLauncher;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * Holds the book identity captured when the request was made, so the reply opens that book without
 * reading the adapter's list again.
 */
public class EpubKeyCallback implements ApiCallback<ResponseResult<EBookEncrypt>> {
    public final long id;
    public final EpubResponse book;
    public final String packageVersion;
    public final MyEpubAdapter adapter;

    public EpubKeyCallback(MyEpubAdapter adapter, long id, EpubResponse book, String packageVersion) {
        this.adapter = adapter;
        this.id = id;
        this.book = book;
        this.packageVersion = packageVersion;
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<EBookEncrypt>> call, Throwable throwable) {
        MyEpubAdapter.notifyLoadFailed(adapter);
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<EBookEncrypt>> call, ApiResponse<ResponseResult<EBookEncrypt>> response) {
        if (response == null ||
                response.body() == null ||
                response.body().getData() == null) {
            MyEpubAdapter.notifyLoadFailed(adapter);
            return;
        }

        EBookEncrypt bookEncryptInfo = response.body().getData();
        // Any value other than 1, including 0, stops here with the upgrade toast and no
        // load-failed toast.
        if (bookEncryptInfo.getEncrypt() != 1) {
            ToastUtils.show(adapter.mContext.getString(R.string.epub_upgrade));
            return;
        }

        String secret = bookEncryptInfo.getKey();
        if (TextUtils.isEmpty(secret)) {
            MyEpubAdapter.notifyLoadFailed(adapter);
            return;
        }

        try {
            Encryptor encryptor = new Encryptor();
            // 解密结果为 "内容密钥,向量"
            String[] keys = AesUtil.decrypt(secret, encryptor.decode("498a3c18a97a0ca23ff4c66bbe096806541373640511ec82"), encryptor.decode("8e1b200a898d8b76f19ba13f997c6b34f2894a0d848f5621")).split(",");
            String mContentKey = keys[0];
            String mIvKey = keys[1];
            if (StringUtils2.isEmpty(mIvKey) || StringUtils2.isEmpty(mContentKey)) {
                MyEpubAdapter.notifyLoadFailed(adapter);
                return;
            }

            // Failures while opening the reader are printed and reported like the checks above.
            try {
                EpubReaderLauncher reader = EpubReaderLauncher.create(mContentKey, mIvKey);

                Bundle bundle = new Bundle();
                if (AnalysisConstants.getCurrent() != null) {
                    bundle.putString("refer_path", AnalysisConstants.getCurrent().path);
                }

                // id + "" turns the long into its decimal text, e.g. 1024 becomes "1024".
                bundle.putString("id", id + "");
                bundle.putString("from", "我的书架");
                bundle.putString("book_mode", "立即阅读");
                bundle.putFloat("price", book.getPrice() != null ? book.getPrice().floatValue() : 0.00f);
                bundle.putString("title", book != null ? book.getName() : "");
                // The path is built from the same id and packageVersion that
                // EpubFileChecker.isDownloaded tested before the request was sent.
                reader.open(FileUtils.getEpubPath(id, packageVersion), bundle);
            } catch (Throwable throwable) {
                MyEpubAdapter.notifyLoadFailed(adapter);
                throwable.printStackTrace();
            }
        } catch (Exception e) {
            MyEpubAdapter.notifyLoadFailed(adapter);
            e.printStackTrace();
        }
    }
}
