/*
 * Callback that takes a CommentOrReply code and a list position.
 */
package com.torrilor.bbscomponent.Interface;

public interface IDeleteOrReportReason {
    void getDeleteOrReportReason(int CommentOrReply,int position);
}
