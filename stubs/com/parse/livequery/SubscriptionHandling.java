// Stand-in for the Parse LiveQuery Android client (com.parse.livequery): the handle of one subscription.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionHandling<T extends ParseObject> {

    /** The LiveQuery server's event ops: create, enter, update, leave, delete. */
    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }

    private final ParseQuery<T> query;
    private final List<HandleEventsCallback<T>> callbacks = new CopyOnWriteArrayList<>();

    SubscriptionHandling(ParseQuery<T> query) {
        this.query = query;
    }

    /** The callback gets every event of this subscription, on the client's socket thread. */
    public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
        callbacks.add(callback);
        return this;
    }

    ParseQuery<T> getQuery() {
        return query;
    }

    void dispatch(Event event, T object) {
        for (HandleEventsCallback<T> callback : callbacks) {
            callback.onEvents(query, event, object);
        }
    }
}
