/*
 * Handles the course type list that UserApi.getCourseTypes returns for a CourseListActivity. An
 * empty or null result shows the error view. Otherwise the list is stored on the activity, the
 * type label is set from a matching entry, an "all" entry is prepended at both levels, and the
 * activity's filter is reapplied to its feed fragment.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.CourseType;

import unnamed.UserApi;

public class CourseTypeResponseCallback implements UserApi.ResponseCallback<List<CourseType>> {

    private final CourseListActivity activity;

    public CourseTypeResponseCallback(final CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<CourseType> data) {
        // On null or empty data courseTypes stays unset, so both popups on the activity stay
        // inactive.
        if (data == null || data.size() <= 0) {
            activity.getEmptyView().showErrorView();
            return;
        }
        activity.getEmptyView().setVisibility(View.GONE);

        activity.setCourseTypes(data);

        CourseType defType = null;

        // A top-level cid equal to firstTypeId, or a child cid equal to typeId, becomes the
        // default. The break inside the child loop exits only that loop, so the scan goes on to
        // the next top-level type.
        for(CourseType type : activity.getCourseTypes()) {
            if (activity.getFirstTypeId() == type.cid) {
                defType = type;
                break;
            }

            List<CourseType> childTypes = type.child;
            if (childTypes != null && childTypes.size() > 0) {
                for (CourseType childType : childTypes) {
                    if (activity.getTypeId() == childType.cid) {
                        defType = childType;
                        break;
                    }
                }
            }
        }

        // With no match, typeId falls back to NO_SELECTION_ID, so the fragment is not filtered by
        // a type that is not in the list.
        if (defType == null) {
            activity.setTypeId(CourseListActivity.NO_SELECTION_ID);
        } else {
            activity.getTypeText().setText(defType.name);
        }

        for (CourseType type : activity.getCourseTypes()) {
            List<CourseType> childTypes = type.child;
            if (childTypes == null) {
                childTypes = new ArrayList<>();
            }

            // Each child list, created if null, gets an "all" entry with cid NO_SELECTION_ID at
            // index 0. The add below also needs the data list itself to allow insertion.
            CourseType allType = new CourseType();
            allType.cid = CourseListActivity.NO_SELECTION_ID;
            allType.name = "全部";
            childTypes.add(0, allType);
            type.child = childTypes;
        }

        CourseType allType = new CourseType();
        allType.cid = CourseListActivity.NO_SELECTION_ID;
        allType.name = "全部";
        activity.getCourseTypes().add(0, allType);

        // Also passes the intent's flags, which init had left false.
        if (activity.getFeedFragment() != null) {
            activity.getFeedFragment().setCourseFilter(activity.getBigMember(), activity.getMember(), activity.getBuy(), activity.getTypeId());
        }
    }
}
