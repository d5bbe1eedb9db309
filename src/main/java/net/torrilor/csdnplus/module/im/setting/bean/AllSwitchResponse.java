/*
 * Holds twenty on/off flags as plain booleans, each with an is-getter and a setter that read or
 * write only that one field, so the object is a snapshot of switch states with no logic or checks
 * of its own. Six groups come in pairs of a base flag and a _digital flag; there are also five
 * email flags and three private_message flags. Every flag starts as false, so a value that was
 * never assigned reads the same as one explicitly turned off.
 */
package net.torrilor.csdnplus.module.im.setting.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class's structure; adding, removing or renaming a field or method changes it, and instances
 * serialized before the change then fail to deserialize with an InvalidClassException.
 */
public class AllSwitchResponse implements Serializable {
    /**
     * Primitive booleans cannot be null, so any flag that is not filled in stays false and cannot
     * be told apart from an explicit false.
     */
    private boolean announcement;
    /**
     * Field names keep their underscores, and the accessors mirror them exactly
     * (isAnnouncement_digital, setAnnouncement_digital). Any mapping that binds by field or
     * property name sees these spellings, so renaming one to camelCase changes its key.
     */
    private boolean announcement_digital;
    private boolean content;
    private boolean content_digital;
    /**
     * email is the only flag in its group without a _receive suffix; the four email_*_receive
     * fields after it are separate values, and nothing here derives them from it or keeps them in
     * step with it.
     */
    private boolean email;
    private boolean email_collect_receive;
    private boolean email_commit_receive;
    private boolean email_follow_receive;
    private boolean email_support_receive;
    /**
     * Each interactive_* flag has a _digital partner that is stored on its own. Nothing keeps a
     * pair consistent, so a base flag of false with its _digital flag set to true can be held.
     */
    private boolean interactive_comment;
    private boolean interactive_comment_digital;
    private boolean interactive_follow;
    private boolean interactive_follow_digital;
    private boolean interactive_like;
    private boolean interactive_like_digital;
    /**
     * The three private_message flags have no _digital partners; they are independent, and any
     * combination of them can be stored.
     */
    private boolean private_message_stranger;
    private boolean private_message_who_follows_me;
    private boolean private_message_who_me_follows;
    private boolean system;
    private boolean system_digital;

    /**
     * Each getter is a single field read with no side effects. The is prefix follows from the
     * fields being primitive boolean.
     */
    public boolean isAnnouncement() {
        return announcement;
    }

    public boolean isAnnouncement_digital() {
        return announcement_digital;
    }

    public boolean isContent() {
        return content;
    }

    public boolean isContent_digital() {
        return content_digital;
    }

    public boolean isEmail() {
        return email;
    }

    public boolean isEmail_collect_receive() {
        return email_collect_receive;
    }

    public boolean isEmail_commit_receive() {
        return email_commit_receive;
    }

    public boolean isEmail_follow_receive() {
        return email_follow_receive;
    }

    public boolean isEmail_support_receive() {
        return email_support_receive;
    }

    public boolean isInteractive_comment() {
        return interactive_comment;
    }

    public boolean isInteractive_comment_digital() {
        return interactive_comment_digital;
    }

    public boolean isInteractive_follow() {
        return interactive_follow;
    }

    public boolean isInteractive_follow_digital() {
        return interactive_follow_digital;
    }

    public boolean isInteractive_like() {
        return interactive_like;
    }

    public boolean isInteractive_like_digital() {
        return interactive_like_digital;
    }

    public boolean isPrivate_message_stranger() {
        return private_message_stranger;
    }

    public boolean isPrivate_message_who_follows_me() {
        return private_message_who_follows_me;
    }

    public boolean isPrivate_message_who_me_follows() {
        return private_message_who_me_follows;
    }

    public boolean isSystem() {
        return system;
    }

    public boolean isSystem_digital() {
        return system_digital;
    }

    /**
     * Each setter overwrites only its own field; setting one flag of a pair never changes its
     * partner, and no value is rejected.
     */
    public void setAnnouncement(boolean announcement) {
        this.announcement = announcement;
    }

    public void setAnnouncement_digital(boolean announcement_digital) {
        this.announcement_digital = announcement_digital;
    }

    public void setContent(boolean content) {
        this.content = content;
    }

    public void setContent_digital(boolean content_digital) {
        this.content_digital = content_digital;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setEmail_collect_receive(boolean email_collect_receive) {
        this.email_collect_receive = email_collect_receive;
    }

    public void setEmail_commit_receive(boolean email_commit_receive) {
        this.email_commit_receive = email_commit_receive;
    }

    public void setEmail_follow_receive(boolean email_follow_receive) {
        this.email_follow_receive = email_follow_receive;
    }

    public void setEmail_support_receive(boolean email_support_receive) {
        this.email_support_receive = email_support_receive;
    }

    public void setInteractive_comment(boolean interactive_comment) {
        this.interactive_comment = interactive_comment;
    }

    public void setInteractive_comment_digital(boolean interactive_comment_digital) {
        this.interactive_comment_digital = interactive_comment_digital;
    }

    public void setInteractive_follow(boolean interactive_follow) {
        this.interactive_follow = interactive_follow;
    }

    public void setInteractive_follow_digital(boolean interactive_follow_digital) {
        this.interactive_follow_digital = interactive_follow_digital;
    }

    public void setInteractive_like(boolean interactive_like) {
        this.interactive_like = interactive_like;
    }

    public void setInteractive_like_digital(boolean interactive_like_digital) {
        this.interactive_like_digital = interactive_like_digital;
    }

    public void setPrivate_message_stranger(boolean private_message_stranger) {
        this.private_message_stranger = private_message_stranger;
    }

    public void setPrivate_message_who_follows_me(boolean private_message_who_follows_me) {
        this.private_message_who_follows_me = private_message_who_follows_me;
    }

    public void setPrivate_message_who_me_follows(boolean private_message_who_me_follows) {
        this.private_message_who_me_follows = private_message_who_me_follows;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setSystem_digital(boolean system_digital) {
        this.system_digital = system_digital;
    }
}
