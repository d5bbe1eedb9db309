/*
 * Registers with the shared player in its constructor and rebuilds its rows from the play list
 * whenever the play state changes or the current audio is dropped. showDialog fills the rows
 * before showing the dialog. Until release is called, the player holds this dialog as a listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.bean.Audio;

/**
 * The shared player's play list: one row per audio title, the current one marked; a tap plays
 * that row. While it exists it follows the player, until release.
 */
public class AudioPlaylistDialog extends Dialog implements AudioPlayer.AudioPlayerListener {

    private final AudioPlayer player;
    private final ArrayAdapter<String> adapter;

    public AudioPlaylistDialog(Context context) {
        super(context);
        player = AudioPlayerManager.getInstance().getAudioPlayer();
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position equals the play-list index because refresh adds one row per
                // list entry in order; a position outside the list makes playAt return false.
                player.playAt(position);
            }
        });
        setContentView(listView);
        player.addListener(this);
    }

    public void showDialog() {
        refresh();
        show();
    }

    public void release() {
        player.removeListener(this);
    }

    private void refresh() {
        adapter.clear();
        for (Audio audio : player.getPlayList()) {
            // The current row is found by identity, not by voiceUrl, so an equal but different
            // Audio object gets no marker.
            adapter.add(audio == player.getCurrentAudio() ? "▶ " + audio.getTitile() : audio.getTitile());
        }
    }

    @Override
    public void updatePlayState(boolean play, boolean loading) {
        refresh();
    }

    @Override
    public void onPlayProgress(int progress) {
    }

    @Override
    public void onPlayEnd(@Nullable Audio audio) {
    }

    @Override
    public void onAudioDeleted(@Nullable Audio audio) {
        refresh();
    }
}
