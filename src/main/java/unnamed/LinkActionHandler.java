package unnamed;

import android.content.Context;

/**
 * Set on RichTextBuilder: handles clicks on mentions and links of every builder.
 */
public interface LinkActionHandler {
    void onMentionClick(Context context, String userId, String nickname);

    void onLinkClick(RichTextBuilder.LinkClickListener listener, Context context, String link);
}
