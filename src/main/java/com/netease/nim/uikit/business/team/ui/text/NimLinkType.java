/*
 * Segment kinds; createFormatString renders each kind differently.
 */
package com.netease.nim.uikit.business.team.ui.text;

public enum NimLinkType {
    LINK_TYPE, MENTION_TYPE, EMOJI_TYPE, TEXT_TYPE
}
