/*
 * Each row shows a forum and its child forums as tags, colouring each one and showing its delete
 * icon by its isSelect flag. Tapping a forum flips its flag at once, notes the name as added or
 * removed, and posts the add or cancel request. If that request fails, the flip is undone on the
 * UI thread. Tapping a tag only flips the tag's own flag. The host reads the net changes back
 * through getModTags and getModReadTopicTags.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.GetForumsTree;

/**
 * Rows of the all-sections list: each forum with its child forums as tags. Tapping a forum subscribes
 * or unsubscribes it (posted to the server) and notes the change; tapping a tag selects it.
 */
public class ForumSectionAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read colours, show toasts and return to the UI thread from the request
     * callback.
     */
    private final Activity activity;
    private final List<GetForumsTree> forums;
    /** Names subscribed and unsubscribed here, in tap order. */
    private final List<String> added = new ArrayList<>();
    private final List<String> removed = new ArrayList<>();

    public ForumSectionAdapter(Activity activity, List<GetForumsTree> forums) {
        this.activity = activity;
        this.forums = forums;
    }

    @Override
    public int getCount() {
        return forums.size();
    }

    @Override
    public GetForumsTree getItem(int position) {
        return forums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.bbs_item_allbbs_section_tags_parent_layout, null);
        }
        final GetForumsTree forum = getItem(position);
        int normal = activity.getResources().getColor(R.color.bbs_item_desc_night);
        int selected = activity.getResources().getColor(R.color.bbs_app_background);
        TextView name = convertView.findViewById(R.id.tv_blog_tags_book_parent);
        name.setText(forum.getName());
        name.setTextColor(forum.isSelect ? selected : normal);
        // The delete icon marks the selected state: it is visible only while isSelect is true.
        convertView.findViewById(R.id.iv_del).setVisibility(forum.isSelect ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled row always acts on the forum now at
        // its position.
        convertView.findViewById(R.id.ll_blog_tags_book_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleForum(forum);
            }
        });
        ViewGroup children = convertView.findViewById(R.id.gv_blog_tags_book_children);
        // The tags are rebuilt on each bind because a recycled row may still hold the previous
        // forum's tags.
        children.removeAllViews();
        List<GetForumsTree.ChildForums> childList = forum.getChild_forums();
        children.setVisibility(childList == null || childList.isEmpty() ? View.GONE : View.VISIBLE);
        if (childList != null) {
            for (final GetForumsTree.ChildForums child : childList) {
                View tag = View.inflate(activity, R.layout.bbs_item_allbbs_section_tags_children_layout, null);
                TextView tagName = tag.findViewById(R.id.tv_blog_tags_book_children);
                ImageView tagDel = tag.findViewById(R.id.iv_del);
                tagName.setText(child.getName());
                tagName.setTextColor(child.isSelect ? selected : normal);
                tagDel.setVisibility(child.isSelect ? View.VISIBLE : View.GONE);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No request is sent for a tag. A selected tag is only reported by
                        // getModReadTopicTags while its parent forum is subscribed.
                        child.isSelect = !child.isSelect;
                        notifyDataSetChanged();
                    }
                });
                children.addView(tag);
            }
        }
        return convertView;
    }

    private void toggleForum(GetForumsTree forum) {
        // A forum with no child forums can't be toggled: the toast says it has no sub-tags and
        // nothing changes.
        if (forum.getChild_forums() == null || forum.getChild_forums().isEmpty()) {
            Toast.makeText(activity, "该标签类没有子标签", Toast.LENGTH_SHORT).show();
            return;
        }
        forum.isSelect = !forum.isSelect;
        // Subscribing "Java" while removed is empty adds it to added. Unsubscribing it again takes
        // it out of added instead of putting it in removed, so both lists end as they began.
        note(forum.isSelect ? added : removed, forum.isSelect ? removed : added, forum.getName());
        Map<String, Object> body = new HashMap<>();
        body.put("forumId", forum.getUrlname());
        // Holds the requested state so the failure handler can tell whether the user has tapped
        // the forum again since.
        final boolean select = forum.isSelect;
        HttpUtil.postTo(select ? "bbsApi/addFavoriteTopics" : "bbsApi/cancelFavoriteTopics", body,
                (success, response, json) -> {
                    if (!success) {
                        activity.runOnUiThread(() -> {
                            // The flag is reverted only if it still holds the requested state. If
                            // the user has already toggled it back, the flag is left as they set
                            // it.
                            if (forum.isSelect == select) {
                                forum.isSelect = !select;
                                // The lists are passed in the reverse order from the tap's note,
                                // so this cancels the entry that tap made.
                                note(select ? removed : added, select ? added : removed, forum.getName());
                                notifyDataSetChanged();
                            }
                            // The toast shows on every failure, whether or not a revert was
                            // needed.
                            Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                        });
                    }
                });
        // Runs before any response arrives, so the row repaints at once with the requested state.
        notifyDataSetChanged();
    }

    /** A change undone before leaving cancels out instead of being noted twice. */
    private static void note(List<String> to, List<String> opposite, String name) {
        // remove drops a single matching entry, so repeated toggles never stack a name in either
        // list.
        if (!opposite.remove(name)) {
            to.add(name);
        }
    }

    /** {names subscribed, names unsubscribed}, each comma-joined; both "" when nothing changed. */
    public String[] getModTags() {
        return new String[]{join(added), join(removed)};
    }

    /** "forum-tag" for each selected tag of a subscribed forum, comma-joined. */
    public String getModReadTopicTags() {
        List<String> tags = new ArrayList<>();
        // Selected tags of forums that aren't subscribed are skipped. For example, a subscribed
        // forum "Java" with selected tags "Spring" and "JVM" gives "Java-Spring,Java-JVM".
        for (GetForumsTree forum : forums) {
            if (forum.isSelect && forum.getChild_forums() != null) {
                for (GetForumsTree.ChildForums child : forum.getChild_forums()) {
                    if (child.isSelect) {
                        tags.add(forum.getName() + "-" + child.getName());
                    }
                }
            }
        }
        return join(tags);
    }

    private static String join(List<String> names) {
        // Gives "" for an empty list.
        return android.text.TextUtils.join(",", names);
    }
}
