// Stand-in for Kettle; see README.md.
package org.pentaho.di.core.logging;

public class KettleLoggingEvent {

    private final Object message;
    private final long timeStamp = System.currentTimeMillis();

    public KettleLoggingEvent(Object message) {
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
