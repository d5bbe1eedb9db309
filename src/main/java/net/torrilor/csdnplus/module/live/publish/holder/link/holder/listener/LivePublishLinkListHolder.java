/*
 * Shows the list of users on the live-publish link screen, an empty placeholder, or an "open"
 * panel whose button runs a caller-supplied listener. The constructor stores the caller's user
 * list, builds a LivePublishListenerLinkAdapter around it, and sets the text color once.
 * updateVisibility picks among the three views from the repository's live-room data and the
 * adapter's item count, then refreshes the adapter. EventBus events of two types, delivered on the
 * main thread, also refresh the adapter.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.adapter.LivePublishListenerLinkAdapter;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.adapter.LivePublishListenerLinkHolder;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEventPresenter;
import unnamed.LivePublishEvent;
import org.greenrobot.eventbus.Subscribe;

public class LivePublishLinkListHolder extends BaseEventPresenter {
    @BindView(R.id.list_live_publish_link_listener)
    RecyclerView listenerList;
    @BindView(R.id.layout_live_publish_link_listener_empty)
    LinearLayout emptyLayout;
    @BindView(R.id.layout_live_publish_link_listener_open)
    LinearLayout openLayout;
    @BindView(R.id.tv_live_publish_link_listener_open_tips)
    TextView openText;
    @BindView(R.id.tv_live_publish_link_listener_open)
    TextView openButton;
    public LivePublishRepository repository;
    public boolean darkMode;
    /**
     * The same list object supplied by the caller; updateVisibility clears it in place when the
     * open panel is shown.
     */
    public List<LiveLinkUserEntity> users;
    public LivePublishListenerLinkHolder.StopListener stopListener;
    public View.OnClickListener openClickListener;
    public LivePublishListenerLinkAdapter adapter;
    public LivePublishListenerLinkAdapter.Callback2 adapterCallback;


    public LivePublishLinkListHolder(OriginActivity activity, boolean darkMode, View root, LivePublishRepository repository, List<LiveLinkUserEntity> users, LivePublishListenerLinkHolder.StopListener stopListener, View.OnClickListener openClickListener, LivePublishListenerLinkAdapter.Callback2 callback2) {
        super(activity, root);
        this.repository = repository;
        this.darkMode = darkMode;
        this.users = users;
        this.stopListener = stopListener;
        this.openClickListener = openClickListener;
        this.adapterCallback = callback2;
        setupList();
        updateOpenTextColor();
    }

    /**
     * Must run before updateVisibility or the event handler, since both read the adapter created
     * here.
     */
    public void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        listenerList.setLayoutManager(linearLayoutManager);
        // The stop listener and Callback2 are handed through so that row actions can reach the
        // caller.
        adapter = new LivePublishListenerLinkAdapter(activity, darkMode, repository, stopListener, adapterCallback);
        adapter.setDatas(users);
        listenerList.setAdapter(adapter);
        openButton.setOnClickListener(openClickListener);
    }

    public final void updateOpenTextColor() {
        if (darkMode) {
            openText.setTextColor(Color.parseColor("#FFCCCCD8"));
        } else {
            openText.setTextColor(Color.parseColor("#FF222226"));
        }
    }

    /**
     * Only delegates to updateVisibility.
     */
    public void refresh() {
        updateVisibility();
    }

    /**
     * The null check allows a call before setupList has created the adapter.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateVisibility() {
        // getCanCall values 1 and 2 mean the list side is shown, the same test the invite holder
        // uses.
        if (repository.getLiveRoomBean() != null && (repository.getLiveRoomBean().getCanCall() == 1 || repository.getLiveRoomBean().getCanCall() == 2)) {
            // A null adapter, null data or zero items all count as empty; for example, three users
            // show the list and hide the placeholder.
            if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() == 0) {
                listenerList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listenerList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            openLayout.setVisibility(View.GONE);
        } else {
            // Every other case hides both list and placeholder and empties the user list, so a
            // later switch back to 1 or 2 starts with the empty placeholder until users are added
            // again.
            listenerList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            openLayout.setVisibility(View.VISIBLE);
            users.clear();
        }
        // Notifies in both branches, so a list cleared just above is redrawn as empty.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishEvent event) {
        // Event types are matched as exact strings, and any other type is ignored.
        switch (event.getType()) {
            case "live.publish.link.user.show":
            case "live.publish.listener.ended":
                // No null check here: the handler depends on setupList having run, which the
                // constructor guarantees.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
