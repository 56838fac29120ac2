/*
 * Tracks RxJava subscriptions in a two-level map, first by tag hash, then by request key, so a
 * screen can drop one request or all of its requests at once. All public methods synchronise on
 * the single lazily created instance, so the map is only touched under that lock.
 */
package com.cyromex.app.lib.service.impl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Subscription;

/**
 * 按标签管理请求订阅，以便页面或服务结束时取消。
 * 标签按 hashCode 归组，所以 cancel(activity) 与 cancel(activity.hashCode()) 取消的是同一组。
 */
public class RxApiManager {

    private static RxApiManager instance;

    /** 标签 -> (请求key -> 订阅) */
    private final Map<Integer, Map<Integer, Subscription>> subscriptions = new HashMap<>();

    public static synchronized RxApiManager instance() {
        if (instance == null) {
            instance = new RxApiManager();
        }
        return instance;
    }

    /**
     * 登记订阅。同一标签下相同 key 的旧订阅会先被取消
     */
    public synchronized void add(Object tag, int key, Subscription subscription) {
        if (tag == null || subscription == null) {
            return;
        }
        Map<Integer, Subscription> group = subscriptions.get(tag.hashCode());
        if (group == null) {
            group = new HashMap<>();
            subscriptions.put(tag.hashCode(), group);
        }
        // Registering the same key again cancels the earlier request, so a repeated search keeps
        // only the newest one; adding the same subscription object again does nothing more.
        Subscription old = group.put(key, subscription);
        if (old != null && old != subscription) {
            unsubscribe(old);
        }
    }

    /**
     * 取消并移除标签下的全部订阅
     */
    public synchronized void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // The group is removed before its members are unsubscribed, so a later add under this tag
        // starts a fresh group.
        Map<Integer, Subscription> group = subscriptions.remove(tag.hashCode());
        if (group != null) {
            for (Iterator<Subscription> it = group.values().iterator(); it.hasNext(); ) {
                unsubscribe(it.next());
            }
        }
    }

    /**
     * 取消并移除标签下 key 对应的一个订阅
     */
    public synchronized void cancel(Object tag, int key) {
        if (tag == null) {
            return;
        }
        Map<Integer, Subscription> group = subscriptions.get(tag.hashCode());
        if (group == null) {
            return;
        }
        // A missing key gives null, which unsubscribe ignores. An emptied group is removed so the
        // map keeps no empty entries.
        unsubscribe(group.remove(key));
        if (group.isEmpty()) {
            subscriptions.remove(tag.hashCode());
        }
    }

    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
