// Stand-in for the Pangle / CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk): the mediation side of a loaded splash ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {

    void destroy();
}
