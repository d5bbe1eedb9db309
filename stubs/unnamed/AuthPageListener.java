// Stand-in for the ShanYan one-key (carrier) phone login SDK under the names the code gives it (see also
// com.chuanglan.shanyan_sdk): result of opening the login page.
package unnamed;

public interface AuthPageListener {
    void onAuthPageResult(int code, String result);
}
