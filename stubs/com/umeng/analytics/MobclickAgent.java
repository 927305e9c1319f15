// Stand-in for the Umeng analytics agent (MobclickAgent): events are recorded in memory, in the
// order reported, instead of being sent; a test reads them with getEvents() and empties the list
// with clearEvents(). onResume/onPause do nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One reported event: its id and, for the calls that give them, its attributes. */
    public static class Event {
        public final String id;
        public final Map<String, Object> attributes;

        Event(String id, Map<String, ?> attributes) {
            this.id = id;
            this.attributes = attributes == null ? null : new HashMap<String, Object>(attributes);
        }
    }

    private static final List<Event> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        record(new Event(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(new Event(eventId, attributes));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        record(new Event(eventId, attributes));
    }

    public static synchronized void onResume(Context context) {
    }

    public static synchronized void onPause(Context context) {
    }

    private static synchronized void record(Event event) {
        events.add(event);
    }

    public static synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public static synchronized void clearEvents() {
        events.clear();
    }
}
