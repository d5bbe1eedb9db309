/*
 * Checks that CollegeHomeAdapter's setDatas replaces its rows rather than appending to them when
 * the first module is a header row. Each module gets both type fields set to "1" and a title. The
 * list sits in a RecyclerView with a linear layout manager and is measured and laid out by hand.
 * The child count then reflects the adapter's data: three children first, one after the swap.
 */
package net.torrilor.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.CollegeModelBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.CollegeHomeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    @Test
    public void aShorterListUnderAHeaderRowReplacesTheRowsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // the college home's first module of display type 1 is the header row
        CollegeHomeAdapter adapter = new CollegeHomeAdapter(activity, modules("Java", "Python", "Go"));
        list.setAdapter(adapter);
        // RecyclerView creates child views only during layout, so without this explicit pass
        // getChildCount would stay at 0.
        layout(list);
        assertEquals(3, list.getChildCount());

        adapter.setDatas(modules("Rust"));
        layout(list);
        assertEquals(1, list.getChildCount());
    }

    /**
     * Builds one module per title, all of the same type and display type, so every row is of the
     * header kind.
     */
    private static List<CollegeModelBean> modules(String... titles) {
        List<CollegeModelBean> modules = new ArrayList<>();
        for (String title : titles) {
            CollegeModelBean module = new CollegeModelBean();
            module.type = "1";
            module.display_type = "1";
            module.title = title;
            modules.add(module);
        }
        return modules;
    }

    private static void layout(RecyclerView list) {
        // An exact 1080 by 1920 size gives the rows room to be laid out together, so the child
        // count can match the number of items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
