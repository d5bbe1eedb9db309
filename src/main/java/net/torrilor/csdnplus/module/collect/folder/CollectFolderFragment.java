/*
 * Shows a user's collection folders as a horizontal row of titles, with a child detail fragment
 * below for the chosen folder. The list comes from one of two endpoints, depending on whether the
 * arguments ask for folders the user has collected from others. Loading starts in initView,
 * repeats on each onResume and repeats when a CollectRefreshEvent arrives, so the fragment
 * registers with the event bus in onCreate and unregisters in onDestroy. Picking a title swaps in
 * a new detail fragment, sets the shared folderId and sets up the top button, either to edit the
 * user's own folder or to collect and uncollect someone else's. Collect replies are checked
 * against folderId again on return, so a late reply for an earlier folder leaves the button alone.
 */
package net.torrilor.csdnplus.module.collect.folder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CreateCollectDirActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Collect2CollectBean;
import net.torrilor.csdnplus.bean.Collect2CollectDirBean;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.dataviews.feed.adapter.CollectFolderTitlesAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.collect.detail.CollectDetailFragment;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CollectRefreshEvent;
import unnamed.CollectStatistics;
import unnamed.EventBusHolder;
import unnamed.LoginNavigator;
import unnamed.UserSession;
import unnamed.ToastUtils;

public class CollectFolderFragment extends BaseFragment {

    @BindView(R.id.layout_collect_folder)
    LinearLayout folderLayout;
    @BindView(R.id.list_collect_folder)
    RecyclerView folderList;
    /**
     * Created in initFolderList over the same folders list, so every later change to folders must
     * be followed by notifyDataSetChanged for the titles row to match.
     */
    private CollectFolderTitlesAdapter titlesAdapter;
    @BindView(R.id.tv_collect_folder_edit)
    TextView editButton;
    @BindView(R.id.layout_collect_empty)
    View emptyLayout;

    /**
     * Passed to titlesAdapter's constructor; the code clears and refills this one instance and
     * then notifies the adapter, rather than assigning a new list.
     */
    private List<CollectDirBean> folders = new ArrayList<>();
    private String username;
    /**
     * True when the arguments ask for folders collected from others; it picks the loader in
     * loadFolders, forces collect mode on the button and is forwarded to the adapter and to each
     * detail fragment.
     */
    private boolean isCollect2Collect;
    /**
     * Read in readArguments and read again in uploadEvent each time the fragment becomes visible;
     * together with isCollect2Collect it decides between edit mode and collect mode.
     */
    private boolean isMine;

    /**
     * Collected state of the selected folder, as last reported by the check call or by a confirmed
     * collect or uncollect; the button's click handler reads it to choose which call to make.
     */
    private boolean isCollected = false;
    /**
     * Id of the folder last picked in the titles row, as a string, set only by onFolderSelected
     * and not by selectFirstFolder. While it is empty, collectFolder and uncollectFolder return at
     * once, and every reply compares against it to drop results for folders no longer selected.
     */
    private String folderId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_folder;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Binding must come first so the view fields exist, and arguments must be read before
     * initFolderList hands username and mode to the adapter; this first load also selects the
     * first folder.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, view);
        readArguments();
        initFolderList();
        loadFolders(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so refreshList receives events from creation to
        // destruction.
        EventBusHolder.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHolder.getDefault().unregister(this);
    }

    @Override
    public void upVisibleChange(boolean isVisibleToUser) {
        super.upVisibleChange(isVisibleToUser);
        // Only refreshes isMine, which the next detail fragment and the next button setup read.
        uploadEvent(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFolders(false);
    }

    /**
     * Missing keys leave the string fields null and the flags false; without any arguments every
     * field keeps its default.
     */
    private void readArguments() {
        if (getArguments() != null) {
            username = getArguments().getString("username");
            isCollect2Collect = getArguments().getBoolean("collect2collect");
            pageKey = getArguments().getString("pageKey");
            isMine = getArguments().getBoolean("isMine");
        }
    }

    private void initFolderList() {
        folderList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Taps on a title come back through onFolderSelected.
        titlesAdapter = new CollectFolderTitlesAdapter(getContext(), folders, this::onFolderSelected);
        folderList.setAdapter(titlesAdapter);
        titlesAdapter.setUserName(username);
        titlesAdapter.setCollectMode(isCollect2Collect);
    }

    private void onFolderSelected(CollectDirBean folder) {
        // Stored before the detail swap and the button setup so later replies can be matched to
        // this folder; for id 42, folderId becomes "42".
        folderId = "" + folder.getID();
        showFolderDetail(folder.getID());
        setupEditButton(folder);
    }

    /**
     * Delivered on the main thread, so views can be touched directly. A delete reloads and
     * reselects the first folder, since the shown one may be gone, while a refresh reloads in
     * place; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CollectRefreshEvent event) {
        switch (event.getAction()) {
            case "collect.delete":
                loadFolders(true);
                break;
            case "collect.refresh":
                loadFolders(false);
                break;
            default:
                break;
        }
    }

    private void loadFolders(boolean needSelectFirst) {
        if (!isCollect2Collect)
            loadUserFolders(needSelectFirst);
        else
            loadCollect2CollectFolders(needSelectFirst);
    }

    private void loadUserFolders(boolean needSelectFirst) {
        ApiClient.collectApi().getFolderList(username).enqueue(new ApiCallback<ResponseResult<List<CollectDirBean>>>() {
            @Override
            public void onResponse(@NotNull ApiCall<ResponseResult<List<CollectDirBean>>> call, @NotNull ApiResponse<ResponseResult<List<CollectDirBean>>> response) {
                if (response.body() != null) {
                    ResponseResult<List<CollectDirBean>> result = response.body();
                    // An absent or empty list clears the titles and swaps the row for the empty
                    // layout; otherwise the list is replaced with the server's entries in the
                    // order given.
                    if (result.getData() == null || result.getData().size() <= 0) {
                        folders.clear();
                        titlesAdapter.notifyDataSetChanged();
                        folderLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        folderLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        if (folders.size() > 0)
                            folders.clear();
                        folders.addAll(result.getData());
                        titlesAdapter.notifyDataSetChanged();
                    }
                }
                // Runs even when the body is null, in which case the first folder is taken from
                // whatever folders already held.
                if (needSelectFirst)
                    selectFirstFolder();
            }

            @Override
            public void onFailure(@NotNull ApiCall<ResponseResult<List<CollectDirBean>>> call, @NotNull Throwable t) {
                // A failed request shows the empty layout but leaves folders and the adapter
                // unchanged.
                emptyLayout.setVisibility(View.VISIBLE);
                folderLayout.setVisibility(View.GONE);
            }
        });
    }

    private void loadCollect2CollectFolders(boolean needSelectFirst) {
        // A single request with the fixed arguments 1 and 20; no further pages are fetched.
        ApiClient.collectApi().getCollectedFolders(username, 1, 20).enqueue(new ApiCallback<ResponseResult<Collect2CollectBean>>() {
            @Override
            public void onResponse(@NotNull ApiCall<ResponseResult<Collect2CollectBean>> call, @NotNull ApiResponse<ResponseResult<Collect2CollectBean>> response) {
                if (response.body() != null) {
                    ResponseResult<Collect2CollectBean> result = response.body();
                    if (result.getData() == null ||
                            result.getData().getResult() == null ||
                            result.getData().getResult().size() <= 0) {
                        folders.clear();
                        titlesAdapter.notifyDataSetChanged();
                        folderLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (folders.size() > 0)
                            folders.clear();
                        // Each entry wraps a folder whose own id is overwritten with the entry's
                        // folder id, so selection, the detail fragment and the button all use the
                        // wrapper's id.
                        for (Collect2CollectDirBean dir : result.getData().getResult()) {
                            int fid = dir.getFolderID();
                            CollectDirBean d = dir.getFolder();
                            d.setID(fid);
                            folders.add(d);
                        }
                        titlesAdapter.notifyDataSetChanged();

                        folderLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // Unlike loadUserFolders, first-folder selection here happens only when the
                    // body is non-null.
                    if (needSelectFirst)
                        selectFirstFolder();
                }
            }

            @Override
            public void onFailure(@NotNull ApiCall<ResponseResult<Collect2CollectBean>> call, @NotNull Throwable t) {
                emptyLayout.setVisibility(View.VISIBLE);
                folderLayout.setVisibility(View.GONE);
            }
        });
    }

    private void uploadEvent(boolean isVisibleToUser) {
        if (!isVisibleToUser || getArguments() == null) {
            return;
        }
        isMine = getArguments().getBoolean("isMine");
    }

    /**
     * Builds a fresh detail fragment on each call and replaces whatever sits in the detail
     * container. commitNow runs synchronously, and any exception it throws, such as after the
     * state has been saved, is printed and ignored.
     */
    private void showFolderDetail(int folderId) {
        CollectDetailFragment detailFragment = new CollectDetailFragment();
        Bundle bundle = new Bundle();
        // The id travels as a string, so 42 becomes "42".
        bundle.putString("dir_id", "" + folderId);
        bundle.putString("username", username);
        bundle.putBoolean("collect2collect", isCollect2Collect);
        bundle.putBoolean("isMine", isMine);
        detailFragment.setArguments(bundle);
        try {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.layout_collect_folder_detail, detailFragment);
            transaction.commitNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls to the start, marks the first folder as selected in the adapter and shows its
     * detail. folderId and the button are left as they were, still describing the last folder
     * picked by hand.
     */
    private void selectFirstFolder() {
        if (folders.size() > 0) {
            folderList.scrollToPosition(0);
            titlesAdapter.selectFolder(folders.get(0).getID());
            showFolderDetail(folders.get(0).getID());
        }
    }

    private void setupEditButton(CollectDirBean folder) {
        // Own folders outside collect mode get an edit button; every other case gets a collect
        // toggle whose label comes from a server check.
        if (isMine && !isCollect2Collect) { //显示编辑按钮
            editButton.setVisibility(View.VISIBLE);
            editButton.setText("编辑");
            editButton.setOnClickListener((v) -> {
                // Reads the adapter's selection when tapped rather than the folder passed in, so
                // the handler follows later selections; with nothing selected, the click is only
                // reported.
                CollectDirBean selectedFolder = titlesAdapter.getSelectedFolder();
                if (null == selectedFolder) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                Intent intent = new Intent(getActivity(), CreateCollectDirActivity.class);
                intent.putExtra("dir_operation", 1);
                intent.putExtra("dir_id", "" + selectedFolder.getID());
                intent.putExtra("dir_name", selectedFolder.getName());
                intent.putExtra("IsPrivate", selectedFolder.getIsPrivate());
                intent.putExtra("dir_desc", StringUtils.isNotEmpty(selectedFolder.getDescription()) ? selectedFolder.getDescription() : "");
                // Opens the folder editor with request code 1000, using operation 1 and prefilled
                // with the current id, name, privacy and description; a null or empty description
                // is sent as an empty string.
                startActivityForResult(intent, 1000);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else { //显示收藏按钮
            // Stays hidden until the check returns, so no stale label shows for the new folder.
            editButton.setVisibility(View.GONE);
            Map<String, String> param = new HashMap<>();
            String folderIdStr = "" + folder.getID();
            param.put("folderIds", folderIdStr);
            // The reply's data object maps folder id strings to numbers, where 1 means collected
            // and any other value means not collected.
            ApiClient.collectApi().checkFolderCollected(param).enqueue(new ApiCallback<JsonObject>() {
                @Override
                public void onResponse(@NotNull ApiCall<JsonObject> call, @NotNull ApiResponse<JsonObject> response) {
                    // Drops the reply if the screen is closing or another folder has been picked
                    // since, for example a reply for "42" after folderId changed to "57".
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || !folderIdStr.equals(folderId))
                        return;

                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            JSONObject item = jsonObject.getJSONObject("data");

                            Iterator iterator = item.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                // getInt throws JSONException for a non-numeric value, which ends
                                // the loop through the catch below.
                                int value = item.getInt(key);
                                Log.e("key-value", "key=" + key + " value=" + value);

                                // Only the entry for the checked folder sets isCollected and shows
                                // the button; if that key is absent, the button stays hidden.
                                if (key.equals(folderIdStr)) {
                                    if (value == 1) {
                                        isCollected = true;
                                        editButton.setVisibility(View.VISIBLE);
                                        editButton.setText("已收藏");
                                    } else {
                                        isCollected = false;
                                        editButton.setVisibility(View.VISIBLE);
                                        editButton.setText("收藏");
                                    }
                                }

                                // The handler reads isCollected when tapped, so it follows the
                                // latest result; a logged-out user is sent to login instead, and
                                // both paths report the click.
                                editButton.setOnClickListener(view -> {
                                    if (UserSession.isLoggedIn()) {
                                        if (isCollected) {
                                            uncollectFolder();
                                        } else {
                                            collectFolder();
                                        }
                                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                                    } else {
                                        LoginNavigator.toLogin(getActivity());
                                        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A failed check leaves the button hidden.
                @Override
                public void onFailure(@NotNull ApiCall<JsonObject> call, @NotNull Throwable t) {

                }
            });
        }
    }

    /**
     * Succeeds only with code 200, an ok data flag and folderId still equal to the id sent, so a
     * late reply cannot mark a newer selection; any other code shows the server message as a
     * toast.
     */
    private void collectFolder() {
        if (StringUtils.isEmpty(folderId)) return;
        AddCollectRequest request = new AddCollectRequest();
        request.favoriteId = folderId;
        ApiClient.collectApi().addCollect(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(@NotNull ApiCall<ResponseResult<SimpleDataBean>> call, @NotNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (response.body() != null && response.body().getData().isOk() && folderId.equals(request.favoriteId)) {
                            isCollected = true;
                            // Counted only once the server confirms the collection.
                            CollectStatistics.onFolderCollected();
                            editButton.setText("已收藏");
                        }
                    } else {
                        ToastUtils.show(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull ApiCall<ResponseResult<SimpleDataBean>> call, @NotNull Throwable t) {

            }
        });
    }

    /**
     * Mirrors collectFolder against the cancel endpoint: confirmed success clears isCollected and
     * restores the collect label without a statistics call, and a request failure changes nothing.
     */
    private void uncollectFolder() {
        if (StringUtils.isEmpty(folderId)) return;
        AddCollectRequest request = new AddCollectRequest();
        request.favoriteId = folderId;
        ApiClient.collectApi().cancelCollect(request).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(@NotNull ApiCall<ResponseResult<SimpleDataBean>> call, @NotNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        if (response.body() != null && response.body().getData().isOk() && folderId.equals(request.favoriteId)) {
                            isCollected = false;
                            editButton.setText("收藏");
                        }
                    } else {
                        ToastUtils.show(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(@NotNull ApiCall<ResponseResult<SimpleDataBean>> call, @NotNull Throwable t) {

            }
        });
    }

}
