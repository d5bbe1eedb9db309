/*
 * Turns ApiCallback calls into a single onResult(success, data, throwable) call.
 */
package unnamed;

/**
 * 网络请求回调
 */
public abstract class ResponseCallback<T> implements ApiCallback<T> {

    abstract public void onResult(boolean success, T data, Throwable throwable);

    @Override
    public void onFailure(ApiCall<T> call, Throwable t) {
        onResult(false, null, t);
    }


    @Override
    public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
        // A missing response or body is a failure with a null throwable, which tells it apart from
        // onFailure.
        if (response == null || response.getBody() == null) {
            onResult(false, null, null);
        } else {
            onResult(true, response.getBody(), null);
        }
    }
}
