// Stand-in for the Evvitra ad network's GroMore adapter pieces that are not in the tree. The Evvitra SDK stand-in never loads an ad, so these are never filled.
package cn.evvitra.ad.gromore.adapter;

public interface EvvitraADWinPriceListener {
    void notifyWinPrice();
}
