/*
 * Checks how AllBbsSectionListView marks a forum tree: forums and child forums whose urlname is in
 * ForumConstants.DEFAULT_URL_NAMES come selected, no change is recorded yet, and the selection
 * reads back as a name pair.
 */
package net.torrilor.csdnplus.dataviews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.torrilor.csdnplus.bean.GetForumsTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.ForumConstants;

@RunWith(RobolectricTestRunner.class)
public class AllBbsSectionListViewTest {

    /**
     * Builds a forum with the given name and urlname; each child gets the same string as name and
     * urlname, so child names can be matched against DEFAULT_URL_NAMES.
     */
    private static GetForumsTree forum(String name, String urlname, String... children) {
        GetForumsTree forum = new GetForumsTree();
        forum.setName(name);
        forum.setUrlname(urlname);
        ArrayList<GetForumsTree.ChildForums> list = new ArrayList<>();
        for (String child : children) {
            GetForumsTree.ChildForums c = new GetForumsTree.ChildForums();
            c.setName(child);
            c.setUrlname(child);
            list.add(c);
        }
        forum.setChild_forums(list);
        return forum;
    }

    @Test
    public void forumsOfTheShownTabsComeSelectedAndNothingIsChangedYet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the view is built, so these two entries decide the initial selection.
        ForumConstants.DEFAULT_URL_NAMES = new String[]{"java", "spring"};
        ArrayList<GetForumsTree> forums = new ArrayList<>();
        forums.add(forum("Java", "java", "spring", "jvm"));
        forums.add(forum("Python", "python", "django"));

        AllBbsSectionListView view = new AllBbsSectionListView(activity, null);
        view.setForums(forums);

        assertEquals(2, view.adapter.getCount());
        GetForumsTree java = view.adapter.getItem(0);
        assertTrue(java.isSelect);
        assertTrue(java.getChild_forums().get(0).isSelect);
        assertFalse(java.getChild_forums().get(1).isSelect);
        assertFalse(view.adapter.getItem(1).isSelect);
        // Two empty strings show no change is recorded yet; the read-topic tags join the selected
        // forum's name and its selected child's name with a hyphen, giving Java-spring.
        assertArrayEquals(new String[]{"", ""}, view.getModTags());
        assertEquals("Java-spring", view.getModReadTopicTags());
    }
}
