/*
 * Stand-in for the app framework's EventBus (not served): hands on to greenrobot EventBus 2.4.0,
 * which calls the subscribers' onEventMainThread(...) methods.
 */
package com.android.pc.ioc.event;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(subscriber))
            de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
