/*
 * Holds one row of the more-button list: create inflates the row layout, the constructor binds its
 * image and text views through ButterKnife, and bind copies an entity's image resource, title and
 * click listener onto the row.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.entity.LiveMoreButtonEntity;

public class LiveMoreButtonItemHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.iv_item_live_detail_more)
	ImageView moreImage;
	@BindView(R.id.tv_item_live_detail_more)
	TextView moreText;

	private LiveMoreButtonItemHolder(@NonNull View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public static LiveMoreButtonItemHolder create(Context context, ViewGroup parent){
		// attachToRoot is false because the RecyclerView attaches the row to the parent itself.
		return new LiveMoreButtonItemHolder(LayoutInflater.from(context).inflate(R.layout.item_live_detail_more_button,
				parent, false));
	}

	public void bind(LiveMoreButtonEntity bean){
		// A null entity leaves the row's views and listener as they were.
		if (bean == null) return;
		moreImage.setImageResource(bean.getImageRes());
		moreText.setText(bean.getTitle());
		// The whole row, not only the image or the text, takes the entity's listener; a null
		// listener clears any earlier one.
		itemView.setOnClickListener(bean.getOnClickListener());
	}
}
