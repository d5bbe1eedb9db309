/*
 * Binds license entries to rows inflated from item_license_center. Each row shows the entry's
 * title. A tap hands the entry's url to CsdnWebLauncher with the adapter's context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LicenseCenterBean;

/**
 * Rows of the license screen: each shows a license's title, and a tap opens its url in the app's
 * web page.
 */
public class LicenseCenterAdapter extends RecyclerView.Adapter<LicenseCenterAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list is kept by reference, so the owner must notify the adapter after changing
     * it.
     */
    private final List<LicenseCenterBean> items;

    public LicenseCenterAdapter(Context context, List<LicenseCenterBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_license_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LicenseCenterBean bean = items.get(position);
        holder.title.setText(bean.title);
        // The bean is captured at each bind. A recycled holder therefore gets a new listener and
        // opens the url of the row it now shows, not an earlier one.
        holder.itemView.setOnClickListener(v -> CsdnWebLauncher.openUrl(context, bean.url));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and then reused on every bind.
            title = itemView.findViewById(R.id.tv_license_title);
        }
    }
}
