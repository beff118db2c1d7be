// Stand-in for Kettle; see README.md.
package org.pentaho.di.core.logging;

import java.util.Date;

public class KettleLogLayout {

    private final boolean addTime;

    public KettleLogLayout(boolean addTime) {
        this.addTime = addTime;
    }

    public String format(KettleLoggingEvent event) {
        // Uses Date.toString here, where Kettle writes yyyy/MM/dd HH:mm:ss.
        return (addTime ? new Date(event.getTimeStamp()) + " - " : "") + event.getMessage();
    }
}
