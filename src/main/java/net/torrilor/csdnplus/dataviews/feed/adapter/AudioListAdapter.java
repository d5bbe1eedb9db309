/*
 * Shows a list of Audio entries, each row an AudioListHolder inflated from item_audio_view in its
 * not read-only mode. Every holder the adapter creates is also kept in holders, so callers can
 * reach all live rows through getHolders. Binding hands the holder the whole list, the row
 * position and the activity from the constructor.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.Audio;

public class AudioListAdapter extends BaseListAdapter {

    private Activity activity;
    /**
     * Grows by one per created holder and is never trimmed; recycled holders are reused rather
     * than added again, so its size equals the number of holders created.
     */
    private List<AudioListHolder> holders = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAudioListHolder((AudioListHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAudioListHolder(parent, viewType);
    }

    public AudioListAdapter(Activity context, List<Audio> mDatas) {
        super(context, mDatas);
        this.activity = context;
    }

    @NonNull
    public AudioListHolder createAudioListHolder(@NonNull ViewGroup parent, int viewType) {
        // false makes the row not read-only, so detail taps open the article and resumePlayback
        // does nothing.
        AudioListHolder audioListHolder = new AudioListHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_view, parent, false), false);
        holders.add(audioListHolder);
        return audioListHolder;
    }

    public void bindAudioListHolder(@NonNull AudioListHolder holder, int position) {
        // With an empty list the holder keeps its old content.
        if (items.size() > 0)
            holder.bind(items, position, activity);
    }

    public List<AudioListHolder> getHolders() {
        // Logs how many holders have been created so far.
        Log.i("CSDN_VIEWHOLDER", "onCreateViewHolder : " + holders.size());
        return holders;
    }
}
