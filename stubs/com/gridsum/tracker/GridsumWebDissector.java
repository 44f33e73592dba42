// Stand-in for the Gridsum analytics tracker SDK (not served by any registry). trackEvent sends
// nothing anywhere: it only records each call in memory, which a test reads with getEvents().
package com.gridsum.tracker;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridsumWebDissector {

    private static final GridsumWebDissector INSTANCE = new GridsumWebDissector();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static GridsumWebDissector getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Object host, String arg1, String event, String arg3, int value,
                           ArrayList<Pair<String, String>> params) {
        events.add(new Event(host, arg1, event, arg3, value, params));
    }

    /** For tests: every trackEvent call so far, oldest first. */
    public List<Event> getEvents() {
        return events;
    }

    /** One recorded trackEvent call, with its arguments as given. */
    public static class Event {
        public final Object host;
        public final String arg1;
        public final String event;
        public final String arg3;
        public final int value;
        public final ArrayList<Pair<String, String>> params;

        Event(Object host, String arg1, String event, String arg3, int value,
              ArrayList<Pair<String, String>> params) {
            this.host = host;
            this.arg1 = arg1;
            this.event = event;
            this.arg3 = arg3;
            this.value = value;
            this.params = params;
        }
    }
}
