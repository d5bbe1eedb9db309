/*
 * Logs in only through the saved session: the login name comes from stored preferences, and the
 * fallback login returns null, so run yields null when the session fails.
 */
package net.torrilor.csdnplus.flow;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.User;
import net.torrilor.csdnplus.exception.CSDNException;

/**
 * 用session自动登陆
 *
 */
public class AutoLoginFlow extends LoginFlow<Void> {

	public AutoLoginFlow(Listener<User> listener) {
		super(listener);
		if (CSDNApp.loginPref != null) {
			this.setLogin(CSDNApp.loginPref.getString("login", ""));
		}
	}

	@Override
	protected ResponseResult<User> login(Void param) throws CSDNException {
		return null;
	}

}
