/*
 * Decides which pages, view types and individual views fall under automatic click tracking, by
 * keeping sets of hash codes. The list setters clear a set and refill it with the String.hashCode
 * of each non-empty name, and the view setters add one object's hashCode without clearing. The
 * is-in checks hash their argument the same way and test membership, so two names with equal hash
 * codes count as the same entry. A single shared instance comes from getInstance(), and
 * init(Context) hands the context to AnalyticsContext.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AutoClickFilter {

	/**
	 * Filled only by setListedPages with page-name hash codes and read by isThisPageInListedPages.
	 */
	public HashSet<Integer> listedPages = new HashSet<>();

	public HashSet<Integer> unlistedPages = new HashSet<>();


	/**
	 * The six auto-click sets below hold pages and view types by the hash of their name, and views
	 * by the object's own hashCode, so a view matches only while its hashCode stays the same.
	 */
	public HashSet<Integer> autoClickBlackPages = new HashSet<>();//自动统计黑名单页面
	public HashSet<Integer> autoClickWhitePages = new HashSet<>();//自动统计白名单页面
	public HashSet<Integer> autoClickBlackViewTypes = new HashSet<>();//自动统计黑名单类型
	public HashSet<Integer> autoClickWhiteViewTypes = new HashSet<>();//自动统计白名单类型
	public HashSet<Integer> autoClickBlackViews = new HashSet<>();//自动统计黑名单View
	public HashSet<Integer> autoClickWhiteViews = new HashSet<>();//自动统计白名单View

	/**
	 * Reads the field of SingletonHolder, which the JVM initialises once, on first use of that
	 * holder class.
	 */
	public static AutoClickFilter getInstance() {
		return SingletonHolder.instance;
	}


	/**
	 * 记录app前后台状态
	 *
	 * @param isFromBackground
	 * @param time
	 */
	public void recordAppState(boolean isFromBackground, long time) {
		// Without an analytics context there is nothing to record against, so the method stops
		// before building any properties.
		try {
			if (AnalyticsContext.getContext() == null) {
				return;
			}
			// The foreground flag is put first, so a global property with the same key would
			// overwrite it in putAll.
			HashMap properties = new HashMap<>();
			properties.put("$is_from_background", isFromBackground);
			if (!CollectionUtils.isEmpty(AnalyticsConfig.globalProperties)) {
				properties.putAll(AnalyticsConfig.globalProperties);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}



	/*********************************Init********************************/

	/**
	 * 是否存在 unlisted 页面
	 * @return
	 */
	public boolean hasUnlistedPages(){
		// Guards against a null field; an empty set gives false, just as null does.
		if (unlistedPages == null) {
			return false;
		}
		return !unlistedPages.isEmpty();
	}

	/**
	 * 初始化入口
	 *
	 * @param - context 上下文
	 */
	public void init(Context context) {
		// Must run before recordAppState, which returns early while AnalyticsContext has no
		// context.
		AnalyticsContext.init(context);

	}



	/**
	 * 页面是否在 listed 页面集合中
	 *
	 * @param - screenName 页面名称
	 * @return 是否存在
	 */
	public boolean isThisPageInListedPages(String screenName) {
		// A null or empty name returns false before hashing; otherwise, for example, "Main" is
		// looked up as "Main".hashCode().
		if (listedPages == null || TextUtils.isEmpty(screenName)) {
			return false;
		}

		return listedPages.contains(screenName.hashCode());
	}

	/**
	 * 页面是否在 unlisted 页面集合中
	 *
	 * @param - screenName 页面名称
	 * @return 是否存在
	 */
	public boolean isThisPageInUnlistedPages(String screenName) {
		if (unlistedPages == null || TextUtils.isEmpty(screenName)) {
			return false;
		}
		return unlistedPages.contains(screenName.hashCode());
	}

	/**
	 * 设置 listed 页面集合
	 *
	 * @param - listedPages 页面集合
	 */
	public void setListedPages(List<String> listedPages) {
		try {
			// Clearing first makes each call a full replacement, and a null list leaves the set
			// empty.
			this.listedPages.clear();
			if (listedPages != null) {
				for (String page : listedPages) {
					// Empty names are skipped, which matches the lookups, where an empty name
					// always returns false.
					if (!TextUtils.isEmpty(page)) {
						this.listedPages.add(page.hashCode());
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置 unlisted 页面集合
	 *
	 * @param - listedPages 页面集合
	 */
	public void setUnlistedPages(List<String> listedPages) {
		try {
			// The parameter is named listedPages but fills unlistedPages, in the same replace-all
			// way as setListedPages.
			this.unlistedPages.clear();
			if (listedPages != null) {
				for (String page : listedPages) {
					if (!TextUtils.isEmpty(page)) {
						this.unlistedPages.add(page.hashCode());
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/*********************************Init********************************/


	public boolean hasAutoClickWhiteList() {

		// True when any of the three white sets has an entry; the black sets play no part here.
		return !autoClickWhiteViews.isEmpty()
				|| !autoClickWhiteViewTypes.isEmpty()
				|| !autoClickWhitePages.isEmpty();
	}

	public boolean isThisPageInAutoClickBlackList(String screenName) {

		// The page black list is checked by name hash, and an empty name is never a match.
		return !TextUtils.isEmpty(screenName) && autoClickBlackPages.contains(screenName.hashCode());
	}

	public boolean isThisPageInAutoClickWhiteList(String screenName) {

		return !TextUtils.isEmpty(screenName) && autoClickWhitePages.contains(screenName.hashCode());
	}

	public boolean isThisViewInAutoClickBlackList(Object view) {

		// Compares the object's hashCode, so only a view registered through
		// setAutoClickBlackListByView, or one with an equal hash, matches.
		return view != null && autoClickBlackViews != null && autoClickBlackViews.contains(view.hashCode());
	}

	public boolean isThisViewInAutoClickWhiteList(Object view) {

		return view != null && autoClickWhiteViews != null && autoClickWhiteViews.contains(view.hashCode());
	}

	public boolean isThisViewTypeInAutoClickBlackList(Class<?> viewType) {
		try {
			if (viewType == null) {
				return false;
			}

			// getName gives the fully qualified class name, such as "android.widget.Button", so
			// subclasses are not matched through their parent's entry.
			String viewTypeName = viewType.getName();

			return !TextUtils.isEmpty(viewTypeName) && autoClickBlackViewTypes.contains(viewTypeName.hashCode());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isThisViewTypeInAutoClickWhiteList(Class<?> viewType) {
		try {
			if (viewType == null) {
				return false;
			}

			String viewTypeName = viewType.getName();

			return !TextUtils.isEmpty(viewTypeName) && autoClickWhiteViewTypes.contains(viewTypeName.hashCode());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置黑名单页面
	 *
	 * @param - screenNames 页面名称
	 */
	public void setAutoClickBlackListByPages(List<String> screenNames) {
		try {
			this.autoClickBlackPages.clear();
			// The list replaces the earlier black pages, and a null or empty list just leaves the
			// set cleared.
			if (screenNames != null && screenNames.size() > 0) {
				for (String screenName : screenNames) {
					if (!TextUtils.isEmpty(screenName)) {
						this.autoClickBlackPages.add(screenName.hashCode());
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置黑名单View
	 *
	 * @param - view 控件对象
	 */
	public void setAutoClickBlackListByView(Object view) {
		if (view != null) {
			// Views accumulate across calls, because nothing in this class clears or removes view
			// entries.
			autoClickBlackViews.add(view.hashCode());
		}
	}

	/**
	 * 设置黑名单View类型
	 *
	 * @param - viewTypes 控件类型
	 */
	public void setAutoClickBlackListByViewTypes(List<Class> viewTypes) {
		try {
			this.autoClickBlackViewTypes.clear();
			if (viewTypes != null) {
				for (Class viewType : viewTypes) {
					// A null element throws here, and the catch below ends the loop, keeping the
					// entries already added.
					String viewTypeName = viewType.getName();
					if (!TextUtils.isEmpty(viewTypeName)) {
						this.autoClickBlackViewTypes.add(viewTypeName.hashCode());
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置白名单页面
	 *
	 * @param - screenNames 页面名称
	 */
	public void setAutoClickWhiteListByPages(List<String> screenNames) {
		try {
			autoClickWhitePages.clear();
			for (String screenName : screenNames) {
				if (!TextUtils.isEmpty(screenName)) {
					autoClickWhitePages.add(screenName.hashCode());
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置白名单View
	 *
	 * @param - view 控件对象
	 */
	public void setAutoClickWhiteListByView(Object view) {
		if (view != null) {
			// Like the black view setter, each call adds one more hash and keeps the earlier ones.
			autoClickWhiteViews.add(view.hashCode());
		}
	}

	/**
	 * 设置白名单View类型
	 *
	 * @param - viewTypes 控件类型
	 */
	public void setAutoClickWhiteListByViewTypes(List<Class> viewTypes) {
		try {
			autoClickWhiteViewTypes.clear();
			if (viewTypes != null) {
				for (Class viewType : viewTypes) {
					// Stored by the hash of the fully qualified name, the same key
					// isThisViewTypeInAutoClickWhiteList looks up.
					String viewTypeName = viewType.getName();
					if (!TextUtils.isEmpty(viewTypeName)) {
						autoClickWhiteViewTypes.add(viewTypeName.hashCode());
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 单例创建
	 */
	public static class SingletonHolder {
		/**
		 * Built eagerly when the holder class loads, which getInstance() triggers.
		 */
		public static final AutoClickFilter instance = new AutoClickFilter();
	}

}
