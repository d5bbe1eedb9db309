package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The classes registered for each interface, by key. RouterInitializer registers them the first
 * time they are asked for.
 */
public class ServiceRegistry {
    public static final Map<Class<?>, Map<String, Class<?>>> registered = new HashMap<>();

    public static final LazyInitializer loader = new LazyInitializer("ServiceLoader") {
        @Override
        public void doInit() {
            RouterInitializer.registerRouters();
        }
    };

    /**
     * A later class under the same key replaces the earlier one. The singleton flag is not used:
     * each class is made once per handler it is told about.
     */
    public static synchronized void l(Class<?> type, String key, Class<?> impl, boolean singleton) {
        Map<String, Class<?>> impls = registered.get(type);
        if (impls == null) {
            impls = new LinkedHashMap<>();
            registered.put(type, impls);
        }
        impls.put(key, impl);
    }

    public static Collection<Class<?>> get(Class<?> type) {
        loader.onStart();
        synchronized (ServiceRegistry.class) {
            Map<String, Class<?>> impls = registered.get(type);
            return impls == null ? new ArrayList<>() : new ArrayList<>(impls.values());
        }
    }
}
