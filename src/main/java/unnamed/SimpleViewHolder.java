package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that only shows its view.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
