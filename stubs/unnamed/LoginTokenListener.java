// Stand-in for the ShanYan one-key (carrier) phone login SDK under the names the code gives it (see also
// com.chuanglan.shanyan_sdk): result of the login on the login page (the token).
package unnamed;

public interface LoginTokenListener {
    void onTokenResult(int code, String result);
}
