/*
 * Handles the key response for an ebook and, on success, starts the reader at the chosen entry.
 * onResponse checks the payload, then decrypts the returned key with AesUtil using two values from
 * Encryptor.transform; the second value differs between trial and full reading. It splits the
 * plain text into a key and an IV and passes them, with book details read from the catalogue
 * activity, to EpubReaderLauncher.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.tools.file.FileUtils;

import unnamed.AesUtil;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.Encryptor;
import unnamed.EpubReaderLauncher;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * Key 回调 → 解密并启动阅读器
 */
public class EpubKeyCallback implements ApiCallback<ResponseResult<EBookEncrypt>> {

    public final EpubCatalogueActivity activity;
    public final boolean trial;
    public final String chapterTitle;
    public final int position;

    public EpubKeyCallback(EpubCatalogueActivity activity, boolean trial, String chapterTitle, int position) {
        this.activity = activity;
        this.trial = trial;
        this.chapterTitle = chapterTitle;
        this.position = position;
    }

    @Override
    public void onResponse(ApiCall<ResponseResult<EBookEncrypt>> call, ApiResponse<ResponseResult<EBookEncrypt>> response) {
        // Any missing layer of the response ends the call silently, with no message to the user.
        if (response == null || response.body() == null || response.body().getData() == null) return;
        EBookEncrypt eBookEncrypt = response.body().getData();
        // Only an encrypt flag of 1 continues; any other value shows the upgrade toast.
        if (eBookEncrypt.getEncrypt() != 1) {
            ToastUtils.show(activity.getString(R.string.epub_upgrade));
            return;
        }
        String decrypt = eBookEncrypt.getKey();
        if (TextUtils.isEmpty(decrypt)) return;
        try {
            Encryptor security = new Encryptor();
            String orgString = AesUtil.decrypt(decrypt, security.transform("49c634344406d9e3c4e73f62b25ce198feb959b7d4642fcb"), security.transform(trial ? "7ea12bbc9a2b2f0df75b916dea26210afeb959b7d4642fcb" : "8e1f1300ba2787278c67f9e9699ce6bffeb959b7d4642fcb"));
            // The plain text is expected as "key,iv". Without a comma the [1] index throws, the
            // catch below swallows it, and nothing opens.
            String key = orgString.split(",")[0];
            String iv = orgString.split(",")[1];
            if (StringUtils2.isBlank(iv) || StringUtils2.isBlank(key)) {
                return;
            }
            EpubReaderLauncher reader = EpubReaderLauncher.create(key, iv);
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + EpubCatalogueActivity.getCatalogue(activity).getBookId());
            bundle.putString("from", "目录");
            bundle.putString("book_mode", EpubCatalogueActivity.getCatalogue(activity).getName());
            bundle.putString("title", EpubCatalogueActivity.getCatalogue(activity).getName());
            bundle.putString("open_epub_title", chapterTitle);
            bundle.putFloat("price", EpubCatalogueActivity.getCatalogue(activity).getPrice());
            // Flat 0-based index from the catalogue layout, e.g. 3 for the second chapter when the
            // first has two sub-entries.
            bundle.putInt("open_position", position);
            reader.open(FileUtils.getEpubPath(EpubCatalogueActivity.getCatalogue(activity).getBookId(), EpubCatalogueActivity.getCatalogue(activity).getPackageVersion()), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseResult<EBookEncrypt>> call, Throwable t) {
    }
}
