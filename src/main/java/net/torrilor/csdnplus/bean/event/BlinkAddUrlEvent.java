/*
 * Carries one URL string, set once by the constructor and stored as given.
 */
package net.torrilor.csdnplus.bean.event;

public class BlinkAddUrlEvent {
    public String url;

    public BlinkAddUrlEvent(String url) {
        this.url = url;
    }
}
