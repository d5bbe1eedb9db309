// Stand-in for the Alibaba Cloud device-risk SDK (net.security.device): it needs the risk service, which cannot be
// reached here, so init reports a failure code (INIT_FAILED, the stand-in's own) and sessions carry that code.
package net.security.device.api;

public interface SecurityInitListener {

    void onInitFinish(int resultCode);
}
