/*
 * Builds one preview page from a Media passed in the fragment's arguments. onCreateView reads it,
 * hands it to a PreviewFragmentViewModel bound to the layout, then sends videos to showVideo and
 * other media to showPicture. A picture is fetched through Glide as a local file and measured by
 * decoding only its bounds; it is then shown either in the subsampling long-image view or in
 * photoView. A video shows a Glide-loaded cover until it is tapped. onDestroyView clears the
 * binding field, and the load callbacks check it, so a load that finishes after the view is gone
 * does nothing.
 */
package net.torrilor.davinci.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;

import net.torrilor.davinci.core.entity.DavinciVideo;
import net.torrilor.davinci.databinding.DavinciFragmentPreviewBinding;
import net.torrilor.davinci.ui.viewmodel.PreviewFragmentViewModel;

import unnamed.Media;

/**
 * One page of the media preview. A picture is shown whole, or in the scrolling long-image view
 * when it is more than three times as tall as it is wide; a video shows its cover and plays in
 * place when the play button is tapped.
 */
public class PreviewFragment extends Fragment {

    /**
     * Argument key that newInstance writes and onCreateView reads back.
     */
    public static final String KEY_MEDIA = "media";

    public Media media;
    public DavinciFragmentPreviewBinding binding;

    /**
     * The cast fails here with ClassCastException for any object that is not Parcelable.
     */
    public static PreviewFragment newInstance(Object media) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_MEDIA, (Parcelable) media);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, media is null: the view model is still bound, but neither show method
        // runs.
        media = getArguments() != null ? (Media) getArguments().getParcelable(KEY_MEDIA) : null;
        binding = DavinciFragmentPreviewBinding.inflate(inflater, container, false);
        PreviewFragmentViewModel viewModel = new ViewModelProvider(this).get(PreviewFragmentViewModel.class);
        viewModel.media = media;
        binding.setViewModel(viewModel);
        // Videos are tested first; any other non-null media is treated as a picture.
        if (media instanceof DavinciVideo) {
            showVideo((DavinciVideo) media);
        } else if (media != null) {
            // The file path is preferred; when there is no path, the string form of the URI is
            // loaded instead.
            showPicture(media.path != null ? media.path : String.valueOf(media.uri));
        }
        return binding.getRoot();
    }

    public final void showPicture(String source) {
        binding.videoLayout.setVisibility(View.GONE);
        // The progress bar stays up until the file arrives or the load fails.
        binding.progressBar.setVisibility(View.VISIBLE);
        // asFile makes Glide deliver a file on disk, which both the bounds check and the
        // long-image view need.
        Glide.with(this).asFile().load(source).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                if (binding == null) {
                    return;
                }
                binding.progressBar.setVisibility(View.GONE);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
                // Example: 800×2500 gives 2500 > 2400, so the long view is used; 800×2400 goes to
                // photoView. A width of 0 or less also goes to photoView.
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                if (bounds.outWidth > 0 && bounds.outHeight > bounds.outWidth * 3) {
                    binding.photoView.setVisibility(View.GONE);
                    // Each branch hides the other image view, so only one of the two is visible at
                    // a time.
                    binding.longImage.setVisibility(View.VISIBLE);
                    binding.longImage.setImage(ImageSource.uri(Uri.fromFile(file)));
                } else {
                    binding.longImage.setVisibility(View.GONE);
                    binding.photoView.setVisibility(View.VISIBLE);
                    // The file is loaded a second time to fill photoView; PreviewFragment.this is
                    // needed because this refers to the target inside this block.
                    Glide.with(PreviewFragment.this).load(file).into(binding.photoView);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only the progress bar is hidden; both image views keep the state they
                // had.
                if (binding != null) {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public final void showVideo(final DavinciVideo video) {
        // Hides every picture part, so only the video layer shows.
        binding.photoView.setVisibility(View.GONE);
        binding.longImage.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.videoLayout.setVisibility(View.VISIBLE);
        // The cover prefers path, while playback below prefers uri.
        Glide.with(this).load(video.path != null ? video.path : video.uri).into(binding.coverImage);
        binding.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.playLayout.setVisibility(View.GONE);
                binding.coverImage.setVisibility(View.GONE);
                // A uri takes priority over path when playback starts.
                if (video.uri != null) {
                    binding.videoView.setVideoURI(video.uri);
                } else {
                    binding.videoView.setVideoPath(video.path);
                }
                binding.videoView.start();
            }
        });
        // When the video ends the cover and play button come back.
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                binding.playLayout.setVisibility(View.VISIBLE);
                binding.coverImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only while a video is playing: it pauses it and brings back the cover and play
        // button, the same state as after the video completes.
        if (binding != null && binding.videoView.isPlaying()) {
            binding.videoView.pause();
            binding.playLayout.setVisibility(View.VISIBLE);
            binding.coverImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load callbacks test this field to know whether the view still exists.
        binding = null;
    }
}
