/*
 * Builds a sectioned live feed from three server categories and loads one category per request, as
 * chosen by liveType. Each response is appended to the matching list, with one upcoming entry kept
 * apart as featured. getHolderEntities then flattens all sections into display rows, which are
 * passed to publishLoaded and installed by applyResult. Expand rows in the built list switch
 * liveType and call loadData(false) to fetch the next page of that category. setLiveType must be
 * called before the first loadData, because switching on a null String throws
 * NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.event.LivingCountEvent;
import net.torrilor.csdnplus.module.feedlive.adapter.NewFeedLiveAdapter;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveEntity;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveResponse;
import org.greenrobot.eventbus.EventBus;

/**
 *
 * 直播
 */
public class FeedLivePresenter extends BaseFeedPresenter<NewFeedLiveHolderEntity, RecyclerView.ViewHolder> {

    public Context context;
    public String liveType;
    /**
     * Makes loadData post the hide.dot event only once per presenter.
     */
    public boolean dotHidden = false;
    public List<NewFeedLiveEntity> onLiveList = new ArrayList<>();
    public List<NewFeedLiveEntity> subscribeList = new ArrayList<>();
    public List<NewFeedLiveEntity> historyList = new ArrayList<>();
    public NewFeedLiveEntity featuredLive;
    /**
     * Remaining counts reported by the server. A non-zero value adds an expand row to that
     * section.
     */
    public int onLiveSurplus = 0;
    public int subscribeSurplus = 0;
    /**
     * Raw item counts received per category. They are counted before the audit filter and the
     * featured removal, and are sent as the offset of the next page.
     */
    private int onLiveFetched = 0;
    private int subscribeFetched = 0;
    private int historyFetched = 0;

    public FeedLivePresenter(Context context) {
        this.context = context;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    @Override
    public boolean applyResult(List<NewFeedLiveHolderEntity> datas2, boolean more) {
        // Non-empty input replaces the whole list, because getHolderEntities always rebuilds every
        // section. Empty input with more false shows the pull_bottom toast and keeps the current
        // rows.
        if (datas2 != null && datas2.size() > 0) {
            this.datas.clear();
            this.datas.addAll(datas2);
            this.adapter.setDatas(this.datas);
        } else {
            if (!more) {
                ToastUtils.show(activity.getString(R.string.pull_bottom));
            }
        }
        // Reports whether any rows remain after the update.
        return this.datas != null && this.datas.size() > 0;
    }

    @Override
    public void attachAdapter(Activity activity, ListContext listContext, RecyclerView listView) {
        super.initList(activity, listContext, listView, new NewFeedLiveAdapter(activity));
    }

    @Override
    public void loadData(boolean more) {
        // The type is copied so that the callback files the response under the category that was
        // requested, even if liveType changes in the meantime.
        String localType = this.liveType;
        if (!this.dotHidden) {
            this.dotHidden = true;
            EventBus.getDefault().post(new LivingCountEvent("hide.dot"));
        }
        int displayCount = 0;
        int categoryOffset = 0;
        // With more true, every section and count is reset and offset 0 is requested. Otherwise
        // the offset is the number of items of this type already received from the server.
        if (more) {
            // Only the category in liveType is fetched afterwards, so the other two sections stay
            // empty until their own type is loaded.
            this.onLiveList.clear();
            this.subscribeList.clear();
            this.historyList.clear();
            this.featuredLive = null;
            this.subscribeSurplus = 0;
            this.onLiveSurplus = 0;
            this.onLiveFetched = 0;
            this.subscribeFetched = 0;
            this.historyFetched = 0;
        }
        int iconWidth = 6;
        // Any other type sends offset 0 even when more is false, because displayCount stays 0.
        switch (localType) {
            case "on_live":
                iconWidth = 6;
                displayCount = this.onLiveFetched;
                categoryOffset = 0;
                break;
            case "subscribe_live":
                iconWidth = 6;
                displayCount = this.subscribeFetched;
                categoryOffset = 0;
                break;
            case "history_live":
                iconWidth = 20;
                displayCount = this.historyFetched;
                categoryOffset = 0;
                break;
            default:
                iconWidth = 0;
                break;
        }
        // The screen width is converted from pixels to dp and sent as a string alongside the page
        // offset.
        ApiClient.api().getLiveFeed(localType, iconWidth,
                String.valueOf(DisplayUtils.px2dp(activity, DisplayUtils.getScreenWidth(context))),
                (more ? categoryOffset : displayCount), true, "app_live_feed_v2").enqueue(new ApiCallback<NewFeedLiveResponse>() {
            @Override
            public void onFailure(@NonNull ApiCall<NewFeedLiveResponse> call, @NonNull Throwable t) {
                publishLoaded(false, null, more);
                t.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull ApiCall<NewFeedLiveResponse> call, @NonNull ApiResponse<NewFeedLiveResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<NewFeedLiveEntity> gottenList = response.body().getData();
                    // This is measured before filtering, so removed entries still advance the
                    // offset. For example, 10 received with 2 removed stores 8 entries but adds 10
                    // to the fetched count, and the next page asks for offset 10.
                    int fetchedSize = gottenList == null ? 0 : gottenList.size();
                    if (gottenList != null && AppPreferences.isAndroidAuditSwitchOpen()) {
                        Iterator<NewFeedLiveEntity> iterator = gottenList.iterator();
                        ApolloConfigBean.AndroidAuditSwitch ads = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
                        //移除标题中包含白名单主机的直播
                        while (iterator.hasNext()) {
                            // While the audit switch is open, every entry must have a non-null
                            // ext, since its title is read unconditionally.
                            String title = iterator.next().getExt().getTitle();
                            if (StringUtils2.isNotEmpty(title) && ads != null && ads.whiteListHost != null && ads.whiteListHost.size() > 0) {
                                for (String whiteHost : ads.whiteListHost) {
                                    if (title.contains(whiteHost)) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (gottenList != null) {
                        // A type outside the three cases stores nothing but still republishes the
                        // current sections.
                        switch (localType) {
                            case "on_live":
                                FeedLivePresenter.this.onLiveList.addAll(gottenList);
                                FeedLivePresenter.this.onLiveFetched += fetchedSize;
                                FeedLivePresenter.this.onLiveSurplus = response.body().getExt().getSurplus_size();
                                break;
                            case "subscribe_live":
                                // The first entry of the first non-empty subscribe page after a
                                // refresh becomes featuredLive and is taken out of the list; later
                                // pages are appended whole.
                                if (FeedLivePresenter.this.featuredLive == null && gottenList.size() != 0) {
                                    FeedLivePresenter.this.featuredLive = gottenList.get(0);
                                    gottenList.remove(0);
                                }
                                FeedLivePresenter.this.subscribeList.addAll(gottenList);
                                FeedLivePresenter.this.subscribeFetched += fetchedSize;
                                FeedLivePresenter.this.subscribeSurplus = response.body().getExt().getSurplus_size();
                                break;
                            case "history_live":
                                // History responses never read the surplus size, so that section
                                // never gets an expand row.
                                FeedLivePresenter.this.historyList.addAll(gottenList);
                                FeedLivePresenter.this.historyFetched += fetchedSize;
                                break;
                        }
                        // Every section is rebuilt from the accumulated lists on each response,
                        // not just the new page.
                        List<NewFeedLiveHolderEntity> holderEntitiesList = FeedLivePresenter.this.getHolderEntities();
                        FeedLivePresenter.this.publishLoaded(true, holderEntitiesList, more);
                    }
                } else {
                    publishLoaded(false, null, more);
                }
            }
        });
    }

    /**
     * Emits rows in a fixed order: the on-live title, items and expand row; then the upcoming
     * title, featured entry, items and expand row; then the history title and paired replays. A
     * section with no data adds no title, and only the first title actually added gets
     * setShowButton(true). For example, with on-live empty and upcoming present, the upcoming
     * title carries the button.
     */
    public final List<NewFeedLiveHolderEntity> getHolderEntities() {
        List<NewFeedLiveHolderEntity> holderList = new ArrayList<>();

        boolean hadTitle = false;
        //  Live
        if (this.onLiveList.size() != 0) {
            NewFeedLiveHolderEntity titleEntity = new NewFeedLiveHolderEntity();
            titleEntity.setType(42301);
            titleEntity.setGroupTitle("正在直播");
            titleEntity.setShowButton(true);
            holderList.add(titleEntity);
            hadTitle = true;
        }

        for (NewFeedLiveEntity liveEntity : this.onLiveList) {
            NewFeedLiveHolderEntity itemEntity = new NewFeedLiveHolderEntity();
            itemEntity.setType(42302);
            itemEntity.setLiveData(liveEntity);
            holderList.add(itemEntity);
        }

        if (this.onLiveSurplus != 0) {
            NewFeedLiveHolderEntity buttonEntity = new NewFeedLiveHolderEntity();
            buttonEntity.setType(42306);
            buttonEntity.setOpenString("展开其他" + this.onLiveSurplus + "个直播");
            // A fast repeat click is still tracked but loads nothing. Otherwise the next on-live
            // page is appended with more false, and liveType stays on_live afterwards.
            buttonEntity.setOnOpenClick(v -> {
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                FeedLivePresenter.this.setLiveType("on_live");
                FeedLivePresenter.this.loadData(false);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
            holderList.add(buttonEntity);
        }

        //  Subscribe
        if (this.featuredLive != null || this.subscribeList.size() != 0) {
            NewFeedLiveHolderEntity titleEntity = new NewFeedLiveHolderEntity();
            titleEntity.setType(42301);
            titleEntity.setGroupTitle("直播预告");
            if (!hadTitle) {
                titleEntity.setShowButton(true);
                hadTitle = true;
            }
            holderList.add(titleEntity);
        }

        if (this.featuredLive != null) {
            NewFeedLiveHolderEntity normalEntity = new NewFeedLiveHolderEntity();
            normalEntity.setType(42303);
            normalEntity.setLiveData(this.featuredLive);
            holderList.add(normalEntity);
        }

        for (NewFeedLiveEntity liveEntity : this.subscribeList) {
            NewFeedLiveHolderEntity itemEntity = new NewFeedLiveHolderEntity();
            itemEntity.setType(42304);
            itemEntity.setLiveData(liveEntity);
            holderList.add(itemEntity);
        }

        if (this.subscribeSurplus != 0) {
            NewFeedLiveHolderEntity buttonEntity = new NewFeedLiveHolderEntity();
            buttonEntity.setType(42306);
            buttonEntity.setOpenString("展开更多预告");
            // Same guard as the on-live button, but it loads the next subscribe_live page.
            buttonEntity.setOnOpenClick(v -> {
                if (FastClickUtils.isFastClick()) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                FeedLivePresenter.this.setLiveType("subscribe_live");
                FeedLivePresenter.this.loadData(false);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
            holderList.add(buttonEntity);
        }

        //  History
        if (this.historyList.size() != 0) {
            NewFeedLiveHolderEntity titleEntity = new NewFeedLiveHolderEntity();
            titleEntity.setType(42301);
            titleEntity.setGroupTitle("精彩回顾");
            if (!hadTitle) {
                titleEntity.setShowButton(true);
            }
            holderList.add(titleEntity);
        }

        // History entries are packed two per row: the first goes to replayData1 of a new row, and
        // the next fills replayData2 of that same row. Five entries give three rows, the last
        // holding only replayData1.
        NewFeedLiveHolderEntity pairEntity = null;
        for (NewFeedLiveEntity liveEntity : this.historyList) {
            if (pairEntity != null) {
                pairEntity.setReplayData2(liveEntity);
                pairEntity = null;
                continue;
            }
            pairEntity = new NewFeedLiveHolderEntity();
            pairEntity.setType(42305);
            pairEntity.setReplayData1(liveEntity);
            holderList.add(pairEntity);
        }

        return holderList;
    }
}
