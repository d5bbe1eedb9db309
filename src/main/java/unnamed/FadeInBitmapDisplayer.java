/*
 * Sets a loaded bitmap on its target and, depending on where the bitmap came from, fades the view
 * in from transparent to opaque. Three flags pick which sources animate; the one-argument
 * constructor turns all three on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.dcloudimageloader.core.assist.LoadedFrom;

/**
 * Shows a {@link android.graphics.Bitmap Bitmap} with a fade-in animation.
 */

public class FadeInBitmapDisplayer implements BitmapDisplayer {

	public final int durationMillis;

	public final boolean animateFromNetwork;
	public final boolean animateFromDisc;
	public final boolean animateFromMemory;

	public FadeInBitmapDisplayer(int durationMillis) {
		this(durationMillis, true, true, true);
	}

	public FadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisc,
			boolean animateFromMemory) {
		this.durationMillis = durationMillis;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDisc = animateFromDisc;
		this.animateFromMemory = animateFromMemory;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);

		// Only these three sources can trigger the fade; a disc-cache load with animateFromDisc
		// false, for example, shows at once.
		if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK)
				|| (animateFromDisc && loadedFrom == LoadedFrom.DISC_CACHE)
				|| (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
			animate(imageAware.getWrappedView(), durationMillis);
		}
		return bitmap;
	}

	public static void animate(View imageView, int durationMillis) {
		// A null wrapped view just skips the fade, since the bitmap was already set above.
		if (imageView != null) {
			Animation fadeImage = new AlphaAnimation(0.0F, 1.0F);
			// With durationMillis 300 the alpha climbs from 0 to 1 over 300 ms, quickly at first
			// and slowing toward the end.
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}
}
