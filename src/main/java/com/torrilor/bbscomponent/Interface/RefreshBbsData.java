/*
 * Groups two nested callback interfaces: one reports a position, the other delivers a list of
 * GetForumsTree.
 */
package com.torrilor.bbscomponent.Interface;

import com.torrilor.bbscomponent.bean.GetForumsTree;

import java.util.List;

public class RefreshBbsData {

    public interface Callback {
        void callback(int position);
    }

    public interface GetForumsTreeCallback {
        void callback(List<GetForumsTree> list);
    }
}
