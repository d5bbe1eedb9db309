/*
 * Holds the row views of a local file item, looked up once by id, so full binds and payload
 * updates can set the icon, title, description and selection state without repeated lookups.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;

public class LocalFileHolder extends RecyclerView.ViewHolder {

    public ImageView icon, select;
    public TextView title;
    public TextView desc;

    public LocalFileHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.img_file_icon);
        title = itemView.findViewById(R.id.tv_file_title);
        desc = itemView.findViewById(R.id.tv_file_desc);
        select = itemView.findViewById(R.id.img_file_select);
    }
}
