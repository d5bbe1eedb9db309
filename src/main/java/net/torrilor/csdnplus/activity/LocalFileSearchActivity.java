/*
 * Search screen for choosing a local file to upload. onCreate wires the list, its adapter and an
 * empty-state view, then starts an initial search with the empty keyword. MediaFileLoader reports
 * results back through onResult. onResult fills the adapter and switches the empty view between
 * hidden and "no data". The keyboard's search action re-runs the search only when the keyword has
 * changed. The upload button reads the adapter's selected file, puts it in FileUploadManager, and
 * opens the upload confirmation route.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.LocalFileAdapter;
import net.torrilor.roundview.RoundTextView;

import unnamed.DeepLinkRouter;
import unnamed.FileUploadManager;
import unnamed.KeyboardUtils;
import unnamed.MediaFileLoader;
import unnamed.Route;
import unnamed.ToastUtils;

@Route(path = "/localfile/search")
public class LocalFileSearchActivity extends BaseActivity implements MediaFileLoader.ResultCallback{

    public EditTextWithCustom editSearch;

    public TextView tvSearchCancel; // 取消搜索

    public RecyclerView recyclerView;

    public RoundTextView tvUpload; // 上传

    /**
     * Last keyword sent to search. It starts empty, and that empty value is what onCreate's first
     * search uses. onSearchAction compares against it so the same search is never repeated.
     */
    public String keyword = "";
    public LocalFileAdapter adapter;

    /**
     * Does the loading and calls back into this activity's onResult, because the activity passes
     * itself as the ResultCallback.
     */
    public MediaFileLoader presenter;

    public CSDNEmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_file_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        current = new PageTrace("localfile.search");

        editSearch = findViewById(R.id.edit_file_search);
        tvSearchCancel = findViewById(R.id.tv_search_cancel);
        recyclerView = findViewById(R.id.recycle_local_file);
        tvUpload = findViewById(R.id.tv_upload);
        emptyView = findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalFileAdapter(this);
        recyclerView.setAdapter(adapter);
        emptyView.showLoading(false);
        emptyView.setOnRefreshEnable(false);
        emptyView.setNoDataImage(R.drawable.icon_no_data);
        emptyView.setNoDataDesc("暂无资源");

        presenter = new MediaFileLoader();
        // The first load runs before initListener, so results can start arriving before the search
        // and upload listeners exist.
        search(keyword);

        initListener();
    }

    public final void initListener() {
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        editSearch.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));

        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An upload needs a selected file. With no adapter or no selection, only a toast
                // appears and nothing is passed to FileUploadManager.
                if(getAdapterOf(LocalFileSearchActivity.this) == null || getAdapterOf(LocalFileSearchActivity.this).getSelectedFile() == null){
                    ToastUtils.show("请选择要上传的资源");
                }else{
                    // The selected file goes into the FileUploadManager singleton before the route
                    // opens, so it sits in shared state rather than in the route's arguments.
                    FileUploadManager.getInstance().setCurrentFile(getAdapterOf(LocalFileSearchActivity.this).getSelectedFile());
                    DeepLinkRouter.openUrl(LocalFileSearchActivity.this, "csdnapp://app.torrilor.net/upload/affirm?from=app", null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * Handles only the IME search action. It returns false for any other action, and for an
     * unchanged keyword, so the event is not consumed. For example, searching "a" and then
     * pressing search again on "a" returns false with no reload. Changing to "ab" stores it, shows
     * the loading state and searches again.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = editSearch.getText().toString() == null ? "" : editSearch.getText().toString();
            if (keyword.equals(this.keyword)) {
                return false;
            }
            this.keyword = keyword;
            emptyView.showLoading(false);
            search(this.keyword);
            return true;
        }
        return false;
    }

    /**
     * Clears the current rows before loading, so stale results are not shown beside the new ones
     * while the loader runs.
     */
    public final void search(String keyword) {
        adapter.clearData();
        presenter.startLoading(this, keyword, this);
    }

    public static LocalFileAdapter getAdapterOf(LocalFileSearchActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onResult(List<LocalFile> medias) {
        // A null list and an empty list are both treated as no results and show the no-data state.
        // The list is still passed to the adapter in either case.
        if (medias != null && medias.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoData();
        }
        if (adapter != null) {
            adapter.setDatas(medias);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops, for example when leaving for the
        // upload route.
        KeyboardUtils.hide(this);
    }
}
