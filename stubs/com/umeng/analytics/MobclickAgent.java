// Stand-in for the Umeng analytics agent (MobclickAgent): events are recorded in memory, in the
// order reported, instead of being sent; a test reads them with getEvents() and empties the list
// with clearEvents(). onResume/onPause keep the page (activity class name) now in session.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One reported event: its id and, depending on the call, a label or attributes. */
    public static class Event {
        public final String id;
        public final String label;
        public final Map<String, Object> attributes;

        Event(String id, String label, Map<String, ?> attributes) {
            this.id = id;
            this.label = label;
            this.attributes = attributes == null ? null : new HashMap<String, Object>(attributes);
        }

        @Override
        public String toString() {
            return "Event[" + id + ", " + label + ", " + attributes + "]";
        }
    }

    private static final List<Event> events = new ArrayList<>();

    private static String resumedPage;

    public static void onEvent(Context context, String eventId, String label) {
        record(new Event(eventId, label, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(new Event(eventId, null, attributes));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        record(new Event(eventId, null, attributes));
    }

    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        resumedPage = null;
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

    public static synchronized String getResumedPage() {
        return resumedPage;
    }
}
