/*
 * Forwards Kettle log events to SLF4J. Each event whose payload is a LogMessage is formatted with
 * the Kettle layout and written at error level when the message is flagged as an error, otherwise
 * at debug. Events with any other payload are dropped.
 */
package com.callefen.adaptors;

import org.pentaho.di.core.logging.KettleLogLayout;
import org.pentaho.di.core.logging.KettleLoggingEvent;
import org.pentaho.di.core.logging.KettleLoggingEventListener;
import org.pentaho.di.core.logging.LogMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KettleFileLoggingAdaptor implements KettleLoggingEventListener
{
    private final static Logger log = LoggerFactory.getLogger(KettleFileLoggingAdaptor.class);

    private KettleLogLayout layout = new KettleLogLayout( false );

    public void eventAdded(KettleLoggingEvent event) {

        Object messageObject = event.getMessage();
        if(messageObject instanceof LogMessage) {
            String logText = layout.format(event);
            LogMessage message = (LogMessage) messageObject;
            if(message.isError()) {
                log.error(logText);
            } else {
                // Non-error job output only appears when debug is enabled for this class's SLF4J
                // logger.
                log.debug(logText);
            }
        }
    }
}
