package unnamed;

import net.torrilor.csdnplus.bean.ImageUploadResp;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.ResourceAccessBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UploadAvatarBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Image upload endpoints. Each method returns a w80 of ResponseResult. The first three use fixed
 * relative paths. uploadOssImage has no fixed path, so its target comes from the type argument.
 */
public interface ImageUploadApi {
    /**
     * ApiConfig.BASE_URL with a trailing slash added. The endpoint paths below carry no leading
     * slash.
     */
    String BASE_PATH = ApiConfig.BASE_URL + "/";

    /**
     * 上传图片
     */
    @gy1("v1/direct/v1.0/image/upload")
    w80<ResponseResult<ResourceAccessBean>> uploadImage(@b42("x-image-app") String xImageApp,
                                                        @b42("x-image-suffix") String xImageSuffix,
                                                        @b42("x-image-size") String xImageSize,
                                                        @r15("x-image-template") String xImageTemplate,
                                                        @r15("type") String type,
                                                        @r15("rtype") String rtype);

    /**
     * 上传私有图片
     */
    @rj4("v1/app/upload/image-private")
    w80<ResponseResult<ImageUploadResp>> uploadPrivateImage(@r20 RequestBody ImageType);

    /**
     * 上传头像
     */
    @d04
    @rj4("app/upload/v2/set/avatar")
    w80<ResponseResult<UploadAvatarBean>> uploadAvatar(@al4 MultipartBody.Part multipartBody);

    /**
     * oss上传
     */
    @rj4
    w80<ResponseResult<OssImageUploadResultBean>> uploadOssImage(@sj6 String type, @r20 RequestBody requestBody);

}
