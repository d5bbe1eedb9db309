/*
 * Fills a bottom sheet with two single-choice lists. setData lists the groups and checks the group
 * and type matching the given ids. showGroup refills the right list whenever a group is shown and
 * keeps that group in a field, so a tap on the right list can read the picked type from its child
 * list. Dismissing after a pick also runs the dismiss listener, so a listener hears onTypeSelected
 * and then onDismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CourseType;

/**
 * Two-level course type picker at the bottom of the screen: the groups on the left, the types of
 * the chosen group on the right. Picking a type passes it with its group's id and closes the
 * picker; closing it in any way is reported too.
 */
public class CourseTypePopup extends Dialog {

    public interface OnTypeSelectListener {
        /**
         * firstTypeId is the cid of the group that was shown when the type was tapped.
         */
        void onTypeSelected(CourseType type, int firstTypeId);

        void onDismiss();
    }

    private final ListView firstList;
    private final ListView secondList;
    private List<CourseType> groups = new ArrayList<>();
    private CourseType group;
    private OnTypeSelectListener listener;

    public CourseTypePopup(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_two_level_list);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        firstList = findViewById(R.id.lv_first_level);
        secondList = findViewById(R.id.lv_second_level);
        firstList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        secondList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        firstList.setOnItemClickListener((parent, view, position, id) -> showGroup(groups.get(position)));
        secondList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onTypeSelected(group.child.get(position), group.cid);
            }
            dismiss();
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    /**
     * The list needs at least one group, because its first group is the fallback when no cid
     * matches. When several groups match, the last one wins, since the loop does not stop: groups
     * with cids 3, 7, 7 and firstTypeId 7 show the third.
     */
    public void setData(int firstTypeId, int typeId, List<CourseType> types) {
        groups = types;
        List<String> names = new ArrayList<>();
        CourseType shown = types.get(0);
        for (CourseType type : types) {
            names.add(type.name);
            if (type.cid == firstTypeId) {
                shown = type;
            }
        }
        firstList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, names));
        showGroup(shown);
        // The type is checked only after showGroup has set the right adapter, because a ListView
        // clears its checked items when it is given a new adapter.
        int index = indexOf(shown.child, typeId);
        if (index >= 0) {
            secondList.setItemChecked(index, true);
        }
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    private void showGroup(CourseType shown) {
        group = shown;
        // The empty list is stored on the group itself, so later reads of child, here and in the
        // right list's taps, never meet null.
        if (group.child == null) {
            group.child = new ArrayList<>();
        }
        firstList.setItemChecked(groups.indexOf(group), true);
        List<String> names = new ArrayList<>();
        for (CourseType type : group.child) {
            names.add(type.name);
        }
        secondList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
    }

    /**
     * Position of the first type with the cid, or -1 when the list is null or has no such type;
     * then no type is checked.
     */
    private static int indexOf(List<CourseType> types, int cid) {
        if (types == null) {
            return -1;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).cid == cid) {
                return i;
            }
        }
        return -1;
    }
}
