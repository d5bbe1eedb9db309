// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud), a whole JS engine host that is not brought in: a running mini program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {

    boolean isRunning();

    boolean sendUniMPEvent(String event, Object data);
}
