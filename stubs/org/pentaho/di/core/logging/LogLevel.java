// Stand-in for Kettle; see README.md.
package org.pentaho.di.core.logging;

public enum LogLevel {
    /**
     * Only two of Kettle's log levels.
     */
    ERROR, DEBUG
}
