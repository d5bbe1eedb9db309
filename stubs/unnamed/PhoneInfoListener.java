// Stand-in for the ShanYan one-key (carrier) phone login SDK under the names the code gives it (see also
// com.chuanglan.shanyan_sdk): result of the number pre-fetch.
package unnamed;

public interface PhoneInfoListener {
    void onPhoneInfo(int code, String result);
}
