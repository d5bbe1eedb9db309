/*
 * Uploads a local file to object storage in two steps: it first asks the app's API for upload
 * access, then posts a multipart form built from the returned access data straight to the returned
 * host. uploadImage and uploadFile check the path and describe the file in their access requests,
 * and on success pass the granted access through uploadWithBean to uploadToOss. Results are
 * reported only through OssUploadCallback, which may be null because every success and failure
 * path checks it before calling.
 */
package unnamed;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.ResourceAccessBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.gw.FileAccessRequest;
import net.torrilor.csdnplus.bean.gw.PicUploadRequest;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DirectUploader {

    // 直接使用模型数据进行上传
    public static void uploadWithBean(File file, ResourceAccessBean model, OssUploadCallback callback) {
        // A null model is not checked here; uploadToOss reports it through the callback.
        uploadToOss(file, model, callback);
    }

    /**
     * Computes the file's MD5 string with the OSS SDK's BinaryUtil, which reads the open file
     * descriptor; any exception, including a missing file, makes the method return null, and
     * uploadFile treats that as a failure.
     */
    public static String calculateMd5(File file) {
        FileInputStream fileInputStream = null;
        String md5 = null;
        try {
            fileInputStream = new FileInputStream(file);
            md5 = BinaryUtil.calculateMd5Str(fileInputStream.getFD());
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This finally block also runs after the return inside the try, so the stream is
            // closed on every path.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Absent access-data fields are sent as empty form values instead of passing null into OkHttp.
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static void uploadImage(String appName, boolean hasTemplate, String filePath, OssUploadCallback callback) {
        if (StringUtils2.isNotEmpty(filePath)) {
            final File file = new File(filePath);
            // Missing paths and directories fail here, before any network call.
            if (!file.exists() || !file.isFile()) {
                if (callback != null) {
                    callback.onFailure("本地文件不存在");
                }
                return;
            }
            String name = file.getName();
            String size = String.valueOf(file.length());
            // 获取后缀
            String suffix = "";
            // The suffix is the text after the last dot: "photo.jpg" gives "jpg", "a.tar.gz" gives
            // "gz", and a name without a dot leaves it empty.
            if (StringUtils2.isNotEmpty(name) && name.contains(".")) {
                suffix = name.substring(name.lastIndexOf(".") + 1);
            }

            PicUploadRequest request = new PicUploadRequest();
            request.appName = appName;
            request.imageSuffix = suffix;
            // Only this image request carries a template: "standard" when hasTemplate is true,
            // otherwise an empty string.
            if (hasTemplate) {
                request.imageTemplate = "standard";
            } else {
                request.imageTemplate = "";
            }
            // The size is the byte length as decimal text, so a 2048-byte file sends "2048".
            request.imageSize = size;

            // Access counts as granted only for code 200 with non-null data; otherwise the
            // server's message is used when present, else a generic one.
            ApiClient.getService().requestImageUploadAccess(request).enqueue(new ApiCallback<ResponseResult<ResourceAccessBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<ResourceAccessBean>> call, ApiResponse<ResponseResult<ResourceAccessBean>> response) {
                    ResponseResult<ResourceAccessBean> body = response.body();
                    if (body != null && body.code == 200 && body.data != null) {
                        uploadWithBean(file, body.data, callback);
                    } else {
                        if (callback != null) {
                            String msg = (body != null && StringUtils2.isNotEmpty(body.msg)) ? body.msg : "请求权限错误";
                            callback.onFailure(msg);
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<ResourceAccessBean>> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure("请求权限网络错误");
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure("本地文件不存在");
            }
        }
    }

    /**
     * Unlike uploadImage, the access request carries the content MD5, the original name and the
     * size as a number, so the whole file is read before any request is made.
     */
    public static void uploadFile(String appName, String filePath, OssUploadCallback callback) {
        if (StringUtils2.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailure("本地文件不存在");
            }
            return;
        }
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            if (callback != null) {
                callback.onFailure("本地文件不存在");
            }
            return;
        }
        String md5 = calculateMd5(file);
        if (StringUtils2.isEmpty(md5)) {
            if (callback != null) {
                callback.onFailure("文件MD5计算失败");
            }
            return;
        }
        String name = file.getName();
        // 获取后缀
        String suffix = "";
        if (StringUtils2.isNotEmpty(name) && name.contains(".")) {
            int index = name.lastIndexOf(".");
            // The bound check leaves the suffix empty for a trailing dot, as in "notes.".
            if (index >= 0 && index < name.length() - 1) {
                suffix = name.substring(index + 1);
            }
        }
        FileAccessRequest request = new FileAccessRequest();
        request.appName = appName;
        request.fileMd5 = md5;
        request.fileSuffix = suffix;
        request.originalFileName = name;
        request.fileSize = file.length();

        // The reply is handled the same way as in uploadImage: code 200 with data continues to the
        // storage upload.
        ApiClient.getService().requestFileUploadAccess(request).enqueue(new ApiCallback<ResponseResult<ResourceAccessBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ResourceAccessBean>> call, ApiResponse<ResponseResult<ResourceAccessBean>> response) {
                ResponseResult<ResourceAccessBean> body = response.body();
                if (body != null && body.code == 200 && body.data != null) {
                    uploadWithBean(file, body.data, callback);
                } else {
                    if (callback != null) {
                        String msg = (body != null && StringUtils2.isNotEmpty(body.msg)) ? body.msg : "请求权限错误";
                        callback.onFailure(msg);
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ResourceAccessBean>> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure("请求权限网络错误");
                }
            }
        });
    }

    /**
     * Builds the storage form from the access data in a fixed order: key from filePath, policy,
     * key id and callback, signature, callback body fields, custom params, and the file last.
     */
    public static void uploadToOss(File file, ResourceAccessBean accessData, OssUploadCallback callback) {
        if (accessData == null) {
            if (callback != null) {
                callback.onFailure("签名为空");
            }
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("key", nullToEmpty(accessData.filePath));
        builder.addFormDataPart("policy", nullToEmpty(accessData.policy));

        String accessId = nullToEmpty(accessData.accessId);
        String callbackUrl = nullToEmpty(accessData.callbackUrl);
        // Only the field names depend on the provider: when it equals "obs" the key id and
        // callback go under AccessKeyId and callbackUrl; for any other value, including null, they
        // go under OSSAccessKeyId and callback.
        if ("obs".equals(accessData.provider)) {
            builder.addFormDataPart("AccessKeyId", accessId);
            builder.addFormDataPart("callbackUrl", callbackUrl);
        } else {
            builder.addFormDataPart("OSSAccessKeyId", accessId);
            builder.addFormDataPart("callback", callbackUrl);
        }

        builder.addFormDataPart("signature", nullToEmpty(accessData.signature));
        builder.addFormDataPart("callbackBody", nullToEmpty(accessData.callbackBody));
        builder.addFormDataPart("callbackBodyType", nullToEmpty(accessData.callbackBodyType));

        Map<String, Object> customParams = accessData.getCustomParam();
        if (customParams != null && !customParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    // Each custom entry gets an "x:" prefix and its toString value, so key "uid"
                    // with value 42 becomes field "x:uid" = "42"; entries with null values are
                    // skipped.
                    builder.addFormDataPart("x:" + entry.getKey(), entry.getValue().toString());
                }
            }
        }

        // OkHttp reads the file content when the request is written, not at this point.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        if (file.exists()) {
            try {
                // The part's filename is URL-encoded as UTF-8, so "my pic.png" is sent as
                // "my+pic.png"; the file is appended after all other fields, since storage form
                // uploads generally read fields before the file.
                builder.addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), fileBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure("文件异常");
                }
            }
        }

        // Posts the form to the granted host; only code 200 with non-null data reaches onSuccess.
        ApiClient.getUploadService().uploadToHost(accessData.host, builder.build()).enqueue(new ApiCallback<ResponseResult<OssImageUploadResultBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<OssImageUploadResultBean>> call, ApiResponse<ResponseResult<OssImageUploadResultBean>> response) {
                ResponseResult<OssImageUploadResultBean> body = response.body();
                if (body != null && body.code == 200 && body.data != null) {
                    if (callback != null) {
                        callback.onSuccess(body.data);
                    }
                } else {
                    if (callback != null) {
                        String msg = (body != null && StringUtils2.isNotEmpty(body.msg)) ? body.msg : "上传失败";
                        callback.onFailure(msg);
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<OssImageUploadResultBean>> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure("上传网络异常");
                }
            }
        });
    }
}
