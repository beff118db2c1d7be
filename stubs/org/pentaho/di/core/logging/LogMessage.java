// Stand-in for Kettle; see README.md.
package org.pentaho.di.core.logging;

public class LogMessage {

    private final String subject;
    private final String message;
    private final LogLevel level;

    public LogMessage(String subject, String message, LogLevel level) {
        this.subject = subject;
        this.message = message;
        this.level = level;
    }

    public boolean isError() {
        return level == LogLevel.ERROR;
    }

    @Override
    public String toString() {
        return subject + " - " + message;
    }
}
