/*
 * Static helpers that send login, registration, binding, QR-login, like and follow requests and
 * turn each reply into one callback. Password, code, verify-code, open-id and bind replies all
 * pass through handleLoginResponse into parseLoginResponse. That method picks a toast text, parses
 * the JSON with Gson into LoginResponseResult<Login>, hides the toast for a few codes, calls back
 * and dismisses the keyboard. QR replies are parsed in place and fall back to an all-null failure.
 * Like and follow calls use ApiClient services and report failure as null data or status -1.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.DiggList;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.resp.Login;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.bean.resp.QrLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActions {
    /**
     * Pure pass-through; the tag is used only as the log label when parsing the reply throws.
     */
    public static void handleLoginResponse(boolean status, String message, JSONObject responseString,
                       LoginCallback<Login> callback, String tag) {
        parseLoginResponse(status, message, responseString, callback, tag);
    }

    /**
     * The same shape repeats in bindMobile, loginByMobile, registerByMobile and registerByThird.
     * Only the LoginApiClient method and the log tag differ.
     */
    public static void associateMobile(final LoginCallback<Login> callback, LoginRequestModule requestModule) {
        LoginApiClient.loginByPassword(new LoginApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean status, String message, JSONObject responseString) {
                handleLoginResponse(status, message, responseString, callback, "associationByMobile");
            }
        }, requestModule);
    }

    public static void bindMobile(final LoginCallback<Login> callback, LoginRequestModule requestModule) {
        LoginApiClient.bindAccount(new LoginApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean status, String message, JSONObject responseString) {
                handleLoginResponse(status, message, responseString, callback, "bindMobile");
            }
        }, requestModule);
    }

    public static void loginByMobile(final LoginCallback<Login> callback, LoginRequestModule requestModule) {
        LoginApiClient.loginByCode(new LoginApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean status, String message, JSONObject responseBody) {
                handleLoginResponse(status, message, responseBody, callback, "doLogin");
            }
        }, requestModule);
    }


    /**
     * The callback fires once per request, with the like data on success or null after a failure
     * toast.
     */
    public static void likeArticle(final LikeCallback callback, String articleId) {
        Map<String, Object> param = new HashMap<>();
        param.put("articleId", articleId);
        ApiClient.getArticleService().likeArticle(param).enqueue(new ApiCallback<ResponseResult<LikeData>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<LikeData>> call, Throwable t) {
                ToastUtils.show("点赞失败");
                callback.onLiked(null);
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<LikeData>> call, ApiResponse<ResponseResult<LikeData>> response) {
                // Success needs a non-null body and a code of 200. The body's data is passed on as
                // is, so it may still be null.
                if(response.body() != null && response.code() == 200) {
                    callback.onLiked(response.body().data);
                }else{
                    ToastUtils.show("点赞失败");
                    callback.onLiked(null);
                }
            }
        });
    }

    /** The signed-in user's relation to the given user; status -1 and no relation on failure. */
    public static void fetchRelation(final RelationCallback callback, String username) {
        // Passes null as the first argument; the method reference forwards the status and relation
        // unchanged.
        UserApi.getRelation(null, callback::onRelationResult, username);
    }

    public static void toggleFollow(final RelationCallback callback,String targetId) {
        // The follower is the current session's username; the request goes to the relation
        // service's follow call.
        ApiClient.getRelationService().follow(UserSession.getUsername(), targetId).enqueue(new ApiCallback<ResponseResult<Relation>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Relation>> call, Throwable t) {
                callback.onRelationResult(-1, null);
            }
            @Override
            public void onResponse(ApiCall<ResponseResult<Relation>> call, ApiResponse<ResponseResult<Relation>> response) {
                try {
                    // A null body throws here and the catch below reports it as -1 with no
                    // relation.
                    if(response.body().code == 200 && response.body().data != null) {
                        Relation data = response.body().data;
                        // 状态 2 与 3 互换后回调
                        if (data.getStatus() == 2) {
                            data.setStatus(3);
                        } else if(data.getStatus() == 3) {
                            data.setStatus(2);
                        }
                        // Statuses other than 2 and 3 pass through untouched. If the server sends
                        // 2, the callback gets 3 and the Relation object also holds 3.
                        callback.onRelationResult(data.getStatus(), data);
                    }else{
                        callback.onRelationResult(-1, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onRelationResult(-1, null);
                }
            }
        });
    }

    /**
     * Unless it returns early, it ends by dismissing the keyboard. It invokes loginCall only when
     * the reply has a "code" field and parses without throwing.
     */
    public static void parseLoginResponse(boolean status, String message, JSONObject responseString, LoginCallback<Login> loginCall, String action) {
        // On failure, the server's "message" field replaces the default failure text when present.
        // On success, the default success text is always shown, even if the reply carries a
        // message.
        String str = status ? "登录成功" : "登录失败";
        if (!status && responseString != null) {
            try {
                if (responseString.has("message")) {
                    str = responseString.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // A null reply, or one without "code", returns at once. No toast, no callback and no
            // keyboard dismissal happen.
            if (responseString == null || !responseString.has("code")) {
                return;
            }
            Gson gson = new Gson();
            LoginResponseResult<Login> response = gson.fromJson(responseString.toString(), new TypeToken<LoginResponseResult<Login>>() {
            }.getType());

            // For these five codes, no toast appears, but the callback below still receives the
            // code, data and message.
            if (!("1042".equals(response.getCode()) ||
                    "1043".equals(response.getCode()) || "1226".equals(response.getCode())
                    || "1236".equals(response.getCode()) || "1237".equals(response.getCode())
            )) {
                ToastUtils.showMessage(str);
            }
            loginCall.onLoginResult(status, response.getCode(), response.getData(), response.getMessage());
        } catch (Exception e) {
            // Any parse or callback exception is only logged under the action tag, so the caller
            // gets no result.
            Logger2.log(action, e.getMessage());
        }
        KeyboardUtils.dismiss();
    }

    public static void registerByMobile(final LoginCallback<Login> callback, LoginRequestModule module) {
        LoginApiClient.loginByVerifyCode(new LoginApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean status, String message, JSONObject responseString) {
                handleLoginResponse(status,message,responseString, callback,"mobileRegister");
            }
        },module);
    }

    /**
     * Reports the transport status passed to onResponse, unlike queryQrLoginStatus, which uses the
     * parsed status field.
     */
    public static void queryQrLogin(final LoginCallback<QrLogin> callback, String verifyCode) {
        LoginApiClient.requestByPath(new LoginApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean status, String message, JSONObject responseBody) {
                LoginResponseResult<QrLogin> loginResponse = null;
                try {
                    Gson gson = new Gson();
                    // A null responseBody throws here; the catch leaves loginResponse null, which
                    // leads to the all-null failure call.
                    loginResponse = gson.fromJson(responseBody.toString(),
                            new TypeToken<LoginResponseResult<QrLogin>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loginResponse != null) {
                    callback.onLoginResult(status, loginResponse.getCode(),
                            loginResponse.getData(), loginResponse.getMessage());
                } else {
                    callback.onLoginResult(false,null,null,null);
                }
            }
        }, verifyCode);
    }

    public static void queryQrLoginStatus(final LoginCallback<QrLogin> loginCall, String token) {
        LoginApiClient.requestByToken(new LoginApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean status, String message, JSONObject responseBody) {
                LoginResponseResult<QrLogin> loginResponse = null;
                try {
                    Gson gson = new Gson();
                    loginResponse = gson.fromJson(responseBody.toString(),
                            new TypeToken<LoginResponseResult<QrLogin>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loginResponse != null) {
                    // The status comes from the parsed reply body, not from the transport flag.
                    loginCall.onLoginResult(loginResponse.isStatus(), loginResponse.getCode(),
                            loginResponse.getData(), loginResponse.getMessage());
                } else {
                    loginCall.onLoginResult(false,null,null,null);
                }
            }
        }, token);
    }

    public static void registerByThird(final LoginCallback<Login> callback, LoginRequestModule requestModule) {
        LoginApiClient.loginByOpenId(new LoginApiClient.ResponseCallback() {
            @Override
            public void onResponse(boolean status, String message, JSONObject responseString) {
                handleLoginResponse(status,message,responseString, callback,"thirdRegister");
            }
        }, requestModule);
    }


    public interface ResponseCallback<T> {
        void onResponse(T response);
    }


    /**
     * The code is a string and may be null when parsing failed; data and message are null in that
     * case too.
     */
    public interface LoginCallback<T> {
        void onLoginResult( boolean status,String code, T data, String message);
    }

    public interface DiggListCallback{
        void onDiggList(DiggList diggList);
    }

    public interface LikeCallback{
        void onLiked(LikeData data);
    }


    /**
     * A status of -1 with a null relation is how this class signals any failed request.
     */
    public interface RelationCallback{
        void onRelationResult(int status, Relation relation);
    }



}
