/*
 * Router chain step that merges any parameter map stored under a fixed key into the holder's URI,
 * then always hands off to the next step, so downstream steps see the merged URI.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * URI参数追加的拦截器
 */
public class UriParamAppendInterceptor implements ResultCallback2 {
    public static final String URI_APPEND_PARAMS_KEY = "com.sankuai.waimai.router.UriParamInterceptor.uri_append_params";

    @Override
    public void onResult(@NonNull ItemHolder holder, @NonNull RouterChain chain) {
        appendParams(holder);
        chain.next();
    }

    public void appendParams(@NonNull ItemHolder holder) {
        // 对最终URI追加参数
        Map<String, String> paramsAppend = holder.get(Map.class, URI_APPEND_PARAMS_KEY);
        // When the lookup yields null, the URI is left unchanged.
        if (paramsAppend != null) {
            holder.setUri(KeyNormalizer.merge(holder.getUri(), paramsAppend));
        }
    }
}
