/*
 * Dialog fragment that shows a tappable poster image with a close button. Callers set the image
 * url, link and force flag through setPosterData, then call showPoster. onCreateView strips the
 * title and makes the window background transparent. onViewCreated finds the two images, and
 * layoutPoster then sizes the poster and loads it. Tapping the poster opens its link, tapping
 * close records the closing in UpdatePrefs, and both dismiss; clicks and lifecycle events are also
 * reported to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils3;
import unnamed.DensityUtils4;
import unnamed.DisplayUtils;
import unnamed.StringUtils2;
import unnamed.UpdatePrefs;

public class PosterDialogFragment extends DialogFragment implements View.OnClickListener {

    public String posterUrl, posterLink;

    public ImageView posterImage, cancelImage;

    /**
     * Height divided by width, a 3:4 portrait shape; the fallback size of 303 by 404 dp keeps the
     * same ratio.
     */
    public float aspectRatio = 1.3333334f;

    /**
     * When true, showPoster ignores UpdatePrefs.shouldShowPoster.
     */
    public boolean forceShow;

    public void dismissQuietly() {
        try {
            // Does nothing when the fragment is not shown as a dialog; dismissAllowingStateLoss
            // lets this run even after the host has saved its state, and any exception is printed
            // and swallowed.
            if (!getShowsDialog()) {
                return;
            }
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重设 图片尺寸
    public final void layoutPoster() {
        if (getActivity() == null) {
            return;
        }
        int screenWidth = DisplayUtils.getScreenWidth(getActivity());
        int width = 0;
        int height = 0;
        // Width is the screen minus 56 dp on each side; e.g. a 1080 px screen at density 3 gives
        // 1080 - 2 * 168 = 744 px wide and 744 * 1.3333334 = 992 px tall.
        if (screenWidth > 0) {
            try {
                width = screenWidth - (DensityUtils3.dp2px(getActivity(), 56) * 2);
                height = (int) (width * aspectRatio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back when the screen width is unknown or the margins leave no room.
        if (width <= 0) {
            width = DensityUtils4.dp2px(303);
        }
        if (height <= 0) {
            height = DensityUtils4.dp2px(404);
        }
        ViewGroup.LayoutParams params2 = posterImage.getLayoutParams();
        params2.width = width;
        params2.height = height;
        posterImage.setLayoutParams(params2);
        // Click listeners are attached here, so both images must be found before layoutPoster
        // runs.
        posterImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        // No image is requested without a url, or once the fragment has left its activity.
        if (!TextUtils.isEmpty(posterUrl) && getActivity() != null) {
            Glide.with(getActivity())
                    .load(posterUrl)
                    .into(posterImage);
        }

    }

    public void setPosterData(String link, String url, boolean force) {
        this.posterLink = link;
        this.posterUrl = url;
        this.forceShow = force;
    }

    /**
     * Skipped for a missing or destroyed activity, or when UpdatePrefs says not to show and
     * forceShow is not set.
     * Exceptions from show are swallowed.
     */
    public void showPoster(FragmentActivity activity) {
        try {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (!forceShow && !UpdatePrefs.shouldShowPoster()) {
                return;
            }
            show(activity.getSupportFragmentManager(), "PosterDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_poster:
                // Without a link, tapping the poster only dismisses it.
                if (StringUtils2.isNotEmpty(posterLink)) {
                    DeepLinkRouter.openUrl(getActivity(), posterLink, null);
                }
                dismissQuietly();
                break;
            case R.id.img_cancel:
                dismissQuietly();
                // Only the close button records the closed flag and time; following the poster
                // link does not.
                UpdatePrefs.setPosterClosed(true);
                UpdatePrefs.setPosterClosedTime(System.currentTimeMillis());
                break;
        }
        // Runs for every click, after the case handling.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false); 
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Window features must be requested before the dialog's content is set, so this
            // happens here, before the view is returned.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                // Color 0 is fully transparent, so only the poster and close images show.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        View root = inflater.inflate(R.layout.dig_poster, null);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false); 
    }

    @Override
    public void onResume() {
        super.onResume();
        ASMProbeHelp.getInstance().trackFragmentResume(this, false); 
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        posterImage = view.findViewById(R.id.img_poster);
        cancelImage = view.findViewById(R.id.img_cancel);
        // Runs after both lookups, since layoutPoster uses both images.
        layoutPoster();
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false); 
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false); 
    }


}
