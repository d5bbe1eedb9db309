package unnamed;

import java.util.HashMap;

/**
 * Extra values a card holder gets with its item (listeners, source names, page traces), by key.
 */
public class RequestParams2 extends HashMap<String, Object> {
}
