/*
 * Drives phone-number sign-up against Constants.MS_HOST through Volley requests on the app-wide
 * queue. requestCode asks the server to send an SMS code. verifiSecuCode posts the mobile and code
 * and, on a true status, chains into registerUsername. That method posts the mobile, the username
 * and the DES-encrypted password, stores the returned tgc through saveTgc and hands the raw body
 * to the RegisterCallback. Each network call first checks connectivity and shows a progress
 * dialog, and replies are parsed as JSON whose "status" string is "true" or "false", with
 * "message" toasted on false.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SwitchLoginActivity;

import org.json.JSONObject;

public class RegisterUtils {
	private static String requestCode = null;
	
	/**
	 *  
	 * @param flag :请求标记，0请求验证码，1验证验证码，2注册用户
	 * @param photonumber
	 * @param code
	 * @param username
	 * @param password
	 * @return
	 */
	private static String getUrl(int flag, String photonumber, String code, String username, String password) {
		// flag picks the endpoint: 0 puts the mobile in the query string, while 1 and 2 return
		// bare URLs ending in "?" because their fields go as POST params; code, username and
		// password are not read here, and any other flag returns null.
		String url = null;
		switch (flag) {
		case 0:
			StringBuffer codestr = new StringBuffer(Constants.MS_HOST)
					.append("/v1/send_code")
					.append("?mobile=")
					.append(photonumber);
			url = codestr.toString();
			break;
		case 1:
			url = new StringBuffer(Constants.MS_HOST).append("/v1/check_mobileCode?").toString();
			break;
		case 2:
			url = new StringBuffer(Constants.MS_HOST).append("/v2/create_mobileUser").append("?").toString();
			break;
		}
		return url;
	}

	public static void requestCode(final Activity mActivity, String mobile, final Runnable succ) {
		if(Utils.isConnect(mActivity)){
			try {
				String load_securitycode_text = mActivity.getResources()
						.getString(R.string.loadsecurity_code);
				Utils.showDialog(mActivity, load_securitycode_text);
				int method = Request.Method.GET;
				String url=getUrl(0,mobile,"","","");
				StringRequest stringRequest=new StringRequest(method, url,new Response.Listener<String>() {
					
					@Override
					public void onResponse(String body) {
						try {
							JSONObject obj=new JSONObject(body);
							// Only a "true" status runs succ; any other status, including values
							// other than "false", leaves it unrun.
							if(obj.getString("status").equals("true")){
								if(succ != null){
									succ.run();
								}
							}else if(obj.getString("status").equals("false")){
								Utils.showTextToast(obj.getString("message"));
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Reached after either status and after a parse error, so the dialog
						// closes whatever the body holds; only the error listener closes it on a
						// network failure.
						Utils.dismissDialog();
					}
					
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						Utils.dismissDialog();
					}
				});
				
				CSDNApp.mQueue.add(stringRequest);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Utils.showTextToast(mActivity.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * 验证短信验证码，成功后注册用户
	 */

	public static void verifiSecuCode(final Activity mActivity,final String mobile, final String code,final String username, final String password,final RegisterCallback registerCallback) {
		if(Utils.isConnect(mActivity)){
			String string_register = mActivity.getResources().getString(R.string.registering);
			Utils.showDialog(mActivity, string_register);
			// The code is not in this URL; getParams below sends mobile and code as form fields of
			// the POST.
			String url=getUrl(1, mobile, "", "", ""); 
			RequestQueue requestQueue=CSDNApp.mQueue;
			StringRequest stringRequest=new StringRequest(Request.Method.POST,url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try{
								JSONObject obj=new JSONObject(response);
								if(obj.getString("status").equals("true")){
									// Sets the login screen's static flag before registering;
									// saveTgc clears it again once registration reports success.
									SwitchLoginActivity.isVerifiSecuCodeFlag=true;
									// The progress dialog is left open on this path, and
									// registerUsername's success handler does not dismiss it
									// either.
									registerUsername(mActivity,mobile,username,password,registerCallback);
								}else if(obj.getString("status").equals("false")){
									Utils.showTextToast(obj.getString("message"));
									Utils.dismissDialog();
								}
							} catch(Exception ex){
								ex.printStackTrace();
								Utils.dismissDialog();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
							Utils.dismissDialog();
						}
					}){
				// Volley calls getParams when building the POST body, reading the captured final
				// mobile and code.
				protected Map<String,String> getParams()
				{
					Map<String,String> params = new HashMap<String,String>(); 
					params.put("mobile", mobile);
					params.put("code", code);
					return params;
				}
			};
			requestQueue.add(stringRequest);
		}else{
			Utils.showTextToast(mActivity.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * 通过手机号和用户名注册用户
	 * @param mActivity
	 * @param mobile 手机号
	 * @param username 用户名
	 * @param password 密码
	 * @param registerCallback 回调函数
	 */
	public static void registerUsername(final Activity mActivity,final String mobile,final String username, final String password,final RegisterCallback registerCallback) {
		if(Utils.isConnect(mActivity)){
			String string_register = mActivity.getResources().getString(R.string.registering);
			Utils.showDialog(mActivity, string_register);
			String url = getUrl(2, mobile, "", "", "");
			
			RequestQueue requestQueue=CSDNApp.mQueue;
			StringRequest stringRequest=new StringRequest(Request.Method.POST,url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								// saveTgc swallows its own exceptions, so the callback always
								// receives the raw body after the stored login data is written,
								// even when status is "false".
								saveTgc(response,username,password);
								registerCallback.register(response);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
							Utils.dismissDialog();
						}
					}){
				protected Map<String,String> getParams() { 
					// Only the encrypted form is sent; saveTgc gets the plain password but only
					// removes any stored password.
					String encodePassword = SecurityUtil.DESEncrypt(password);
					Map<String,String> params = new HashMap<String,String>(); 
					params.put("mobile", mobile);
					params.put("username", username);
					params.put("password", encodePassword); 
					return params;
				} 
			};
			requestQueue.add(stringRequest);
		}else{
			Utils.showTextToast(mActivity.getResources().getString(R.string.network_error));
		}
	}

	/**
	 * 保存用户信息
	 */

	public static void saveTgc(String body, String username, String password) {
		try {
			JSONObject obj = new JSONObject(body);
			// A missing status throws JSONException, which is caught and only printed; on "true",
			// a missing tgc throws after the flag is cleared but before any preference is written.
			if (obj != null) {
				if (obj.getString("status").equals("true")) {
					SwitchLoginActivity.isVerifiSecuCodeFlag = false;
					String tgc = obj.getString("tgc");
					// Three separate edit/commit calls store the TGC and the user name and remove
					// any saved password instead of storing the new one.
					CSDNApp.loginPref.edit().putString("TGC", tgc).commit();
					CSDNApp.loginPref.edit().putString("loginUserName", username)
							.commit();
					CSDNApp.loginPref.edit()
							.remove("loginPassWord").commit();
				} else {
					if (obj.getString("status").equals("false")) {
						Utils.showTextToast(obj.getString("message"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查是否输入正确验证码
	 */
	public static boolean isCorrectSecuCode(String secucode,
			String tvcontent) {
		boolean iscode = false;
		try {
			// A null secucode gives false, and so does a null tvcontent, since equals(null) is
			// false.
			if (secucode != null && secucode.equals(tvcontent)) {
				iscode = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return iscode;
	}

	/**
	 * 验证手机号是否合法
	 */

	public static boolean isMobile(String str) {
		// The whole string must be 11 digits starting with 1; e.g. 12345678901 passes, 2345678901
		// fails, and a null str throws.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	
	/**
	 * Receives the raw registration response body, whatever its status.
	 */
	public interface RegisterCallback{
		void register(String body);
	}

}
