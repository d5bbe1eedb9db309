/*
 * Refresh callback with two overloads: one takes a selectTagsIds string, the other takes nothing.
 */
package com.torrilor.bbscomponent.Interface;

public interface RefreshData {
    void refreshData(String selectTagsIds);
    void refreshData();
}
