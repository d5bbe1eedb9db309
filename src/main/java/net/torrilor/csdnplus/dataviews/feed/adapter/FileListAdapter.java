/*
 * Lists files as rows showing a type icon, the name, the last-modified date and the size. Tapping
 * a row posts the file as a SelectedFile event and finishes the host activity, but a file over 40
 * MiB only shows a toast. The RecyclerView overrides delegate to createFileViewHolder and
 * bindViewHolder, and the context and items they use come from BaseListAdapter. The holder's views
 * are filled in by xUtils annotation injection.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.SelectedFile;

import unnamed.AnalyticsHelper;
import unnamed.ToastUtils2;
import unnamed.EventBusHelper;

public class FileListAdapter extends BaseListAdapter<File, RecyclerView.ViewHolder> {

    /**
     * Used for the toast text and finished once a file has been picked.
     */
    private Activity activity;

    public FileListAdapter(Activity activity, List<File> fileList) {
        super(activity, fileList);
        this.activity = activity;
    }

    @NonNull
    public FileViewHolder createFileViewHolder(@NonNull ViewGroup parent, int type) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    public void bindViewHolder(@NonNull FileViewHolder holder, int position) {
        // A position past the end, a null list or a null file returns before any view is set.
        if (items == null || items.size() <= position) {
            return;
        }
        File file = items.get(position);
        if (file == null) {
            return;
        }
        String name = file.getName();
        // The doc icon is the default; the suffix checks are case-sensitive, so "a.PDF" keeps the
        // doc icon.
        int icon = R.drawable.drawable_select_doc;
        if (TextUtils.isEmpty(name)) {
            icon = R.drawable.drawable_select_doc;
        } else {
            if (name.endsWith(".doc") || name.endsWith(".docx")) {
                icon = R.drawable.drawable_select_doc;
            } else
                if (name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".pps") || name.endsWith(".ppsx")) {
                    icon = R.drawable.drawable_select_ppt;
                } else if (name.endsWith(".pdf")) {
                    icon = R.drawable.drawable_select_pdf;
                }
        }

        holder.iconView.setImageResource(icon);
        holder.nameView.setText(name);

        // File.lastModified returns 0 for an unreadable file, and formatting 0 gives the epoch
        // date.
        long date = file.lastModified();

        String dateStr = new SimpleDateFormat("yyyy/MM/dd").format(date);
        holder.dateView.setText(dateStr);

        long length = file.length();
        holder.sizeView.setText(AnalyticsHelper.formatFileSize(length));

        // A new listener is made on each bind, so it captures the file and length of the current
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 40 * 1024 * 1024 is 41,943,040 bytes, so a file of exactly that size is still
                // accepted. The early return repeats the exit and tracking calls so they run on
                // this path too.
                if (length > 40 * 1024 * 1024) {
                    ToastUtils2.showToast(activity.getString(R.string.file_so_big));
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The event is posted before finishing, so subscribers get the file while the
                // activity is closing.
                EventBusHelper.getInstance().post(new SelectedFile(file));
                if (activity != null) {
                    activity.finish();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createFileViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes FileViewHolder instances.
        this.bindViewHolder((FileViewHolder) holder, position);
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_icon)
        private ImageView iconView;

        @ViewInject(R.id.tv_name)
        private TextView nameView;

        @ViewInject(R.id.tv_date)
        private TextView dateView;

        @ViewInject(R.id.tv_size)
        private TextView sizeView;

        FileViewHolder(View view) {
            super(view);
            // Fills each annotated field with the view that has the matching id, so the fields are
            // null until this runs.
            ViewUtils.inject(this, view);
        }

    }
}
