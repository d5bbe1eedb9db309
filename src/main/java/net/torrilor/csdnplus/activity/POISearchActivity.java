/*
 * Lets the user pick a point of interest near a location passed in the launching intent, using the
 * com.amap PoiSearch API. onCreate reads the location, builds the views, runs an empty-keyword
 * search and then wires the listeners. search keeps the keyword, page number and query in fields,
 * so load-more can ask for the next page of the same query. Results arrive asynchronously in
 * onPoiSearched and are converted to PoiBean by handleSearchResult, which replaces or extends the
 * adapter's list. Tapping a row puts the chosen PoiBean back into the intent under "location" and
 * finishes with RESULT_OK.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LatLongBean;
import net.torrilor.csdnplus.bean.PoiBean;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.PoiAdapter;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.RefreshLayoutApi;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.LoadMoreListener;
import unnamed.LogUtils;
import unnamed.StringUtils;

public class POISearchActivity extends BaseActivity {
    public static final String TAG = "POI_SEARCH";
    public ImageView backImage;
    public EditText searchEdit;
    public RecyclerView poiRecycler;
    public CSDNEmptyView emptyView;
    public TextView searchButton;
    /**
     * Search centre and city. onCreate finishes the activity when the intent carries none, so
     * later code treats it as non-null.
     */
    public LatLongBean location;
    public SmartRefreshLayout refreshLayout;
    /**
     * Query for the current keyword. It is rebuilt only on a new search and is reused, with a new
     * page number, by load-more.
     */
    public PoiSearch.Query query;
    /**
     * Created on the first search. Later searches reuse it through setQuery, so the bound of
     * radius 1000 set at creation stays in effect.
     */
    public PoiSearch poiSearch;
    public PoiAdapter adapter;

    /**
     * Page requested last. A new search resets it to 0, and each load-more adds one before the
     * request.
     */
    public int pageNum = 1;
    public List<PoiBean> poiList = new ArrayList<>();
    /**
     * Keyword of the last search. Load-more reuses it, and handleSearchResult checks it to decide
     * whether to prepend the passed-in location.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(searchEdit);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            this.location = (LatLongBean) getIntent().getSerializableExtra("location");
        }

        // Without a location there is nothing to search around, so the activity closes before any
        // view is set up.
        if (this.location == null) {
            finish();
            return;
        }

        this.current = new PageTrace("blink.getlocation");

        initViews();
        loadInitial();
        setListeners();
    }

    /**
     * 加载初始数据
     */
    public final void loadInitial() {
        // An empty keyword lists POIs of the configured categories around the location, and
        // handleSearchResult then puts the location itself first.
        search("", true);
    }

    /**
     * 设置各种监听
     */
    public final void setListeners() {
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the IME search action, so the keyboard's search key takes the same path as
                // the search button. Returning false leaves the event to default handling as well.
                if (actionId == 3) {
                    searchFromInput();
                }
                return false;
            }
        });

        this.adapter.setOnPoiClickListener(new PoiAdapter.PoiClickListener() {
            @Override
            public void onPoiClick(PoiBean poiBean) {
                // The launching intent is reused as the result, with "location" now holding a
                // PoiBean instead of the LatLongBean it arrived with.
                Intent intent = getIntent();
                intent.putExtra("location", poiBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFromInput();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        this.refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayoutApi refreshLayout) {
                // Repeats the last keyword with isNewSearch false, which raises pageNum and
                // appends the results.
                search(keyword, false);
            }
        });
    }

    public final void searchFromInput() {
        // A null or empty field becomes "", which search treats as the nearby listing.
        String search = (this.searchEdit.getText() != null && StringUtils.isNotEmpty(this.searchEdit.getText().toString())) ? this.searchEdit.getText().toString() : "";
        search(search, true);
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        this.backImage = findViewById(R.id.img_back);
        this.searchEdit = findViewById(R.id.edit_search);
        this.poiRecycler = findViewById(R.id.recycle_poi);
        this.emptyView = findViewById(R.id.view_empty);
        this.refreshLayout = findViewById(R.id.view_refresh);
        this.searchButton = findViewById(R.id.tv_poi_search);

        this.emptyView.showLoading(false);
        this.emptyView.setEnabled(false);

        this.poiRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new PoiAdapter(this);
        this.poiRecycler.setAdapter(this.adapter);

        KeyboardUtils.hideSoftInput(this.searchEdit);
    }

    /**
     * 检索POI
     */
    public final void search(String query, boolean isNewSearch) {
        // Stored before the request so that handleSearchResult, which runs later, sees the keyword
        // of this search.
        this.keyword = query;

        KeyboardUtils.hideSoftInput(this.searchEdit);

        if (isNewSearch) {
            this.emptyView.showLoading(false);
            // For example, a new search asks for page 0, and two load-mores then ask for pages 1
            // and 2 of the same query.
            pageNum = 0;
            poiList.clear();
            // The second argument is a pipe-separated list of POI categories, and the third limits
            // results to the location's city code.
            this.query = new PoiSearch.Query(query, "地名地址信息|体育休闲服务|科教文化服务|餐饮服务|商务住宅|生活服务", location.getCityCode());
        } else {
            pageNum++;
        }

        // query is null only if load-more fires before any new search has built one; in that case
        // nothing is requested.
        if (this.query != null) {
            this.query.setPageNum(pageNum);

            if (this.poiSearch == null) {
                try {
                    this.poiSearch = new PoiSearch(this, this.query);
                    this.poiSearch.setBound(new PoiSearch.SearchBound(
                            new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
                } catch (Exception e) {
                    LogUtils.e(TAG, "error:" + e.getMessage());
                    this.refreshLayout.finishRefresh();
                    ToastUtils.show("检索异常");
                    return;
                }
            } else {
                this.poiSearch.setQuery(this.query);
            }

            // A fresh listener is set for each request, so its callback captures this call's
            // isNewSearch value.
            this.poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    POISearchActivity.this.refreshLayout.finishRefresh();

                    // Only result code 1000 reaches handleSearchResult. Any other code shows the
                    // error view for a new search, or a toast with the code for load-more.
                    if (i == 1000) {
                        handleSearchResult(isNewSearch, poiResult);
                    } else {
                        if (isNewSearch) {
                            emptyView.showError();
                        } else {
                            ToastUtils.show("检索错误 error： " + i);
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    refreshLayout.finishRefresh();
                }
            });

            // Returns at once; the results arrive later in the listener above.
            this.poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 处理检索结果
     *
     * @param isNewSearch 是否为新的检索
     * @param poiResult    结果对象
     */
    public final void handleSearchResult(boolean isNewSearch, PoiResult poiResult) {
        // A null or empty result means no data for a new search, or the end of the list for
        // load-more.
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            List<PoiItem> pois = poiResult.getPois();
            List<PoiBean> datas = new ArrayList<>();

            for (int i = 0; i < pois.size(); i++) {
                PoiItem item = pois.get(i);
                if (item != null) {
                    PoiBean bean = new PoiBean();
                    bean.setTitle(item.getTitle());
                    // A POI with an empty snippet shows getAdName() instead.
                    String snippet = item.getSnippet();
                    if (StringUtils.isEmpty(snippet)) {
                        snippet = item.getAdName();
                    }
                    bean.setSnippet(snippet);

                    // Coordinates stay unset on the bean when the item has no LatLonPoint.
                    if (item.getLatLonPoint() != null) {
                        bean.setLongitude(item.getLatLonPoint().getLongitude());
                        bean.setLatitude(item.getLatLonPoint().getLatitude());
                    }

                    datas.add(bean);
                }
            }

            this.emptyView.setVisibility(View.GONE);

            // For a new search without a keyword, the passed-in location is inserted at index 0 so
            // that it is the first choice; for example, 20 nearby POIs give 21 rows. Load-more
            // only appends.
            if (isNewSearch) {
                if (StringUtils.isEmpty(keyword)) {
                    PoiBean poiBean = new PoiBean();
                    poiBean.setTitle(location.getTitle());
                    poiBean.setSnippet(location.getSnippet());
                    poiBean.setLatitude(location.getLatitude());
                    poiBean.setLongitude(location.getLongitude());

                    datas.add(0, poiBean);
                }

                adapter.setDatas(datas);
            } else {
                adapter.addDatas(datas);
            }
        } else {
            if (isNewSearch) {
                emptyView.showNoData();
            } else {
                ToastUtils.show("没有更多了");
            }
        }
    }
}
