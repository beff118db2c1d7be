// Stand-in for Kettle; see README.md.
package org.pentaho.di.core.logging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The one log store of the process, which is its own appender. */
public class KettleLogStore {

    private static final KettleLogStore appender = new KettleLogStore();

    private final List<KettleLoggingEventListener> listeners = new CopyOnWriteArrayList<>();

    public static KettleLogStore getAppender() {
        return appender;
    }

    public void addLoggingEventListener(KettleLoggingEventListener listener) {
        listeners.add(listener);
    }

    public void removeLoggingEventListener(KettleLoggingEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Keeps nothing, unlike Kettle's buffering appender. It only passes each message to the
     * listeners.
     */
    public void addLogMessage(LogMessage message) {
        KettleLoggingEvent event = new KettleLoggingEvent(message);
        for (KettleLoggingEventListener listener : listeners) {
            listener.eventAdded(event);
        }
    }
}
