/*
 * Represents one local file, identified by its content Uri, that is queued for upload to OSS,
 * along with its progress, speed, state and callback. The Uri constructor queries the content
 * resolver for the name and size, while the other constructor only keeps the Uri. Both MD5 forms
 * are computed lazily from a read-only file descriptor and cached in fields. getFileAddr builds
 * the OSS object key from the day's date, the hex MD5 and the file extension. Upload code sets the
 * state, speed and uploading and allow flags, and getUploadMsg turns them into one status text.
 */
package net.torrilor.csdnplus.bean;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.tools.file.FileUtils;

import unnamed.DateUtils2;
import unnamed.FileUploadCallback;
import unnamed.StringUtils;

public class LocalFile {

    /**
     * Placeholder speed text; getUploadMsg treats an uploading file whose speed still equals it as
     * not started yet.
     */
    public static final String INIT_SPEED = "--";
    public String id;
    public String fileName;
    /**
     * The denominator of getProgress, set by the resolver query or by setFileSize.
     */
    public long totalSize;
    private Uri uri; //文件的Uri
    private String fileBase64MD5; //使用Base64格式计算的文件MD5值
    private String fileMD5; //使用十六进制计算的文件MD5值
    private String fileAddr; //文件上传到OSS中保存位置
    /**
     * Bytes sent so far, used as the numerator of getProgress.
     */
    private long currentSize = 0;
    /**
     * Starts at 1. Only codes 10 to 13 get their own failure texts in getUploadMsg.
     */
    private int state = 1;
    private String speed = INIT_SPEED;
    /**
     * Checked before isAllowUpload in getUploadMsg, so an uploading file shows its speed even
     * while isAllowUpload is false.
     */
    private boolean isUploading = false;
    private boolean isAllowUpload = true;
    private boolean isSelect;
    /**
     * A default source label that setRefer can replace.
     */
    private String refer = "主动上传";
    private FileUploadCallback callback;
    private Map<String, Object> uploadServiceParams;
    private UploadOssAuthorBean uploadOssParams;
    public long lastAccessTime;
    public long lastModified;
    private int position;

    public LocalFile(Uri uri){
        // The query runs right away on the calling thread. Name and size stay null and 0 if it
        // returns no cursor or no rows.
        this.uri = uri;
        analysisFile();
    }

    //不查询文件信息，只保存Uri
    public LocalFile(boolean skipAnalysis, Uri uri) {
        // Leaves fileName null and totalSize 0; setFileSize can fill in the size later.
        this.uri = uri;
    }

    private void analysisFile(){
        if (uri != null) {
            //查询获取文件信息
            String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.TITLE};
            ContentResolver resolver = CSDNApp.csdnApp.getContentResolver();
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            if (cursor == null) {
                return;
            }
            // Walks from the last row back to the first, overwriting on each pass. With several
            // rows, the values of the first row are the ones that remain.
            if (cursor.moveToLast()) {
                do {
                    fileName = cursor.getString(0); //DISPLAY_NAME 文件名称
                    totalSize = cursor.getLong(1); //文件大小
                    //部分视频没有DISPLAY_NAME
                    if (StringUtils.isEmpty(fileName)) {
                        // Falls back to the TITLE column. fileName may still be empty if that
                        // column is blank as well.
                        fileName = cursor.getString(2);
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
    }

    //计算文件的MD5(Base64格式)
    public String getFileBase64MD5(){
        // Cached after the first success. A null or empty value is computed again on every call,
        // so a failed read is retried next time.
        if (StringUtils.isEmpty(fileBase64MD5)) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                // Any exception is caught and printed, and the method then returns whatever
                // fileBase64MD5 held, which is null if it was never set.
                parcelFileDescriptor = CSDNApp.csdnApp.getContentResolver().openFileDescriptor(uri, "r");
                fileBase64MD5 = BinaryUtil.calculateBase64Md5(parcelFileDescriptor.getFileDescriptor());
                // The finally block closes it as well, which covers the path where the MD5 call
                // throws before this line is reached.
                parcelFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileBase64MD5;
    }

    //计算文件的MD5(Hex格式)
    public String getFileMD5(){
        // Uses the same lazy, retry-on-empty caching as getFileBase64MD5, but yields a hex string
        // instead of Base64.
        if(StringUtils.isEmpty(fileMD5)) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = CSDNApp.csdnApp.getContentResolver().openFileDescriptor(uri, "r");
                fileMD5 = BinaryUtil.calculateMd5Str(parcelFileDescriptor.getFileDescriptor());
                parcelFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileMD5;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    //文件上传到OSS中的保存地址
    public String getFileAddr() {
        // Built only once a hex MD5 is available. If getFileMD5 fails, this returns the cached
        // fileAddr, which is null before any success.
        if(StringUtils.isEmpty(fileAddr) && StringUtils.isNotEmpty(getFileMD5())) {
            String exFirst = FileUtils.getExtension(fileName);
            // The key is a yyyyMMdd date folder, then the hex MD5, then a dot and the extension.
            // For example, MD5 abc123 with extension ext gives folder/abc123.ext, and a name with
            // no extension gives folder/abc123. The date is taken once and cached, so later calls
            // keep the same folder.
            fileAddr = DateUtils2.formatDate(new Date(), "yyyyMMdd") + "/" +
                    getFileMD5() + (StringUtils.isNotEmpty(exFirst) ? ("." + FileUtils.getExtension(fileName)) : "");
        }

        return fileAddr;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return totalSize;
    }

    public String getId() {
        return id;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        // Gives a whole percent, truncated. For example, currentSize 512 of totalSize 2048 gives
        // 0.25 * 100 = 25. The float factor avoids integer division, which would make 512 / 2048
        // equal 0.
        return (int) ((1.0f * currentSize / totalSize) * 100);
    }

    public String getRefer() {
        return refer;
    }

    public String getSpeed() {
        return speed;
    }

    public int getState() {
        return state;
    }

    public Uri getURi() {
        return uri;
    }

    public String getUploadMsg(){
        // Checks run in order. An uploading file shows a preparing text until speed leaves
        // INIT_SPEED, then the speed string. Next, a file with isAllowUpload false maps state 10
        // to 13 to the MD5, upload parameter, OSS and server sync failure texts. Every other case,
        // including a blocked file with any other state, reads as waiting.
        if(isUploading){
            return INIT_SPEED.equals(speed) ? "准备上传中" : speed;
        }else if(!isAllowUpload) {
            if (state == 10) {
                return "获取文件MD5失败";
            } else if (state == 11) {
                return "获取上传参数失败";
            } else if (state == 12) {
                return "OSS上传失败";
            } else if (state == 13) {
                return "同步服务器失败";
            }
        }

        return "等待上传";
    }

    public UploadOssAuthorBean getUploadOssParams() {
        return uploadOssParams;
    }

    public Map<String, Object> getUploadServiceParams() {
        return uploadServiceParams;
    }

    public boolean isAllowUpload() {
        return isAllowUpload;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setAllowUpload(boolean allowUpload) {
        isAllowUpload = allowUpload;
    }

    /**
     * Only stored here and handed back by getCallback; nothing in this class calls it.
     */
    public void setCallback(FileUploadCallback callback) {
        this.callback = callback;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    /**
     * Replaces the size read in analysisFile and so changes the getProgress denominator.
     */
    public void setFileSize(long fileSize) {
        this.totalSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUploadOssParams(UploadOssAuthorBean uploadOssParams) {
        this.uploadOssParams = uploadOssParams;
    }

    public void setUploadServiceParams(Map<String, Object> uploadServiceParams) {
        this.uploadServiceParams = uploadServiceParams;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public FileUploadCallback getCallback() {
        return callback;
    }

}
