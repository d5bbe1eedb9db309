package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.activity.TeamUpdateActivity;

/**
 * Sheet of what a team owner can edit: the cover, the name or the description. The listener gets
 * the matching page of TeamUpdateActivity.
 */
public class TeamEditDialog extends ActionSheetDialog {
    private static final int[] PAGES = {TeamUpdateActivity.PAGE_COVER, TeamUpdateActivity.PAGE_NAME, TeamUpdateActivity.PAGE_DESC};

    public interface OnItemClickListener {
        void onItemClick(int type);
    }

    public TeamEditDialog(Activity activity) {
        super(activity, new String[]{"修改封面", "修改名称", "修改简介"}, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnSelectClickListener(index -> listener.onItemClick(PAGES[index]));
    }
}
