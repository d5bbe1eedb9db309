/*
 * Lists local files as selectable rows and tracks one selected file in selectedFile. A full bind
 * fills the icon, name, date and size, and records the row's position both on its LocalFile and in
 * the row's tag. A click reads that tag, rejects files over the size cap or of zero bytes, then
 * moves the selection. The old row is cleared through a payload update, so only its select icon is
 * redrawn, and every click path past the tag read reports the click to ASMProbeHelp once.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.BaseListAdapter;

import unnamed.DateUtils2;
import unnamed.ToastUtils;
import unnamed.FileSizeFormatter;

@SuppressLint("NotifyDataSetChanged")
public class LocalFileAdapter extends BaseListAdapter<LocalFile, LocalFileHolder> implements View.OnClickListener {

    // 文件大小限制在1GB
    public final static long maxFileSize = 1024 * 1024 * 1024L;

    public List<LocalFile> files = new ArrayList<>();

    public final LayoutInflater inflater;

    /**
     * Kept so a later click can clear the old row without scanning the list; onClick compares its
     * stored position with the tapped one.
     */
    public LocalFile selectedFile = null;

    /**
     * Empties only the files list, not the adapter's mDatas, and drops the selection; no notify is
     * sent here.
     */
    public void clearData() {
        if (files != null && files.size() > 0) {
            files.clear();
        }
        selectedFile = null;
    }

    public LocalFileAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which is
     * overridden.
     */
    @Override
    public void onBindViewHolder(@NonNull LocalFileHolder holder, int position) {


    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LocalFileHolder holder, int position, @NonNull List<Object> payloads) {
        if (mDatas != null) {
            LocalFile file = mDatas.get(position);
            if (file != null) {
                holder.select.setSelected(file.isSelect());
                if (payloads.isEmpty()) {
                    // onClick relies on this stored position to spot a tap on the row that is
                    // already selected.
                    file.setPosition(position);
                    holder.icon.setImageResource(CSDNUtils.getFileIconResId(file.getFileName()));
                    holder.title.setText(file.getFileName());
                    String time = DateUtils2.formatTime(file.getLastModified(), "yyyy-MM-dd");
                    String size = FileSizeFormatter.formatBytes(file.getFileSize());
                    String desc = time + "  " + size;
                    holder.desc.setText(desc);
                    holder.itemView.setTag(position);
                    holder.itemView.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Example: with row 3 selected, a tap on row 5 holding a 500-byte file marks row 5,
        // unmarks row 3 and redraws it with notifyItemChanged(3, 0x01), then sets row 5's icon
        // directly on the tapped view.
        int position = (int) v.getTag();

        if (selectedFile != null && selectedFile.getPosition() == position) {
            // 已经被选中, 不做处理
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }

        if (mDatas != null) {
            try {
                LocalFile file = mDatas.get(position);

                if (file == null) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }

                if (file.getFileSize() > maxFileSize) {
                    ToastUtils.show("请选择小于1GB的文件");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }


                if (file.getFileSize() > 0) {
                    file.setSelect(true);
                    if (selectedFile != null) {
                        selectedFile.setSelect(false);
                        notifyItemChanged(selectedFile.getPosition(), 0x01);
                    }
                    selectedFile = file;
                    v.findViewById(R.id.img_file_select).setSelected(file.isSelect());
                } else {
                    ToastUtils.show("请选择大于0B的文件");
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NonNull
    @Override
    public LocalFileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocalFileHolder(inflater.inflate(R.layout.item_local_file, parent, false));
    }

    public LocalFile getSelectedFile() {
        return selectedFile;
    }

    public List<LocalFile> getFiles() {
        return files;
    }
}
