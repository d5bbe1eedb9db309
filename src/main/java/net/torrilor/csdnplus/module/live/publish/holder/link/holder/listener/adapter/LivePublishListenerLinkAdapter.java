/*
 * Adapts a list of LiveLinkUserEntity rows into LivePublishListenerLinkHolder views. Each row
 * holder is created with the activity, dark-mode flag and repository, and is bound with a wrapped
 * StopListener and a plain action. Both stop paths first notify the Callback2, then forward to the
 * outer StopListener. The third argument only notifies the Callback2. Either listener may be null,
 * and each is skipped independently.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.view.BaseListAdapter;

public class LivePublishListenerLinkAdapter extends BaseListAdapter<LiveLinkUserEntity, LivePublishListenerLinkHolder> {
    public OriginActivity activity;
    public LivePublishRepository repository;
    public boolean darkMode;
    public LivePublishListenerLinkHolder.StopListener stopListener;
    /**
     * Optional; every use is null-checked.
     */
    public Callback2 callback;

    public LivePublishListenerLinkAdapter(OriginActivity activity, boolean darkMode, LivePublishRepository repository, LivePublishListenerLinkHolder.StopListener stopListener, Callback2 callback2) {
        super(activity);
        this.repository = repository;
        this.activity = activity;
        this.darkMode = darkMode;
        this.stopListener = stopListener;
        this.callback = callback2;
    }

    @NonNull
    @Override
    public LivePublishListenerLinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LivePublishListenerLinkHolder.create(activity, darkMode, repository, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LivePublishListenerLinkHolder holder, int position) {
        // A null entry is not bound at all, so that row keeps whatever the holder showed before.
        if (mDatas.get(position) != null) {
            // A new wrapper is created on every bind so that the row's stop actions reach both
            // callbacks.
            holder.bind(mDatas.get(position), new LivePublishListenerLinkHolder.StopListener() {
                @Override
                public void onStop() {
                    // The callback fires before the outer listener, so the caller's action always
                    // sees the stop first.
                    if (callback != null) {
                        callback.onAction();
                    }
                    if (stopListener != null) {
                        stopListener.onStop();
                    }
                }

                @Override
                public void onStop(int uid) {
                    if (callback != null) {
                        callback.onAction();
                    }
                    if (stopListener != null) {
                        stopListener.onStop(uid);
                    }
                }
            }, () -> invokeCallback());
        }
    }

    /**
     * A single no-argument hook, fired on every row stop or row action.
     */
    public interface Callback2{
        void onAction();
    }

    private void invokeCallback(){
        if (callback != null){
            callback.onAction();
        }
    }

}
