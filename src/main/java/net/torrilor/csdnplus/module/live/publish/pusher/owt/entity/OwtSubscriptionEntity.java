/*
 * Groups one conference Subscription with the observer registered for it, the OwtInfoResponse user
 * info tied to it and an int position, so the four can be passed around together. It has no logic
 * of its own. The empty constructor leaves every field null or 0, and fields are set only through
 * the setters, which do no checks.
 */
package net.torrilor.csdnplus.module.live.publish.pusher.owt.entity;

import java.io.Serializable;

import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;

import owt.conference.Subscription;

public class OwtSubscriptionEntity implements Serializable {
    private Subscription subscription;
    private Subscription.SubscriptionObserver observer;
    private OwtInfoResponse userInfo;
    private int position;

    public OwtSubscriptionEntity() {
    }

    public Subscription.SubscriptionObserver getObserver() {
        return observer;
    }

    public int getPosition() {
        return position;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public OwtInfoResponse getUserInfo() {
        return userInfo;
    }

    public void setObserver(Subscription.SubscriptionObserver observer) {
        this.observer = observer;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setUserInfo(OwtInfoResponse userInfo) {
        this.userInfo = userInfo;
    }
}
