/*
 * Declares the methods a page calls by name from JavaScript, so renaming a method changes what the
 * page can call. Every method returns void, and parameters are only strings, booleans, ints or a
 * string array; structured data therefore arrives as JSON text for the implementation to parse.
 */
package unnamed;

/**
 * The calls a page's JavaScript makes on the app through the object both web views add to it.
 */
public interface JsBridge {

    void actionFinish(String json);

    void bindaccountfromorder(String order);

    void changenavigationcolor(String json);

    void csdnActivityOpenUrl(String url);

    void csdnChangeNaviTitle(String title);

    void csdnHiddenNaviTitle(boolean hidden);

    void csdnImagesPreview(String json);

    void csdnLogOut();

    void csdnPermissionApply(String json);

    void csdnRefreshPage();

    void csdnRemoActivityView();

    void csdnShareUserInfo(String json);

    void csdnWebBack();

    void csdnappStartTinyapp(String json);

    void csdnapppop();

    void csdnapptrack(String key, String value);

    void csdncatelogueinfo(String json);

    void csdnchangeref(String json);

    void csdnclosedialog();

    void csdndownloadfile(String json);

    void csdngivereward();

    void csdngrlist();

    void csdngrsuccess();

    void csdnjumpnewdialog(String json);

    void csdnjumpnewpage(String json);

    void csdnopencatelogue(String json);

    void csdnrecommendpos(String json);

    void csdnrefreshurl(boolean refresh);

    void csdnshowToast(String content);

    void csdnshowbubble(String content);

    void csdnshowclose(boolean show);

    void csdnshowshare(boolean show);

    void csdntrackclick(String json);

    void csdntrackevent(String json);

    void csdntrackexpo(String json);

    void csdnwebheight(String height);

    void csdnwebscrollto(String distance);

    void getAppVersion();

    void getDevice();

    void getNetwork();

    void getSlideData(String json);

    void isIos();

    /**
     * Called from the script JsInjector adds to pre blocks, with the block's outer HTML and the
     * computed background colour of its code element.
     */
    void onClickCode(String code, String color);

    /**
     * Receives window.performance.timing serialized as JSON text by the script JsInjector runs
     * after a load.
     */
    void onPerformanceLoadFinish(String json);

    /**
     * Called from the image script in JsInjector with the URLs of all images wider than 80 px and
     * the URL of the tapped one.
     */
    void openImage(String[] imgs, String img);

    void pageScroll(int scrollY, int scrollX);

    void resize();

    void setNaviBarHidden(boolean hidden);

    void shareWeb(String url);

    void shareWebInfo(String json);

    void takePhoto();

    void webViewLongPress(String text, String title);
}
