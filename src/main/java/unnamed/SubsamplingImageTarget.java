/*
 * Glide target that receives the loaded image as a file and hands its path to a
 * SubsamplingScaleImageView. It hides an optional progress bar once loading ends, whether the load
 * succeeds, fails or is cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class SubsamplingImageTarget extends CustomViewTarget<SubsamplingScaleImageView, File> {
    // 进度条
    public ProgressBar progressBar;

    public SubsamplingImageTarget(@NonNull SubsamplingScaleImageView view) {
        // With no progress bar, all three callbacks skip the visibility change.
        this(view, null);
    }

    public SubsamplingImageTarget(@NonNull SubsamplingScaleImageView view, ProgressBar progressBar) {
        super(view);
        this.progressBar = progressBar;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A fresh ScaleImageEventListener is attached before setImage, so it is in place for this
        // load's image events.
        view.setOnImageEventListener(new ScaleImageEventListener(view));
        view.setImage(ImageSource.uri(resource.getAbsolutePath()));
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
