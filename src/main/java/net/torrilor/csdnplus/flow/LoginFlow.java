/*
 * Base login sequence producing a User. run first asks the server for the user of the stored
 * session id, and calls the subclass login only when that yields null. On a successful login it
 * saves the ticket, login name, session id, expiry and user info to LoginPrefs, then calls
 * RequestData2.requestCsdnIdentity with the user name. Subclasses set the login field, and it is
 * saved only on this path.
 */
package net.torrilor.csdnplus.flow;

import com.android.volley.Request.Method;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.LoginPrefs;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SwitchLoginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.User;
import net.torrilor.csdnplus.exception.CSDNException;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * 登陆流程基类。先尝试用已保存的session获取用户，失败时调用子类实现的登陆方式。
 * 
 */
public abstract class LoginFlow<T> extends Flow<T, User> {

	private String login;

	public LoginFlow(Listener<User> listener, T param) {
		super(listener, param);
	}

	public LoginFlow(Listener<User> listener) {
		this(listener, null);
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	@Override
	protected User run(T param) throws CSDNException {
		User user = requestUserBySession();
		if (user == null) {
			ResponseResult<User> dd = login(param);
			// A null result or any code other than 2000 leaves user null, which reaches the
			// listener as a null result rather than an error.
			if (dd != null && dd.code == 2000) {
				user = dd.data;
				if(user!=null){
					LoginPrefs.setTGC(user.getTgc());
					LoginPrefs.setLogin(this.login);
					LoginPrefs.setSessionId(dd.sessionId);
					LoginPrefs.setSessionExpired(dd.sessionExpired);
					LoginPrefs.setUserInfo(user.getUserInfo());
					RequestData2.requestCsdnIdentity(CSDNApp.getInstance(), user.getUserName());
				}
			}
		}
		return user;
	}

	protected abstract ResponseResult<User> login(T param)
			throws CSDNException;

	protected User requestUserBySession() {
		String url;
		if (Utils.isConnect(CSDNApp.getInstance())) {
			// Without a stored session id no request is made, so run goes straight to login.
			if (StringUtils.isEmpty(CSDNApp.getSessionId())) {
				return null;
			}
			url = Constants.MS_HOST + "/authentication/getUser?SessionId="
					+ CSDNApp.getSessionId();
			RequestFuture<String> future = RequestFuture.newFuture();
			StringRequest networkResponseRequest = new StringRequest(
					Method.GET, url, future, future);
			CSDNApp.mQueue.add(networkResponseRequest);
			String str;
			try {
				str = future.get();
				Gson gson = new Gson();
				ResponseResult<User> dd = gson.fromJson(str,
						new TypeToken<ResponseResult<User>>() {
						}.getType());
				// Only a 2000 reply refreshes the stored expiry and user info; other codes and any
				// exception fall through to null.
				if (dd.code == 2000) {
					LoginPrefs.setSessionExpired(dd.sessionExpired);
					LoginPrefs.setUserInfo(dd.data.getUserInfo());
					return dd.data;
				}
			} catch (Exception ee) {
				SwitchLoginActivity.msg = ee.getMessage();
				ee.printStackTrace();
			}
			return null;
		} else {
			// When offline, a toast is shown and null is returned, so run still tries the subclass
			// login.
			Utils.showTextToast(CSDNApp.getInstance().getResources().getString(R.string.network_error));
			return null;
		}
	}
}
