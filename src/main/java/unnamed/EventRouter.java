/*
 * Static holder for three swappable collaborators: a listener registry, a navigator and an object
 * factory, each starting as its Default singleton. dispatch and startActivity only forward to
 * whichever registry and navigator are current. Passing null to a setter restores the default.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

public class EventRouter {

    @NonNull
    public static ListenerRegistry dispatcher = DefaultListenerRegistry.INSTANCE;

    @NonNull
    public static Navigator navigator = DefaultNavigator.INSTANCE;

    @NonNull
    public static ObjectFactory logger = DefaultObjectFactory.INSTANCE;
    @NonNull
    public static ObjectFactory getLogger() {
        return logger;
    }
    public static <T extends HandlerChain> void dispatch(T t, Class<? extends ModelObserver<T>> argClass) {
        dispatcher.registerListener(t, argClass);
    }

    public static void setNavigator(Navigator navigator) {
        if (navigator == null) {
            // Reassigns the parameter, so the field below receives the default rather than null.
            navigator = DefaultNavigator.INSTANCE;
        }
        EventRouter.navigator = navigator;
    }

    public static void setDispatcher(ListenerRegistry dispatcher) {
        if (dispatcher == null) {
            dispatcher = DefaultListenerRegistry.INSTANCE;
        }
        EventRouter.dispatcher = dispatcher;
    }

    public static void setLogger(ObjectFactory logger) {
        if (logger == null) {
            logger = DefaultObjectFactory.INSTANCE;
        }
        EventRouter.logger = logger;
    }

    public static int startActivity(@NonNull ItemHolder request, @NonNull Intent intent) {
        return navigator.startActivity(request, intent);
    }
}
