// Stand-in for the ShanYan one-key (carrier) phone login SDK under the names the code gives it (see also
// com.chuanglan.shanyan_sdk): events on the login page.
package unnamed;

public interface LoginActionListener {
    void onAction(int processCode, int value, String token);
}
