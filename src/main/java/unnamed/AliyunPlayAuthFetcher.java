/*
 * Requests playback authorization for a video id and type through the API client and turns the
 * result into a VidAuth for the player. Transport failures, non-200 codes, missing data and
 * exceptions while building the result all end in onError, while a usable payload ends in
 * onSuccess. A null callback is allowed and simply receives nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.source.VidAuth;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.videodownload.bean.AliyunPlayAuth;

/**
 * 播放鉴权信息获取
 */
public class AliyunPlayAuthFetcher {

    /**
     * 获取播放鉴权信息回调
     */
    public interface PlayAuthCallback {
        void onSuccess(VidAuth vidAuth);

        void onError(String message);
    }

    /**
     * The id and type go into the request unchanged. playAuthCallback may be null, in which case
     * every outcome is dropped.
     */
    public synchronized void fetchPlayAuth(String id, String type, PlayAuthCallback playAuthCallback) {
        ApiClient.getPlayAuthApi()
                .getPlayAuth(id, type)
                .enqueue(new ApiCallback<ResponseResult<AliyunPlayAuth>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<AliyunPlayAuth>> call, Throwable e) {
                        if (playAuthCallback == null) {
                            return;
                        }
                        // The throwable's message may itself be null, so onError can receive null.
                        playAuthCallback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<AliyunPlayAuth>> call, ApiResponse<ResponseResult<AliyunPlayAuth>> response) {
                        try {
                            // A null body throws here and is handled by the catch below, which
                            // then reports the exception message. Data must be present and the
                            // code must be 200 to continue.
                            if (response.body().data == null || response.body().code != 200) {
                                // 错误返回
                                if (playAuthCallback != null) {
                                    playAuthCallback.onError(response.body().msg);
                                }
                                return;
                            }
                            AliyunPlayAuth aliyunPlayAuth = response.body().data;
                            VidAuth vidAuth = new VidAuth();
                            // The player config is attached only when a play domain is present. A
                            // token sent without a domain is ignored because its check sits inside
                            // this branch.
                            if (!TextUtils.isEmpty(aliyunPlayAuth.playDomain)) {
                                VidPlayerConfigGen vidPlayerConfigGen = new VidPlayerConfigGen();
                                vidPlayerConfigGen.addPlayerConfig("PlayDomain", aliyunPlayAuth.playDomain);
                                if (!TextUtils.isEmpty(aliyunPlayAuth.mtsHlsUriToken)) {
                                    vidPlayerConfigGen.setMtsHlsUriToken(aliyunPlayAuth.mtsHlsUriToken);
                                }
                                vidAuth.setPlayConfig(vidPlayerConfigGen);
                            }
                            vidAuth.setVid(aliyunPlayAuth.vid);
                            vidAuth.setPlayAuth(aliyunPlayAuth.vidAuth);
                            // onSuccess runs inside the try, so an exception thrown by the
                            // callback itself is caught below and becomes an onError call carrying
                            // the body's msg.
                            if (playAuthCallback != null) {
                                playAuthCallback.onSuccess(vidAuth);
                            }
                        } catch (Exception e) {
                            if (playAuthCallback != null) {
                                // 响应体为空时改用异常信息
                                ResponseResult<AliyunPlayAuth> body = response.body();
                                playAuthCallback.onError(body != null ? body.msg : e.getMessage());
                            }
                        }
                    }
                });
    }
}
