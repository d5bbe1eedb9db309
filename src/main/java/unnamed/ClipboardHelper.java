/*
 * Watches the system clipboard for text carrying a share code between U+FFE5 delimiters and
 * extracts the code between the first and last delimiter. An Activity registers one static
 * clipboard listener that holds the Activity only weakly and reads the first clip item on each
 * change. Every registration also schedules a one-off read of the current clipboard. The static
 * listener and its weak Activity reference are shared state, replaced only once the old Activity
 * is gone or finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import net.torrilor.csdnplus.module.live.detail.common.utils.linkcode.entity.LiveLinkCodeRequest;

public class ClipboardHelper {

    public static ClipboardManager.OnPrimaryClipChangedListener clipboardListener;

    private static WeakReference<Activity> listenerActivity;

    public static void parseShareCode(Activity context, String clipboardText) {
        if (!TextUtils.isEmpty(clipboardText) && clipboardText.contains("\uffe5")) {
            // The code is the text between the first and last delimiter: "a￥XYZ￥b" gives "XYZ" and
            // "a￥b￥c￥d" gives "b￥c". A single delimiter leaves no code.
            String linkcode = clipboardText.substring(0, clipboardText.lastIndexOf("\uffe5"));
            if (linkcode.contains("\uffe5")) {
                String shareCoded = linkcode.substring(linkcode.indexOf("\uffe5") + 1);
                LiveLinkCodeRequest liveLinkCodeRequest = new LiveLinkCodeRequest();
                liveLinkCodeRequest.setShareCode(shareCoded);
            }
        }
    }

    /**
     * Reads only the first clip item. It returns an empty string, never null, when the manager,
     * clip or text is missing, when the text is empty, or when reading throws.
     */
    public static String getClipboardText(Activity context) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clip = clipboardManager.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence addedText = clip.getItemAt(0).getText();
                    if (addedText != null) {
                        String clipboardText = addedText.toString();
                        if (!StringUtils.isEmpty(clipboardText)) {
                            return clipboardText;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The manager must be non-null, and unlike getClipboardText, failures here are not caught.
     */
    public static void checkClipboardItem(ClipboardManager clipboardManager, Activity context) {
        ClipData newClip = clipboardManager.getPrimaryClip();
        if (newClip != null && newClip.getItemCount() > 0) {
            CharSequence addedText = newClip.getItemAt(0).getText();
            if (addedText != null) {
                String clipboardText = addedText.toString();
                parseShareCode(context, clipboardText);
            }
        }
    }

    public static void checkClipboard(Activity context) {
        String clipboardText = getClipboardText(context);
        parseShareCode(context, clipboardText);
    }

    public static void addClipboardListener(Activity context) {
        // The listener is static and registered only once, so later calls keep the Activity it
        // captured until that Activity is finishing or destroyed.
        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        Activity current = listenerActivity != null ? listenerActivity.get() : null;
        // A listener whose Activity has been collected, is finishing or is destroyed is
        // unregistered and cleared, so the block below installs a fresh one for the caller.
        if (clipboardListener != null && (current == null || current.isFinishing() || current.isDestroyed())) {
            clipboardManager.removePrimaryClipChangedListener(clipboardListener);
            clipboardListener = null;
        }
        if (clipboardListener == null) {
            // Both the static field and the lambda hold the Activity weakly, so the listener never
            // keeps it alive. The manager the lambda captures comes from the application context.
            WeakReference<Activity> ref = new WeakReference<>(context);
            listenerActivity = ref;
            clipboardListener = () -> {
                Activity activity = ref.get();
                // Clip changes that arrive after the Activity finishes are ignored until a later
                // call replaces the listener.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ClipboardHelper.checkClipboardItem(clipboardManager, activity);
                }
            };
            clipboardManager.addPrimaryClipChangedListener(clipboardListener);
        }
        if (context.getWindow() != null && !context.isFinishing() && !context.isDestroyed()) {
            // Posting to the decor view moves the initial read onto the view's UI thread queue
            // instead of doing it inside this call. The read is skipped for an Activity with no
            // window or one that is closing.
            context.getWindow().getDecorView().post(() -> checkClipboard(context));
        }
    }
}
