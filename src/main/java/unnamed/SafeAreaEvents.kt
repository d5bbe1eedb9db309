/*
 * Sends a provider view's safe-area insets and frame to React Native. emitSafeAreaEvent just
 * delegates, and the event, tagged with surface and view id, is dispatched only if a dispatcher
 * exists for that view.
 */
package unnamed

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.th3rdwave.safeareacontext.SafeAreaProvider

fun emitSafeAreaEvent(provider: SafeAreaProvider, insets: SafeAreaInsets, frame: SafeAreaFrame){ dispatchSafeAreaEvent(provider, insets,frame) }
fun dispatchSafeAreaEvent(provider: SafeAreaProvider, insets:SafeAreaInsets, frame:SafeAreaFrame) {
    val reactContext = provider.context as ReactContext
    val viewId = provider.id
    val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, viewId)
    eventDispatcher?.dispatchEvent(SafeAreaChangeEvent(SurfaceIdUtils.getSurfaceId(reactContext), viewId, insets, frame))
}
