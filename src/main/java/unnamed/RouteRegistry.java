/*
 * Resolves app routes to fragments in two ways, both filled by a static block. fragmentRoutes maps
 * a bare path to a fragment class. tagsParameters maps a full URL from buildUrl to a TagsParameter
 * built with one of the TYPE_ codes as its last type argument. createFragment picks a fragment
 * from a parameter's type code, while createFragmentByUrl sends http URLs to WebFragment and
 * otherwise instantiates the class routed from the path of a valid app URI. Both fall back to
 * UpdateFragment when nothing matches. getInstance lazily creates one shared instance, although
 * the maps themselves are static.
 */
package unnamed;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.TagsParameter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.UpdateFragment;
import net.torrilor.csdnplus.fragment.WMNavFragment;
import net.torrilor.csdnplus.fragment.WMSecondFragment;
import net.torrilor.csdnplus.fragment.WebFragment;
import net.torrilor.csdnplus.fragment.blin.MyBlinkFragment;
import net.torrilor.csdnplus.fragment.epub.EpubHomeFragment;
import net.torrilor.csdnplus.fragment.home.BlinkHomeFragment;
import net.torrilor.csdnplus.fragment.home.CKnowFragment;
import net.torrilor.csdnplus.fragment.home.FocusFragment;
import net.torrilor.csdnplus.fragment.home.HomeColumnFragment;
import net.torrilor.csdnplus.fragment.home.HomeInformationFragment;
import net.torrilor.csdnplus.fragment.home.HotRankV2Fragment;
import net.torrilor.csdnplus.fragment.home.LangStudyFragment;
import net.torrilor.csdnplus.fragment.home.MiniSNSFragment;
import net.torrilor.csdnplus.fragment.home.RecommendFragment;
import net.torrilor.csdnplus.fragment.home.StudentFragment;
import net.torrilor.csdnplus.fragment.home.recommend.HomeRecommendFragment;
import net.torrilor.csdnplus.fragment.main.CollegeV3Fragment;
import net.torrilor.csdnplus.fragment.main.HomeFragment;
import net.torrilor.csdnplus.fragment.main.HomeV2Fragment;
import net.torrilor.csdnplus.module.im.conversationlist.ConversationListFragment;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;
import net.torrilor.csdnplus.fragment.main.VipFragment;
import net.torrilor.csdnplus.module.feedlive.NewFeedLiveFragment;
import net.torrilor.csdnplus.module.hotlist.HotRankFragment;
import net.torrilor.csdnplus.module.mixvideolist.FeedLiveFragment;

public class RouteRegistry {

    /**
     * Codes are 1000 plus an offset and offsets 8 and 22 are not defined, so a new code must be
     * checked against every existing value to avoid a clash.
     */
    public static final int TYPE_FEED_LIST = 1000;
    public static final int TYPE_RECOMMEND = TYPE_FEED_LIST + 1;
    public static final int TYPE_HOME = TYPE_FEED_LIST + 2;
    public static final int TYPE_COLLEGE = TYPE_FEED_LIST + 3;
    public static final int TYPE_BLINK = TYPE_FEED_LIST + 4;
    public static final int TYPE_MESSAGE = TYPE_FEED_LIST + 5;
    public static final int TYPE_ME = TYPE_FEED_LIST + 6;
    public static final int TYPE_HOT_RANK_V2 = TYPE_FEED_LIST + 7;
    public static final int TYPE_WM_NAV = TYPE_FEED_LIST + 9;
    public static final int TYPE_WM_SECOND = TYPE_FEED_LIST + 10;
    public static final int TYPE_UNASSIGNED_1011 = TYPE_FEED_LIST + 11;
    public static final int TYPE_FOCUS = TYPE_FEED_LIST + 12;
    public static final int TYPE_VIP = TYPE_FEED_LIST + 13;
    public static final int TYPE_BLINK_RECOMMEND = TYPE_FEED_LIST + 14;
    public static final int TYPE_MINI_SNS = TYPE_FEED_LIST + 15;
    public static final int TYPE_HOT_RANK = TYPE_FEED_LIST + 16;
    public static final int TYPE_MY_BLINK = TYPE_FEED_LIST + 17;
    public static final int TYPE_BLINK_AREA = TYPE_FEED_LIST + 18;
    public static final int TYPE_EPUB_HOME = TYPE_FEED_LIST + 19;
    public static final int TYPE_HOME_RECOMMEND = TYPE_FEED_LIST + 20;
    public static final int TYPE_HOME_V2 = TYPE_FEED_LIST + 21;
    public static final int TYPE_BLINK_HOME = TYPE_FEED_LIST + 23;
    public static final int TYPE_HOME_INFORMATION = TYPE_FEED_LIST + 24;


    /**
     * Keys are full URLs, so a lookup must use the buildUrl form and not a bare path. Several keys
     * can share one parameter shape: /blog/recommentall, /blog/recomment and /blog/home all get
     * ("home", 1046, TYPE_HOME_RECOMMEND).
     */
    public static Map<String, TagsParameter> tagsParameters = new HashMap<>();
    /**
     * Keys are compared with the exact string Uri.getPath returns, case included, so "/Student"
     * does not match "/student". Each class must have a public no-argument constructor for
     * newInstance.
     */
    public static Map<String, Class<? extends Fragment>> fragmentRoutes = new HashMap<>();

    static {
        // Four paths added here (/home/column, /homeLangStudy, /cknow and /Student) have no
        // tagsParameters entry. They are reachable only through createFragmentByUrl, not through a
        // parameter from this map.
        fragmentRoutes.put("/newHomePage", HomeV2Fragment.class);
        fragmentRoutes.put("/home/news", HomeInformationFragment.class);
        fragmentRoutes.put("/homePage", HomeFragment.class);
        fragmentRoutes.put("/blink/newHome", BlinkHomeFragment.class);
        fragmentRoutes.put("/homeStudy", CollegeV3Fragment.class);
        fragmentRoutes.put("/homeVip", VipFragment.class);
        fragmentRoutes.put("/homeMessage", ConversationListFragment.class);
        fragmentRoutes.put("/homeMe", MyV2Fragment.class);
        fragmentRoutes.put("/blog/recommentall", HomeRecommendFragment.class);
        fragmentRoutes.put("/home/recommentall", RecommendFragment.class);
        fragmentRoutes.put("/blog/followfeed", FocusFragment.class);
        fragmentRoutes.put("/blog/hotRank", HotRankV2Fragment.class);
        fragmentRoutes.put("/feed/live/new", NewFeedLiveFragment.class);
        fragmentRoutes.put("/home/column", HomeColumnFragment.class);
        fragmentRoutes.put("/homeLangStudy", LangStudyFragment.class);
        fragmentRoutes.put("/cknow", CKnowFragment.class);
        fragmentRoutes.put("/Student", StudentFragment.class);

        // Most entries pass "" and -1 and are told apart only by their type code.
        tagsParameters.put(buildUrl("/newHomePage"), createTagsParameter("", -1, TYPE_HOME_V2));
        tagsParameters.put(buildUrl("/home/news"), createTagsParameter("", -1, TYPE_HOME_INFORMATION));
        tagsParameters.put(buildUrl("/homePage"), createTagsParameter("", -1, TYPE_HOME));
        tagsParameters.put(buildUrl("/homeStudy"), createTagsParameter("", -1, TYPE_COLLEGE));
        tagsParameters.put(buildUrl("/homeVip"), createTagsParameter("", -1, TYPE_VIP));
        tagsParameters.put(buildUrl("/homeBlink"), createTagsParameter("", -1, TYPE_BLINK));
        tagsParameters.put(buildUrl("/blink/homeRecommend"), createTagsParameter("", -1, TYPE_BLINK_RECOMMEND));
        tagsParameters.put(buildUrl("/blink/newHome"), createTagsParameter("", -1, TYPE_BLINK_HOME));
        tagsParameters.put(buildUrl("/homeMessage"), createTagsParameter("", -1, TYPE_MESSAGE));
        tagsParameters.put(buildUrl("/homeMe"), createTagsParameter("", -1, TYPE_ME));
        tagsParameters.put(buildUrl("/blog/recommentall"), createTagsParameter("home", 1046, TYPE_HOME_RECOMMEND));
        tagsParameters.put(buildUrl("/blog/recomment"), createTagsParameter("home", 1046, TYPE_HOME_RECOMMEND));
        tagsParameters.put(buildUrl("/blog/home"), createTagsParameter("home", 1046, TYPE_HOME_RECOMMEND));
        tagsParameters.put(buildUrl("/home/recommentall"), createTagsParameter("", -1, TYPE_RECOMMEND));
        tagsParameters.put(buildUrl("/blog/followfeed"), createTagsParameter("watchers", -1, TYPE_FOCUS));
        // These TYPE_FEED_LIST entries differ only in their number. createFragment's feed-list
        // branch uses getTagType to choose between the live fragments and FeedListFragment.
        tagsParameters.put(buildUrl("/blog/liveVideo"), createTagsParameter("", 1049, TYPE_FEED_LIST));
        tagsParameters.put(buildUrl("/live/columnList"), createTagsParameter("", 1055, TYPE_FEED_LIST));
        // The only entries built with the five-argument constructor, with the hot-list label and
        // "new" as text values.
        tagsParameters.put(buildUrl("/blog/hotlisthome"), new TagsParameter("热榜", "new", 1057, TYPE_HOT_RANK, false));
        tagsParameters.put(buildUrl("/blog/hotRank"), new TagsParameter("", "", -1, TYPE_HOT_RANK_V2, false));
        tagsParameters.put(buildUrl("/wm"), createTagsParameter("", -1, TYPE_WM_NAV));
        tagsParameters.put(buildUrl("/wm_second"), createTagsParameter("", -1, TYPE_WM_SECOND));
        tagsParameters.put(buildUrl("/blog/categroie"), createTagsParameter("", 1046, TYPE_FEED_LIST));
        tagsParameters.put(buildUrl("/feed/live/new"), createTagsParameter("", 1073, TYPE_FEED_LIST));
        tagsParameters.put(buildUrl("/miniSNS"), createTagsParameter("", -1, TYPE_MINI_SNS));
        tagsParameters.put(buildUrl("/blink/mine"), createTagsParameter("", -1, TYPE_MY_BLINK));
        tagsParameters.put(buildUrl("/blink/area"), createTagsParameter("", -1, TYPE_BLINK_AREA));
        tagsParameters.put(buildUrl("/study/ebook/home"), createTagsParameter("", -1, TYPE_EPUB_HOME));
    }

    /**
     * Prepends the csdnapp scheme and app host to a path; e.g. "/wm" becomes the key used for
     * TYPE_WM_NAV. The path must start with "/" to form a valid URL.
     */
    public static String buildUrl(String s) {
        return "csdnapp://app.torrilor.net" + s;
    }

    /**
     * Passes its three arguments straight to the matching TagsParameter constructor.
     */
    public static TagsParameter createTagsParameter(String s, int i, int i1) {
        return new TagsParameter(s, i, i1);
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile RouteRegistry instance;

    /**
     * The unlocked check skips synchronization once the instance exists. The check inside the lock
     * stops two racing threads from each creating one.
     */
    public static RouteRegistry getInstance() {
        if (instance == null) {
            synchronized (RouteRegistry.class) {
                if (instance == null) {
                    instance = new RouteRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * A null parameter yields UpdateFragment. A recognised type code wins regardless of url.
     * Example: TYPE_BLINK_AREA (1018) has no branch, so it yields WebFragment when url starts with
     * "http" and UpdateFragment otherwise.
     */
    public Fragment createFragment(TagsParameter tagsParameter, String url) {
        if (tagsParameter != null) {
            int type = tagsParameter.getClazzType();
            if (type == TYPE_HOME) {
                return new HomeFragment();
            } else if (type == TYPE_HOME_V2) {
                return new HomeV2Fragment();
            } else if (type == TYPE_COLLEGE) {
                return new CollegeV3Fragment();
            } else if (type == TYPE_HOME_INFORMATION) {
                return new HomeInformationFragment();
            }else if (type == TYPE_VIP) {
                return new VipFragment();
            } else if (type == TYPE_MESSAGE) {
                return new ConversationListFragment();
            } else if (type == TYPE_ME) {
                return new MyV2Fragment();
            } else if (type == TYPE_HOME_RECOMMEND) {
                return new HomeRecommendFragment();
            } else if (type == TYPE_RECOMMEND) {
                return new RecommendFragment();
            } else if (type == TYPE_FEED_LIST) {
                // Within feed lists, the tag type picks the fragment. Any tag other than 1055 or
                // 1073 gets the list of that tag type and category.
                if (tagsParameter.getTagType() == 1055) {
                    return new FeedLiveFragment();
                } else if (tagsParameter.getTagType() == 1073) {
                    return new NewFeedLiveFragment();
                } else {
                    FeedListFragment fragment = new FeedListFragment();
                    // Every TYPE_FEED_LIST tag other than the two live ones shares
                    // FeedListFragment and is told apart by the tag type and category given here.
                    fragment.setTypeAndCategory(tagsParameter.getTagType(), tagsParameter.getCategorize());
                    return fragment;
                }
            } else if (type == TYPE_MINI_SNS) {
                return new MiniSNSFragment();
            } else if (type == TYPE_HOT_RANK) {//热榜(旧)
                return new HotRankFragment();
            } else if (type == TYPE_HOT_RANK_V2) {//热榜
                return new HotRankV2Fragment();
            } else if (type == TYPE_WM_NAV) {
                return new WMNavFragment();
            } else if (type == TYPE_WM_SECOND) {
                return new WMSecondFragment();
            } else if (type == TYPE_FOCUS) {
                return new FocusFragment();
            } else if (type == TYPE_BLINK_HOME) {
                //闪客首页
                return new BlinkHomeFragment();
            } else if (type == TYPE_MY_BLINK) {
                return new MyBlinkFragment();
            } else if (type == TYPE_EPUB_HOME) {
                return new EpubHomeFragment();
            }
            else if (isHttpUrl(url)) {
                return new WebFragment();
            }
        }
        return new UpdateFragment();
    }

    public static boolean isHttpUrl(String url) {
        return StringUtils2.isNotEmpty(url) && url.startsWith("http");
    }

    /**
     * 根据url创建对应的Fragment
     */
    public Fragment createFragmentByUrl(String url) {
        Uri uri;
        Class<? extends Fragment> clazz;
        // An http URL is handled before any route lookup. Otherwise the URI must pass parseAppUri
        // and its path must be a fragmentRoutes key. Example: an app URL with path /cknow yields a
        // new CKnowFragment, while an unrouted path yields UpdateFragment.
        if (StringUtils2.isNotEmpty(url)) {
            if (isHttpUrl(url)) {
                return new WebFragment();
            } else {
                uri = parseAppUri(url);
                if (uri != null) {
                    String path = uri.getPath();
                    // Only the path selects the class; any query or fragment part of the URL is
                    // ignored.
                    clazz = fragmentRoutes.get(path);
                    if (clazz != null) {
                        try {
                            // A class without an accessible no-argument constructor throws here;
                            // the exception is printed and the method falls through to
                            // UpdateFragment.
                            return clazz.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return new UpdateFragment();
    }

    /**
     * Returns the Uri only when the scheme is exactly "csdnapp", the host is exactly
     * "app.torrilor.net" and the path is non-empty. Otherwise it returns null, also on a parse
     * exception.
     */
    public final Uri parseAppUri(String url) {
        try {
            // Uri.parse throws for a null string, and the catch below turns that into a null
            // result.
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                if ("csdnapp".equals(scheme)
                        && "app.torrilor.net".equals(host)
                        && StringUtils2.isNotEmpty(path)) {
                    return uri;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
