/*
 * Holds a single package-private group id; with no constructor, it defaults to zero.
 */
package net.torrilor.csdnplus.bean.gw;

public class GroupExitRequest {
    int groupId;
}
