// Stand-in for the ShanYan one-key (carrier) phone login SDK under the names the code gives it (see also
// com.chuanglan.shanyan_sdk): result of init.
package unnamed;

public interface SdkInitListener {
    void onInitResult(int code, String result);
}
