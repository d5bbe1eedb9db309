// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud), a whole JS engine host that is not brought in: answers a mini program's event.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {

    void invoke(Object data);
}
