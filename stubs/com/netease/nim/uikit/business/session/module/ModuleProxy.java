// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which is not available; the served NIM SDK (com.netease.nimlib) builds and sends messages.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The chat screen's side of a session: it sends what actions build.
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage message);
}
