/*
 * Wraps a remote user API (profile, skills, work and education history, privacy, tags and activity
 * counts) as static calls that queue Volley requests and answer through one-method callback
 * interfaces. Each public get...Response method checks connectivity, builds its URL with a private
 * helper, and queues a StringRequest (or, for saving tags, a JsonObjectRequest) on the
 * application's shared queue. It then parses the reply with Gson into ResponseResult<T>, treating
 * code 2000 as success. POST calls send their fields as form parameters from an overridden
 * getParams. Most calls report null to their callback on any failure, but the privacy edit and the
 * three tag calls stay silent on failure.
 */
package net.torrilor.csdnplus.http;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AskBbsCount;
import net.torrilor.csdnplus.bean.EditUserInfo;
import net.torrilor.csdnplus.bean.GetSkill;
import net.torrilor.csdnplus.bean.IndustryList;
import net.torrilor.csdnplus.bean.ProfileInfo;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserPrivacy;
import net.torrilor.csdnplus.bean.UserinfoCount;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONObject;

/**
 * All members are static and nothing here holds per-request state. Each reply is matched to its
 * caller only through the final callback that the anonymous listeners capture, so several calls of
 * the same method can be in flight at once without interfering.
 */
public class RequestData {
    
    /**
     * Selector codes for the private URL builders. Each builder switches only on the codes it
     * knows and returns null for any other, so passing a code to the wrong builder (for example
     * GETSKILLS_CODE to getUrl) yields a null URL. The values are private and are never sent to
     * the server.
     */
    private final static int PROFILE_INFO_CODE = 0;
    private final static int INDUSTRY_LIST_CODE = 1;
    private final static int USERPRIVACY_CODE = 2;
    private final static int EDIT_USERINFO_CODE = 3;
    private final static int ADD_SKILL_CODE = 4;
    private final static int EDIT_WORKEXP_CODE = 5;
    private final static int DEL_WORKEXP_CODE = 6;
    private final static int EDIT_EDUEXP_CODE = 7;
    private final static int DEL_EDUEXP_CODE = 8;
    private final static int M_EDITSKILLS_CODE = 9;
    private final static int GETSKILLS_CODE = 10;
    private final static int HOTSKILLS_CODE = 11;
    private final static int ASKMYTAG_CODE = 12;
    private final static int ASKHOTTAG_CODE = 13;
    private final static int SET_ASKMYTAG_CODE = 14;
    private final static int EDITPRIVACY_CODE = 15;
    private final static int USERINFO_COUNT_CODE = 16;
    /**
     * Shared page size of 20 items. Because it is public, static and not final, any caller can
     * reassign it, and every later reader in the process sees the new value.
     */
    public static int pageSize = 20;
    
    /**
     * Reads the session id afresh on each call rather than caching it. Every URL built below
     * therefore carries whatever session is current at the moment the request is made, and a login
     * change affects only later calls.
     */
    private static String getSessionId(){
        return CSDNApp.getSessionId();
    }
    
    /**
     * Builds MS_HOST + "/api/v2/user/askbbscount?SessionId=<id>&username=<name>". The username is
     * URL-encoded.
     */
    private static String getAskBbsCount(String username){//问答数,论坛数
        StringBuilder mSb = new StringBuilder(Constants.MS_HOST);
        mSb.append("/api/v2/user/askbbscount?");
        // The session id is appended as is, while the username is encoded. The & separator follows
        // the id directly, so username becomes the second query parameter.
        mSb.append("SessionId=").append(getSessionId()).append("&");
        // URLEncoder.encode without a charset uses the platform default encoding. A null username
        // throws here, and the calling method's catch turns that into a null callback.
        mSb.append("username=").append(URLEncoder.encode(username));
        return mSb.toString();
    }
    
    /**
     * Same shape as getAskBbsCount on the /uc/userinfo/count path; the username is again
     * URL-encoded.
     */
    private static String getUserinfoCount(String username){
        StringBuilder mSb = new StringBuilder(Constants.MS_HOST);
        mSb.append("/uc/userinfo/count?");
        mSb.append("SessionId=").append(getSessionId()).append("&");
        mSb.append("username=").append(URLEncoder.encode(username));
        return mSb.toString();
    }
    
    /**
     * Builds one of two skill URLs. The user's own skill list needs the session id, but the
     * hot-skill list is requested with no query string at all. Any flag other than GETSKILLS_CODE
     * or HOTSKILLS_CODE leaves returnUrl null.
     */
    private static String getSkillsUrl(int flag){
        String returnUrl = null;
        switch (flag){
            case GETSKILLS_CODE:
                StringBuilder mSb = new StringBuilder(Constants.MS_HOST);
                mSb.append("/api/v2/user/getskills?");
                mSb.append("SessionId=").append(getSessionId());
                returnUrl = mSb.toString();
                break;
            case HOTSKILLS_CODE:
                StringBuilder builder = new StringBuilder(Constants.MS_HOST);
                builder.append("/api/v2/user/hotskills");
                returnUrl = builder.toString();
                break;
            default:
                break;
        }
        return returnUrl;
    }

    /**
     * Returns only the endpoint plus the session id. The privacy fields reach the server as POST
     * form parameters built in getEditPrivacyResponse's getParams.
     */
    private static String getEditPrivacyUrl(int privacyid, String privacyname, 
            String appname, int ispublic){
        StringBuilder mSb = new StringBuilder(Constants.MS_HOST);
        mSb.append("/api/v2/user/editprivacy?");
        mSb.append("SessionId=").append(getSessionId());
        return mSb.toString();
    }

    /**
     * Shared builder for five endpoints chosen by flag. Only the PROFILE_INFO_CODE branch reads an
     * argument (username), and INDUSTRY_LIST_CODE is the one branch without a session id. The
     * callers send type, value and skillname in their POST bodies instead.
     */
    private static String getUrl(int flag, String type, String value, 
            String skillname, String username){
        String returnUrl = null;
        switch (flag){
            case PROFILE_INFO_CODE:
                StringBuilder myUrl = new StringBuilder(Constants.MS_HOST);
                myUrl.append("/api/v2/user/profileinfo?");
                // For username "alice" this gives MS_HOST +
                // "/api/v2/user/profileinfo?username=alice&SessionId=<id>", with the username
                // URL-encoded.
                myUrl.append("username=").append(URLEncoder.encode(username)).append("&");
                // The session id goes last here, the reverse of the count URLs, where it comes
                // first. The server reads query parameters by name, so the order does not change
                // the request.
                myUrl.append("SessionId=").append(getSessionId());
                returnUrl = myUrl.toString();
                break;
            // The industry list is fetched with no query string, so it does not depend on the
            // current session.
            case INDUSTRY_LIST_CODE:
                StringBuilder industryLit = new StringBuilder(Constants.MS_HOST);
                industryLit.append("/api/v2/user/industrylist");
                returnUrl = industryLit.toString();
                break;
            case USERPRIVACY_CODE:
                StringBuilder userPrivacy = new StringBuilder(Constants.MS_HOST);
                userPrivacy.append("/api/v2/user/userprivacy?");
                userPrivacy.append("SessionId=").append(getSessionId());
                returnUrl = userPrivacy.toString();
                break;
            case EDIT_USERINFO_CODE:
                StringBuilder editUserInfo = new StringBuilder(Constants.MS_HOST);
                editUserInfo.append("/api/v2/user/edituserinfo?");
                editUserInfo.append("SessionId=").append(getSessionId());
                returnUrl = editUserInfo.toString();
                break;
            // The add-skill URL carries only the session id. The skill name travels in the form
            // body built by getAddSkillResponse.
            case ADD_SKILL_CODE:
                StringBuffer addSkill = new StringBuffer(Constants.MS_HOST)
                .append("/api/v2/user/addskill").append("?SessionId=").append(getSessionId());
                returnUrl = addSkill.toString();
                break;
            default:
                break;
        }
        return returnUrl;
    }
    
    /**
     * Chooses between the edit and delete work endpoints by type. Edit puts only the session id in
     * the URL because its fields are posted as form parameters. Delete appends workid to the query
     * because getDelWorkExpResponse sends a GET with no body. For example, workid 42 gives MS_HOST
     * + "/api/v2/user/delworkexp?SessionId=<id>&workid=42".
     */
    private static String getEditWorkUrl(int workid, int orgid, String orgname, String job, 
            String workbegindate, String workenddate, String workdesc, int type){
        String returnUrl = null;
        StringBuffer work;
        switch (type) {
            case EDIT_WORKEXP_CODE:
                work = new StringBuffer(Constants.MS_HOST).append("/api/v2/user/editworkexp")
                    .append("?SessionId=").append(getSessionId());
                returnUrl = work.toString();
                break;
            case DEL_WORKEXP_CODE:
                work = new StringBuffer(Constants.MS_HOST).append("/api/v2/user/delworkexp")
                    .append("?SessionId=").append(getSessionId()).append("&workid=").append(workid);
                returnUrl = work.toString();
                break;
            default:
                break;
        }
        return returnUrl;
    }
    
    /**
     * Chooses the edit or delete education endpoint by type. Unlike the work delete, both branches
     * carry only the session id, because getDelEduExpResponse posts eduid in the form body. The
     * education fields reach the server through the callers' getParams.
     */
    private static String getEditEduUrl(int eduid, String schoolname, String majorstr, 
            String edustartdate, String eduenddate, int degree, int type){
        String returnUrl = null;
        StringBuffer edu;
        switch (type) {
            case EDIT_EDUEXP_CODE:
                edu = new StringBuffer(Constants.MS_HOST).append("/api/v2/user/editeduexp")
                    .append("?SessionId=").append(getSessionId());
                returnUrl = edu.toString();
                break;
            case DEL_EDUEXP_CODE:
                edu = new StringBuffer(Constants.MS_HOST).append("/api/v2/user/deleduexp")
                    .append("?SessionId=").append(getSessionId());
                returnUrl = edu.toString();
                break;
            default:
                break;
        }
        return returnUrl;
    }
    
    /**
     * Endpoint for batch skill editing. delids and newnames are posted as form fields by
     * getMEditSkillsResponse rather than placed in the URL.
     */
    private static String getMEditSkillsUrl(String delids, String newnames){
        StringBuffer prileBuffer = new StringBuffer(Constants.MS_HOST)
        .append("/api/v2/user/meditskills").append("?SessionId=").append(getSessionId());
        return prileBuffer.toString();
    }
    
    /**
     * Fetches a user's profile by GET and reports it through profileInfoCallback. On a reply with
     * code 2000 it passes the parsed ProfileInfo. It passes null when offline, when building the
     * request throws, on a Volley error, on malformed JSON, or on any other code. A code-2000
     * reply with no data also passes null, because getData() is handed on unchanged.
     */
    public static void getProfileInfoResponse(final Activity activity, 
            final ProfileInfoCallback profileInfoCallback, final String username) {
        // Connectivity is checked before any request is built. When offline, a network-error toast
        // is shown and the callback gets null at once, before this method returns. Callers must
        // therefore handle null both synchronously and later from the listeners.
        if (Utils.isConnect(activity)) {
            try {
                // The null arguments fill getUrl parameters that the profile branch does not read;
                // only username is used.
                String url = getUrl(PROFILE_INFO_CODE, null, null, null, username);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The anonymous TypeToken subclass keeps the generic argument
                                    // at run time, so Gson builds a ProfileInfo for the data field
                                    // instead of a generic map. An empty body makes fromJson
                                    // return null, and the getCode() call then throws into the
                                    // catch below, which reports null.
                                    ResponseResult<ProfileInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<ProfileInfo>>(){}
                                            .getType());
                                    // 2000 is the only code treated as success. For a reply shaped
                                    // like {"code":2000,"data":{...}} the data object is passed
                                    // on. For any other code, such as 500, the callback gets null
                                    // and data is ignored even if present.
                                    if(ret.getCode() == 2000) {
                                        ProfileInfo mProfileInfo = ret.getData();
                                        profileInfoCallback.profileInfoCallback(mProfileInfo);
                                    } else {
                                        profileInfoCallback.profileInfoCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    profileInfoCallback.profileInfoCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            // Network failures, timeouts and HTTP error statuses arrive here
                            // instead of in onResponse. After logging, the caller receives null,
                            // the same value used for a bad code.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                profileInfoCallback.profileInfoCallback(null);
                            }
                        });
                // Adding to the shared queue returns immediately. The listeners above run later,
                // when Volley delivers the response or the error.
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                profileInfoCallback.profileInfoCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            profileInfoCallback.profileInfoCallback(null);
        }
    }
    
    /**
     * Fetches the industry list without a session id. It passes the parsed IndustryList to
     * industryListCallback, or null on the same failure paths as getProfileInfoResponse.
     */
    public static void getIndustryListResponse(final Activity activity, 
            final IndustryListCallback industryListCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getUrl(INDUSTRY_LIST_CODE, null, null, null, null);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<IndustryList> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<IndustryList>>(){}
                                            .getType());
                                    // As in the other calls, success needs code 2000. The data
                                    // value is passed through even when it is null.
                                    if(ret.getCode() == 2000) {
                                        IndustryList mIndustryList = ret.getData();
                                        industryListCallback.industryListCallback(mIndustryList);
                                    } else {
                                        industryListCallback.industryListCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    industryListCallback.industryListCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                industryListCallback.industryListCallback(null);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                industryListCallback.industryListCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            industryListCallback.industryListCallback(null);
        }
    }
    
    /**
     * Fetches the current session's privacy settings by GET. The session id in the URL identifies
     * the user, so no username is passed. Every failure path gives null, as in
     * getProfileInfoResponse.
     */
    public static void getUserPrivacyResponse(final Activity activity, 
            final UserPrivacyCallback userPrivacyCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getUrl(USERPRIVACY_CODE, null, null, null, null);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<UserPrivacy> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<UserPrivacy>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        UserPrivacy mUserPrivacy = ret.getData();
                                        userPrivacyCallback.userPrivacyCallback(mUserPrivacy);
                                    } else {
                                        userPrivacyCallback.userPrivacyCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    userPrivacyCallback.userPrivacyCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                userPrivacyCallback.userPrivacyCallback(null);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                userPrivacyCallback.userPrivacyCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            userPrivacyCallback.userPrivacyCallback(null);
        }
    }
    
    /**
     * Posts one profile field as a type/value pair and reports the server's EditUserInfo reply, or
     * null on failure. The URL carries only the session id; type and value go in the form body.
     */
    public static void getEditUserInfoResponse(final Activity activity, final String type, 
            final String value, final EditUserInfoCallback editUserInfoCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getUrl(EDIT_USERINFO_CODE, type, value, null, null);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        EditUserInfo mEditUserInfo = ret.getData();
                                        // A code-2000 reply with no data field is reported as
                                        // null, the same as a failure, so callers cannot tell the
                                        // two apart.
                                        if (mEditUserInfo != null)
                                            editUserInfoCallback.editUserInfoCallback(mEditUserInfo);
                                        else 
                                            editUserInfoCallback.editUserInfoCallback(null);
                                    } else {
                                        editUserInfoCallback.editUserInfoCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    editUserInfoCallback.editUserInfoCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Unlike the other error listeners, this one also toasts the HTTP
                                // status code. The callback is called first. When no HTTP reply
                                // reached the client, networkResponse is null, and the resulting
                                // exception is caught here after the caller has already been told.
                                try {
                                    Log.e("TAG", error.getMessage(), error);
                                    editUserInfoCallback.editUserInfoCallback(null);
                                    Utils.showTextToast(Integer.toString(error.networkResponse.statusCode));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }) {
                            // Volley reads this map when it builds the form-encoded POST body, and
                            // each entry becomes one body field. It is rebuilt on every call from
                            // the final type and value captured above.
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type","application/x-www-form-urlencoded");
                                params.put("type", type);
                                params.put("value", value);
                                return params;
                            }
                        };
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                editUserInfoCallback.editUserInfoCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            editUserInfoCallback.editUserInfoCallback(null);
        }
    }
    
    /**
     * Posts a single skill name to the add-skill endpoint. The reply is parsed as
     * ResponseResult<EditUserInfo>, like the other edit calls, and every failure path yields null.
     */
    public static void getAddSkillResponse(final Activity activity, 
            final AddSkillCallback addSkillCallback, final String skillname) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getUrl(ADD_SKILL_CODE, null, null, skillname, null);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        EditUserInfo mAddSkill = ret.getData();
                                        if (mAddSkill != null)
                                            addSkillCallback.addSkillCallback(mAddSkill);
                                        else 
                                            addSkillCallback.addSkillCallback(null);
                                    } else {
                                        addSkillCallback.addSkillCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    addSkillCallback.addSkillCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                addSkillCallback.addSkillCallback(null);
                            }
                        }) {
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type","application/x-www-form-urlencoded");
                                // skillid is always sent empty, so only skillname varies. For
                                // skillname "Java" the form carries skillid= and skillname=Java.
                                params.put("skillid", "");
                                params.put("skillname", skillname);
                                return params;
                            }
                        };
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                addSkillCallback.addSkillCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            addSkillCallback.addSkillCallback(null);
        }
    }

    /**
     * Sends one work-history entry by POST with every field as a form parameter, and reports
     * EditUserInfo or null. workid is always sent, while orgid is left out when it is -1.
     */
    public static void getEditWorkExpResponse(final Activity activity, 
            final EditWorkExpCallback editWorkExpCallback, final int workid, final int orgid, 
            final String orgname, final String job, final String workbegindate, 
            final String workenddate, final String workdesc) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getEditWorkUrl(workid, orgid, orgname, job, workbegindate, 
                        workenddate, workdesc, EDIT_WORKEXP_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        EditUserInfo mEditWorkExp = ret.getData();
                                        if (mEditWorkExp != null)
                                            editWorkExpCallback.editWorkExpCallback(mEditWorkExp);
                                        else 
                                            editWorkExpCallback.editWorkExpCallback(null);
                                    } else {
                                        editWorkExpCallback.editWorkExpCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    editWorkExpCallback.editWorkExpCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                editWorkExpCallback.editWorkExpCallback(null);
                            }
                        }) {
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type","application/x-www-form-urlencoded");
                                // The params map holds only strings, so ids are converted with
                                // Integer.toString. A workid of 0 is sent as "0", not omitted.
                                params.put("workid", Integer.toString(workid));
                                params.put("orgname", orgname);
                                params.put("job", job);
                                params.put("workbegindate", workbegindate);
                                params.put("workenddate", workenddate);
                                params.put("workdesc", workdesc);
                                // -1 means "no organisation id". With orgid -1 the form leaves out
                                // the orgid key entirely, while any other value, such as 0 or 17,
                                // is sent as its decimal string.
                                if (orgid != -1) {
                                    params.put("orgid", Integer.toString(orgid));
                                }
                                return params;
                            }
                        };
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                editWorkExpCallback.editWorkExpCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            editWorkExpCallback.editWorkExpCallback(null);
        }
    }
    
    /**
     * Deletes a work entry by GET with workid in the query string, so unlike the education delete
     * it needs no getParams override. The zero and null arguments fill getEditWorkUrl's edit-only
     * parameters, which the delete branch does not read.
     */
    public static void getDelWorkExpResponse(final Activity activity, 
            final DelWorkExpCallback delWorkExpCallback, final int workid) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getEditWorkUrl(workid, 0, null, null, null, null, null, DEL_WORKEXP_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        EditUserInfo mDelWorkExp = ret.getData();
                                        if (mDelWorkExp != null)
                                            delWorkExpCallback.delWorkExpCallback(mDelWorkExp);
                                        else 
                                            delWorkExpCallback.delWorkExpCallback(null);
                                    } else {
                                        delWorkExpCallback.delWorkExpCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    delWorkExpCallback.delWorkExpCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                delWorkExpCallback.delWorkExpCallback(null);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                delWorkExpCallback.delWorkExpCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            delWorkExpCallback.delWorkExpCallback(null);
        }
    }
    
    /**
     * Sends one education entry by POST. eduid and degree are converted to decimal strings, and
     * every field is always included; there is no omission rule like the work edit's orgid -1.
     */
    public static void getEditEduExpResponse(final Activity activity, 
            final EditEduExpCallback editEduExpCallback, final int eduid, 
            final String schoolname, final String majorstr, final String edustartdate, 
            final String eduenddate, final int degree) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getEditEduUrl(eduid, schoolname, majorstr, edustartdate, eduenddate, 
                        degree, EDIT_EDUEXP_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        EditUserInfo mEditEduExp = ret.getData();
                                        if (mEditEduExp != null)
                                            editEduExpCallback.editEduExpCallback(mEditEduExp);
                                        else 
                                            editEduExpCallback.editEduExpCallback(null);
                                    } else {
                                        editEduExpCallback.editEduExpCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    editEduExpCallback.editEduExpCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                editEduExpCallback.editEduExpCallback(null);
                            }
                        }) {
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type","application/x-www-form-urlencoded");
                                params.put("eduid", Integer.toString(eduid));
                                params.put("schoolname", schoolname);
                                params.put("majorstr", majorstr);
                                params.put("edustartdate", edustartdate);
                                params.put("eduenddate", eduenddate);
                                params.put("degree", Integer.toString(degree));
                                return params;
                            }
                        };
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                editEduExpCallback.editEduExpCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            editEduExpCallback.editEduExpCallback(null);
        }
    }
    
    /**
     * Deletes an education entry by POST with eduid in the form body. The URL for DEL_EDUEXP_CODE
     * carries only the session id, so the id reaches the server only through getParams below.
     */
    public static void getDelEduExpResponse(final Activity activity, 
            final DelEduExpCallback delEduExpCallback, final int eduid) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getEditEduUrl(eduid, null, null, null, null, 0, DEL_EDUEXP_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        EditUserInfo mDelEduExp = ret.getData();
                                        if (mDelEduExp != null)
                                            delEduExpCallback.delEduExpCallback(mDelEduExp);
                                        else 
                                            delEduExpCallback.delEduExpCallback(null);
                                    } else {
                                        delEduExpCallback.delEduExpCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    delEduExpCallback.delEduExpCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                delEduExpCallback.delEduExpCallback(null);
                            }
                        }) {
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type","application/x-www-form-urlencoded");
                                // This form field is the only place the deleted entry's id is
                                // sent. For eduid 7 the body carries eduid=7.
                                params.put("eduid", Integer.toString(eduid));
                                return params;
                            }
                        };
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                delEduExpCallback.delEduExpCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            delEduExpCallback.delEduExpCallback(null);
        }
    }
    
    /**
     * Edits the skill list in one POST. delids and newnames are forwarded as given, with no
     * splitting or checking, so their format is set by the caller. Reports EditUserInfo or null.
     */
    public static void getMEditSkillsResponse(final Activity activity, 
            final MEditSkillsCallback mMEditSkillsCallback, final String delids, 
            final String newnames) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getMEditSkillsUrl(delids, newnames);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        EditUserInfo mMEditSkills = ret.getData();
                                        if (mMEditSkills != null)
                                            mMEditSkillsCallback.mMEditSkillsCallback(mMEditSkills);
                                        else 
                                            mMEditSkillsCallback.mMEditSkillsCallback(null);
                                    } else {
                                        mMEditSkillsCallback.mMEditSkillsCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mMEditSkillsCallback.mMEditSkillsCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                mMEditSkillsCallback.mMEditSkillsCallback(null);
                            }
                        }) {
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type","application/x-www-form-urlencoded");
                                params.put("delids", delids);
                                params.put("newnames", newnames);
                                return params;
                            }
                        };
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                mMEditSkillsCallback.mMEditSkillsCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            mMEditSkillsCallback.mMEditSkillsCallback(null);
        }
    }
    
    /**
     * Loads the session user's skills as a GetSkill array. An empty list from the server arrives
     * as an empty array, while a missing data field arrives as null, the same as any failure.
     */
    public static void getGetskillsResponse(final Activity activity, 
            final GetskillsCallback mGetskillsCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getSkillsUrl(GETSKILLS_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // GetSkill[] in the TypeToken makes Gson read data as a JSON
                                    // array. An object in that place fails to parse, and the catch
                                    // reports null.
                                    ResponseResult<GetSkill[]> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<GetSkill[]>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        GetSkill[] getSkill = ret.getData();
                                        if (getSkill != null)
                                            mGetskillsCallback.getskillsCallback(getSkill);
                                        else 
                                            mGetskillsCallback.getskillsCallback(null);
                                    } else {
                                        mGetskillsCallback.getskillsCallback(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mGetskillsCallback.getskillsCallback(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                mGetskillsCallback.getskillsCallback(null);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                mGetskillsCallback.getskillsCallback(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            mGetskillsCallback.getskillsCallback(null);
        }
    }
    
    /**
     * Fetches popular skill names as a String array from the hot-skills URL, which has no session
     * id. Its failure handling matches getGetskillsResponse.
     */
    public static void getHotSkillsResponse(final Activity activity, 
            final HotSkillsCallback mHotSkillsCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getSkillsUrl(HOTSKILLS_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<String[]> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<String[]>>(){}
                                            .getType());
                                    if (ret.getCode() == 2000) {
                                        String[] hotSkill = ret.getData();
                                        if (hotSkill != null)
                                            mHotSkillsCallback.hotSkills(hotSkill);
                                        else 
                                            mHotSkillsCallback.hotSkills(null);
                                    } else {
                                        mHotSkillsCallback.hotSkills(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mHotSkillsCallback.hotSkills(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                mHotSkillsCallback.hotSkills(null);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                mHotSkillsCallback.hotSkills(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            mHotSkillsCallback.hotSkills(null);
        }
    }
    
    /**
     * Fetches popular tags as strings. Unlike the calls above, the callback runs only for a
     * code-2000 reply with non-null data. Being offline, a Volley error, a parse failure, another
     * code or missing data all end without calling it, so a caller must not wait on it arriving.
     */
    public static void getAskHotTagsResponse(final Activity activity, 
            final AskHotTagsCallback mAskHotTagsCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getAskTagUrl(ASKHOTTAG_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<String[]> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<String[]>>(){}
                                            .getType());
                                    if (ret.getCode() == 2000) {
                                        String[] hotTags = ret.getData();
                                        if (hotTags != null)
                                            mAskHotTagsCallback.askHotTags(hotTags);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // When offline, only the toast is shown; the callback is not called.
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
    }
    
    //MyTag
    public static class MyTag {
        /**
         * Public fields that Gson fills by reflection, matching JSON keys to the exact field
         * names. tags holds all tags in a single string, not an array, and a key missing from the
         * reply leaves its field at the Java default of 0 or null.
         */
        public long createdAt;
        public int id;
        public String tags;
        public long updatedAt;
        public String userName;
    }
    
    /**
     * Builds the three tag URLs, each on its own path and each with the session id read straight
     * from the application class. Codes other than the three ask-tag codes return null.
     */
    private static String getAskTagUrl(int type){
        String returnUrl = null;
        StringBuffer askTag;
        switch (type) {
            case ASKMYTAG_CODE:
                askTag = new StringBuffer(Constants.MS_HOST).append("/api/askmytag/get")
                    .append("?SessionId=").append(CSDNApp.getSessionId());
                returnUrl = askTag.toString();
                break;
            case ASKHOTTAG_CODE:
                askTag = new StringBuffer(Constants.MS_HOST).append("/api/ask/hot_tags") 
                    .append("?SessionId=").append(CSDNApp.getSessionId());
                returnUrl = askTag.toString();
                break;
            case SET_ASKMYTAG_CODE:
                askTag = new StringBuffer(Constants.MS_HOST).append("/api/askmytag/set")
                    .append("?SessionId=").append(CSDNApp.getSessionId());
                returnUrl = askTag.toString();
                break;
            default:
                break;
        }
        return returnUrl;
    }
    
    /**
     * Fetches the user's saved tags as a MyTag. As with getAskHotTagsResponse, the callback runs
     * only when the code is 2000 and data is present; every other outcome only logs or toasts.
     */
    public static void getAskMyTagResponse(final Activity activity, 
            final AskMyTagCallback askMyTagCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getAskTagUrl(ASKMYTAG_CODE);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<MyTag> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<MyTag>>(){}
                                            .getType());
                                    if (ret.getCode() == 2000) {
                                        MyTag myTag = ret.getData();
                                        if (myTag != null)
                                            askMyTagCallback.askMyTagCallback(myTag);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
    }
    
    /**
     * Saves tags by posting a JSON body instead of form fields. JsonObjectRequest writes
     * jsonObject as the request body and parses the reply into a JSONObject before calling the
     * listener.
     */
    public static void getSetAskMyTagResponse(final Activity activity, 
            final SetAskMyTagCallback setAskMyTagCallback, String tags) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getAskTagUrl(SET_ASKMYTAG_CODE);
                // A null tags argument is sent as an empty string, so the body always holds a
                // string value. For tags null the body is {"tags":""}, and for "a,b" it is
                // {"tags":"a,b"}.
                String s = tags==null?"":tags;
                Map<String, String> map = new HashMap<String, String>();
                map.put("tags", s);
                // The Map constructor declares no checked exception, unlike JSONObject.put, so the
                // body is built here without an inner try.
                JSONObject jsonObject = new JSONObject (map);
                JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url,
                        jsonObject, new Response.Listener<JSONObject>() {
                            // The raw reply is passed on with no code-2000 check, so the callback
                            // must inspect the JSON itself. It is not called on error or when
                            // offline.
                            public void onResponse(JSONObject json) {
                                setAskMyTagCallback.mSetAskMyTagCallback(json);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
    }
    
    /**
     * Updates one privacy setting by POST, with privacyid, privacyname, appname and ispublic in
     * the form body. The callback runs only for a code-2000 reply with data; failures are logged
     * or toasted and the callback is skipped.
     */
    public static void getEditPrivacyResponse(final Activity activity, final int privacyid, 
            final String privacyname, final String appname, final int ispublic, 
            final EditPrivacyCallback mEditPrivacyCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getEditPrivacyUrl(privacyid, privacyname, appname, ispublic);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<EditUserInfo> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<EditUserInfo>>(){}
                                            .getType());
                                    if (ret.getCode() == 2000) {
                                        EditUserInfo mEditUserInfo = ret.getData();
                                        if (mEditUserInfo != null)
                                            mEditPrivacyCallback.editPrivacy(mEditUserInfo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        }) {
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Content-Type","application/x-www-form-urlencoded");
                                params.put("privacyid", Integer.toString(privacyid));
                                params.put("privacyname", privacyname);
                                params.put("appname", appname);
                                // ispublic is sent as its decimal string, so 1 becomes "1". No
                                // range check is made here, so any int reaches the server.
                                params.put("ispublic", Integer.toString(ispublic));
                                return params;
                            }
                        };
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
        }
    }
    
    /**
     * The callback gets UserinfoCount or null on every failure. The username goes into the query
     * URL-encoded.
     */
    public static void getUserinfoCountResponse(final Activity activity, final String username,
            final UserinfoCountCallback mUserinfoCountCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getUserinfoCount(username);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<UserinfoCount> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<UserinfoCount>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        UserinfoCount mUserinfoCount = ret.getData();
                                        if (mUserinfoCount != null)
                                            mUserinfoCountCallback.userinfoCount(mUserinfoCount);
                                        else 
                                            mUserinfoCountCallback.userinfoCount(null);
                                    } else {
                                        mUserinfoCountCallback.userinfoCount(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mUserinfoCountCallback.userinfoCount(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                mUserinfoCountCallback.userinfoCount(null);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                mUserinfoCountCallback.userinfoCount(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            mUserinfoCountCallback.userinfoCount(null);
        }
    }
    
    /**
     * Has the same shape as getUserinfoCountResponse but parses AskBbsCount from the askbbscount
     * URL. null reaches the callback on every failure path, including a code-2000 reply with no
     * data.
     */
    public static void getAskBbsCountResponse(final Activity activity, 
            final String username, final AskBbsCountCallback mAskBbsCountCallback) {
        if (Utils.isConnect(activity)) {
            try {
                String url = getAskBbsCount(username);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ResponseResult<AskBbsCount> ret = new Gson().fromJson(response,
                                            new TypeToken<ResponseResult<AskBbsCount>>(){}
                                            .getType());
                                    if(ret.getCode() == 2000) {
                                        AskBbsCount mAskBbsCount = ret.getData();
                                        if (mAskBbsCount != null)
                                            mAskBbsCountCallback.askBbsCount(mAskBbsCount);
                                        else 
                                            mAskBbsCountCallback.askBbsCount(null);
                                    } else {
                                        mAskBbsCountCallback.askBbsCount(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mAskBbsCountCallback.askBbsCount(null);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                mAskBbsCountCallback.askBbsCount(null);
                            }
                        });
                CSDNApp.mQueue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
                mAskBbsCountCallback.askBbsCount(null);
            }
        } else {
            Utils.showTextToast(activity.getResources().getString(R.string.network_error));
            mAskBbsCountCallback.askBbsCount(null);
        }
    }

    /**
     * Called only with non-null data after a code-2000 reply. Failures never reach it.
     */
    public interface EditPrivacyCallback {
        void editPrivacy(EditUserInfo editUserInfo);
    }
    
    /**
     * Receives the unchecked JSON reply of the tag save. It is not called on failure.
     */
    public interface SetAskMyTagCallback {
        void mSetAskMyTagCallback(JSONObject json);
    }
    
    /**
     * Called only with a non-null MyTag after a code-2000 reply.
     */
    public interface AskMyTagCallback {
        void askMyTagCallback(MyTag myTag);
    }
    
    /**
     * Called only with a non-null array after a code-2000 reply.
     */
    public interface AskHotTagsCallback {
        void askHotTags(String[] hotTags);
    }
    
    /**
     * Receives the skills array or null. null covers both failures and a missing data field.
     */
    public interface GetskillsCallback {
        void getskillsCallback(GetSkill[] skills);
    }
    
    /**
     * Receives hot skill names or null on any failure, including when offline.
     */
    public interface HotSkillsCallback {
        void hotSkills(String[] skills);
    }

    /**
     * Receives null on every failure path, including when offline, so implementations must accept
     * null.
     */
    public interface ProfileInfoCallback {
        void profileInfoCallback(ProfileInfo profileInfo);
    }
    
    public interface IndustryListCallback {
        void industryListCallback(IndustryList industryList);
    }
    
    public interface UserPrivacyCallback {
        void userPrivacyCallback(UserPrivacy userPrivacy);
    }
    
    /**
     * Receives the server's EditUserInfo or null. The same reply type serves the add-skill, work,
     * education and batch-skill calls, each through its own interface.
     */
    public interface EditUserInfoCallback {
        void editUserInfoCallback(EditUserInfo editUserInfo);
    }
    
    public interface AddSkillCallback {
        void addSkillCallback(EditUserInfo editUserInfo);
    }
    
    public interface EditWorkExpCallback {
        void editWorkExpCallback(EditUserInfo editUserInfo);
    }
    
    public interface DelWorkExpCallback {
        void delWorkExpCallback(EditUserInfo editUserInfo);
    }
    
    public interface EditEduExpCallback {
        void editEduExpCallback(EditUserInfo editUserInfo);
    }
    
    public interface DelEduExpCallback {
        void delEduExpCallback(EditUserInfo editUserInfo);
    }
    
    public interface MEditSkillsCallback {
        void mMEditSkillsCallback(EditUserInfo editUserInfo);
    }

    
    /**
     * Receives the counts or null on any failure, including a code-2000 reply with no data.
     */
    public interface UserinfoCountCallback {
        void userinfoCount(UserinfoCount userinfoCount);
    }
    
    /**
     * Receives the counts or null on any failure, including being offline, in which case it is
     * called before the request method returns.
     */
    public interface AskBbsCountCallback {
        void askBbsCount(AskBbsCount bbsCount);
    }

}
