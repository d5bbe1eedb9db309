// Stand-in for Intel Open WebRTC Toolkit (owt), its conference client: the callback of an asynchronous action.
package owt.base;

public interface ActionCallback<T> {

    void onSuccess(T result);

    void onFailure(OwtError error);
}
