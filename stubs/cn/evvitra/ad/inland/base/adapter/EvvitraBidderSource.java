// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.base.adapter;

/**
 * Why a bid was won or lost, reported back to the SDK.
 */
public enum EvvitraBidderSource {
    OtherReason
}
