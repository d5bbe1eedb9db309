// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.core.bean;

/**
 * Price of a loaded ad.
 */
public class UMNEcpmInfo {
    public String ecpm;

    public String getEcpm() {
        return ecpm;
    }
}
