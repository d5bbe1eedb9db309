/*
 * HTTP client for an open-platform SDK, kept as one process-wide instance that holds the
 * application context. Each convenience method builds an OpenHostRequest and calls execute, which
 * may rewrite the URL with applyBoeUrl. execute then runs the request through the globally
 * registered interceptors, in registration order, followed by BuiltInInterceptor and
 * CallServerInterceptor. Failures come back as error responses instead of exceptions. newCall2
 * skips the chain and hands the request to the registered network service or a default one.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.open.aweme.commonbase.net.interceptor.OpenException;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class OpenApiClient {

    public Context context;
    public static volatile OpenApiClient instance;
    /**
     * Static registry shared by all instances: the list fixes chain order, and the map is only
     * consulted to detect a class that is already registered.
     */
    public static volatile CopyOnWriteArrayList<OpenInterceptor> interceptors = new CopyOnWriteArrayList<>();
    public static volatile Map<String, OpenInterceptor> interceptorsByName = new ConcurrentHashMap<>();

    public OpenApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized keeps the check and the two adds atomic among registrants; a null interceptor
     * is ignored, and a later instance of an already registered class is dropped, leaving the
     * first in place.
     */
    public static synchronized void registerInterceptor(OpenInterceptor interceptor) {
        // 按类名去重，防止重复注册
        if (interceptor == null) {
            return;
        }
        String name = interceptor.getClass().getName();
        if (!interceptorsByName.containsKey(name)) {
            interceptors.add(interceptor);
            interceptorsByName.put(name, interceptor);
        }
    }

    /**
     * Double-checked locking on the volatile field: the context is used only by the call that
     * creates the instance, and later contexts are ignored.
     */
    public static OpenApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OpenApiClient.class) {
                if (instance == null) {
                    instance = new OpenApiClient(context);
                }
            }
        }
        return instance;
    }

    public OpenHostResponse execute(OpenHostRequest request) {
        request = applyBoeUrl(request);
        return executeChain(request);
    }

    public OpenHostResponse get2(String url) {
        OpenHostRequest req = new OpenHostRequest.Builder(url).get().build();
        return execute(req);
    }

    public OpenHostResponse getWithHeaders(String url, Map<String, String> headers) {
        OpenHostRequest req = new OpenHostRequest.Builder(url).get().setHeaders(headers).build();
        return execute(req);
    }

    public OpenHostResponse getWithTimeout(String url, Map<String, String> headers, long timeout) {
        // One timeout value is applied to connect, read and write alike.
        OpenHostRequest req = new OpenHostRequest.Builder(url).get().setHeaders(headers)
                .connectTimeOut(timeout)
                .readTimeOut(timeout)
                .writeTimeOut(timeout)
                .build();
        return execute(req);
    }

    public final OpenHostResponse executeChain(OpenHostRequest request) {
        try {
            LinkedList<OpenInterceptor> chain = new LinkedList<>();
            // A new LinkedList per call copies the current interceptors, so registrations made
            // during a request do not alter its chain.
            if (interceptors != null) chain.addAll(interceptors);

            // The two built-in interceptors always come last, after all registered ones.
            chain.add(new BuiltInInterceptor());
            chain.add(new CallServerInterceptor());
            InterceptorChain chainInterceptor = new InterceptorChain(chain, 0, request);
            OpenHostResponse response = chainInterceptor.proceed(request);
            return response;
        } catch (Exception exception) {
            OpenHostResponse response = null;
            if (exception instanceof OpenException) {
                OpenException e = (OpenException) exception;
                response = new OpenHostResponse(e.getErrCode(), e.getErrMsg(),
                        request.getUrl(), OpenNetHeaders.empty, null, e);
            } else {
                response = new OpenHostResponse(-1, exception.getMessage(),
                        request.getUrl(), OpenNetHeaders.empty, null, exception);
            }
            OpenSdkLogger.error("", exception);
            return response;
        }
    }

    public final OpenHostRequest applyBoeUrl(OpenHostRequest request) {
        // Rewriting happens only when the SDK context reports isBoe and the URL starts with one of
        // two fixed https prefixes; that prefix is swapped for its http counterpart and the rest
        // of the URL is kept, while any other URL returns the request untouched.
        if (DouYinSdkContext.inst().isBoe() && request.getUrl() != null) {
            String boeUrl = null;
            if (request.getUrl().startsWith("https://open.douyin.com")) {
                boeUrl = request.getUrl().replaceFirst("https://open.douyin.com",
                        "http://open-boe.douyin.com");
            } else if (request.getUrl().startsWith("https://open-client.douyin.com")) {
                boeUrl = request.getUrl().replaceFirst("https://open-client.douyin.com",
                        "http://open-client-boe.douyin.com");
            } else {
                return request;
            }

            request = new OpenHostRequest.Builder(request)
                    .url(boeUrl)
                    .build();
        }
        return request;
    }

    public IOpenHostNetCall newCall2(OpenHostRequest request) {
        request = applyBoeUrl(request);
        OpenNetworkService networkService = OpenServiceManager.getInst().getService(OpenNetworkService.class);
        // Falls back to DefaultOpenNetworkService when no network service is registered;
        // interceptors do not run on this path.
        if (networkService == null) {
            networkService = new DefaultOpenNetworkService();
        }
        return networkService.newCall(request);
    }

    public OpenHostResponse post2(String url, JSONObject request) {
        OpenHostRequest req = new OpenHostRequest.Builder(url).post(new JsonRequestBody(request)).build();
        return execute(req);
    }

    public OpenHostResponse postWithHeaders(String url, JSONObject request, Map<String, String> headers) {
        OpenHostRequest req =
                new OpenHostRequest.Builder(url).post(new JsonRequestBody(request)).setHeaders(headers).build();
        return execute(req);
    }

    public OpenHostResponse postWithTimeout(String url, JSONObject requestBody,
                                            Map<String, String> headers, long timeout) {
        OpenHostRequest req = new OpenHostRequest.Builder(url)
                .post(new JsonRequestBody(requestBody))
                .setHeaders(headers)
                .connectTimeOut(timeout)
                .readTimeOut(timeout)
                .writeTimeOut(timeout)
                .build();
        return execute(req);
    }

    public OpenHostResponse postForm(String url, Map<String, String> headers,
                                     Map<String, String> params) {
        FormUrlEncodedBody body = new FormUrlEncodedBody();
        // Null params give an empty form body rather than an error.
        if (params != null) {
            body.addParams(params);
        }
        OpenHostRequest request = new OpenHostRequest.Builder(url)
                .post(body)
                .setHeaders(headers)
                .build();
        return execute(request);
    }

    public OpenHostResponse postFormWithParams(String url, Map<String, String> headers,
                                               Map<String, String> params, boolean isUseCommonParams) {
        FormUrlEncodedBody body = new FormUrlEncodedBody();
        if (params != null) {
            body.addParams(params);
        }
        OpenHostRequest request = new OpenHostRequest.Builder(url)
                .post(body)
                .setHeaders(headers)
                .addHostCommonParams(isUseCommonParams)
                .build();
        return execute(request);
    }

}
