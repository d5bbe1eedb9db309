package unnamed;

import android.graphics.Bitmap;
import java.util.List;
import net.torrilor.csdnplus.bean.BlogCatalogueBean;
import net.torrilor.csdnplus.bean.WebJsUpDataBean;

/**
 * What a page's JavaScript asks of the screen showing it. The web views call one set of names,
 * the screens define another; each call the web views make hands on to the screens' name for it.
 * A screen defines only what it cares for; the rest do nothing.
 */
public interface WebJsCallback {

    /** True when the screen reloads the page itself; false lets the web view reload it. */
    default boolean onRefreshPage() {
        return onReload();
    }

    default boolean onReload() {
        return onReloadRequested();
    }

    default boolean onReloadRequested() {
        return false;
    }

    default void onShowClose(boolean show) {
        onCloseVisible(show);
    }

    default void onCloseVisible(boolean show) {
        onCloseImageVisibility(show);
    }

    default void onCloseImageVisibility(boolean show) {
    }

    default void onShowShare(boolean show) {
        onShareVisible(show);
    }

    default void onShareVisible(boolean show) {
        onMoreImageVisibility(show);
    }

    default void onMoreImageVisibility(boolean show) {
    }

    default void onChangeNaviTitle(String title) {
        onTitle(title);
    }

    default void onTitle(String title) {
        onTitleReceived(title);
    }

    default void onTitleReceived(String title) {
    }

    default void onHiddenNaviTitle(boolean hidden) {
        onTitleHidden(hidden);
    }

    default void onHideNaviTitle(boolean hidden) {
        onTitleHidden(hidden);
    }

    default void onTitleHidden(boolean hidden) {
    }

    /** The page's navigation bar colours, as JSON. */
    default void onChangeNavigationColor(String json) {
        onNavigationStyle(json);
    }

    default void onNavigationStyle(String json) {
        onJsMessage(json);
    }

    default void onJsMessage(String msg) {
        onNavJson(msg);
    }

    default void onNavJson(String json) {
    }

    default void onRefreshUrl(boolean refresh) {
        onRefreshEnabled(refresh);
    }

    default void onRefreshEnabled(boolean enabled) {
    }

    default void onRecommendPositions(List<WebJsUpDataBean> data) {
        onWebJsData(data);
    }

    default void onWebJsData(List<WebJsUpDataBean> data) {
    }

    default void onScrollTo(float y) {
        onScrollToOffset(y);
    }

    default void onScrollToOffset(float y) {
    }

    default void onCatalogue(List<BlogCatalogueBean> data) {
    }

    default void onWebHeight(float height) {
    }

    default void onPageScroll(int scrollY, int scrollX) {
    }

    default void onSlideData(String json) {
    }

    default void onLogOut() {
    }

    default void onWebBack() {
    }

    default void onRewardSuccess() {
    }

    default void onRemoveActivityView() {
    }

    default void onShareUrl(String shareUrl) {
    }

    default void onShareImage(Bitmap bitmap) {
        onShareBitmap(bitmap);
    }

    default void onShareBitmap(Bitmap bitmap) {
    }

    default void onShareBitmapWithUrl(Bitmap bitmap, String imageUrl, String pageUrl) {
    }

    default void onShareImageWithText(Bitmap bitmap, String title, String content) {
    }

    default void onIconReceived(Bitmap icon) {
    }

    default void onStateChanged(boolean opaqueStatusBar) {
    }

    default void onLoadingChanged(boolean loading) {
    }
}
