/*
 * Maps activity classes to small JSON strings that carry a page key and a path, and turns them
 * into PageTrace objects on request. The static block builds each entry with buildPageJson when
 * the class loads. getPageTrace looks up a class, parses the matching string with Gson, and
 * returns null whenever there is no usable entry.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.activity.CollectDetailActivity;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.activity.AddFocusActivity;
import net.torrilor.csdnplus.module.search.SearchActivity;

public class PageRouteRegistry {

    /**
     * Keyed by activity class, with values built by buildPageJson.
     */
    public static ConcurrentHashMap<Class, String> pageKeysByActivity;

    public static final String allModuleKey = "bbs.allmodule";

    public static final String allModulePath = "app.devhub.example/bbs/allmodule";

    public static final String blogKey = "me.blog";

    public static final String otherBlogKey = "other.blog";

    /**
     * blogKey and otherBlogKey both pair with this path, and the two medal keys likewise share
     * medalPath.
     */
    public static final String blogPath = "app.devhub.example/me/blog";

    public static final String bbsKey = "me.bbs";

    public static final String bbsPath = "app.devhub.example/me/bbs";

    public static final String privateArticlesKey = "me.privatearticles";

    public static final String privateArticlesPath = "app.devhub.example/me/privatearticles";

    public static final String footprintKey = "me.footprint";

    public static final String footprintPath = "app.devhub.example/me/footprint";

    public static final String groupKey = "me.group";

    public static final String groupPath = "app.devhub.example/me/group";

    public static final String otherGroupKey = "other.group";

    public static final String otherGroupPath = "app.devhub.example/other/group";

    public static final String favKey = "me.fav";

    public static final String favPath = "app.devhub.example/me/fav";

    public static final String favDetailKey = "fav.detail";

    public static final String favDetailPath = "app.devhub.example/fav/detail";

    public static final String booklistKey = "me.booklist";

    public static final String booklistPath = "app.devhub.example/me/booklist";

    public static final String medalKey = "me.medal";

    public static final String otherMedalKey = "other.medal";

    public static final String medalPath = "app.devhub.example/me/medal";

    public static final String courseListKey = "course.list";

    public static final String courseListPath = "app.devhub.example/study/course/list";

    public static final String ebookListKey = "ebook.list";

    public static final String ebookListPath = "app.devhub.example/study/ebook/list";

    public static final String courseDetailKey = "course.detail";

    public static final String courseDetailPath = "app.devhub.example/study/course/detail";

    public static final String bbsDetailKey = "bbs.detail";

    /**
     * Unlike the other paths, this one ends in a topicid query parameter that has no value.
     */
    public static final String bbsDetailPath = "app.devhub.example/bbs/detail?topicid=";

    public static final String bbsPostKey = "bbs.post";

    public static final String bbsPostPath = "app.devhub.example/bbs/post";

    public static final String recommendUserKey = "me.recommenduser";

    public static final String recommendUserPath = "app.devhub.example/me/recommenduser";

    public static final String settingKey = "me.setting";

    public static final String settingPath = "app.devhub.example/me/setting";

    public static final String messageKey = "message";

    public static final String messagePath = "app.devhub.example/message";

    public static final String qrCodeKey = "me.qrcode";

    public static final String qrCodePath = "app.devhub.example/me/qrcode";

    public static final String otherKey = "other";

    public static final String otherPath = "app.devhub.example/other";

    public static final String searchHomeKey = "search.home";

    public static final String searchHomePath = "app.devhub.example/search/home";


    static {
        pageKeysByActivity = new ConcurrentHashMap<>();
        // Entries are registered once, at class load. Activities not listed here get null from
        // getPageTrace.
        pageKeysByActivity.put(CollectDetailActivity.class, buildPageJson(favDetailKey, favDetailPath));
        pageKeysByActivity.put(AddFocusActivity.class, buildPageJson(recommendUserKey, recommendUserPath));
        pageKeysByActivity.put(SetActivity.class, buildPageJson(settingKey, settingPath));
        pageKeysByActivity.put(SearchActivity.class, buildPageJson(searchHomeKey, searchHomePath));
    }

    public static String buildPageJson(String pageKey, String path) {
        // Concatenates the two values into a two-field JSON object. For example, (me.setting,
        // app.devhub.example/me/setting) gives
        // {"pageKey":"me.setting","path":"app.devhub.example/me/setting"}.
        return "{" + "\"pageKey\"" + ":" + "\"" + pageKey + "\"" + "," + "\"path\"" + ":" + "\"" + path + "\"" + "}";
    }

    public static PageTrace getPageTrace(Class cls) {
        // A null or empty map returns null before any lookup happens.
        if (pageKeysByActivity == null || pageKeysByActivity.size() <= 0) {
            return null;
        }
        try {
            // A class that was never registered yields null here. A null cls makes
            // ConcurrentHashMap.get throw, and the catch below turns that into a null result.
            String pageKeyJson = pageKeysByActivity.get(cls);
            if (StringUtils2.isNotEmpty(pageKeyJson)) {
                // A new Gson instance parses the stored JSON into a PageTrace on every call.
                return new Gson().fromJson(pageKeyJson, PageTrace.class);
            }
        } catch (Exception e) {
            // Any lookup or parse failure is printed and falls through to the null return instead
            // of reaching the caller.
            e.printStackTrace();
        }
        return null;
    }
}
