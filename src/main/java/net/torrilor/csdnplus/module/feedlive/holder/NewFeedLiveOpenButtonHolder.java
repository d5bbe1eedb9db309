/*
 * Shows a single text row whose whole area runs the click handler carried by its data. create
 * inflates the row without attaching it, and the constructor binds the text field. bind then fills
 * the text and installs the handler.
 */
package net.torrilor.csdnplus.module.feedlive.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;

import unnamed.StringUtils2;

public class NewFeedLiveOpenButtonHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_new_feed_live_open_button)
    TextView openText;

    public NewFeedLiveOpenButtonHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static NewFeedLiveOpenButtonHolder create(
            Context context,
            ViewGroup parent) {
        //1 加载布局
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_new_feed_live_open_button, parent, false);
        //2 实例化NewFeedLiveOpenButtonHolder
        return new NewFeedLiveOpenButtonHolder(v);
    }

    public void bind(NewFeedLiveHolderEntity entity) {
        // The data, its text and its handler must all be present; if any is missing, the row keeps
        // the text and listener from its previous bind.
        if (entity == null || StringUtils2.isEmpty(entity.getOpenString()) || entity.getOnOpenClick() == null) {
            return;
        }
        openText.setText(entity.getOpenString());
        // The listener goes on the whole item view, not just on the text.
        itemView.setOnClickListener(entity.getOnOpenClick());
    }
}
