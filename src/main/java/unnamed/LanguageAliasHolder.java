package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Language names that CodeView knows under another name, alias to name.
 */
public class LanguageAliasHolder {
    public static class Registry {
        public static final Map<String, String> aliases = new HashMap<>();
    }
}
