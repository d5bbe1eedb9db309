/*
 * Observer of PageRouteHandler models that also receives request results.
 */
package unnamed;

public interface RequestListener2 extends ModelObserver<PageRouteHandler> {

    void onRequestResult(PageRouteHandler requestItem);
}
