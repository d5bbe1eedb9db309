/*
 * Gives each request method enum constant's ordinal a case number for switch statements: GET maps
 * to 1, DELETE to 2, HEAD to 3, and all others stay 0.
 */
package unnamed;

import com.github.kittinunf.fuel.core.Method;

/**
 * Ordinal lookup table for switching on fuel's {@link Method}.
 */
public final class HttpMethodSwitchMap {
    public static final int[] $SwitchMap$com$github$kittinunf$fuel$core$Method = new int[Method.values().length];

    static {
        $SwitchMap$com$github$kittinunf$fuel$core$Method[Method.GET.ordinal()] = 1;
        $SwitchMap$com$github$kittinunf$fuel$core$Method[Method.DELETE.ordinal()] = 2;
        $SwitchMap$com$github$kittinunf$fuel$core$Method[Method.HEAD.ordinal()] = 3;
    }
}
