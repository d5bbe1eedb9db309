/*
 * Reads the device's image paths from the media store into a list once, at creation, then shows
 * them in a four-column grid below a done label. The grid's adapter and the done label share the
 * selected path list and maxCount: each tap edits that list, redraws its cell and calls O to
 * refresh the count. Done hands the list back as the result.
 */
package me.iwf.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: a grid of the device's pictures, newest first. A tap selects or unselects one,
 * up to "MAX_COUNT" (9 unless given); "ORIGINAL_PHOTOS" are the paths selected at the start. Done
 * returns the selected paths under "SELECTED_PHOTOS" with RESULT_OK.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    private final List<String> photos = new ArrayList<>();
    /**
     * Starts as the ORIGINAL_PHOTOS list or empty; since done returns this list, starting paths
     * the grid does not show stay selected and are returned.
     */
    private ArrayList<String> selected;
    private int maxCount;
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        selected = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        // Only the file path column is read, newest added first; a null cursor leaves the grid
        // empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneView = new TextView(this);
        // 12dp in pixels, e.g. 36 at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        doneView.setPadding(padding, padding, padding, padding);
        doneView.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
            finish();
        });
        root.addView(doneView);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new PhotoGridAdapter());
        // Height 0 with weight 1 gives the grid all the height left under the done label.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Sets the label's first text, e.g. 0/9 when nothing was given.
        O();
    }

    /**
     * Shows the count selected on the done button.
     */
    public void O() {
        doneView.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Square cells a quarter of the screen width, matching the four grid columns.
            int size = getResources().getDisplayMetrics().widthPixels / 4;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            String path = photos.get(position);
            Glide.with(imageView).load(path).placeholder(R.color.__picker_img_default).into(imageView);
            // Selected cells are drawn half transparent.
            imageView.setAlpha(selected.contains(path) ? 0.5f : 1f);
            imageView.setOnClickListener(v -> {
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The position is read at click time because the one bound earlier can change as
                // items move.
                notifyItemChanged(holder.getAdapterPosition());
                O();
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
